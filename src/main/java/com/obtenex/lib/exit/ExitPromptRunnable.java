/*
 * Shows the exit confirmation dialog whose confirm button calls BBListener.exit through
 * DialogExitListener.
 */
package com.obtenex.lib.exit;

import android.app.AlertDialog;
import android.content.Context;

final class ExitPromptRunnable implements Runnable {
    final Context context;

    ExitPromptRunnable(Context context) {
        this.context = context;
    }

    /**
     * The dialog is not cancelable, so it closes only through its confirm or cancel button.
     */
    public void run() {
        (new AlertDialog.Builder(this.context)).setMessage("您确定退出游戏吗？").setCancelable(false).setPositiveButton("确定", new DialogExitListener(this)).setNegativeButton("取消", new DialogCancelListener(this)).show();
    }
}
