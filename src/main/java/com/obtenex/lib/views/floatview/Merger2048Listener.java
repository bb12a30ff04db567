package com.obtenex.lib.views.floatview;

import android.view.View;

import com.obtenex.lib.core.GameCore;

/**
 * Click listener for the icon bound to elsbImage; it calls downloadApk on the box with
 * GameCore.gActivity and a fixed page address.
 */
class Merger2048Listener implements View.OnClickListener {
    final GameBoxView gameBox;

    Merger2048Listener(GameBoxView gamBox) {
        gameBox = gamBox;
    }

    @Override
    public void onClick(View v) {
        // The activity is read from GameCore at click time, so a click uses whichever activity is
        // current then.
        gameBox.downloadApk(GameCore.gActivity, "http://cdn.gamebox.example/channel/merger2048/index.html");
    }
}
