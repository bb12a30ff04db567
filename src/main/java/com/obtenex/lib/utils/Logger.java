package com.obtenex.lib.utils;

import android.util.Log;

import com.obtenex.lib.config.ConfigFlags;

/**
 * The SDK's log under one tag. Debug and info lines are written only while ConfigFlags.debug
 * (bbinfodata's logInfoDebug) is on; warnings and errors always.
 */
public class Logger {
    private static final String TAG = "BBSDK";

    public static void d(String msg) {
        // The flag is read on every call, so switching it on later takes effect at once.
        if (ConfigFlags.debug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (ConfigFlags.debug) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
