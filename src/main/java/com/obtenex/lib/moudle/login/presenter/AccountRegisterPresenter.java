/*
 * Backs the account registration page. It checks that an account and password were typed and that
 * the network is up, then passes the request to LoginManager. It also opens the user agreement
 * page and switches views on LoginRegisterActivity.
 */
package com.obtenex.lib.moudle.login.presenter;

import android.content.Context;
import android.widget.EditText;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.moudle.login.LoginManager;
import com.obtenex.lib.moudle.login.contract.AccountRegisterContract;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.navigation.ActivityNavigator;
import com.obtenex.lib.utils.NetworkUtil;
import com.obtenex.lib.utils.ToastUtil;
import com.obtenex.lib.views.weidgets.ProgressDialog;

/**
 * 注册的逻辑
 */
public class AccountRegisterPresenter  implements AccountRegisterContract {

    private ProgressDialog dialog;
    private Context context;
    private LoginRegisterActivity activity;

    public AccountRegisterPresenter(Context context,LoginRegisterActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void openUserAgreement() {
        ActivityNavigator.openWebView(context, "用户协议", UrlConfig.URL_WEB_SERVICE);
    }

    public void register(EditText accountEdit, EditText passwordEdit) {
        String account = accountEdit.getText().toString();
        String psw = passwordEdit.getText().toString();

        // Checks run in the order account, password, network, and stop with a toast at the first
        // that fails. So an empty account is reported even when the password is empty too.
        if (!"".equals(account) && account != "") {
            if (!"".equals(psw) && psw != "") {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.toast(context, "网络连接异常,请稍后重试!");
                    return;
                }
                LoginManager.getInstance().requestRegisterData(context, account, psw, activity, dialog);
            } else {
                ToastUtil.toast(context, "请输入密码");
            }
        } else {
            ToastUtil.toast(context, "请输入帐号");
        }
    }

    /**
     * switchToPage and returnToPage both just show viewId on the activity passed in, which need
     * not be the one held in the field.
     */
    public void switchToPage(LoginRegisterActivity activity, int viewId) {
        activity.showView(viewId);
    }

    public void returnToPage(LoginRegisterActivity activity, int viewId) {
        activity.showView(viewId);
    }
}
