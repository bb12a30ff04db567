/*
 * Deletes one saved account when its delete view is tapped. It clears the saved login if that
 * account was the current one, removes it from UserStore and the list, then tells the listener
 * what to show next.
 */
package com.obtenex.lib.moudle.login.account;

import android.view.View;

import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.UserStore;
import com.obtenex.lib.utils.prefs.PrefsHelper;

class AccountDeleteListener implements View.OnClickListener {
    final AccountAdapter adapter;

    final int position;

    AccountDeleteListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            boolean isCurrentAccount = false;
            // The comparison is against the account saved in PrefsHelper; only a match clears the
            // saved account, password, token and phone.
            if (adapter.accountList.get(position).getAccount().equals(PrefsHelper.getAccount(adapter.context))) {
                // 删除的是当前帐号，清空保存的登录信息
                isCurrentAccount = true;
                PrefsHelper.saveAccount(adapter.context, "");
                PrefsHelper.savePassword(adapter.context, "");
                PrefsHelper.setLoginToken(adapter.context, "");
                PrefsHelper.savePhone(adapter.context, "");
            }
            UserStore.removeUser(adapter.context, adapter.accountList.get(position).getAccount());
            adapter.accountList.remove(position);
            adapter.notifyDataSetChanged();
            // Example: deleting the current account from a list of three leaves two, so the
            // listener gets the new first entry's credentials and, because 2 is under 10, also
            // refreshView; deleting the last account sends empty strings instead.
            if (adapter.accountList != null && isCurrentAccount && adapter.accountList.size() > 0) {
                String name = adapter.accountList.get(0).getAccount();
                String pwd = adapter.accountList.get(0).getPassword();
                adapter.listener.refreshAccounInfo(name, pwd);
            }
            if (adapter.accountList != null && adapter.accountList.size() == 0)
                adapter.listener.refreshAccounInfo("", "");
            if (adapter.accountList != null && adapter.accountList.size() < 10) {
                Logger.w("当前帐号少于10个，显示免费注册按钮");
                adapter.listener.refreshView();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
