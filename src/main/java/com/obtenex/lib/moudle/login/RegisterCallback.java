/*
 * Receives the reply to an account and password registration, including the random account created
 * by LoginManager.login, and forwards it to LoginHandle.loginDataRes.
 */
package com.obtenex.lib.moudle.login;

import android.content.Context;

import com.obtenex.lib.http.Callback;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.views.weidgets.ProgressDialog;

class RegisterCallback implements Callback {
    final LoginManager manager;

    final Context context;

    final String account;

    final String password;

    final LoginRegisterActivity activity;

    final ProgressDialog dialog;

    RegisterCallback(LoginManager manager, Context context, String account, String password, LoginRegisterActivity activity, ProgressDialog dialog) {
        this.manager = manager;
        this.context = context;
        this.account = account;
        this.password = password;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void callback(String result) {
        // Passes true where LoginCallback passes false; activity and dialog are null when the
        // request came from the random registration in LoginManager.login.
        LoginHandle.loginDataRes(this.context, result, this.account, this.password, this.activity, this.dialog, true);
    }
}
