/*
 * Stand-in for the analytics SDK (not available here): it sends nothing and writes what it is
 * handed to the log under the tag "TeaAgent".
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    private static final String TAG = "TeaAgent";

    public static void init(TeaConfig config) {
        Log.i(TAG, "init app=" + config.appName + " channel=" + config.channel + " aid=" + config.aid);
    }

    public static void setDebug(boolean debug) {
        Log.i(TAG, "debug=" + debug);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
