package com.obtenex.lib.utils;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The WeChat API and the WeChat entry activity of the share in progress.
 */
public class WxApiHelper {
    public static IWXAPI handlerWXAPI;
    public static Context wxContext;

    static void finishActivity(Context context) {
        // Other contexts are left as they are, since only an Activity can be finished.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
