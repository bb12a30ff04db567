/*
 * Runnable that sends one login request with the given account and password and leaves the reply
 * to AutoLoginCallback.
 */
package com.obtenex.lib.moudle.login.handle;

import android.content.Context;

import com.obtenex.lib.http.ApiClient;

class AutoLoginTask implements Runnable {
    /**
     * 自动登录任务
     */
    final String account;
    final String password;
    final Context context;
    final  AutoLoginHandler owner;
    AutoLoginTask(AutoLoginHandler autoLoginHandler, Context context, String account, String password) {
        this.owner = autoLoginHandler;
        this.context = context;
        this.account = account;
        this.password = password;
    }
    @Override
    public void run() {
        try {
            ApiClient.getInstance().login(this.context, this.account, this.password, new AutoLoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
