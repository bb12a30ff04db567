/*
 * Backs the phone registration page. It asks LoginManager for an SMS code and sends phone and code
 * for registration behind a progress dialog. It also opens the user agreement and switches views
 * on LoginRegisterActivity.
 */
package com.obtenex.lib.moudle.login.presenter;

import android.content.Context;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.moudle.login.LoginManager;
import com.obtenex.lib.moudle.login.contract.PhoneRegisterContract;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.navigation.ActivityNavigator;
import com.obtenex.lib.views.weidgets.ProgressDialog;

public class PhoneRegisterPresenter implements PhoneRegisterContract {

    private ProgressDialog dialog;
    private Context context;
    private LoginRegisterActivity activity;

    public PhoneRegisterPresenter(Context context, LoginRegisterActivity activity) {
        this.context = context;
        this.activity = activity;
    }


    /**
     * Unlike LoginPresenter's version, this sets no message text and posts no timeout. The dialog
     * is created once and stays up until something holding it calls dismiss.
     */
    private void showProgress() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void openUserAgreement() {
        ActivityNavigator.openWebView(context, "用户协议", UrlConfig.URL_WEB_SERVICE);
    }

    public void switchToPage(LoginRegisterActivity activity, int viewId) {
        activity.showView(viewId);
    }

    public void requestVerifyCode(String phone) {
        LoginManager.getInstance().getVeriferCodeRequest(context, phone, dialog);
    }

    public void registerByPhone(String phone, String code) {
        // The dialog is shown before the request, so the instance passed on already exists.
        showProgress();
        LoginManager.getInstance().requestRegisterPhoneData(context, phone, code, activity, dialog);
    }

    public void returnToPage(LoginRegisterActivity activity, int viewId) {
        activity.showView(viewId);
    }


}
