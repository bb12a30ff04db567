/*
 * Dismisses the given TimedDialog if it is still showing, then calls its dismiss listener if one
 * is set, even when the dialog had already closed.
 */
package com.obtenex.lib.init;

class SplashDismissRunnable implements Runnable {
    final TimedDialog dialog;

    SplashDismissRunnable(TimedDialog dlg) {
        this.dialog = dlg;
    }

    public void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialog.listener != null) {
            dialog.listener.onDismiss();
        }
    }
}
