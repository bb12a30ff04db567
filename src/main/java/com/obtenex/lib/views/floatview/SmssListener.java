package com.obtenex.lib.views.floatview;

import android.view.View;

import com.obtenex.lib.core.GameCore;

/**
 * Click listener for the icon bound to smssImage; it passes GameCore.gActivity and a fixed page
 * address to downloadApk.
 */
class SmssListener implements View.OnClickListener {
    final GameBoxView gameBox;

    SmssListener(GameBoxView gamBox) {
        gameBox = gamBox;
    }

    @Override
    public void onClick(View v) {
        // gActivity is read when the click happens, not when the listener is built.
        gameBox.downloadApk(GameCore.gActivity, "http://cdn.gamebox.example/channel/smss/index_channel.html");
    }
}
