/*
 * Handles clicks on PhoneRegisterView: go to login, return to account registration, open the
 * agreement, request a verification code, or register. The register and get-code branches check
 * their inputs in a fixed order, show a toast and return at the first failure, and call the
 * presenter only when every check passes. isRapidClick, inherited by the view, gates repeated taps
 * on both branches.
 */
package com.obtenex.lib.moudle.login.view;

import android.view.View;

import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.ToastUtil;

class PhoneRegisterClickListener implements View.OnClickListener {

  final PhoneRegisterView phoneRegisterView;

  PhoneRegisterClickListener(PhoneRegisterView phoneRegisterView) {
    this.phoneRegisterView = phoneRegisterView;
  }

  @Override
  public void onClick(View v) {
    if (v == this.phoneRegisterView.hasAccountText) {
      // Page switches need the host activity, set only when the view lives inside
      // LoginRegisterActivity.
      if (this.phoneRegisterView.activity != null) {
        this.phoneRegisterView.presenter.switchToPage(this.phoneRegisterView.activity, LoginRegisterActivity.VIEW_LOGIN);
      }
    } else {
      if (v == this.phoneRegisterView.registerButton) {

        // The rapid-click gate comes before validation, so a blocked tap shows no toast.
        if(phoneRegisterView.isRapidClick()){
            return;
        }
        String phone = phoneRegisterView.phoneInput.getText().toString();
        String code = phoneRegisterView.codeInput.getText().toString();

        // Order is phone, then code, then agreement checkbox; an empty phone or one failing
        // DeviceInfoUtil.isMobileNumber stops here before the code is looked at.
        if (phone == null || "".equals(phone) || !DeviceInfoUtil.isMobileNumber(phone)) {
            ToastUtil.toast(phoneRegisterView.getContext(), "请输入正确手机号");
            return;
        }
        if (code == null || "".equals(code)) {
            ToastUtil.toast(phoneRegisterView.getContext(), "请输入验证码");
            return;
        }
        if(!phoneRegisterView.clauseCheckBox.isChecked()){
            ToastUtil.toast(phoneRegisterView.getContext(),"请阅读注册协议并勾选同意《用户注册服务协议》");
            return;
        }

        phoneRegisterView.presenter.registerByPhone(phone,code);


      } else {
        if (v == this.phoneRegisterView.clauseTextView) {//注册协议
            this.phoneRegisterView.presenter.openUserAgreement();
        } else if (v == this.phoneRegisterView.emailRegisterText) {//邮件注册
          if (this.phoneRegisterView.activity != null) {
            this.phoneRegisterView.presenter.returnToPage(this.phoneRegisterView.activity, LoginRegisterActivity.VIEW_REGISTER_ACCOUNT);
          }
        } else if(v == this.phoneRegisterView.getCodeButton){//获取验证码
              String phone = phoneRegisterView.phoneInput.getText().toString();

              // Unlike the register branch, this path gives separate toasts for an empty and a
              // malformed number.
              if (phone == null || "".equals(phone)) {
                  ToastUtil.toast(phoneRegisterView.getContext(), "请输入手机号");
                  return;
              }
              if(!DeviceInfoUtil.isMobileNumber(phone)){
                  ToastUtil.toast(phoneRegisterView.getContext(),"请填写正确的手机号");
                  return;
              }
            if(!phoneRegisterView.clauseCheckBox.isChecked()){
                ToastUtil.toast(phoneRegisterView.getContext(),"请阅读注册协议并勾选同意《用户注册服务协议》");
                return;
            }
              // The keyboard is hidden before the rapid-click gate, so even a blocked tap closes
              // it.
              DeviceInfoUtil.hideSoftInput(phoneRegisterView.getContext(),v);

              if(phoneRegisterView.isRapidClick()){
                  return;
              }
              // Reached only after the phone and agreement checks; the code field is not needed
              // for this request.
              phoneRegisterView.presenter.requestVerifyCode(phone);
          }
      }
    }

  }
}
