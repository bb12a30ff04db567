/*
 * Share button handler that hides the dialog and sends ShareUtil.shareBundle to WeChat with target
 * 0, where the timeline listener uses 1.
 */
package com.obtenex.lib.utils;

import android.content.Context;
import android.view.View;

final class ShareSessionClickListener implements View.OnClickListener {

    final Context context;

    ShareSessionClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ShareUtil.hideLoginDialog();
        ShareUtil.sendToWX(ShareUtil.shareBundle, 0, context);
    }
}
