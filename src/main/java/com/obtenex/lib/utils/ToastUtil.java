package com.obtenex.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts posted to the main thread, so they can be asked for from any thread.
 */
public class ToastUtil {

    public static void toast(Context context, String msg) {
        // A new main-looper handler is made per call, so this works from threads that have no
        // looper.
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, msg));
    }

    /**
     * Shows msg for about duration milliseconds.
     */
    public static void mctoast(Context context, String msg, int duration) {
        // The application context keeps the toast from holding an activity. LENGTH_LONG is the
        // upper bound, so a duration longer than a long toast changes nothing.
        final Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ToastShowRunnable(toast));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }
}
