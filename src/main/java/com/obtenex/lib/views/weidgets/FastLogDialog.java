/*
 * Shows a non-cancelable dialog at the bottom of the screen with the saved account, and logs in
 * automatically with the stored credentials. onCreate calls initView, which records the show time
 * and starts autoLogin. autoLogin waits until the dialog has been up for popDismissThreshold
 * milliseconds, dismisses it, then calls ApiClient login unless change account was tapped
 * meanwhile. A code of 0 stores the user data and reports success with the saved token to the
 * BBCoreData listener. Other codes clear a rejected password, open the login screen through the
 * handler and report failure.
 */
package com.obtenex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.http.ApiClient;
import com.obtenex.lib.http.Callback;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.navigation.ActivityNavigator;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.NetworkUtil;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.ToastUtil;
import com.obtenex.lib.utils.UserStore;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能：自动登录加载框
 */

public class FastLogDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private TextView tipsText;
    /**
     * The least time in milliseconds the dialog stays visible before it is dismissed and the login
     * request is sent.
     */
    private long popDismissThreshold = 1000;
    /**
     * Set in initView just before autoLogin runs, so the elapsed time measured there is normally
     * close to zero.
     */
    private long popShowTime;
    private DialogDismissCallback dismissListn;
    private Dialog dialog;
    private View changeAccountBtn;
    /**
     * Read inside the delayed runnable; a change-account tap during the wait sets it, and the
     * login request is then skipped.
     */
    private boolean isChangeAccount = false;

    public FastLogDialog(@NonNull Context context) {
        super(context, ResourceUtil.getStyleId(context, "LSDialogStyle.Common"));
    }

    private void autoLogin(final Context context, final String account, final String pwd) {
        // An empty account or password only shows a toast and leaves the dialog open. A null value
        // is not caught by these checks and goes on to the network check.
        if ("".equals(account) || "".equals(pwd)) {
            ToastUtil.toast(context, "请输入正确的帐号和密码。");
        } else {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.toast(context, "网络连接异常,请稍后重试!");
                // Without a network the dialog is dismissed at once and no login is tried.
                pop();
                return;
            } else {
                Logger.w("开始调用自动登录");
            }

            long current = System.currentTimeMillis();//获取当前系统时间的毫秒数

            long passedTime = current - this.popShowTime;
            // Worked example: if 300 ms have passed, the runnable is posted 700 ms later. If the
            // whole threshold has already passed, nothing is scheduled, so there is neither a
            // dismissal nor a login.
            if (passedTime < this.popDismissThreshold) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        // The dialog is dismissed before the request, so it closes whatever the
                        // outcome.
                        FastLogDialog.this.pop();
                        if (!isChangeAccount) {
                            try {
                                ApiClient.getInstance().login(context, account, pwd, new Callback() {
                                    public void callback(String result) {

                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            int code = obj.getInt("code");
                                            String msg = obj.getString("msg");
                                            if (code == 0) {
                                                // The data field holds a JSON string that is parsed
                                                // a second time; a missing user or url key leaves an
                                                // empty string, which is passed on as is.
                                                JSONObject jsonObjectData = new JSONObject(obj.getString("data"));
                                                String userResult = "";
                                                String urlResult = "";
                                                if (jsonObjectData.has("user")) {
                                                    userResult = jsonObjectData.getString("user");
                                                }
                                                if (jsonObjectData.has("url")) {
                                                    urlResult = jsonObjectData.getString("url");
                                                }
                                                LoginHandle.getUserInfo(context, userResult, account, pwd, false);
                                                LoginHandle.checkUrlNeedUpdate(context, urlResult);
                                                // The token is read from preferences after the user
                                                // info and url have been handled, then reported with
                                                // the success code.
                                                String token = PrefsHelper.getToken(context);
                                                BBCoreData.getInstance().getListener().login(BBListener.CODE_LOGIN_SUCCSSE, token);
                                            } else {
                                                Logger.w("自动登录失败：" + msg);
                                                forgotPwdToData(msg, context, account);
                                                Logger.w("登录失败，弹出登录页面");
                                                // Message 0 is handled by the handler below, which
                                                // opens the login screen 300 ms later.
                                                handler.sendEmptyMessageDelayed(0, 300);
                                                BBCoreData.getInstance().getListener().login(BBListener.CODE_LOGIN_FAIL, msg);
                                            }
                                        } catch (Exception e) {
                                            // A parse or handling error reports failure with the
                                            // exception text but does not open the login screen.
                                            e.printStackTrace();
                                            Logger.w("登录异常：" + e.toString());
                                            BBCoreData.getInstance().getListener().login(BBListener.CODE_LOGIN_FAIL, e.toString());
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, this.popDismissThreshold - passedTime);
            }
        }
    }

    /**
     * Bound to the main looper, so the login screen is always started on the UI thread, whichever
     * thread the login callback runs on.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ActivityNavigator.startLoginRegister(getContext(), LoginRegisterActivity.VIEW_LOGIN);
            }
        }
    };

    private View findView(String resId) {
        // Searches rootView, so it works only after initView has inflated the layout.
        return this.rootView.findViewById(ResourceUtil.getViewId(this.getContext(), resId));
    }

    /**
     * 处理自动登录密码错误的账号相关数据
     */
    private void forgotPwdToData(String msg, Context context, String account) {
        // Only this exact server message triggers the cleanup. The saved password is cleared, the
        // session is marked logged out, and each stored user with this account is removed. One
        // entry is then saved with the same phone, app name and uid but an empty password. If
        // several entries match, the last one's fields win; if none match, those fields are empty
        // strings.
        if (msg.contentEquals("密码错误!")) {
            Logger.w("开始处理自动登录密码错误的数据");
            PrefsHelper.savePassword(context, "");
            BBCoreData.getInstance().setLogin(false);
            List<LSUser> users = UserStore.loadUsers(context);
            String phone = "";
            String appname = "";
            String uid = "";
            if (users != null) {
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).getAccount().equals(account)) {
                        Logger.w("删除本地帐号");
                        phone = users.get(i).getPhone();
                        appname = users.get(i).getAppname();
                        uid = users.get(i).getUid();
                        UserStore.removeUser(context, account);
                    }
                }
            }
            LSUser user = new LSUser();
            user.setAccount(account);
            user.setPhone(phone);
            user.setAppname(appname);
            user.setUid(uid);
            user.setPassword("");
            UserStore.saveUser(context, user);
        }

    }

    private void initView() {
        Logger.w("进入了快速登录");
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // Inflated without a parent; onCreate sets it as the content view once initView returns.
        this.rootView = LayoutInflater.from(this.getContext()).inflate(ResourceUtil.getLayoutId(this.getContext(), "bb_view_fast_login"), null, false);
        this.tipsText = (TextView) this.findView("text_fastlogin_tips");
        this.changeAccountBtn = this.findView("btn_fastlogin_change_account");
        this.changeAccountBtn.setOnClickListener(this);
        String account = PrefsHelper.getAccount(this.getContext());
        String pwd = PrefsHelper.getPassword(this.getContext());
        this.tipsText.setText(account);
        this.popShowTime = System.currentTimeMillis();
        autoLogin(this.getContext(), account, pwd);
        // Cleared after the login has been scheduled; the runnable reads the flag only when it
        // fires.
        isChangeAccount = false;
    }

    public void onClick(View v) {
        if (v == this.changeAccountBtn) {
            // Setting the flag before dismissing stops a pending autoLogin runnable from sending
            // the request.
            isChangeAccount = true;
            if (isShowing()) {
                dismiss();
            }
            ActivityNavigator.startLoginRegister(this.getContext(), LoginRegisterActivity.VIEW_LOGIN);
        }
    }

    private void pop() {
        // The dismiss listener is told before the dialog is dismissed.
        if (this.dismissListn != null) {
            this.dismissListn.onDismiss();
        }

        this.dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before setContentView because it is what creates rootView.
        this.initView();
        this.setContentView(this.rootView);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * Only the listener is used by pop; it stays null unless this is called.
     */
    public void setDismissListener(Dialog dialog, DialogDismissCallback dismissListener) {
        this.dialog = dialog;
        this.dismissListn = dismissListener;
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }
}
