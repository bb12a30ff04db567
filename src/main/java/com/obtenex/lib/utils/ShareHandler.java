/*
 * Message code 0 opens ShareUtil's WeChat share popup with WxApiHelper.wxContext; other codes are
 * ignored.
 */
package com.obtenex.lib.utils;

import android.os.Handler;
import android.os.Message;

public final class ShareHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            ShareUtil.showWXSharePopupWindow(WxApiHelper.wxContext);
        }
    }
}
