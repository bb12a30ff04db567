/*
 * Gives named, typed accessors over the one preference file that PrefsStore wraps, so callers
 * never handle key strings themselves. Each setter writes one key through the inherited put
 * helpers, and each getter reads the same key back with a fixed default. A setter and its getter
 * must therefore keep the same key spelling to see each other's data. Most values are stored as
 * given. The password is the only value passed through ZipString, in both directions, and the
 * float state is stored as an int but read back as a string.
 */
package com.obtenex.lib.utils.prefs;

import android.content.Context;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.utils.ZipString;

/**
 * Extends PrefsStore only so its static put and get helpers can be called unqualified; it keeps no
 * state of its own.
 */
public class PrefsHelper extends PrefsStore {


    public static void saveAccount(Context context, String loginAccount) {
        putString(context, "login_account", loginAccount);
    }

    public static String getAccount(Context context) {
        // Returns an empty string, not null, when no account was saved, so callers test for
        // emptiness rather than null.
        return getString(context, "login_account", "");
    }

    /**
     * @param loginPwd
     */
    public static void savePassword(Context context, String loginPwd) {
        // The value goes through ZipString.json2ZipString before it is written, so the raw
        // password is not what sits under the key; getPassword must apply the reverse call to read
        // it.
        putString(context, "login_pwd", ZipString.json2ZipString(loginPwd));
    }

    public static String getPassword(Context context) {
        String pwd = getString(context, "login_pwd", "");
        // Unlike the other getters, a missing key does not simply give the empty default: the
        // result is whatever zipString2Json makes of that default.
        return ZipString.zipString2Json(pwd);
    }

    public static void saveUid(Context context, String loginUid) {
        putString(context, "login_uid", loginUid);
    }

    public static String getUid(Context context) {
        return getString(context, "login_uid", "");
    }


    public static void setLoginToken(Context context, String loginToken) {
        // Stored under login_token, the same key getToken reads, even though the two methods are
        // named differently.
        putString(context, "login_token", loginToken);
    }

    public static String getToken(Context context) {
        return getString(context, "login_token", "");
    }

    public static void saveNick(Context context, String loginNickname) {
        putString(context, "login_nickname", loginNickname);
    }

    public static String getLoginNickname(Context context) {
        return getString(context, "login_nickname", "");
    }

    public static void setLoginData(Context context, String loginjson) {
        // setLoginData and getUserJson share the key wsloginjson, so these two names refer to one
        // stored value.
        putString(context, "wsloginjson", loginjson);
    }

    public static String getUserJson(Context context) {
        return getString(context, "wsloginjson", "");
    }

    public static void saveGameUrl(Context context, String url) {
        putString(context, "gameboxurl", url);
    }

    public static void setVerifyToken(Context context, String veryoken) {
        putString(context, "login_veryoken", veryoken);
    }

    public static String getPayDataUrl(Context context) {
        // Reads the key that setVerifyToken writes and falls back to UrlConfig.URL_VARIFY_TOKEN,
        // so until setVerifyToken runs, callers get the configured address.
        return getString(context, "login_veryoken", UrlConfig.URL_VARIFY_TOKEN);
    }

    public static void setLoginType(Context context, String code) {
        putString(context, "login_code", code);
    }

    public static String getLoginType(Context context) {
        // Defaults to the string "0" when no login type has been stored.
        return getString(context, "login_code", "0");
    }


    public static void setCodeTime(Context context, long time) {
        putLong(context, "time_last_get_verify_code", time);
    }

    public static long getCodeTime(Context context) {
        // Defaults to 0 when unset, so a caller that subtracts this from the current time gets the
        // whole current time as the elapsed span.
        return getLong(context, "time_last_get_verify_code", 0);
    }

    public static void saveSmsCode(Context context, String code) {
        putString(context, "phone_verfer_code", code);
    }

    public static String getVerifyCode(Context context) {
        return getString(context, "phone_verfer_code", "");
    }

    public static void setUnRead(Context context, boolean code) {
        putBoolean(context, "un_read", code);
    }


    /**
     * @param context
     * @param isfloat
     */
    public static void setFloatState(Context context, int isfloat) {
        putInt(context, "float_state", isfloat);
    }

    /**
     * @param context
     * @param more_switch
     */
    public static void setMoreSwitch(Context context, boolean more_switch) {
        putBoolean(context, "more_switch", more_switch);
    }

    /**
     * 礼包开关
     * @param context
     * @param gift_switch
     */
    public static void setGiftSwitch(Context context, boolean gift_switch) {
        putBoolean(context, "gift_switch", gift_switch);
    }


    /**
     * @param context
     * @param gm_switch
     */
    public static void setGmSwitch(Context context, boolean gm_switch) {
        putBoolean(context, "gm_switch", gm_switch);
    }

    public static void setAjcs(Context context, String ajcs) {
        putString(context, "ajcs", ajcs);
    }

    public static String getAjcs(Context context) {
        return getString(context, "ajcs", "");
    }

    public static void setWxAction(Context context, String wxType) {
        putString(context, "wxType", wxType);
    }

    public static String getWxType(Context context) {
        return getString(context, "wxType", "");
    }

    public static void setImei(Context context, String imei) {
        putString(context, "dev_imei", imei);
    }

    public static void setImei2(Context context, String imei2) {
        putString(context, "dev_imei2", imei2);
    }

    public static void setMac(Context context, String mac) {
        putString(context, "dev_mac", mac);
    }

    public static String getImei(Context context) {
        return getString(context, "dev_imei", "");
    }

    public static String getImei2(Context context) {
        return getString(context, "dev_imei2", "");
    }

    public static String getMac(Context context) {
        return getString(context, "dev_mac", "");
    }

    public static void setOnlineTj(Context context, String myonline) {
        putString(context, "my_online", myonline);

    }

    public static void setFileMd5(Context context, String filemd5) {
        putString(context, "file_md5", filemd5);

    }

    public static void setWxLoginTime(Context context, long time) {
        putLong(context, "wxlogintime", time);

    }


    public static long getLastWxLoginTime(Context context) {
        // Returns 0 when no WeChat login time was stored.
        return getLong(context, "wxlogintime", 0);
    }

    /**
     *   是否自动登陆
     *
     */

    public static void setLoginIsAuto(Context context, boolean isAuto) {
        putBoolean(context, "login_isauoto", isAuto);
    }

    //默认不勾选
    public static boolean isAutoLogin(Context context) {
        return getBoolean(context, "login_isauoto", false);
    }
    /**
     *  用户身份证号
     *
     */

    public static void saveIdCard(Context context, String idcard) {
        putString(context, "user_idcard", idcard);
    }

    /**
     * 用户余额
     * @param context
     * @param money
     */

    public static void saveMoney(Context context, String money) {
        putString(context, "user_money", money);
    }
    public static void setLoginGameName(Context context, String name){
        putString(context, "login_gamename", name);
    }

    public static void setLogin(Context context, boolean login) {
        putBoolean(context, "is_login", login);
    }

    public static boolean isLogin(Context context) {
        // Stays false until setLogin(context, true) has been called.
        return getBoolean(context, "is_login", false);
    }

    public static String getFloatState(Context context) {
        // Stored as an int and converted on read: a stored 1 returns "1", and an unset key returns
        // "0".
        return String.valueOf(getInt(context, "float_state", 0));
    }

    public static void setStartedFlag(Context context, int started) {
        putInt(context, "started_flag", started);
    }

    /**
     * "1": exit always goes through the SDK's own exit dialog
     */
    public static String getSdkExitFlag(Context context) {
        // Returns an empty string when the flag was never stored, and that does not equal "1".
        return getString(context, "sdk_exit", "");
    }

    public static void savePhone(Context context, String phone) {
        putString(context, "login_phone", phone);
    }

    public static void saveWebGameUrl(Context context, String url) {
        putString(context, "webgameurl", url);
    }

    /**
     * WeChat login data (token, openid, sex, nickname, city, icon) that WxLoginUtil reports again
     */
    public static void setWxLoginData(Context context, String data) {
        putString(context, "wxlogindata", data);
    }

    public static String getWxLoginData(Context context) {
        // Returns an empty string until setWxLoginData has stored something.
        return getString(context, "wxlogindata", "");
    }

}
