/*
 * Turns every message posted to it, whatever its what value, into a debug log line and one
 * OrderManager order check using the owning platform's context.
 */
package com.obtenex.lib.platform;

import android.os.Handler;
import android.os.Message;

import com.obtenex.lib.moudle.order.OrderManager;
import com.obtenex.lib.utils.Logger;

class CorePlatformHandler extends Handler {
    final CorePlatform platform;

    CorePlatformHandler(CorePlatform platform) {
        super();
        this.platform = platform;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.d("CorePlatformplatformHandler");
        OrderManager.getInstance().orderScend(platform.mContext);
    }
}
