/*
 * Drives the login page. It checks the typed account and password, shows a progress dialog and
 * hands the request to LoginManager. It also wires the saved-account dropdown and the password
 * visibility toggle. The dialog is created once and reused, and DismissHandler closes it when the
 * timeout message posted by showProgress fires.
 */
package com.obtenex.lib.moudle.login.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.moudle.login.LoginManager;
import com.obtenex.lib.moudle.login.contract.LoginContract;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.moudle.login.view.dropdown.AccountDropdown;
import com.obtenex.lib.navigation.ActivityNavigator;
import com.obtenex.lib.utils.NetworkUtil;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.ToastUtil;
import com.obtenex.lib.views.weidgets.ProgressDialog;

public class LoginPresenter implements LoginContract {
    private AccountDropdown accountDropdown;
    private Context context;
    /**
     * Created in a field initializer, so it binds to the Looper of the thread that builds the
     * presenter.
     */
    Handler handler = new DismissHandler(this);
    /**
     * Package-private so DismissHandler can reach it. It stays null until the first showProgress.
     */
    ProgressDialog dialog;

    private LoginRegisterActivity activity;

    public LoginPresenter(Context context, LoginRegisterActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 显示进度
     */
    private void showProgress() {
        // Created only once; later logins reuse the same dialog and its message text.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            dialog.setMessage("登录中...");
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // 10 秒后关闭进度框，上次登录的计时不再生效
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 10000);
    }

    public void openHelp() {
        ActivityNavigator.openWebView(context, "问题", UrlConfig.URL_WEB_HELP);
    }

    /**
     * With isOpen true the text is masked and the open-eye icon is set; with false it shows as
     * plain text with the closed-eye icon. The text is read before the transformation change and
     * set back after it.
     */
    public void togglePasswordVisibility(Context context, EditText pwdEdit, ImageView openPwdView, boolean isOpen) {
        String text = pwdEdit.getText().toString();
        String imgName;
        if (isOpen) {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imgName = "bb_user_pwd_eye_open";
        } else {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imgName = "bb_user_pwd_eye_close";
        }
        openPwdView.setImageResource(ResourceUtil.getDrawableId(context, imgName));
        pwdEdit.setText(text);
    }

    public void bindInputViews(View accountAction, EditText accountEdit, EditText pwdEdit, ImageView openPwdView, View passwordTypeLayout) {
        // Each call builds a new AccountDropdown, replacing the one held before.
        accountDropdown = new AccountDropdown(context);
        accountDropdown.togglePopup(accountAction, accountEdit, pwdEdit, openPwdView, passwordTypeLayout);
    }

    public void login(EditText accountEdit, EditText passwordEdit) {
        String account = accountEdit.getText().toString();
        String psw = passwordEdit.getText().toString();
        // Checks the account, then the password, then the network. The progress dialog is shown
        // only when the request is actually sent, and that same dialog is handed to LoginManager.
        if (!"".equals(account) && account != "") {
            if (!"".equals(psw) && psw != "") {
                if (NetworkUtil.isNetworkAvailable(context)) {
                    showProgress();
                    LoginManager.getInstance().requestLoginData(context, account, psw, activity, dialog);
                } else {
                    ToastUtil.toast(context, "网络连接异常,请稍后重试!");
                }
            } else {
                ToastUtil.toast(context, "请输入密码");
            }
        } else {
            ToastUtil.toast(context, "请输入账号");
        }
    }

    public void switchToPage(LoginRegisterActivity activity, int viewId) {
        activity.showView(viewId);
    }

}
