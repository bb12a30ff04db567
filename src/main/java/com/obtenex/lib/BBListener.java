/*
 * Callback interface the host game implements; the SDK reports results through it with the codes
 * defined here, as the init parser does with init(CODE_INIT_FAIL, ...) and the exit dialog does
 * with exit().
 */
package com.obtenex.lib;

public interface BBListener {
    /**
     * Success and failure values repeat across init, login, pay and show (0 and -1), so the method
     * that is called, not the code, tells which event happened.
     */
    public static final int CODE_INIT_SUCCESS = 0;
    public static final int CODE_INIT_FAIL = -1;
    public static final int CODE_LOGIN_SUCCSSE = 0;
    public static final int CODE_LOGIN_FAIL = -1;
    public static final int CODE_LOGIN_FAIL_EXCEPTION = -2;
    /**
     * The WX codes use 10000 to 10003, apart from the small generic values.
     */
    public static final int CODE_WX_LOGIN_SUCCESS = 10000;
    public static final int CODE_WX_LOGIN_FAIL = 10001;
    public static final int CODE_WX_SHARE_SUCCESS = 10002;
    public static final int CODE_WX_SHARE_FAIL = 10003;
    public static final int CODE_PAY_SUCCESS = 0;
    public static final int CODE_PAY_FAIL = -1;
    public static final int CODE_SHOW_SUCCESS = 0;
    public static final int CODE_SHOW_FAIL = -1;

    /**
     * Shared error codes; cancel login and cancel pay both equal 205, and the two logic codes
     * below reuse 203 and 204.
     */
    public static final int CODE_NO_LOGINED = 201;//未登陆
    public static final int CODE_TIME_OUT = 202;//超时
    public static final int CODE_NET_ERROR = 203;//网络出错，例如飞行模式
    public static final int CODE_PARAMS_ERROR = 204;//请求参数错误
    public static final int CODE_CANCEL_LOGIN = 205;//登录取消
    public static final int CODE_CANCEL_PAY = 205;//支付取消
    //逻辑代码
    public static final int ERROR_GET_DATA_FAILD = 203;//请求数据失败
    public static final int ERROR_BAD_PARAMES = 204;//传入的参数有问题
    public static final  int LOCALTION_TOP = 1;
    public static final  int LOCALTION_BOTTOM = 0;



    void init(int code, String msg);

    void login(int code, String msg);

    void wxLogin(int code, String accessToken, String openID, int sex, String nickName, String city, String icon);

    void wxLoginFail(int code, String msg);

    void wxShare(int code, String msg);

    void paySuccess(int code, String msg);

    void payCancel();

    void logout();

    void exit();

    void scrollVideoCallback(int resultCode, String result);

    void intersititialADCallback(int resultCode, String result);

    void rewardCallback(int resultCode, String result);

    void splashADCallback(int code, String message);
}
