/*
 * Receives the reply to an account and password login request and forwards it, together with the
 * credentials and UI objects captured at request time, to LoginHandle.loginDataRes.
 */
package com.obtenex.lib.moudle.login;

import android.content.Context;

import com.obtenex.lib.http.Callback;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.views.weidgets.ProgressDialog;

class LoginCallback implements Callback {
    final LoginManager manager;

    final Context context;

    final String account;

    final String password;

    final LoginRegisterActivity activity;

    final ProgressDialog dialog;

    LoginCallback(LoginManager manager, Context context, String account, String password, LoginRegisterActivity activity, ProgressDialog dialog) {
        this.manager = manager;
        this.context = context;
        this.account = account;
        this.password = password;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void callback(String result) {
        // The final argument is false, while RegisterCallback and PhoneRegisterCallback pass true
        // to the same handler.
        LoginHandle.loginDataRes(this.context, result, this.account, this.password, this.activity, this.dialog, false);
    }
}
