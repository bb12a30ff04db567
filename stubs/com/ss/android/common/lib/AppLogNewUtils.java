/*
 * Stand-in for the analytics SDK (not available here): custom events are written to the log under
 * the tag "TeaAgent" instead of being sent.
 */
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

public class AppLogNewUtils {

    public static void onEventV3(String event, JSONObject params) {
        Log.i("TeaAgent", event + " " + params);
    }
}
