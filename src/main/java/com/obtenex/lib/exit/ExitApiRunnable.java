/*
 * Runnable that calls exit on the given IBBApi with the given context; ExitDispatcher posts it to
 * the main thread.
 */
package com.obtenex.lib.exit;

import android.content.Context;

import com.obtenex.lib.IBBApi;

final class ExitApiRunnable implements Runnable {

    final IBBApi api;
    final Context context;

    ExitApiRunnable(IBBApi api, Context context) {
        this.api = api;
        this.context = context;
    }

    public void run() {
        api.exit(context);
    }
}
