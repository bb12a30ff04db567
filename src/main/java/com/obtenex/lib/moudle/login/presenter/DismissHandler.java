/*
 * Handler that closes LoginPresenter's progress dialog when message 0 arrives. showProgress posts
 * that message only after creating the dialog, so the dialog is set by then.
 */
package com.obtenex.lib.moudle.login.presenter;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final LoginPresenter presenter;

    DismissHandler(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /** 收到消息 0 时关闭登录进度框 */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            presenter.dialog.dismiss();
        }
    }
}
