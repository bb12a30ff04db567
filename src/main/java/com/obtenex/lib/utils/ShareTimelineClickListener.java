/*
 * Share button handler that hides the dialog and sends ShareUtil.shareBundle to WeChat with target
 * 1, where the session listener uses 0.
 */
package com.obtenex.lib.utils;

import android.content.Context;
import android.view.View;

final class ShareTimelineClickListener implements View.OnClickListener {

    final Context context;

    ShareTimelineClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ShareUtil.hideLoginDialog();
        ShareUtil.sendToWX(ShareUtil.shareBundle, 1, context);
    }
}
