/*
 * Turns login, registration and SMS-code replies from the server into stored user state and UI
 * results. loginDataRes and registerDataRes read the JSON envelope of code, msg and data. On a
 * login success, the user object goes through getUserInfo, which writes each field to PrefsHelper,
 * sets the login flag and rewrites the user's UserStore entry through setUserInfo. The url object
 * then goes through checkUrlNeedUpdate, which shows notices and replaces web URLs in UrlConfig.
 * Results reach the rest of the SDK through the BBCoreData listener and two static callbacks.
 * Every member except the two setters is static, so this state is shared process-wide.
 */
package com.obtenex.lib.moudle.login.handle;

import android.content.Context;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.model.DefaultParams;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.navigation.ActivityNavigator;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.DialogUtil;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ToastUtil;
import com.obtenex.lib.utils.UserStore;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.obtenex.lib.views.weidgets.ProgressDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginHandle {

    /**
     * Static, so loginDataRes uses whichever register callback was set last through any instance.
     */
    private static RegisterCallBack registerCallBack;
    /**
     * Told 0 or 1 by registerDataRes for SMS-code success or failure.
     */
    private static RegisterPhoneCallBack registerPhoneCallBack;

    /**
     * Parses the h5 object. Each key that is present and not null overwrites its static URL in
     * UrlConfig; absent keys keep their earlier value.
     */
    private static void checkH5Url(String data) throws JSONException {
        JSONObject dataJson = new JSONObject(data);
        // 实名制
        if (!dataJson.isNull("id_card")) {
            // The id_card URL is stored even when empty. The real-name verification page opens
            // only for a non-empty value, on BBCoreData's context, with params added by UrlConfig.
            UrlConfig.URL_WEB_ID_CARD = dataJson.getString("id_card");
            if (!dataJson.getString("id_card").equals("")) {
                ActivityNavigator.openWebView(
                        BBCoreData.getInstance().getContext(), "实名制认证",
                        UrlConfig.getUrlWithParams(UrlConfig.URL_WEB_ID_CARD));
            }
        }

        // 礼包
        if (!dataJson.isNull("gift_index")) {
            UrlConfig.URL_WEB_GIFT = dataJson.getString("gift_index");
        }

        // 我的
        if (!dataJson.isNull("my_index")) {
            UrlConfig.URL_WEB_MY = dataJson.getString("my_index");
        }

        // 更多
        if (!dataJson.isNull("more_index")) {
            UrlConfig.URL_WEB_MORE = dataJson.getString("more_index");
        }
    }

    // 逐条显示公告
    private static void checkUrlNotice(String data) throws JSONException {
        // The notice value must be a JSON array, or JSONException is thrown. Each element becomes
        // its own dialog, in array order, on GameCore's common-params context rather than a
        // caller's.
        JSONArray noticeArray = new JSONArray(data);
        for (int i = 0; i < noticeArray.length(); i++) {
            String strData = noticeArray.getString(i);
            DialogUtil.showNoticeDialog(GameCore.sdkCommonParams.mContext, strData);
        }
    }

    // 检查url是否需要更新
    public static void checkUrlNeedUpdate(Context context, String data) throws JSONException {
        // An empty string means the response had no url object, so nothing changes.
        if (data.equals("")) {
            return;
        }
        JSONObject urlObject = new JSONObject(data);
        //公告
        if (!urlObject.isNull("notice")) {
            // Notices are handled before the h5 URLs, so their dialogs are requested before any
            // real-name page that checkH5Url opens.
            checkUrlNotice(urlObject.getString("notice"));
        }
        // url
        if (!urlObject.isNull("h5")) {
            checkH5Url(urlObject.getString("h5"));
        }
    }

    //获取用户详细信息
    public static void getUserInfo(Context context, String data, String account, String pwd, boolean isRegister) throws JSONException {
        // Empty data returns before anything is stored, so the login flag and the current user
        // stay as they were.
        if (data.equals("")) {
            return;
        }
        JSONObject userJson = new JSONObject(data);
        String uid = "";
        String userAccount = "";
        // Saving the account depends on the uid key. Without uid, the account is not saved and the
        // stored user gets an empty account.
        if (!userJson.isNull("uid")) {
            uid = userJson.getString("uid");
            PrefsHelper.saveAccount(context, account);
            userAccount = account;
        }
        String token = "";
        if (!userJson.isNull("token")) {
            token = userJson.getString("token");
            PrefsHelper.setLoginToken(context, userJson.getString("token"));
        }
        String nick = "";
        if (!userJson.isNull("nick_name")) {
            nick = userJson.getString("nick_name");
            PrefsHelper.saveNick(context, userJson.getString("nick_name"));
        }
        String idCard = "";
        if (!userJson.isNull("idcard")) {
            idCard = userJson.getString("idcard");
            PrefsHelper.saveIdCard(context, userJson.getString("idcard"));
        }
        String money = "";
        if (!userJson.isNull("money")) {
            // money is read as an int, so a non-numeric value throws and aborts the rest of this
            // method. For example, 150 is stored as "150".
            money = userJson.getInt("money") + "";
            PrefsHelper.saveMoney(context, userJson.getInt("money") + "");
        }
        // The GM switch is set to true whenever gm_switch is anything but "1". A "1" leaves the
        // stored value untouched.
        if (!userJson.isNull("gm_switch")) {
            if (!userJson.getString("gm_switch").equals("1")) {
                PrefsHelper.setGmSwitch(context, true);
            }
        }

        // For more_switch and gift_switch, only the value "1" writes anything, and it writes
        // false. Other values keep the stored setting.
        if (!userJson.isNull("more_switch")) {
            if ("1".equals(userJson.getString("more_switch"))) {
                PrefsHelper.setMoreSwitch(context, false);
            }
        }

        if (!userJson.isNull("gift_switch")) {
            if ("1".equals(userJson.getString("gift_switch"))) {
                PrefsHelper.setGiftSwitch(context, false);
            }
        }

        // An empty pwd means no password was typed. The pending float flag is raised for
        // showFloat, and the password is taken from the response, or stays empty if there is none.
        if ("".equals(pwd)) {
            DefaultParams.showFloatPending = true;
            if (userJson.isNull("pwd")) {
                pwd = "";
            } else {
                pwd = userJson.getString("pwd");
            }
        }
        // Password and raw user JSON are saved first, then the login flag is set. Only then are
        // the UserStore entry and current user built from the values gathered above, with phone
        // passed as empty.
        PrefsHelper.savePassword(context, pwd);
        PrefsHelper.setLoginData(context, data);
        BBCoreData.getInstance().setLogin(true);
        setUserInfo(context, userAccount, uid, pwd, token, nick, "", idCard, money);

    }

    //用户信息请求成功返回的结果
    public static void loginDataRes(Context context, String checkResult, String account, String password, LoginRegisterActivity activity, ProgressDialog dialog, boolean isRegister) {
        try {
            // Expects code, msg and data keys. A missing key or an unparsable body lands in the
            // catch, which reports CODE_LOGIN_FAIL_EXCEPTION.
            JSONObject jsonObject = new JSONObject(checkResult);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 0) {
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
                LoginHandle.getUserInfo(context, user, account, password, isRegister);
                //验证url是否更新
                LoginHandle.checkUrlNeedUpdate(context, data);

                // A plain login tells the listener and closes the activity if one was given.
                if (!isRegister) {
                    BBCoreData.getInstance().getListener().login(BBListener.CODE_LOGIN_SUCCSSE, PrefsHelper.getUserJson(context));
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    //注册接口执行回调
                    if (registerCallBack != null) {
                        registerCallBack.getCallBack(0, PrefsHelper.getUserJson(context));
                        BBCoreData.getInstance().getListener().login(BBListener.CODE_LOGIN_SUCCSSE, PrefsHelper.getUserJson(context));
                    }
                    //显示手机注册用户成功
                    if (activity != null) {
                        activity.showView(LoginRegisterActivity.VIEW_REGISTER_SUCCESS);
                    }

                }
            } else {
                // On a failure code the listener is not called here. The user sees msg as a toast,
                // the login flag is cleared, and a registration goes back to the phone register
                // view.
                Logger.w("登录失败:" + msg);
                ToastUtil.toast(context, msg);
                BBCoreData.getInstance().setLogin(false);
                if (isRegister) {
                    if (activity != null) {
                        activity.showView(LoginRegisterActivity.VIEW_REGISTER_PHONE);
                    }
                }
            }
            // The dialog is dismissed for success and failure codes, and also in the catch, so a
            // thrown exception does not leave it showing.
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            BBCoreData.getInstance().getListener().login(BBListener.CODE_LOGIN_FAIL_EXCEPTION, "登录异常");
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }


    //手机注册返回的验证码的结果
    public static void registerDataRes(Context context, String checkResult, ProgressDialog dialog) {
        try {
            JSONObject jsonObject = new JSONObject(checkResult);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 0) {
                JSONObject dataJson = new JSONObject(jsonObject.getString("data"));
                String smsCode = "";
                if (dataJson.has("sms_code")) {
                    // 验证码
                    smsCode = dataJson.getInt("sms_code") + "";
                }
                PrefsHelper.saveSmsCode(context, smsCode);
                // The phone callback gets 0 for success, and 1 for a failure code or an exception.
                if (registerPhoneCallBack != null) {
                    registerPhoneCallBack.getCodeCallBack(0, "发送验证码成功");
                }
            } else {
                Logger.w("发送验证码失败:" + msg);
                if (registerPhoneCallBack != null) {
                    registerPhoneCallBack.getCodeCallBack(1, msg);
                }
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the login listener also gets CODE_LOGIN_FAIL_EXCEPTION, besides the
            // phone callback's failure.
            BBCoreData.getInstance().getListener().login(BBListener.CODE_LOGIN_FAIL_EXCEPTION, "网络异常");
            if (registerPhoneCallBack != null) {
                registerPhoneCallBack.getCodeCallBack(1, "发送验证码失败");
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Parameter order is uid then account, the reverse of the other overload. This overload merges
     * with any stored entry: for each entry whose account matches, its uid, token, nick, phone, id
     * card and money are copied and the entry is removed, so with duplicates the last match wins.
     * The passed uid and phone are used when non-empty, otherwise the stored ones; for example,
     * uid "" with stored uid "42" keeps "42". Token, nick, id card and money always come from the
     * stored entry, or are empty if none matched.
     */
    public static void setUserInfo(Context context, String uid, String account, String pwd, String phone) {
        List<LSUser> list = UserStore.loadUsers(context);
        String mUid = "";
        String mToken = "";
        String mNick = "";
        String mPhone = "";
        String mMoney = "";
        String mIdCard = "";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAccount().equals(account)) {
                    mUid = list.get(i).getUid();
                    mToken = list.get(i).getToken();
                    mNick = list.get(i).getNick();
                    mPhone = list.get(i).getPhone();
                    mIdCard = list.get(i).getIdcard();
                    mMoney = list.get(i).getMoney();
                    UserStore.removeUser(context, account);
                }
            }
        }
        LSUser user = new LSUser();
        if (uid.equals("")) {
            user.setUid(mUid);
        } else {
            user.setUid(uid);
        }
        user.setAccount(account);
        user.setPassword(pwd);
        user.setToken(mToken);
        user.setNick(mNick);
        if (phone.equals("")) {
            user.setPhone(mPhone);
        } else {
            user.setPhone(phone);
        }
        user.setIdcard(mIdCard);
        user.setMoney(mMoney);
        user.setAppname(DeviceInfoUtil.getAppName(context));
        UserStore.saveUser(context, user);
        BBCoreData.getInstance().setUser(user);
    }

    /**
     * Replaces instead of merging. Any stored entry with the same account is removed, skipping
     * entries with a null account. A new entry is saved holding exactly the passed values, so
     * fields passed empty, such as phone from getUserInfo, become empty.
     */
    public static void setUserInfo(Context context, String account, String uid, String pwd, String token, String nick, String phone, String idCard, String money) {
        List<LSUser> list = UserStore.loadUsers(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAccount() == null) {
                    continue;
                }
                if (list.get(i).getAccount().equals(account)) {
                    UserStore.removeUser(context, account);
                }
            }
        }
        LSUser user = new LSUser();
        user.setAccount(account);
        user.setUid(uid);
        user.setPassword(pwd);
        user.setToken(token);
        user.setNick(nick);
        user.setPhone(phone);
        user.setIdcard(idCard);
        user.setMoney(money);
        user.setAppname(DeviceInfoUtil.getAppName(context));
        UserStore.saveUser(context, user);
        BBCoreData.getInstance().setUser(user);

    }

    public static void showFloat(Context context) {

        // Apart from logging, the only effect is this: when the stored float state is "0" and
        // getUserInfo raised the pending flag, the flag is cleared, so a later call takes the else
        // branch.
        String state = PrefsHelper.getFloatState(context);
        Logger.d("显示悬浮窗" + state + "   boolean  " + DefaultParams.showFloatPending);
        if (state.equals("0") && DefaultParams.showFloatPending) {
            DefaultParams.showFloatPending = false;
        } else {
            Logger.d("显示悬浮窗");
        }
    }

    /**
     * These instance setters write the static fields, so a later call from any instance replaces
     * the earlier callback for all.
     */
    public void setRegisterCallBack(RegisterCallBack registerCallBack) {
        this.registerCallBack = registerCallBack;
    }

    public void setRegisterPhoneCallBack(RegisterPhoneCallBack registerPhoneCallBack) {
        this.registerPhoneCallBack = registerPhoneCallBack;
    }

    /**
     * getCallBack gets 0 and the stored user JSON after a registration succeeds.
     */
    public interface RegisterCallBack {

        /**
         * 手机注册返回回调接口
         */
        public void getCallBack(int code, String userJson);
    }

    /**
     * getCodeCallBack gets 0 with a success message, or 1 with the server msg or a fixed failure
     * text.
     */
    public interface RegisterPhoneCallBack {

        /**
         * 验证码返回回调接口
         */
        public void getCodeCallBack(int code, String msg);
    }

}
