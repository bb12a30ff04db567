/*
 * Runs when the splash TimedDialog ends and hands control to the owner's initPlatform, which
 * reports the init result through initListener.
 */
package com.obtenex.lib.init;

import com.obtenex.lib.utils.Logger;

class SplashEndListener implements TimedDialog.DismissListener {
    final SdkManager owner;

    SplashEndListener(SdkManager ownerIn) {
        this.owner = ownerIn;
    }

    public void onDismiss() {
        Logger.d("splash end ...");
        this.owner.initPlatform(SdkInitializer.listener);
    }
}
