/*
 * Phone registration form with a 60-second cooldown on the get-code button. initView inflates the
 * layout, finds the widgets, attaches a PhoneCodeCallback to a LoginHandle and calls
 * resumeCodeCountdown; initData attaches one PhoneRegisterClickListener to the five clickable
 * widgets. The cooldown is measured from the time stored by PrefsHelper.setCodeTime, so it
 * continues when the view is rebuilt: resumeCodeCountdown computes what remains of the 60 seconds
 * and runs CodeCountDownTimer for that span, which keeps the button disabled showing seconds left
 * and restores it at the end. Fields are package-visible for the listener and callback.
 */
package com.obtenex.lib.moudle.login.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obtenex.lib.moudle.login.account.BaseView;
import com.obtenex.lib.moudle.login.account.DebouncedLinearLayout;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.moudle.login.presenter.PhoneSignUpPresenter;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;

/**
 * 手机号注册窗口
 */
public class PhoneRegisterView extends DebouncedLinearLayout implements BaseView<PhoneSignUpPresenter> {
    TextView hasAccountText;
    TextView emailRegisterText;
    Button registerButton ,getCodeButton;

    PhoneSignUpPresenter presenter;
    LoginRegisterActivity activity;
    CheckBox clauseCheckBox;
    EditText phoneInput,codeInput;
    View clauseTextView;
    private LoginHandle loginHandle;

    public PhoneRegisterView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        if (context instanceof LoginRegisterActivity) {
            activity = (LoginRegisterActivity) context;
        }

        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "bb_reg_by_phone"), this);

        phoneInput=(EditText)findViewById(ResourceUtil.getId(getContext(),"bb_reg_phone_loginName"));
        codeInput=(EditText)findViewById(ResourceUtil.getId(getContext(),"bb_reg_phone_loginPW"));
        getCodeButton=(Button)findViewById(ResourceUtil.getId(getContext(),"bb_btn_getVerifyCode"));

        clauseCheckBox = (CheckBox) findViewById(ResourceUtil.getId(getContext(), "bb_reg_by_phonenum_clause"));
        registerButton = (Button) findViewById(ResourceUtil.getId(getContext(), "bb_phonenum_regBut"));
        hasAccountText = (TextView) findViewById(ResourceUtil.getId(getContext(), "bb_reg_by_phone_text_has_account"));
        emailRegisterText = (TextView) findViewById(ResourceUtil.getId(getContext(), "bb_reg_acount_text_by_email"));
        clauseTextView = findViewById(ResourceUtil.getId(getContext(), "bb_reg_by_phonenum_clause_text"));

        loginHandle = new LoginHandle();
        // The callback gets the initView context, which it uses for toasts and preferences.
        loginHandle.setRegisterPhoneCallBack(new PhoneCodeCallback(this,context));
        // Running this during setup resumes a cooldown started before the view was built.
        resumeCodeCountdown();
    }

    @Override
    public void initData() {
        PhoneRegisterClickListener clickListener = new PhoneRegisterClickListener(this);
        hasAccountText.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        clauseTextView.setOnClickListener(clickListener);
        emailRegisterText.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
    }

    public void setPresenter(PhoneSignUpPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Null until a cooldown first starts; resumeCodeCountdown assigns a new timer each time one
     * starts.
     */
    CodeCountDownTimer codeTimer;

    /**内部类实现倒计时*/
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Applied on every tick, so the button stays disabled for the whole countdown even if
            // something re-enables it.
            getCodeButton.setEnabled(false);
            getCodeButton.setClickable(false);
            getCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
                    "bb_get_verifycode_select"));
            // Integer division floors the seconds: 59,400 ms left shows 59.
            getCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            if(getCodeButton!=null) {
                getCodeButton.setBackgroundResource(ResourceUtil.getDrawableId(getContext(),
                        "bb_reg_phone_getverifycode"));
                // The button shows no text once the countdown ends, only the drawable set above.
                getCodeButton.setText("");
                getCodeButton.setEnabled(true);
                getCodeButton.setClickable(true);
            }

        }
    }

    /**
     * 检测是否重新获取验证码
     */
    final void resumeCodeCountdown() {
        // Example: a request stored 15,000 ms ago gives diffTime 15,000, below 60,000, so the
        // timer runs for the remaining 45,000 ms.
        long lastTime = PrefsHelper.getCodeTime(getContext());
        long nowTime = System.currentTimeMillis();
        long diffTime = nowTime - lastTime;
        if (diffTime < 60 * 1000) {
            getCodeButton.setClickable(false);
            getCodeButton.setEnabled(false);

            //倒计时开始
            codeTimer = new CodeCountDownTimer(60 * 1000 - diffTime, 1000);
            codeTimer.start();
        } else {
            // CountDownTimer.cancel does not call onFinish, so the button is re-enabled directly
            // below.
            if (codeTimer != null) {
                codeTimer.cancel();
            }
            getCodeButton.setEnabled(true);
            getCodeButton.setClickable(true);
        }
    }
}
