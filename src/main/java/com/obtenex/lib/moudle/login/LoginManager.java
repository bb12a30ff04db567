/*
 * Starts the SDK's login flow and issues each account request. login either auto-logs-in with
 * saved credentials or registers a fresh random account, and the request methods pass their inputs
 * to ApiClient together with a callback object. Each callback later feeds the server's reply into
 * LoginHandle, so the result handling lives there, not here. A shared instance is reached through
 * getInstance, and that instance's waitDialog is read by VerifyCallback when its reply arrives.
 */
package com.obtenex.lib.moudle.login;

import android.content.Context;

import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.http.ApiClient;
import com.obtenex.lib.model.DefaultParams;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.moudle.login.handle.AutoLoginHandler;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.DialogUtil;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.obtenex.lib.views.weidgets.ProgressDialog;

import java.util.List;

public class LoginManager {
    public Context mContext;

    private static LoginManager sdkInstance;

    ProgressDialog waitDialog;

    private List<LSUser> accountList;


    /**
     * Creates the instance under the class lock; the null check is repeated inside so two threads
     * racing past the unlocked check in getInstance still share one object.
     */
    private static LoginManager create() {
        synchronized (LoginManager.class) {
            if (sdkInstance == null) {
                sdkInstance = new LoginManager();
            }
        }
        return sdkInstance;
    }

    public static LoginManager getInstance() {
        return sdkInstance == null ? create() : sdkInstance;
    }

    public void login(Context context) {

        Logger.d("LoginManager-->isUpdateGame=" + DefaultParams.isUpdateGame);
        //判断游戏是否需要强制更新
        if (!DefaultParams.isUpdateGame) { //游戏不需要更新检查帐号
            GameCore.loginToWX(context);
            String account = PrefsHelper.getAccount(context);
            String password = PrefsHelper.getPassword(context);
            // Falls back to registration when either saved value is empty or auto-login is off;
            // for example, a saved account with auto-login disabled still gets a brand-new random
            // account.
            if ("".equals(account) || "".equals(password) || !PrefsHelper.isAutoLogin(context)) {
                String randomName = DeviceInfoUtil.randomDigits(context, 8);
                String randomPW = DeviceInfoUtil.randomDigits(context, 6);
                //没有可自动登录的帐号，用随机帐号密码注册
                LoginManager.getInstance().requestRegisterData(context, randomName, randomPW, null, null);
            } else {
                // The handler is created only for what its constructor starts; no reference to it
                // is kept.
                new AutoLoginHandler(context);
            }
        }
    }

    /**
     * Builds the non-cancelable dialog once and reuses it, showing it only if it is not already on
     * screen.
     */
    private void showLoading(Context context) {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(context);
            waitDialog.setCancelable(false);
        }
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void requestRegisterData(Context context, String account, String password, LoginRegisterActivity loginActivity, ProgressDialog dialog) {
        ApiClient.getInstance().registerAccount(context, account, password, new RegisterCallback(this,context ,account,password,loginActivity,dialog));
    }

    public void requestRegisterPhoneData(Context context, String phoneNumb, String password, LoginRegisterActivity loginActivity, ProgressDialog dialog) {
        DialogUtil.httpRequestDialogDiss(dialog);
        ApiClient.getInstance().registerByPhone(context, phoneNumb, password, new PhoneRegisterCallback(this, context, phoneNumb, loginActivity, dialog));
    }

    public void requestVerryData(Context context, String phoneNumb, String code, LoginRegisterActivity loginActivity) {
        DialogUtil.httpRequestDialogDiss(waitDialog);
        ApiClient.getInstance().submitPayData(context, phoneNumb, code, new VerifyCallback(this, context, loginActivity));
    }

    public void requestLoginData(Context context, String account, String password, LoginRegisterActivity loginRegisterActivity, ProgressDialog dialog) {
        ApiClient.getInstance().login(context, account, password, new LoginCallback(this, context, account, password, loginRegisterActivity, dialog));
    }

    public void getVeriferCodeRequest(Context context, String phoneNum, ProgressDialog dialog) {
        DialogUtil.httpRequestDialogDiss(dialog);
        ApiClient.getInstance().sendSmsCode(context, phoneNum, new VeriferCodeCallback(this, context, dialog));
    }
}
