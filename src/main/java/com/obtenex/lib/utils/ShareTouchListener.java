/*
 * Dismisses the share popup when a touch is released (action 1, ACTION_UP) above the top of
 * share_wx_layout. It consumes every touch by returning true.
 */
package com.obtenex.lib.utils;

import android.view.MotionEvent;
import android.view.View;

final class ShareTouchListener implements View.OnTouchListener {
    final View anchorView;

    ShareTouchListener(View view) {
        anchorView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int top = anchorView.findViewById(ShareUtil.share_wx_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == 1 && y < top) {
            ShareUtil.wxPopupWindow.dismiss();
        }
        return true;
    }
}
