package com.obtenex.lib.moudle.login.handle;

import android.content.Context;

import com.obtenex.lib.http.ApiClient;

class AutoLoginTask implements Runnable {
    /**
     * 自动登录任务
     */
    final String url;
    final String params;
    final Context context;
    final  AutoLoginHandler owner;
    AutoLoginTask(AutoLoginHandler autoLoginHandler, Context context, String url, String params) {
        this.owner = autoLoginHandler;
        this.context = context;
        this.url = url;
        this.params = params;
    }
    @Override
    public void run() {
        try {
            ApiClient.getInstance().login(this.context, this.url, this.params, new AutoLoginCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
