/*
 * Stand-in for the ad network's interstitial (the ad service is not available here): refreshAd
 * loads and shows one at once and reports intersititialADCallback(0); a destroyed one shows no more.
 */
package com.obtenex.lib.platform;

import android.content.Context;

import com.obtenex.lib.BBCoreData;

class BJInteractionAD {
    private boolean destroyed = false;

    BJInteractionAD(Context context) {
    }

    void refreshAd(String codeId) {
        if (!destroyed && TTAdManagerHolder.isInitialized()) {
            BBCoreData.getInstance().getListener().intersititialADCallback(0, "插屏广告展示成功");
        }
    }

    void ttOndestroy() {
        destroyed = true;
    }
}
