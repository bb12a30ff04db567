/*
 * Routes clicks from the LoginAccountView widgets to its presenter. One listener instance serves
 * all five widgets, so each branch is chosen by comparing the clicked view's identity with the
 * view's package-visible fields.
 */
package com.obtenex.lib.moudle.login.view;

import android.view.View;

class LoginAccountClickListener implements View.OnClickListener {

    final LoginAccountView loginAccountView;

    LoginAccountClickListener(LoginAccountView loginaccountview) {
        loginAccountView = loginaccountview;
    }

    @Override
    public void onClick(View v) {
        // Switching to registration needs the host activity, which is set only when the view was
        // built inside LoginRegisterActivity; otherwise this click does nothing.
        if (v == this.loginAccountView.registerButton) {
            if (this.loginAccountView.activity != null) {
                this.loginAccountView.presenter.switchToPage(this.loginAccountView.activity, LoginRegisterActivity.VIEW_REGISTER_ACCOUNT);
            }
        } else {
            if (v == this.loginAccountView.helpButton) {
                this.loginAccountView.presenter.openHelp();
            } else if (v == this.loginAccountView.selectAccountIcon) {
                this.loginAccountView.presenter.bindInputViews(this.loginAccountView.accountLayout, this.loginAccountView.accountInput, this.loginAccountView.passwordInput, this.loginAccountView.selectAccountIcon, this.loginAccountView.registerButton);
            } else if (v == this.loginAccountView.showPwdIcon) {
                // The presenter receives the flag before it is flipped, so it sees the old
                // visibility; the line below then records the new state.
                this.loginAccountView.presenter.togglePasswordVisibility(this.loginAccountView.getContext(), this.loginAccountView.passwordInput, this.loginAccountView.showPwdIcon, this.loginAccountView.pwdVisible);
                this.loginAccountView.pwdVisible = !this.loginAccountView.pwdVisible;
            } else if (v == this.loginAccountView.loginButton && this.loginAccountView.validateInput()) {
                this.loginAccountView.presenter.login(this.loginAccountView.accountInput, this.loginAccountView.passwordInput);
            }
        }
    }
}
