package com.obtenex.lib.init;

import android.content.Context;

import com.obtenex.lib.http.Callback;
import com.obtenex.lib.utils.Logger;

/**
 * Network callback for the init request. It parses the reply, then schedules the splash or
 * platform step.
 */
class InitResponseCallback implements Callback {
    final SdkManager owner;
    final Context context;

    InitResponseCallback(SdkManager ownerIn, Context contextIn) {
        this.owner = ownerIn;
        this.context = contextIn;
    }

    public void callback(String res) {
        Logger.d("result " + res);
        // The next step runs only when the whole reply was parsed; 200 ms later DelayedInitHandler
        // calls showSplashOrInit.
        if (InitResponseParser.handleInitResponse(this.context, res)) {
            this.owner.handler.sendEmptyMessageDelayed(0, 200L);
        }
    }
}
