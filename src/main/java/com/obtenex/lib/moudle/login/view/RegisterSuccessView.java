/*
 * Shows the account and password currently saved in preferences after registration, with a button
 * that runs enterGameTask on a new thread. The layout is built in the constructor, so this view
 * needs no separate setup calls. handler and hideKeyboard are package-visible for other classes in
 * this package.
 */
package com.obtenex.lib.moudle.login.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;

public class RegisterSuccessView extends LinearLayout implements View.OnClickListener{

	LoginRegisterActivity activity;

	private TextView accountInfoText;
	private TextView pwdInfoText;
	private Button enterGameButton;

	View contentView;


	Context context;
	
	public RegisterSuccessView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		if (context instanceof LoginRegisterActivity) {
			this.activity = (LoginRegisterActivity) context;
		}
		// With this view as root the layout is attached here and inflate returns the root, so
		// contentView is this view itself.
		contentView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "bb_view_register_success"), this);

		enterGameButton = (Button) contentView.findViewById(ResourceUtil.getId(getContext(), "btn_enter_game"));
		enterGameButton.setOnClickListener(this);
		
		accountInfoText=(TextView) contentView.findViewById(ResourceUtil.getId(getContext(), "text_account_info"));
		pwdInfoText=(TextView) contentView.findViewById(ResourceUtil.getId(getContext(), "text_pwd_info"));
		String account=PrefsHelper.getAccount(context);
	    String password=PrefsHelper.getPassword(context);

		// The texts reflect preferences at construction time; later changes are not shown.
		accountInfoText.setText("帐号：" +account);
		pwdInfoText.setText("密码：" +password);
	}

	/**
	 * Field initializers run before the constructor body, so this task and the handler exist by
	 * the time initViews runs.
	 */
	private Runnable enterGameTask = new LoginTask(this);

	/**
	 * Looper.myLooper() returns the constructing thread's looper, which is the main looper when
	 * built on the UI thread.
	 */
	Handler handler = new LoginHandler(this, Looper.myLooper());

	void hideKeyboard(View view) {
		// Passes the root of the view hierarchy rather than the given view to hideSoftInput.
		View v = view.getRootView();
		DeviceInfoUtil.hideSoftInput(context, v);
	}

	@Override
	public void onClick(View v) {
		try {
			if (v == enterGameButton) {
				// Every tap starts a separate thread running the same Runnable instance.
				new Thread(enterGameTask).start();
			}

		} catch (Exception e) {
			// Only a failure to start the thread lands here; exceptions inside the task occur on
			// the new thread and are not caught by this block.
			e.printStackTrace();
		}
	}

}
