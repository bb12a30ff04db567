/*
 * Computes pixel sizes for grid items and dialogs from the default display metrics, and reports
 * portrait orientation from the resource configuration. getDialogSize returns a map with Integer
 * "width" and "height" entries. The rule behind those sizes depends on orientation and a dialog
 * tag.
 */
package com.obtenex.lib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.HashMap;

public class DisplayUtil {
	public static int getGridItemWidth(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// Four 55dp gaps are subtracted and the rest is split into five columns, e.g. 1080px wide
		// at density 3 gives (1080 - 165 * 4) / 5 = 84.
		int width = ((displayMetrics.widthPixels - ((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics())) * 4) / 5);
		return width;
	}

	public static HashMap<String, Object> getDialogSize(Context context, int x, int xScale,
														int y, int yScale, String tag) {
		HashMap<String, Object> dialogSize = new HashMap<String, Object>();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		int screenHeight = 0;
		int screenWidth = 0;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Landscape means width strictly greater than height; a square screen takes the portrait
        // branch.
        boolean isLandscape = screenHeight < screenWidth ? true : false;
		if (isLandscape) {
			// Each axis is split into x or y parts, and all but xScale or yScale of them are kept.
			// For example, width 1920, x 10, xScale 2 gives 192 * 8 = 1536. An x or y of 0 throws
			// ArithmeticException.
			screenWidth = displayMetrics.widthPixels / x;
			screenHeight = displayMetrics.heightPixels / y;
			int width = screenWidth * (x - xScale);
			int height = screenHeight * (y - yScale);
			dialogSize.put("width", width);
			dialogSize.put("height", height);
		} else {
            screenWidth = displayMetrics.widthPixels / 10;
            screenHeight = displayMetrics.heightPixels / 10;
            if ("NoticeDialog".equals(tag)) {
                dialogSize.put("width", screenWidth * 9);
                dialogSize.put("height", screenHeight * 4);
            } else if ("ExitDialog".equals(tag)) {
                dialogSize.put("width", screenWidth * 9);
                // ExitDialog uses twelfths, so its height is a third of the screen, e.g. 1920 tall
                // gives 160 * 4 = 640.
                screenHeight = displayMetrics.heightPixels / 12;
                dialogSize.put("height", screenHeight * 4);
            } else if("PayWebDialog".equals(tag)) {
                dialogSize.put("width", screenWidth * 8);
                dialogSize.put("height",screenHeight * 7);
            }else{
                dialogSize.put("width", screenWidth * 8);
                // Unrecognised tags get 8/10 of the width and the full screen height.
                dialogSize.put("height", displayMetrics.heightPixels);
            }
		}
		return dialogSize;
	}

	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
