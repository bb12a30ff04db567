/*
 * Reads the saved account and password and, when both are non-empty and the network is up, posts
 * an AutoLoginTask to the main looper; otherwise it shows a toast and stops. The constructor
 * starts this at once, so creating the object is what triggers the attempt. handlePasswordError
 * acts only on the exact password-error result: it clears the saved password, marks the core data
 * as logged out, and rewrites the stored user record for that account with an empty password.
 */
package com.obtenex.lib.moudle.login.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.NetworkUtil;
import com.obtenex.lib.utils.ToastUtil;
import com.obtenex.lib.utils.UserStore;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import java.util.List;

public class AutoLoginHandler {
    private Context context;

    public AutoLoginHandler(Context context) {
        this.context = context;
        startAutoLogin();
    }

    private void startAutoLogin() {
        Logger.w("进入了快速登录");
        String username = PrefsHelper.getAccount(context);
        String passWord = PrefsHelper.getPassword(context);
        doAutoLogin(context, username, passWord);
    }

    private void doAutoLogin(Context context, String username, String passWord) {
        // The empty-credential check comes first, so a missing account or password is reported
        // before the network state is ever tested.
        if ("".equals(username) || "".equals(passWord)) {
            ToastUtil.toast(context, "请输入正确的帐号和密码。");
        } else if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.toast(context, "网络连接异常,请稍后重试!");
        } else {
            Logger.w("开始调用自动登录");
            Handler handler = new Handler(Looper.getMainLooper());
            // Even with a zero delay, posting defers the task until the current main-thread
            // message finishes, so the constructor returns before the login runs.
            handler.postDelayed(new AutoLoginTask(this, context, username, passWord), 0);

        }
    }

    /**
     * 处理自动登录密码错误的数据
     */
    void handlePasswordError(String result, Context context, String username) {
        // Only this exact text triggers the cleanup; any other result leaves preferences and
        // stored users untouched, and result must be non-null for contentEquals.
        if (result.contentEquals("密码错误!")) {
            Logger.w("开始处理自动登录密码错误的数据");
            //如果密码错误，则清除缓存里的密码
            PrefsHelper.savePassword(context, "");
            BBCoreData.getInstance().setLogin(false);
            // These stay empty when no stored user matches the account, so the record saved below
            // then carries only the account name.
            String phone = "", appname = "", uid = "";
            List<LSUser> lsUsers = UserStore.loadUsers(context);
            if (lsUsers != null) {
                for (int i = 0; i < lsUsers.size(); i++) {
                    // Copies phone, app name and uid from the matching stored user before removing
                    // it, so the replacement record keeps them.
                    if (lsUsers.get(i).getAccount().equals(username)) {
                        Logger.w("删除本地帐号");
                        phone = lsUsers.get(i).getPhone();
                        appname = lsUsers.get(i).getAppname();
                        uid = lsUsers.get(i).getUid();
                        UserStore.removeUser(context, username);
                    }
                }
            }
            // Saving a fresh record with an empty password keeps the account in the stored user
            // list while dropping its password.
            LSUser lsuser = new LSUser();
            lsuser.setAccount(username);
            lsuser.setPhone(phone);
            lsuser.setAppname(appname);
            lsuser.setUid(uid);
            lsuser.setPassword("");
            UserStore.saveUser(context, lsuser);
        }
    }
}
