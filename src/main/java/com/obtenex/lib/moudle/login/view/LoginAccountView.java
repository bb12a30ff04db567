/*
 * Account login form. initView inflates the layout by resource name, finds the widgets and
 * prefills the account and password; initData then attaches one LoginAccountClickListener to the
 * five clickable widgets, so initView must run before initData. The widgets, presenter, activity
 * and visibility flag are package-visible so the listener can read and change them, and
 * setPresenter must be called before any click reaches it. fillAccount lets the activity refresh
 * the fields later from saved preferences.
 */
package com.obtenex.lib.moudle.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.moudle.login.account.BaseView;
import com.obtenex.lib.moudle.login.account.DebouncedLinearLayout;
import com.obtenex.lib.moudle.login.presenter.LoginPresenter;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.ToastUtil;
import com.obtenex.lib.utils.UserStore;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import java.util.List;

/**
 * 用户登录窗口
 */
public class LoginAccountView extends DebouncedLinearLayout implements BaseView<LoginPresenter> {

    Button loginButton, registerButton, helpButton;
    /**
     * Stored users as loaded by restoreSavedAccount; read only there.
     */
    private List<LSUser> accountList;
    View accountLayout;
    EditText accountInput, passwordInput;
    ImageView selectAccountIcon, showPwdIcon;
    LoginPresenter presenter;
    LoginRegisterActivity activity;
    /**
     * Starts false and is flipped by the listener after each toggle, so it tracks whether the
     * password is currently shown.
     */
    boolean pwdVisible = false;

    public LoginAccountView(Context context) {
        super(context);
    }

    /**
     * Prefers the account and password from preferences; if either is empty it falls back to the
     * last element of the stored user list. Example: preferences hold account "a" with an empty
     * password and the list is [u1, u2], so both fields get u2's values.
     */
    private void restoreSavedAccount() {
        String account = PrefsHelper.getAccount(context);
        String password = PrefsHelper.getPassword(context);
        accountList = UserStore.loadUsers(context);
        if (account.equals("") || "".equals(password)) {
            if (accountList != null && accountList.size() > 0) {
                accountInput.setText(accountList.get(accountList.size() - 1).getAccount());
                passwordInput.setText(accountList.get(accountList.size() - 1).getPassword());
            }
        } else {
            accountInput.setText(account);
            passwordInput.setText(password);
        }
    }

    /**
     * TextUtils.isEmpty treats null and zero-length text as empty, so whitespace-only input still
     * passes.
     */
    final boolean validateInput() {
        if (!TextUtils.isEmpty(accountInput.getText()) && !TextUtils.isEmpty(passwordInput.getText())) {
            return true;
        }

        ToastUtil.toast(getContext(), "帐号或密码不能为空");
        return false;
    }

    @Override
    public void initView(Context context) {
        if (context instanceof LoginRegisterActivity) {
            activity = (LoginRegisterActivity) context;
        }

        // With this view as root the inflated children are attached here, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "bb_login_account"), this);

        accountLayout = findViewById(ResourceUtil.getId(getContext(), "loginAccount"));
        helpButton = (Button) findViewById(ResourceUtil.getId(getContext(), "bb_login_help"));
        selectAccountIcon = (ImageView) findViewById(ResourceUtil.getId(getContext(), "bb_select_account"));
        showPwdIcon = (ImageView) findViewById(ResourceUtil.getId(getContext(), "fg_pwd_login_eye"));
        registerButton = (Button) findViewById(ResourceUtil.getId(getContext(), "bb_login_accont_toReg"));

        accountInput = (EditText) findViewById(ResourceUtil.getId(getContext(), "bb_login_accont_loginName"));
        passwordInput = (EditText) findViewById(ResourceUtil.getId(getContext(), "bb_login_accont_loginPW"));
        loginButton = (Button) findViewById(ResourceUtil.getId(getContext(), "bb_login_accont_toLogin"));

        // Must follow the lookups above because it writes into the input fields.
        restoreSavedAccount();

        // Puts the cursor after the prefilled text; with nothing prefilled the length is 0.
        accountInput.setSelection(accountInput.getText().length());
        passwordInput.setSelection(passwordInput.getText().length());
    }

    public void fillAccount(String account, String password) {
        accountInput.setText(account);
        passwordInput.setText(password);
        accountInput.setSelection(accountInput.getText().length());
        passwordInput.setSelection(passwordInput.getText().length());
    }

    @Override
    public void initData() {
        // A single listener instance is shared; it tells the widgets apart by identity.
        LoginAccountClickListener clickListener = new LoginAccountClickListener(this);
        registerButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);
        selectAccountIcon.setOnClickListener(clickListener);
        showPwdIcon.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
    }

    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }


}
