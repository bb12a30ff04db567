/*
 * Turns the server's init reply into SDK configuration: it checks the code, stores the login type
 * and online flag in preferences, then fills the static PromoConfig and UrlConfig fields from the
 * optional hide, red, url and update sections. Each section is JSON text parsed by its own helper;
 * an empty section is skipped, and a key that is absent or null keeps its previous static value.
 * handleInitResponse catches every parse error and reports it to BBListener as an init failure,
 * but sections already applied stay applied. GameCore.sdkCommonParams must be set beforehand,
 * because several steps use its context.
 */
package com.obtenex.lib.init;

import android.content.Context;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.config.PromoConfig;
import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.model.DefaultParams;
import com.obtenex.lib.utils.DialogUtil;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitResponseParser {
    /**
     * Parses the init reply. Only a non-zero code or a parse error reports init(-1); success is
     * logged here, returned true and continued by the caller.
     */
    public static boolean handleInitResponse(Context context, String res) {
        try {
            JSONObject object = new JSONObject(res);
            int code = object.getInt("code");
            // The value is unused, but getString throws when msg is absent, which sends the reply
            // to the failure path even with code 0.
            object.getString("msg");
            // Example: code 0 with data holding only an empty tj stores login type "0" and online
            // flag "0", leaves all statics unchanged and returns true.
            if (code == 0) {
                // data is read as text and parsed again, so a missing data key also ends in
                // failure.
                JSONObject jsonData = new JSONObject(object.getString("data"));
                String hideJson = jsonData.has("hide") ? jsonData.getString("hide") : "";
                String redJson = jsonData.has("red") ? jsonData.getString("red") : "";
                String updateJson = jsonData.has("update") ? jsonData.getString("update") : "";
                String serverUrlsData = jsonData.has("url") ? jsonData.getString("url") : "";
                // tj is required, because getString throws without it; online_tj inside it
                // defaults to "0".
                JSONObject tjJson = new JSONObject(jsonData.getString("tj"));
                String onlineTj = tjJson.has("online_tj") ? tjJson.getString("online_tj") : "0";
                // isNull is true both for a missing key and for JSON null, so both store login
                // type "0"; a logintype of "1" is stored as "1", which later skips the splash and
                // makes initPlatform call onInitFailed.
                if (!jsonData.isNull("logintype")) {
                    String loginType = jsonData.getString("logintype");
                    PrefsHelper.setLoginType(GameCore.sdkCommonParams.mContext, loginType);
                } else
                    PrefsHelper.setLoginType(GameCore.sdkCommonParams.mContext, "0");
                PrefsHelper.setOnlineTj(context, onlineTj);
                // The helpers run in this order; if one throws, the earlier ones have already
                // written their statics while init still reports failure.
                parseHideConfig(hideJson);
                parseRedConfig(redJson);
                parseServerUrls(serverUrlsData);
                parseUpdateConfig(updateJson);
                Logger.d("初始化网络请求成功");
                return true;
            } else {
                BBCoreData.getInstance().getListener().init(BBListener.CODE_INIT_FAIL, "初始化失败");
                Logger.e("初始化失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            BBCoreData.getInstance().getListener().init(BBListener.CODE_INIT_FAIL, "初始化请求异常");
            Logger.e("初始化请求异常");
        } catch (Exception e) {
            e.printStackTrace();
            BBCoreData.getInstance().getListener().init(BBListener.CODE_INIT_FAIL, "初始化请求异常");
            Logger.e("初始化请求异常");
        }
        return false;
    }

    /**
     * Overwrites only those of the four page addresses whose keys are present and non-null;
     * server_desc fills URL_WEB_SERVICE and server_list fills URL_WEB_HELP.
     */
    private static void parseH5Urls(String urlData) throws JSONException {
        JSONObject jsonObject = new JSONObject(urlData);
        if (!(jsonObject.isNull("forgetpwd"))) {
            UrlConfig.URL_WEB_FORGET = jsonObject.getString("forgetpwd");
        }
        if (!(jsonObject.isNull("is_bind_phone"))) {
            UrlConfig.URL_WEB_ISBAND_PHONE = jsonObject.getString("is_bind_phone");
        }
        if (!(jsonObject.isNull("server_desc"))) {
            UrlConfig.URL_WEB_SERVICE = jsonObject.getString("server_desc");
        }
        if (!(jsonObject.isNull("server_list"))) {
            UrlConfig.URL_WEB_HELP = jsonObject.getString("server_list");
        }
    }

    private static void parseHideConfig(String data) throws JSONException {
        // Empty text means the section was absent from data, so nothing changes.
        if (data.equals("")) return;
        JSONObject data_obj = new JSONObject(data);
        if (!(data_obj.isNull("gift"))) {
            // getInt throws for a non-numeric value, which fails the whole init.
            PromoConfig.hideGift = data_obj.getInt("gift");
        }
        if (!(data_obj.isNull("purse"))) {
            PromoConfig.hidePurse = data_obj.getInt("purse");
        }
    }

    /**
     * Follows the same pattern as parseHideConfig for the gift, more and mine values.
     */
    private static void parseRedConfig(String data) throws JSONException {
        if (data.equals("")) return;
        JSONObject data_obj = new JSONObject(data);
        if (!(data_obj.isNull("gift"))) {
            PromoConfig.redGift = data_obj.getInt("gift");
        }
        if (!(data_obj.isNull("more"))) {
            PromoConfig.redMore = data_obj.getInt("more");
        }
        if (!(data_obj.isNull("mine"))) {
            PromoConfig.redMine = data_obj.getInt("mine");
        }
    }

    /**
     * Each element of the notice array is read as a string, put into noticeMap and shown at once
     * as its own dialog, so an array of three entries opens three dialogs.
     */
    private static void showNoticeDialogs(String noticeData) throws JSONException {
        JSONArray jsonArray = new JSONArray(noticeData);
        for (int i = 0; i < jsonArray.length(); i++) {
            String key = jsonArray.getString(i);
            String val = jsonArray.getString(i);
            UrlConfig.noticeMap.put(key, val);
            DialogUtil.showNoticeDialog(GameCore.sdkCommonParams.mContext, key);
        }
    }

    /**
     * Each present, non-null key replaces one UrlConfig address; notice and h5 hold nested JSON
     * that goes to their own helpers.
     */
    private static void parseServerUrls(String urls_data) throws JSONException {
        if (urls_data.equals("")) return;
        JSONObject jsonObject = new JSONObject(urls_data);
        if (!(jsonObject.isNull("login"))) {
            UrlConfig.URL_LOGIN = jsonObject.getString("login");
        }
        if (!(jsonObject.isNull("event"))) {
            UrlConfig.URL_EVENT = jsonObject.getString("event");
        }
        if (!(jsonObject.isNull("quit"))) {
            UrlConfig.URL_EXIT = jsonObject.getString("quit");
        }
        if (!(jsonObject.isNull("order"))) {
            UrlConfig.URL_ORDER = jsonObject.getString("order");
        }
        if (!(jsonObject.isNull("phone_reg"))) {
            UrlConfig.URL_PHONE_REG = jsonObject.getString("phone_reg");
        }
        if (!(jsonObject.isNull("reg"))) {
            UrlConfig.URL_REG = jsonObject.getString("reg");
        }
        // Besides the static field, this address is also saved to preferences.
        if (!(jsonObject.isNull("join"))) {
            UrlConfig.URL_VARIFY_TOKEN = jsonObject.getString("join");
            PrefsHelper.setVerifyToken(GameCore.sdkCommonParams.mContext,UrlConfig.URL_VARIFY_TOKEN);
        }
        if (!(jsonObject.isNull("notice"))) {
            showNoticeDialogs(jsonObject.getString("notice"));
        }
        if (!(jsonObject.isNull("h5"))) {
            parseH5Urls(jsonObject.getString("h5"));
        }
    }

    /**
     * Any non-empty update section sets isUpdateGame to true before its fields are read.
     */
    private static void parseUpdateConfig(String data) throws JSONException {
        if (data.equals("")) return;
        DefaultParams.isUpdateGame = true;
        Context context = GameCore.sdkCommonParams.mContext;
        JSONObject jsonObject = new JSONObject(data);
        if (!(jsonObject.isNull("msg"))) {
            PromoConfig.updateMsg = jsonObject.getString("msg");
        }
        if (!(jsonObject.isNull("file_md5"))) {
            PromoConfig.updateFileMd5 = jsonObject.getString("file_md5");
            // The checksum is also kept in preferences through PrefsHelper.
            PrefsHelper.setFileMd5(context, PromoConfig.updateFileMd5);
        }
        if (!(jsonObject.isNull("url"))) {
            PromoConfig.updateUrl = jsonObject.getString("url");
        }
        if (!(jsonObject.isNull("type"))) {
            PromoConfig.updateType = jsonObject.getString("type");
        }
        // type keeps its earlier value when absent; only "1" opens the update dialog here, and
        // other types just store the fields.
        if (PromoConfig.updateType.equals("1"))
            UpdateUtil.showUpdateDialog(context, true, PromoConfig.updateMsg, PromoConfig.updateUrl);
    }
}
