/*
 * Deferred payment step posted by GameCore.pay: when it runs it re-checks the shared delegate,
 * paying through showPay if present, or toasting and reporting payCancel to the listener if not.
 */
package com.obtenex.lib.core;

import android.content.Context;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.lib.platform.BasePlatform;
import com.obtenex.lib.utils.ToastUtil;

class PayRunnable implements Runnable {
    final GameCore core;
    final Context context;
    final LSOrder order;

    PayRunnable(GameCore gamecore, Context context, LSOrder order) {
        this.core = gamecore;
        this.context = context;
        this.order = order;
    }

    @Override
    public void run() {
        // Checked at run time, not when posted, so a delegate set during the one-second delay is
        // used.
        if (GameCore.sdkapi != null) {
            this.core.showPay(context, order, BasePlatform.pdata);
        } else {
            ToastUtil.toast(BBCoreData.getInstance().getContext(), "platform不能为空！");
            BBCoreData.getInstance().getListener().payCancel();
        }
    }
}
