/*
 * Receives the result of the quick registration request for QuickRegisterView. On code 0 it logs
 * in with the device's short phone number through view.doLogin; otherwise it closes the progress
 * dialog opened by RegisterClickListener, toasts the message and returns to the phone registration
 * page.
 */
package com.obtenex.lib.moudle.login.view;

import android.content.Context;

import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.ToastUtil;

class RegisterCallback implements LoginHandle.RegisterPhoneCallBack {

  final QuickRegisterView view;
  final  Context context;
  RegisterCallback(QuickRegisterView view, Context context) {
    this.view = view;
    this.context = context;
  }

  @Override
  public void getCodeCallBack(int code, String msg) {

    if(code==0){
    //注册成功
      view.doLogin(DeviceInfoUtil.getShortPhoneNumber(view.getContext()));

    }else{
      // The dialog is dismissed only on failure; on success this callback leaves it open.
      if(view.progressDialog!=null){
        view.progressDialog.dismiss();
      }
      ToastUtil.toast(context, msg);
    //请求注册
      if (view.activity != null) {
        // Returning needs the host activity, which is null when the view was not built inside
        // LoginRegisterActivity.
        view.presenter.returnToPage(view.activity, LoginRegisterActivity.VIEW_REGISTER_PHONE);
      }
    }


  }
}
