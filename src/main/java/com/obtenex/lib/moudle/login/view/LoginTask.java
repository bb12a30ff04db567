package com.obtenex.lib.moudle.login.view;

import android.os.Message;

/**
 * Builds the success view's contents and then posts message 0 to its handler. If initViews throws,
 * no message is sent, so no login callback is fired and the activity is not finished.
 */
class LoginTask implements Runnable
{
    final RegisterSuccessView view;

    LoginTask(RegisterSuccessView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            view.initViews(view.contentView);
            Message msg = new Message();
            msg.what = 0;
            view.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
