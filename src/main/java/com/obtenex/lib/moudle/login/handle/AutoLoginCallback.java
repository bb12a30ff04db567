/*
 * Handles the server reply to an automatic login started by AutoLoginTask. It stores the user
 * through LoginHandle and reports the result to the BBCoreData listener.
 */
package com.obtenex.lib.moudle.login.handle;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.http.Callback;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import org.json.JSONObject;

class AutoLoginCallback implements Callback {
    final AutoLoginTask owner;

    AutoLoginCallback(AutoLoginTask task) {
        this.owner = task;
    }

    @Override
    public void callback(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");

            // Runs the same success steps as LoginHandle.loginDataRes for a plain login. User data
            // is stored before getUserJson is read, so the listener gets the fresh user.
            if (code == 0) { // 登录成功
                JSONObject dataJson = new JSONObject(jsonObject.getString("data"));
                String user = "";
                String data = "";
                if (dataJson.has("user")) {
                    // 用户
                    user = dataJson.getString("user");
                }
                if (dataJson.has("url")) {
                    //url
                    data = dataJson.getString("url");
                }
                //获取用户详细信息
                LoginHandle.getUserInfo(owner.context, user, owner.account, owner.password, false);
                //验证url是否更新
                LoginHandle.checkUrlNeedUpdate(owner.context, data);
                BBCoreData.getInstance().getListener()
                        .login(BBListener.CODE_LOGIN_SUCCSSE, PrefsHelper.getUserJson(owner.context));
            } else { // 登录失败
                Logger.w("自动登录失败：" + msg);

                // owner.owner is the AutoLoginHandler that built the task. It is given msg before
                // the listener hears of the failure.
                owner.owner.handlePasswordError(msg, owner.context, owner.account);
                Logger.w("登录失败，弹出登录页面");
                BBCoreData.getInstance().getListener().login(BBListener.CODE_LOGIN_FAIL, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("登录异常：" + e.toString());
            BBCoreData.getInstance().getListener().login(BBListener.CODE_LOGIN_FAIL, e.toString());
        }
    }
}
