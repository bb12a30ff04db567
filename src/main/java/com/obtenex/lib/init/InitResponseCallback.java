package com.obtenex.lib.init;

import android.content.Context;

import com.obtenex.lib.http.Callback;
import com.obtenex.lib.utils.Logger;

import org.json.JSONObject;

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
        InitResponseParser.handleInitResponse(this.context, res);
        try {
            JSONObject object = new JSONObject(res);
            // The code is parsed a second time so the next step runs only on success; 200 ms later
            // DelayedInitHandler calls showSplashOrInit.
            if (object.getInt("code") == 0) this.owner.handler.sendEmptyMessageDelayed(0, 200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
