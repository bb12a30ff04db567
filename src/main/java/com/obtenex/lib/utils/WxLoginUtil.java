/*
 * Runs a two-step token exchange. requestUserInfo trades the code for an access token and openid.
 * requestProfile then fetches the profile, stores it with the current time, and report passes it
 * to the game's listener. A missing field or unparsable JSON sends each step to loginFail instead.
 * WXloginThreeDay replays the stored record without any network call.
 */
package com.obtenex.lib.utils;

import android.content.Context;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.http.Callback;
import com.obtenex.lib.http.RequestLauncher;
import com.obtenex.lib.model.init.GameData;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat login: the auth code becomes a token and a profile through WeChat's API
 * (UrlConfig.URL_WX_API), which is reported and kept for WXloginThreeDay.
 */
public class WxLoginUtil {

    public static void requestUserInfo(final Context context, String code) {
        GameData gameData = BBCoreData.getInstance().getGameData();
        String url = UrlConfig.URL_WX_API + "/sns/oauth2/access_token?appid=" + gameData.getWxAppid()
                + "&secret=" + gameData.getWxAppkey() + "&code=" + code + "&grant_type=authorization_code";
        // The callback gets the raw body. A body without access_token is treated as an error
        // object, and its errmsg, when present, becomes the failure message.
        new RequestLauncher<String>(context, false).get(url, new Callback() {
            @Override
            public void callback(String response) {
                try {
                    JSONObject token = new JSONObject(response);
                    if (!token.has("access_token")) {
                        loginFail(token.optString("errmsg", "微信授权失败"));
                        return;
                    }
                    // getString throws JSONException when openid is absent, and the catch below
                    // reports that as an auth failure.
                    requestProfile(context, token.getString("access_token"), token.getString("openid"));
                } catch (JSONException e) {
                    loginFail("微信授权失败");
                }
            }
        });
    }

    private static void requestProfile(final Context context, final String accessToken, final String openId) {
        String url = UrlConfig.URL_WX_API + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
        new RequestLauncher<String>(context, false).get(url, new Callback() {
            @Override
            public void callback(String response) {
                try {
                    JSONObject profile = new JSONObject(response);
                    // The presence of nickname marks a valid profile; without it the body is
                    // treated as an error.
                    if (!profile.has("nickname")) {
                        loginFail(profile.optString("errmsg", "微信用户信息获取失败"));
                        return;
                    }
                    JSONObject data = new JSONObject();
                    data.put("access_token", accessToken);
                    data.put("openid", openId);
                    // optInt and optString default to 0 and "", so the stored record always has
                    // every field that report reads.
                    data.put("sex", profile.optInt("sex"));
                    data.put("nickname", profile.getString("nickname"));
                    data.put("city", profile.optString("city"));
                    data.put("headimgurl", profile.optString("headimgurl"));
                    // The time and the record are stored before the listener is told.
                    PrefsHelper.setWxLoginTime(context, System.currentTimeMillis());
                    PrefsHelper.setWxLoginData(context, data.toString());
                    report(data);
                } catch (JSONException e) {
                    loginFail("微信用户信息获取失败");
                }
            }
        });
    }

    /**
     * Reports the WeChat login kept from the last time again.
     */
    public static void WXloginThreeDay(Context context) {
        try {
            // A stored record that doesn't parse, or lacks a field report needs, ends in
            // loginFail.
            report(new JSONObject(PrefsHelper.getWxLoginData(context)));
        } catch (JSONException e) {
            loginFail("没有微信登录记录");
        }
    }

    /**
     * Uses the strict getters for all six fields, so sex must be stored as a number.
     */
    private static void report(JSONObject data) throws JSONException {
        BBCoreData.getInstance().getListener().wxLogin(BBListener.CODE_WX_LOGIN_SUCCESS, data.getString("access_token"),
                data.getString("openid"), data.getInt("sex"), data.getString("nickname"),
                data.getString("city"), data.getString("headimgurl"));
    }

    public static void loginFail(String msg) {
        BBCoreData.getInstance().getListener().wxLoginFail(BBListener.CODE_WX_LOGIN_FAIL, msg);
    }
}
