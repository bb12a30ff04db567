/*
 * Runs on the looper it is given. For message what 0, as posted by LoginTask, it reports a login
 * success code with the user JSON saved in PrefsHelper to the global BBCoreData listener, then
 * finishes the hosting activity if there is one. Any other message is ignored.
 */
package com.obtenex.lib.moudle.login.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.utils.prefs.PrefsHelper;

class LoginHandler extends Handler
{
    final RegisterSuccessView view;

    LoginHandler(RegisterSuccessView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            BBCoreData.getInstance().getListener().login(BBListener.CODE_LOGIN_SUCCSSE, PrefsHelper.getUserJson(view.context));
            if (view.activity != null) {
                view.activity.finish();
            }
        }
    }
}
