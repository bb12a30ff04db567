/*
 * Stand-in for the ad network's reward video (the ad service is not available here): a load makes
 * one video ready, and showing it reports rewardCallback(0) at once. Nothing is shown without a load.
 */
package com.obtenex.lib.platform;

import android.content.Context;

import com.obtenex.lib.BBCoreData;

class BJRewardVideo {
    private boolean loaded = false;

    BJRewardVideo(Context context) {
    }

    void loadRewardVideo(String codeId, int orientation) {
        loaded = TTAdManagerHolder.isInitialized();
    }

    void showReward() {
        if (loaded) {
            loaded = false;
            BBCoreData.getInstance().getListener().rewardCallback(0, "激励视频展示成功");
        }
    }
}
