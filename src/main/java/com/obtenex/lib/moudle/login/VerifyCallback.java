/*
 * Forwards the reply to the verification request made by requestVerryData into
 * LoginHandle.loginDataRes, with an empty account and password.
 */
package com.obtenex.lib.moudle.login;

import android.content.Context;

import com.obtenex.lib.http.Callback;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;

class VerifyCallback implements Callback {
    final LoginManager manager;

    final Context context;

    final LoginRegisterActivity activity;

    VerifyCallback(LoginManager manager, Context context, LoginRegisterActivity activity) {
        this.manager = manager;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void callback(String result) {
        // waitDialog is read from the manager when the reply arrives, not when the request was
        // made, so it may be null or a different dialog by then.
        LoginHandle.loginDataRes(this.context, result, "", "", this.activity, this.manager.waitDialog, false);
    }
}
