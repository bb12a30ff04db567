/*
 * Holds a built Toast so its show call can be posted and run later.
 */
package com.obtenex.lib.utils;

import android.widget.Toast;

final class ToastShowRunnable implements Runnable {
    final Toast toast;

    ToastShowRunnable(Toast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.show();
    }
}
