/*
 * Writes results from the account adapter into the login fields. A failure clears both fields, a
 * success copies the bundle's uname and upwd entries into them, and refreshView makes visible the
 * view that was passed when the popup was built.
 */
package com.obtenex.lib.moudle.login.view.dropdown;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.obtenex.lib.core.LSResultListener;
import com.obtenex.lib.utils.Logger;

class AccountResultListener implements LSResultListener
{
    final AccountDropdown dropdown;
    final EditText usernameField;
    final EditText passwordField;
    final View view;

    AccountResultListener(AccountDropdown dropdown, EditText usernameField, EditText passwordField, View view) {
        this.dropdown = dropdown;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.view = view;
    }


    @Override
    public void onFailture(int code, String msg) {
        // Every failure code is handled the same way, so no half-filled account is left in the
        // fields.
        usernameField.setText("");
        passwordField.setText("");
    }

    @Override
    public void onSuccess(Bundle data) {
        Logger.w("点击了下拉帐号");
        Logger.w("uname=" + data.getString("uname"));
        // The password value is never logged; only a fixed mask is written.
        Logger.w("upwd=******");
        usernameField.setText(data.getString("uname"));
        passwordField.setText(data.getString("upwd"));
        usernameField.setGravity(Gravity.CENTER_VERTICAL);
        passwordField.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void refreshAccounInfo(String uname, String upwd) {
        Logger.w("刷新登录信息");
        usernameField.setText(uname);
        passwordField.setText(upwd);
    }

    @Override
    public void refreshView() {
        this.view.setVisibility(View.VISIBLE);
    }
}
