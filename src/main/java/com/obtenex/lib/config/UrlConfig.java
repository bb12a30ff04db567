/*
 * Holds the SDK's endpoint addresses as mutable public static strings, most of them built by
 * appending a path to URL_IP when the class loads.
 */
package com.obtenex.lib.config;

import java.util.HashMap;

public class UrlConfig {

    /**
     * Base host for the login, init, order, registration and SMS endpoints below; those are
     * concatenated once at class initialization, so reassigning URL_IP later leaves them pointing
     * at the old host.
     */
    public static String URL_IP = "https://native.sdkhost.example";


    public static String URL_LOGIN = URL_IP + "/app/login";
    public static String URL_INIT = URL_IP + "/start/app";
    public static String URL_ORDER = URL_IP + "/order/push";
    public static String URL_REG = URL_IP + "/app/reg";
    public static String URL_PHONE_REG = URL_IP + "/app/reg_phone";
    public static String URL_SEND_MESSAGE = URL_IP + "/sms/send";
    public static String URL_MESSAGE_QUERY = URL_IP + "/sms/checkcode";
    /**
     * The payment send endpoint is built on its own host, not on URL_IP.
     */
    public static String URL_ORDER_SENDPAY = "https://tgnet.sdkhost.example" + "/sendpay/gamepay";

    public static String URL_WX_API = "https://api.weixin.qq.com";//微信登录的 token 与用户信息接口

    public static String URL_GAMEBOX_APK = "https://apk.gamebox.example/game_mu_apk/a17/j7/v1.2.apk";//游戏盒子图标下载的游戏
    public static String URL_GAMEBAR_APK = "https://downloads.example/game_mu_apk/a18/j1/v1.0.apk";//游戏栏图标下载的应用

    /**
     * Absolute address that does not depend on URL_IP.
     */
    public static String URL_USER_LIST = "https://sdk-api.gameportal.example/user/list";

    /**
     * Process-wide map that starts empty and is shared by any code that reads or writes it.
     */
    public static HashMap<String, String> noticeMap = new HashMap<>();
    public static String URL_EVENT = "http://event.sdkhost.example/game";
    public static String URL_EXIT = "";//登出接口
    public static String URL_WEB_FORGET = "https://m.gameportal.example/forget/forgetpwd";//忘记密码页面
    public static String URL_WEB_ISBAND_PHONE = "https://m.gameportal.example/forget/is_bind_phone";//是否绑定了手机号码
    public static String URL_WEB_SERVICE = "https://m.gameportal.example/help/server_desc";//条款页面
    public static String URL_WEB_HELP = "https://m.gameportal.example/my/help";//帮助页面
    public static String URL_WEB_MY = "https://m.gameportal.example/my/index";//我的页面
    public static String URL_WEB_GIFT = "https://m.gameportal.example/gift/index/";//礼包页面
    public static String URL_WEB_MORE = "https://m.gameportal.example/more/index";//更多页面
    public static String URL_WEB_PAY = "https://m.gameportal.example/order/pay";
    public static String URL_WEB_ID_CARD = "";
    public static String URL_VARIFY_TOKEN = "https://sdk-api.gameportal.example/user/partneLogin";
    public static String URL_ORDER_OS = "";
    public static String URL_ONLINE = "https://sj-api.gameportal.example/online/index";//在线客服
    public static String UNREAD = "http://chat.gameportal.example/api/user/getUnread";//在线客服
    public static String LEAVEMESSAGE = "http://chat.gameportal.example/api/user/leaveMessage";//在线客服

    /**
     * Returns the URL unchanged; no parameters are appended.
     */
    public static String getUrlWithParams(String url) {

        return url;
    }

}
