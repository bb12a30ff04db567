/*
 * After closing the popup, fills the username and password fields with the account at the tapped
 * row. The row position indexes the list the adapter displays, so the two must stay in step.
 */
package com.obtenex.lib.moudle.login.view.dropdown;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

class AccountItemClickListener implements AdapterView.OnItemClickListener
{
    final AccountDropdown dropdown;
    final EditText usernameField;
    final EditText passwordField;

    AccountItemClickListener(AccountDropdown dropdown, EditText usernameField, EditText passwordField) {
        this.dropdown = dropdown;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dropdown.popupWindow != null) {
            // Dismissing first also runs PopupDismissListener, which restores the arrow icon.
            dropdown.popupWindow.dismiss();
        }
        usernameField.setText(dropdown.accounts.get(position).getAccount());
        passwordField.setText(dropdown.accounts.get(position).getPassword());
        usernameField.setGravity(Gravity.CENTER_VERTICAL);
        passwordField.setGravity(Gravity.CENTER_VERTICAL);
    }
}
