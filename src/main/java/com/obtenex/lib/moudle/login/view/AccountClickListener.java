/*
 * Routes clicks from the account registration page to its presenter, telling the clicked view
 * apart by identity against the page's widget fields. The register button checks the name, then
 * the password, then the agreement checkbox, and stops at the first failure with a toast, so only
 * one message shows per tap.
 */
package com.obtenex.lib.moudle.login.view;

import android.text.TextUtils;
import android.view.View;

import com.obtenex.lib.utils.ToastUtil;

class AccountClickListener implements View.OnClickListener
{
    final AccountRegisterView view;

    AccountClickListener(AccountRegisterView view) {
        this.view= view;
    }

    @Override
    public void onClick(View v) {
        if (v == this.view.hasAccountText)
        {
            // The page switch needs the hosting activity; when the page was built outside
            // LoginRegisterActivity, this tap does nothing.
            if (view.activity != null)
                view.presenter.switchToPage(view.activity,LoginRegisterActivity.VIEW_LOGIN);
        }
        else if (v == this.view.registerButton)
        {
            String name = this.view.loginNameField.getText().toString();
            String pw = this.view.passwordField.getText().toString();
            // Only length is checked, 6 to 20 inclusive: a 5-character name such as "abc12" fails
            // here, and an empty field fails on isEmpty before its length is read.
            if (!TextUtils.isEmpty(name) && name.length() >= 6 && name.length() <= 20)
            {
                if (!TextUtils.isEmpty(pw) && pw.length() >= 6 && pw.length() <= 20)
                {
                    if (this.view.clauseCheckBox.isChecked())
                        view.presenter.register(view.loginNameField,view.passwordField);
                    else
                        ToastUtil.toast(this.view.getContext(), "请阅读注册协议并勾选同意《用户注册服务协议》");
                }
                else
                {
                    ToastUtil.toast(this.view.getContext(), "请输入6~20位的字母或数字作为密码");
                }
            }
            else
            {
                ToastUtil.toast(this.view.getContext(), "请输入6~20位的字母或数字作为帐号");
            }
        }
        else if (v == this.view.clauseTextView)
        {
            view.presenter.openUserAgreement();
        }
        else if (v == this.view.phoneLoginText)
        {
            view.presenter.returnToPage(view.activity,LoginRegisterActivity.VIEW_REGISTER_PHONE);
        }
    }
}
