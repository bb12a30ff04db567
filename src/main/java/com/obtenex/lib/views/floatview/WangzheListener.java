package com.obtenex.lib.views.floatview;

import android.view.View;

import com.obtenex.lib.core.GameCore;

/**
 * Click listener for the icon bound to wzfcImage; it calls downloadApk with GameCore.gActivity and
 * a fixed page address.
 */
class WangzheListener implements View.OnClickListener {
    final GameBoxView gameBox;

    WangzheListener(GameBoxView gamBox) {
        gameBox = gamBox;
    }

    @Override
    public void onClick(View v) {
        // The Context comes from GameCore at click time, not from this view.
        gameBox.downloadApk(GameCore.gActivity, "http://cdn.gamebox.example/channel/wangzhefeiche/index.html");
    }
}
