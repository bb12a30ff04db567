package com.obtenex.lib.moudle.login.view;

import android.os.Message;

/**
 * Hides the keyboard and then posts message 0 to the success view's handler. If that throws, no
 * message is sent, so no login callback is fired and the activity is not finished.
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
            view.hideKeyboard(view.contentView);
            Message msg = new Message();
            msg.what = 0;
            view.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
