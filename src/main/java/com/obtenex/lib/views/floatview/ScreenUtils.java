/*
 * Reads pixel sizes from the context's resources: the platform's status_bar_height dimension and
 * the current display metrics.
 */
package com.obtenex.lib.views.floatview;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels, the bounds the floating view moves in.
 */
class ScreenUtils {

    static int getStatusBarHeight(Context context) {
        // Looked up by name in the android package. When the platform has no such dimension the id
        // is 0 and the height falls back to 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
