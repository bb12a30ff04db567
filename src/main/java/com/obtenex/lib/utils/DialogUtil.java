package com.obtenex.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.obtenex.lib.views.weidgets.LSNoticeDialog;
import com.obtenex.lib.views.weidgets.LSTransDialog;

public class DialogUtil {
    /**
     * The wait dialog of the request in flight; DismissHandler closes it.
     */
    static Dialog waitDialog;

    /**
     * The web dialog opened last, whose game bar showDyanView shows or hides.
     */
    private static LSTransDialog transDialog;

    /**
     * Makes dialog the wait dialog and closes it after 10 s, so a request that never answers does
     * not leave it up.
     */
    public static void httpRequestDialogDiss(Dialog dialog) {
        // Only the last dialog passed in is kept. An earlier one is no longer referenced here.
        waitDialog = dialog;
        // 10 * 1000 ms is 10 s. The timer starts now and runs whether or not the request answers
        // sooner.
        new DismissHandler().sendEmptyMessageDelayed(0, 10 * 1000);
    }

    public static void showNoticeDialog(Context context, String url) {
        LSNoticeDialog dialog = new LSNoticeDialog(context);
        dialog.setUrl(url);
        dialog.show();
    }

    public static void showGameBoxWindowToWeb(Activity activity, String url) {
        // The reference is replaced even while an older web dialog still shows, so showDyanView
        // reaches only the newest one.
        transDialog = new LSTransDialog(activity);
        transDialog.setUrl(url);
        transDialog.show();
    }

    public static void showWebGameToWeb(Activity activity, String url) {
        // This opens the same dialog as showGameBoxWindowToWeb.
        showGameBoxWindowToWeb(activity, url);
    }

    public static void showDyanView(boolean isShow, int location) {
        if (transDialog != null) {
            transDialog.showDynView(isShow, location);
        }
    }
}
