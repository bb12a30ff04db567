/*
 * Handles the reply to an SMS code request issued by LoginManager.getVeriferCodeRequest, logging
 * it and passing it with the caller's dialog to LoginHandle.
 */
package com.obtenex.lib.moudle.login;

import android.content.Context;

import com.obtenex.lib.http.Callback;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.views.weidgets.ProgressDialog;

/**
 * SMS code response, routed to registerDataRes instead of loginDataRes.
 */
class VeriferCodeCallback implements Callback {
    final LoginManager manager;

    final Context context;

    final ProgressDialog dialog;

    VeriferCodeCallback(LoginManager manager, Context context, ProgressDialog dialog) {
        this.manager = manager;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void callback(String result) {
        // Calling toString on the String returns it unchanged, but a null result throws here
        // before LoginHandle is reached.
        Logger.d("短信注册网络返回:" + result.toString());
        LoginHandle.registerDataRes(this.context, result, this.dialog);
    }
}
