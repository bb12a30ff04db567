/*
 * When run, shows msg as a short toast (duration 0) on the application context, letting callers
 * post it to another thread.
 */
package com.obtenex.lib.utils;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String msg;

    ToastRunnable(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(context.getApplicationContext(), msg, 0).show();
    }
}
