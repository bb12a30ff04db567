/*
 * Handles clicks on QuickRegisterView. The register branch needs no typed input: it takes the
 * device's short phone number, requires the agreement checkbox, shows a non-cancelable progress
 * dialog kept on the view, and asks the presenter for a verification code with that number. The
 * other branches go to login, open the agreement, or return to account registration.
 */
package com.obtenex.lib.moudle.login.view;

import android.view.View;

import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.ToastUtil;
import com.obtenex.lib.views.weidgets.ProgressDialog;

class RegisterClickListener implements View.OnClickListener {

  final QuickRegisterView view;


  RegisterClickListener(QuickRegisterView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    if (v == this.view.hasAccountText) {
        if (this.view.activity != null) {
            this.view.presenter.switchToPage(this.view.activity, LoginRegisterActivity.VIEW_LOGIN);
        }
    } else {
        if (v == this.view.registerButton) {
        // Repeated taps are dropped before any check or dialog.
        if(this.view.isRapidClick()){
            return;
        }
          // Read before the checkbox check and not validated here; the presenter receives it as
          // is.
          String phone = DeviceInfoUtil.getShortPhoneNumber(view.getContext());

        if(!this.view.clauseCheckBox.isChecked()){
            ToastUtil.toast(this.view.getContext(),"请阅读注册协议并勾选同意《用户注册服务协议》");
            return;
        }

          // Created once and reused on later taps; setCancelable(false) stops the back key from
          // closing it, leaving RegisterCallback to dismiss it on failure.
          if(this.view.progressDialog==null){
            this.view.progressDialog=new ProgressDialog(view.getContext());
            this.view.progressDialog.setCancelable(false);
          }

          // Skipping show when already visible avoids showing the same dialog twice.
          if(this.view.progressDialog!=null&&!this.view.progressDialog.isShowing()){
            this.view.progressDialog.show();
            this.view.progressDialog.setMessage("注册中");

          }

        this.view.presenter.requestVerifyCode(phone);
        } else {
            if (v == this.view.clauseTextView) {//注册协议
                this.view.presenter.openUserAgreement();
            } else if (v == this.view.emailLoginText) {//邮箱登录
                if (this.view.activity != null) {
                    this.view.presenter.returnToPage(this.view.activity, LoginRegisterActivity.VIEW_REGISTER_ACCOUNT);
                }
            }
        }
    }

  }
}
