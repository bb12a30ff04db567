/*
 * Stand-in for the ad network's SDK holder (the ad service is not available here): it only records
 * that the ad SDK was set up, which the ad stand-ins beside it need before they load.
 */
package com.obtenex.lib.platform;

import android.content.Context;

import com.obtenex.lib.utils.Logger;

class TTAdManagerHolder {
    private static String appId;

    static void init(Context context, String adAppId) {
        appId = adAppId;
        Logger.d("TTAdManagerHolder init " + adAppId);
    }

    static boolean isInitialized() {
        return appId != null;
    }
}
