/*
 * Receives the reply to a phone-number registration and hands it to LoginHandle.loginDataRes as a
 * registration result.
 */
package com.obtenex.lib.moudle.login;

import android.content.Context;

import com.obtenex.lib.http.Callback;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.views.weidgets.ProgressDialog;

class PhoneRegisterCallback implements Callback {
    final LoginManager manager;

    final Context context;

    final String phone;

    final LoginRegisterActivity activity;

    final ProgressDialog dialog;

    PhoneRegisterCallback(LoginManager manager, Context context, String phone, LoginRegisterActivity activity, ProgressDialog dialog) {
        this.manager = manager;
        this.context = context;
        this.phone = phone;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void callback(String result) {
        // The phone number fills the account argument and the password goes in as an empty string,
        // because only the phone was captured; the flag is true, as in RegisterCallback.
        LoginHandle.loginDataRes(this.context, result, this.phone, "", this.activity, this.dialog, true);
    }
}
