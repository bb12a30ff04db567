/*
 * Receives SdkInitializer's outcome and installs GameCore's shared delegate: the subclass's
 * platform on success, a CorePlatform on failure, both built from SdkInitializer's static gameData
 * and listener.
 */
package com.obtenex.lib.core;

import android.content.Context;

import com.obtenex.lib.init.SdkInitializer;
import com.obtenex.lib.platform.CorePlatform;
import com.obtenex.lib.utils.Logger;

class PlatformInitCallback implements SdkInitializer.InitStepListener {
    final GameCore core;
    final Context context;

    PlatformInitCallback(GameCore gamecore, Context context) {
        this.core = gamecore;
        this.context = context;
    }

    @Override
    public void onInitComplete() {
        Logger.d(GameCore.TAG + " initSuccese()");
        GameCore.sdkapi = this.core.getPlatform(context, SdkInitializer.gameData, SdkInitializer.listener);
    }

    @Override
    public void onInitFailed() {
        Logger.d(GameCore.TAG + " initMYSDK()");
        // Failure still yields a delegate, so calls forwarded by GameCore keep working through
        // CorePlatform.
        GameCore.sdkapi = new CorePlatform(context, SdkInitializer.gameData, SdkInitializer.listener);
    }
}
