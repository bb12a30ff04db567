/*
 * Handler that calls the owner's showSplashOrInit for any message; InitResponseCallback sends it
 * an empty message 200 ms after a good init reply.
 */
package com.obtenex.lib.init;

import android.os.Handler;
import android.os.Message;

class DelayedInitHandler extends Handler {
    final SdkManager owner;

    DelayedInitHandler(SdkManager ownerIn) {
        this.owner = ownerIn;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.owner.showSplashOrInit();
    }
}
