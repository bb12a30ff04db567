/*
 * Handles a tap on an account name. It packs that account's name, password and app name into a
 * Bundle under uname, upwd and gamename, passes the Bundle to the adapter's listener and then
 * closes the popup.
 */
package com.obtenex.lib.moudle.login.account;

import android.os.Bundle;
import android.view.View;

class AccountClickListener implements View.OnClickListener {
    final AccountAdapter adapter;

    final int position;

    AccountClickListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With no listener the tap does nothing and the popup stays open.
        if (adapter.listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("uname", adapter.accountList.get(position).getAccount());
            bundle.putString("upwd", adapter.accountList.get(position).getPassword());
            bundle.putString("gamename", adapter.accountList.get(position).getAppname());
            adapter.listener.onSuccess(bundle);
            if (adapter.popupWindow != null)
                adapter.popupWindow.dismiss();
        }
    }
}
