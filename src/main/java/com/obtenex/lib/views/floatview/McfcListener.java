package com.obtenex.lib.views.floatview;

import android.view.View;

import com.obtenex.lib.core.GameCore;

/**
 * Click listener for one game-box icon; it calls GameBoxView.downloadApk with GameCore.gActivity
 * as the Context and a fixed page address.
 */
class McfcListener implements View.OnClickListener {
    final GameBoxView gameBox;

    McfcListener(GameBoxView gameBox) {
        this.gameBox = gameBox;
    }

    @Override
    public void onClick(View v) {
        // GameCore.gActivity is read when the click happens, not when the listener is built.
        gameBox.downloadApk(GameCore.gActivity, "http://cdn.gamebox.example/channel/mcfc/index_channel.html");
    }
}
