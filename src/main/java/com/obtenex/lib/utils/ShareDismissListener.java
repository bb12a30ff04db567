/*
 * When the share popup closes, reports cancellation code 10003 to the core listener, unless
 * ShareUtil flagged the close as programmatic. It then hides the dialog, sets ShareUtil.isFnish
 * and finishes the activity through WxApiHelper.
 */
package com.obtenex.lib.utils;

import android.content.Context;
import android.widget.PopupWindow;

import com.obtenex.lib.BBCoreData;

final class ShareDismissListener implements PopupWindow.OnDismissListener{

    final Context context;

    ShareDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss() {
        if(!ShareUtil.isHidingByMethod){
            BBCoreData.getInstance().getListener().wxShare(
                    10003,
                    "用户主动取消分享"
            );
        }
        ShareUtil.hideLoginDialog();
        ShareUtil.isFnish = true;
        WxApiHelper.finishActivity(context);
    }
}
