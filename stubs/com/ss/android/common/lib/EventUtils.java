/*
 * Stand-in for the analytics SDK (not available here): its predefined events are written to the
 * log under the tag "TeaAgent" instead of being sent.
 */
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    private static final String TAG = "TeaAgent";

    public static void setRegister(String method, boolean success) {
        Log.i(TAG, "register method=" + method + " success=" + success);
    }

    public static void setPurchase(String type, String name, String id, int number, String channel,
                                   String currency, boolean success, int amount) {
        Log.i(TAG, "purchase name=" + name + " number=" + number + " success=" + success + " amount=" + amount);
    }

    public static void setUpdateLevel(int level) {
        Log.i(TAG, "update_level level=" + level);
    }
}
