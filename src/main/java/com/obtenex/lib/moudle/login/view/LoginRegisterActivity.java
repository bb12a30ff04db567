/*
 * Hosts the login and registration pages in one full-screen activity, swapping a single container
 * between five page views identified by the VIEW_ ids. onCreate reads the starting page from the
 * EXTRA_VIEW_STATE intent extra, defaulting to login, and calls showView, which builds the chosen
 * view with a fresh presenter and records the id in viewState. viewState decides whether the back
 * key is ignored, and onResume refills the login fields from saved preferences when the shared
 * DefaultParams.needReload flag is set, then clears it.
 */
package com.obtenex.lib.moudle.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.model.DefaultParams;
import com.obtenex.lib.moudle.login.presenter.AccountRegisterPresenter;
import com.obtenex.lib.moudle.login.presenter.LoginPresenter;
import com.obtenex.lib.moudle.login.presenter.PhoneRegisterPresenter;
import com.obtenex.lib.moudle.login.presenter.PhoneSignUpPresenter;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;

/**
 * 登录或注册窗口，独立 Activity
 */
public class LoginRegisterActivity extends Activity {

  /**
   * Page ids, 1 to 5, passed to showView and kept in viewState.
   */
  public static int VIEW_LOGIN = 1;
  public static int VIEW_REGISTER_ACCOUNT = 2;
  public static int VIEW_REGISTER_SUCCESS = 3;
  public static int VIEW_REGISTER_PHONE = 4;
  public static int VIEW_REGISTER_USERNAME = 5; // 快速注册

  /**
   * Intent extra key carrying the page id to open first.
   */
  public static String EXTRA_VIEW_STATE = "view_state";

  private ViewGroup contentLayout;
  private int viewState;
  private LoginAccountView loginAccountView;
  private AccountRegisterView registerAccountView;
  private RegisterSuccessView registerSuccessView;
  private PhoneRegisterView registerPhoneView;
  private QuickRegisterView registerUsernameView;

  public void showView(int viewId) {
    // Before onCreate has found the container, calls are ignored and viewState keeps its previous
    // value.
    if (contentLayout == null) {
      return;
    }

    // Only one page sits in the container at a time; each switch discards the old page and builds
    // a new instance, so earlier input is not carried over.
    contentLayout.removeAllViews();

    if (viewId == VIEW_LOGIN) {
      loginAccountView = new LoginAccountView(this);
      loginAccountView.setPresenter(new LoginPresenter(this, this));
      contentLayout.addView(loginAccountView);
    } else if (viewId == VIEW_REGISTER_ACCOUNT) {
      registerAccountView = new AccountRegisterView(this);
      registerAccountView.setPresenter(new AccountRegisterPresenter(this, this));
      contentLayout.addView(registerAccountView);
    } else if (viewId == VIEW_REGISTER_SUCCESS) {
      // The success page is given no presenter.
      registerSuccessView = new RegisterSuccessView(this);
      contentLayout.addView(registerSuccessView);
    }else if (viewId == VIEW_REGISTER_PHONE) {
      registerPhoneView = new PhoneRegisterView(this);
      registerPhoneView.setPresenter(new PhoneSignUpPresenter(this, this));
      contentLayout.addView(registerPhoneView);
    }else if (viewId == VIEW_REGISTER_USERNAME) {
      registerUsernameView = new QuickRegisterView(this);
      registerUsernameView.setPresenter(new PhoneRegisterPresenter(this, this));
      contentLayout.addView(registerUsernameView);
    }

    // Recorded even for an id that matched no branch, which leaves the container empty.
    viewState = viewId;
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0); // 去掉默认 Activity 切换动画
  }

  @Override
  public void onBackPressed() {
    // Back is ignored on the account registration and success pages; elsewhere cancellation is
    // reported before the activity closes.
    if(viewState == VIEW_REGISTER_SUCCESS || viewState == VIEW_REGISTER_ACCOUNT){
        return;
    }

    // The cancel is reported before super.onBackPressed finishes the activity.
    BBCoreData.getInstance().getListener().login(BBListener.CODE_CANCEL_LOGIN, "取消登录");
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Logger.e("LoginRegisterActivity onCreate()");

    // Window features must be requested before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(ResourceUtil.getLayoutId(this, "activity_login"));
    // Touches outside the window bounds do not close the activity.
    setFinishOnTouchOutside(false);

    ViewCompat.setElevation(findViewById(android.R.id.content), 10);

    contentLayout = (ViewGroup) findViewById(ResourceUtil.getId(getApplicationContext(), "layout_login_register_content"));

    // A missing extra opens the login page.
    viewState = getIntent().getIntExtra(EXTRA_VIEW_STATE, VIEW_LOGIN);

    showView(viewState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (DefaultParams.needReload) {
      // loginAccountView stays null until the login page has been shown at least once.
      if (loginAccountView != null) {
        String account = PrefsHelper.getAccount(this);
        String password = PrefsHelper.getPassword(this);
        Logger.w("LoginRegisterActivity--account:" + account);
        loginAccountView.fillAccount(account, password);
      }
      // Cleared even when there is no login view, so each reload request is consumed once.
      DefaultParams.needReload=false;
    }
  }
}
