/*
 * Builds the register-by-account page: initView inflates the layout, looks up the widgets by
 * resource name and pre-fills the name and password, then initData attaches one shared
 * AccountClickListener to the four clickable views. The widget, presenter and activity fields are
 * package-visible because that listener reads them directly. initView must run before initData,
 * since initData dereferences the widgets it assigns, and setPresenter must be called before any
 * click reaches the presenter.
 */
package com.obtenex.lib.moudle.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obtenex.lib.moudle.login.account.BaseView;
import com.obtenex.lib.moudle.login.account.DebouncedLinearLayout;
import com.obtenex.lib.moudle.login.presenter.AccountRegisterPresenter;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.ResourceUtil;

public class AccountRegisterView extends DebouncedLinearLayout implements BaseView<AccountRegisterPresenter>{

    Button registerButton;
    TextView hasAccountText;
    TextView phoneLoginText;
    View clauseTextView;
    CheckBox clauseCheckBox;

    EditText loginNameField;
    EditText passwordField;
    AccountRegisterPresenter presenter;

    LoginRegisterActivity activity;
    public AccountRegisterView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        // activity stays null when the context is not a LoginRegisterActivity; the listener checks
        // it before switching to the login page.
        if (context instanceof LoginRegisterActivity){
            activity = (LoginRegisterActivity)context;
        }
        // Inflating with this view as the root attaches the layout's children here, which is why
        // the findViewById calls below find them.
        LayoutInflater.from(getContext())
                .inflate(ResourceUtil.getLayoutId(getContext(),"bb_reg_by_account"), this);
        registerButton = (Button) findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_acount_regBut"));
        hasAccountText = (TextView) findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_by_account_text_has_account"));
        phoneLoginText = (TextView) findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_acount_text_by_phone"));
        clauseCheckBox = (CheckBox) findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_by_account_clause"));
        loginNameField = (EditText) findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_by_account_loginName"));
        passwordField = (EditText) findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_by_account_loginPW"));
        clauseTextView = findViewById(ResourceUtil.getViewId(getContext(),"bb_reg_by_account_clause_text"));

        // Both fields start filled from DeviceInfoUtil.randomDigits, called with 8 for the account
        // name and 6 for the password; the user may keep or overwrite them.
        String text = DeviceInfoUtil.randomDigits(context, 8);
        loginNameField.setText(text);
        // Puts the cursor after the pre-filled text, so typing appends to it instead of inserting
        // at the start.
        loginNameField.setSelection(loginNameField.getText().toString().length());
        text = DeviceInfoUtil.randomDigits(context, 6);
        passwordField.setText(text);
    }

    @Override
    public void initData() {
        // One listener instance serves all four views and tells them apart by comparing the
        // clicked view with the fields above.
        AccountClickListener listener = new AccountClickListener(this);
        hasAccountText.setOnClickListener(listener);
        registerButton.setOnClickListener(listener);
        clauseTextView.setOnClickListener(listener);
        phoneLoginText.setOnClickListener(listener);
    }


    @Override
    public void setPresenter(AccountRegisterPresenter presenter) {
        this.presenter = presenter;
    }
}
