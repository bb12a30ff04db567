/*
 * Builds the quick phone-registration page: initView inflates the layout, finds the widgets by
 * resource name and attaches a RegisterCallback to a LoginHandle, and initData gives all four
 * clickable views one RegisterClickListener. doLogin is the step that hands the registration to
 * the presenter. The fields are package-visible so the listener and callback in this package can
 * read them. initView must run before initData, and setPresenter before doLogin, because each of
 * these dereferences what the earlier call set.
 */
package com.obtenex.lib.moudle.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtenex.lib.moudle.login.account.BaseView;
import com.obtenex.lib.moudle.login.account.DebouncedLinearLayout;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.moudle.login.presenter.PhoneRegisterPresenter;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.obtenex.lib.views.weidgets.ProgressDialog;

public class QuickRegisterView extends DebouncedLinearLayout
        implements BaseView<PhoneRegisterPresenter> {


    Button registerButton;
    TextView hasAccountText;
    TextView emailLoginText;
    View clauseTextView;
    CheckBox clauseCheckBox;

    /**
     * Held in a field so the LoginHandle, and the callback registered on it, stay referenced for
     * as long as this view is.
     */
    private LoginHandle loginHandle;
    /**
     * May stay null; doLogin checks it before dismissing.
     */
    ProgressDialog progressDialog;
    PhoneRegisterPresenter presenter;

    LoginRegisterActivity activity;
    public QuickRegisterView(Context context) {
        super(context);
    }

    /**
     * Dismisses any progress dialog before registering. The sms code comes from PrefsHelper, where
     * the code request saved it, not from a field on this page.
     */
    void doLogin(String username) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        String smsCode = PrefsHelper.getVerifyCode(getContext());
        presenter.registerByPhone(username,smsCode);
    }

    @Override
    public void initView(Context context) {
        // activity stays null when the page is built outside LoginRegisterActivity.
        if (context instanceof LoginRegisterActivity){
            activity = (LoginRegisterActivity)context;
        }
        LayoutInflater.from(getContext())
                .inflate(ResourceUtil.getLayoutId(getContext(),"bb_reg_by_phone_qucik"), this);
        clauseCheckBox = (CheckBox) findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_by_quick_clause"));
        registerButton = (Button) findViewById(ResourceUtil.getViewId(getContext(),"regByPhoneBtn"));
        hasAccountText = (TextView) findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_by_quick_text_has_account"));
        emailLoginText = (TextView) findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_quick_text_by_email"));
        clauseTextView = findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_by_quick_clause_text"));
        // The handle and its callback are built here, so calling initView again replaces them with
        // fresh ones.
        loginHandle = new LoginHandle();
        loginHandle.setRegisterPhoneCallBack(new RegisterCallback(this,context));
    }

    @Override
    public void initData() {
        // Unlike the account page, this page has no text fields of its own: the number reaches
        // doLogin as its argument.
        RegisterClickListener listener = new RegisterClickListener(this);
        hasAccountText.setOnClickListener(listener);
        registerButton.setOnClickListener(listener);
        clauseTextView.setOnClickListener(listener);
        emailLoginText.setOnClickListener(listener);
    }

    @Override
    public void setPresenter(PhoneRegisterPresenter presenter) {
        this.presenter = presenter;
    }
}
