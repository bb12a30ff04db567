/*
 * Receives order-check results for a CorePlatform, counting failures on the platform's shared
 * orderNumber and reposting a delayed check through its platformHandler until the limit is hit.
 */
package com.obtenex.lib.platform;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.moudle.order.OrderManager;
import com.obtenex.lib.utils.Logger;

class CorePlatformOrderCallBack implements OrderManager.OrderStateCallBack {
    final CorePlatform platform;

    CorePlatformOrderCallBack(CorePlatform platform) {
        this.platform = platform;
    }

    @Override
    public void orderFaild() {
        // The counter lives on the platform rather than here, so whatever resets it there starts a
        // new count; going from 9 to 10 reports failure and schedules nothing more.
        platform.orderNumber = platform.orderNumber + 1;
        Logger.d("CorePlatform---->支付请求回调失败-orderNumber=" + platform.orderNumber);
        // 失败达到10次后回调支付失败，否则20秒后重新查询订单
        if (platform.orderNumber >= 10) {
            BBCoreData.getInstance().getListener().paySuccess(BBListener.CODE_PAY_FAIL, "支付失败");
        } else {
            platform.platformHandler.sendEmptyMessageDelayed(0, 20 * 1000);
        }
    }

    @Override
    public void orderSuccese() {
        Logger.d("CorePlatform---->支付请求回调成功");
        // Unlike the TeaAgentPlatform callback, no purchase event is reported on success.
        BBCoreData.getInstance().getListener().paySuccess(BBListener.CODE_PAY_SUCCESS, "支付成功");
    }
}
