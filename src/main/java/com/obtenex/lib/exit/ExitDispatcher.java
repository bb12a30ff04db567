/*
 * Entry points for exiting: each method posts a runnable to the main thread that shows a confirm
 * dialog or calls the IBBApi's exit.
 */
package com.obtenex.lib.exit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtenex.lib.IBBApi;

public class ExitDispatcher {
    /**
     * Each method builds a Handler on the main Looper, so it may be called from any thread;
     * posting returns at once, and the dialog or exit happens later.
     */
    public static void showExitDialog(Context context) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new ExitPromptRunnable(context));
    }

    public static void exitGame(Context context, IBBApi api) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new ExitApiRunnable(api, context));
    }

    /**
     * The confirm button of this dialog goes back through exitGame, so it adds a second
     * main-thread post before api.exit runs.
     */
    public static void showApiExitDialog(Context context, IBBApi api) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new ApiExitPromptRunnable(context, api));
    }
}
