/*
 * Receives the result of a verification-code request for PhoneRegisterView. On success it may
 * prefill the code, records the request time and starts the 60-second cooldown through
 * resumeCodeCountdown; on failure it shows the message, stops any countdown and restores the
 * get-code button.
 */
package com.obtenex.lib.moudle.login.view;

import android.content.Context;

import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.ToastUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;

class PhoneCodeCallback implements LoginHandle.RegisterPhoneCallBack {

  final PhoneRegisterView view;
  final Context context;

  PhoneCodeCallback(PhoneRegisterView phoneRegisterView, Context context) {
    view = phoneRegisterView;
    this.context = context;
  }

  @Override
  public void getCodeCallBack(int code, String msg) {
    // Zero means the code request succeeded; any other value carries an error message in msg.
    if (code == 0) {

      //请求成功
      if(DeviceInfoUtil.getShortPhoneNumber(context).equals(view.phoneInput.getText().toString())) {
        // Prefills the code only when the typed number equals the device's own short number, using
        // the code held in preferences.
        view.codeInput.setText(PrefsHelper.getVerifyCode(context));
      }
      ToastUtil.toast(context,"请求已发送，请注意查收短信");
      // Must be stored before resumeCodeCountdown, which measures the wait from it; right after
      // this it finds about 0 ms elapsed and counts down the full 60 seconds.
      PrefsHelper.setCodeTime(context,System.currentTimeMillis());
      view.resumeCodeCountdown();
    } else {
      ToastUtil.toast(context, msg);
      // codeTimer is null when no countdown has ever started.
      if(view.codeTimer!=null){
        view.codeTimer.cancel();
      }
      view.getCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(context,
              "bb_reg_phone_getverifycode"));
      view.getCodeButton.setEnabled(true);
      view.getCodeButton.setClickable(true);
    }

  }
}
