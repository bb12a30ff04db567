/*
 * Shows the exit confirmation dialog for the IBBApi path, wiring both buttons to listeners that
 * keep this runnable as their owner.
 */
package com.obtenex.lib.exit;

import android.app.AlertDialog;
import android.content.Context;

import com.obtenex.lib.IBBApi;

final class ApiExitPromptRunnable implements Runnable {
    final Context context;
    final IBBApi api;

    ApiExitPromptRunnable(Context context, IBBApi api) {
        this.context = context;
        this.api = api;
    }

    /**
     * The dialog is not cancelable, so back press or an outside touch cannot close it; only
     * confirm (leading to api.exit) or cancel ends it.
     */
    public void run() {
        (new AlertDialog.Builder(this.context)).setMessage("您确定退出游戏吗？").setCancelable(false).setPositiveButton("确定", new ApiDialogExitListener(this)).setNegativeButton("取消", new ApiDialogCancelListener(this)).show();
    }
}
