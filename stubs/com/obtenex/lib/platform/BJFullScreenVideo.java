/*
 * Stand-in for the ad network's full-screen video (the ad service is not available here): a load
 * makes one video ready, and showing it reports scrollVideoCallback(0) at once. Nothing is shown
 * without a load.
 */
package com.obtenex.lib.platform;

import android.content.Context;

import com.obtenex.lib.BBCoreData;

class BJFullScreenVideo {
    private boolean loaded = false;

    BJFullScreenVideo(Context context) {
    }

    void loadFullScreenVideo(String codeId, int orientation) {
        loaded = TTAdManagerHolder.isInitialized();
    }

    void showFullScreen() {
        if (loaded) {
            loaded = false;
            BBCoreData.getInstance().getListener().scrollVideoCallback(0, "全屏视频展示成功");
        }
    }
}
