/*
 * Base of the SDK's public facade: it implements IBBApi by forwarding nearly every call to the
 * static platform delegate sdkapi, doing nothing or falling back to local behaviour while that is
 * null. init starts SdkManager and registers a PlatformInitCallback, which later fills sdkapi with
 * getPlatform's result on success or a CorePlatform on failure. Until then login re-runs init
 * instead of logging in. pay throttles clicks, stores the order and posts a PayRunnable that calls
 * back into showPay. Context, activity and delegate are static, so all instances share them.
 */
package com.obtenex.lib.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bjhy.jfsn.wxapi.WXEntryActivity;
import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.IBBApi;
import com.obtenex.lib.exit.ExitDispatcher;
import com.obtenex.lib.init.SdkInitializer;
import com.obtenex.lib.init.SdkManager;
import com.obtenex.lib.http.Callback;
import com.obtenex.lib.http.ApiClient;
import com.obtenex.lib.model.SDKCommonParams;
import com.obtenex.lib.model.init.GameData;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.DialogUtil;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.NetworkUtil;
import com.obtenex.lib.utils.ToastUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.obtenex.lib.views.floatview.FloatViewManager;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class GameCore implements IBBApi {
    /**
     * Package-visible so PlatformInitCallback can tag its log lines with it.
     */
    static final String TAG = GameCore.class.getSimpleName();
    /**
     * Set by init from an Activity; the static dialog helpers cast it back to Activity and
     * reportData uploads with it, so init must run first.
     */
    private static Context mContext;
    public static Activity gActivity;
    private static String SDK_VERSION = "3.0.0";
    public static SDKCommonParams sdkCommonParams;
    /**
     * Platform delegate; null until PlatformInitCallback assigns it, and the forwarding methods
     * check it before use, except showPay.
     */
    public static IBBApi sdkapi;
    private int refer = 1;

    /**
     * 设置点击登录时间，防止快速点击按钮导致多次请求后台
     */
    private long mLastClickTime = 0;
    /**
     * Minimum gap, in milliseconds, between two accepted pay calls.
     */
    public static final long TIME_INTERVAL = 2000L;

    private Intent intent = null;

    @Override
    public void addCallback(BBListener listener) {
        Logger.i(TAG + " addCallback()");
        BBCoreData.getInstance().setListener(listener);
    }

    @Override
    public void init(final Context context) {
        Logger.d(TAG + " init()");
        // The cast throws ClassCastException for a non-Activity context, so callers must pass an
        // Activity.
        final Activity activity = (Activity) context;
        mContext = activity;
        gActivity = activity;
        SdkManager.getInstance().start(context);
        // The registered callback is what eventually fills sdkapi; nothing else in this class
        // assigns it.
        SdkManager.getInstance().setInitListener(new PlatformInitCallback(this, context));
    }

    /**
     * Chooses the delegate used after successful initialization; PlatformInitCallback stores the
     * returned object in sdkapi.
     */
    public abstract IBBApi getPlatform(Context context, GameData gameData, BBListener listener);

    @Override
    public void login(Context context) {
        Logger.i(TAG + " login()");
        // Without a delegate this call only restarts initialization and returns; no login happens,
        // so the game has to call login again later.
        if (sdkapi == null) {
            init(context);
            return;
        }
        sdkapi.login(context);
    }

    @Override
    public boolean isLogin(Context context) {
        // Reports false until a delegate exists.
        if (sdkapi != null) {
            return sdkapi.isLogin(context);
        }
        return false;
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void logout(Context context) {
        Logger.i(TAG + " logout()");
        if (sdkapi != null) {
            sdkapi.logout(context);
            // A failure while clearing the stored login flag is swallowed so the remaining logout
            // steps still run.
            try {
                PrefsHelper.setLogin(context, false);
            } catch (Exception e) {
            }

        }
        // These steps run even without a delegate, so local login state and saved login data are
        // cleared and the listener's logout is called.
        BBCoreData.getInstance().setLogin(false);
        PrefsHelper.setLoginData(context, "");
        BBCoreData.getInstance().getListener().logout();
        if (intent != null) {
            mContext.sendBroadcast(new Intent("ONLINE.SERVICE.BROADCAST"));
        }

    }

    @Override
    public void pay(Context context, LSOrder order) {
        Logger.i(TAG + " pay()");
        // A null order is refused with a toast before the click check, so it does not reset the
        // throttle.
        if (order == null) {
            ToastUtil.toast(BBCoreData.getInstance().getContext(), "订单信息不能为空！");
            return;
        } else {
            // Example: after an accepted call at 10000 ms, a call at 11500 ms (gap 1500) only
            // shows the repeat-click toast and one at 12001 ms is accepted; a gap of exactly 2000
            // ms is refused because the test is strictly greater.
            long nowTime = System.currentTimeMillis();

            // 在两次点击间隔内，把点击事件消费掉
            if ((nowTime - mLastClickTime) > TIME_INTERVAL) {

                BBCoreData.getInstance().setOrder(order);
                //未登录，先切换登录
                if (!BBCoreData.getInstance().isLogin(context)) {
                    // Login is only started here; it is not awaited before the delayed payment.
                    if (sdkapi != null) {
                        sdkapi.login(context);
                    }
                }
                // new Handler() uses the calling thread's Looper, so pay must run on a thread that
                // has one, normally the UI thread; PayRunnable fires after 1000 ms whether or not
                // login has finished.
                Handler handler = new Handler();
                handler.postDelayed(new PayRunnable(this, context, order), 1 * 1000);
                mLastClickTime = nowTime;//记录点击按钮时间
            } else {
                Toast.makeText(context, "请不要重复点击", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 第三方传来的数据
     */
    @Override
    public void pay(Context context, LSOrder order, String data) {
        // Only logs the extra data; no payment is started.
        Logger.i(TAG + " pay()---data:" + data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This and the following lifecycle callbacks forward to the delegate only when it exists;
        // otherwise they are dropped.
        Logger.i(TAG + " onActivityResult()");
        if (sdkapi != null)
            sdkapi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        Logger.i(TAG + " onNewIntent()");
        if (sdkapi != null)
            sdkapi.onNewIntent(newIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.i(TAG + " onRequestPermissionsResult()");
        if (sdkapi != null)
            sdkapi.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        Logger.i(TAG + " onStart():" + sdkapi);
        if (sdkapi != null)
            sdkapi.onStart();
    }

    @Override
    public void onRestart() {
        Logger.i(TAG + " onRestart()");
        if (sdkapi != null)
            sdkapi.onRestart();
        if (intent != null) {
            mContext.sendBroadcast(new Intent("ONLINE.SERVICE.START"));
        }
    }

    @Override
    public void onResume() {
        Logger.i(TAG + " onResume()");
        if (sdkapi != null)
            sdkapi.onResume();
    }

    @Override
    public void onStop() {
        Logger.i(TAG + " onStop()");
        if (sdkapi != null) {
            sdkapi.onStop();
        }
        if (intent != null) {
            mContext.sendBroadcast(new Intent("ONLINE.SERVICE.STOP"));
        }

    }

    @Override
    public void onPause() {
        Logger.i(TAG + " onPause()");
        if (sdkapi != null)
            sdkapi.onPause();
    }

    @Override
    public void exit(Context context) {
        Logger.i(TAG + " exit()");
        if (sdkapi != null) {
            // Exit choice: a stored SDK exit flag of "1" shows the SDK's own exit dialog;
            // otherwise, if gameData is missing or its platform-exit value is anything but 1, the
            // delegate-backed exit dialog is shown, and only a value of 1 exits straight through
            // the delegate. With no delegate the SDK dialog is used.
            String isSdkExit = PrefsHelper.getSdkExitFlag(context);
            if (!TextUtils.isEmpty(isSdkExit) && "1".equals(isSdkExit)) {
                ExitDispatcher.showExitDialog(context);
            } else {
                if (SdkInitializer.gameData == null || SdkInitializer.gameData.getUsePlatformExit() != 1) {
                    ExitDispatcher.showApiExitDialog(context, sdkapi);
                } else {
                    ExitDispatcher.exitGame(context, sdkapi);
                }
            }

        } else {
            ExitDispatcher.showExitDialog(context);
        }
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG + " onDestroy()");
        // The float view is destroyed even when no delegate exists, and before the delegate's own
        // onDestroy.
        FloatViewManager.getInstance().destroy();
        if (sdkapi != null)
            sdkapi.onDestroy();
    }

    @Override
    public void showFloat(Context context) {
        if (sdkapi != null) {
            sdkapi.showFloat(context);
        }
    }

    @Override
    public void destroyFloat(Context context) {
        if (sdkapi != null) {
            sdkapi.destroyFloat(context);
        }
    }

    @Override
    public void bjLoadAllVideoAD(Context context) {
        // Ad requests are pure pass-throughs and are ignored silently until a delegate exists.
        Log.i(TAG, " bjLoadAllVideoAD()");
        if (sdkapi != null)
            sdkapi.bjLoadAllVideoAD(context);
    }

    @Override
    public void bjAllVideoAD(Context context) {
	   Log.i(TAG, " bjAllVideoAD()");
        if (sdkapi != null)
            sdkapi.bjAllVideoAD(context);
    }

    @Override
    public void bjLoadRewardVideoAD(Context context) {
        Log.i(TAG, " bjLoadRewardVideoAD()");
        if (sdkapi != null)
            sdkapi.bjLoadRewardVideoAD(context);
    }

    @Override
    public void bjRewardVideoAD(Context context) {
        Log.i(TAG, " bjRewardVideoAD()");
        if (sdkapi != null)
            sdkapi.bjRewardVideoAD(context);
    }

    @Override
    public void bjFetchSplashAD(Context context) {
        Log.i(TAG, " bjFetchSplashAD()");
        if (sdkapi != null)
            sdkapi.bjFetchSplashAD(context);
    }

    @Override
    public void bjIntersititialAD(Context context) {
        Log.i(TAG, " bjIntersititialAD()");
        if (sdkapi != null)
            sdkapi.bjIntersititialAD(context);
    }

    @Override
    public void bjBannerAD(Context context, ViewGroup viewGroup) {
        Log.i(TAG, " bjBannerAD()");
        if (sdkapi != null)
            sdkapi.bjBannerAD(context, viewGroup);
    }

    @Override
    public void bjNativeAD(Context context, ViewGroup viewGroup) {
        Log.i(TAG, " bjNativeAD()");
        if (sdkapi != null)
            sdkapi.bjNativeAD(context, viewGroup);
    }

    /**
     * 获取sdk 版本号
     */
    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * 获取产品基础信息
     */
    public static String getAjcs(Context context) {
        return PrefsHelper.getAjcs(context);
    }

    /**
     * 获取产品用户ID
     */
    public static String getUserId(Context context) {
        return PrefsHelper.getUid(context);
    }

    /*
     * 获取产品用户名称
     */
    public static String getUserName(Context context) {
        return PrefsHelper.getAccount(context);
    }

    /**
     * 获取归属用户 Token
     */
    public static String getToken(Context context) {
        return PrefsHelper.getToken(context);
    }


    /**
     * (获取头条点击计费信息的统计值 --0 -- 头条)
     */
    private int gettouTiaorefer() {
        try {
            String ajcs = SdkInitializer.gameData.getAjcs();
            String all = ajcs.split("\\.")[1];
            refer = Integer.parseInt(all);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return refer;
    }

    /**
     * 显示论坛
     *
     * @param isopen true 打开，false 关闭
     */
    public static void showDyanDialog(boolean isopen, int type) {

        // The float view is reset before either opening or closing; the cast needs mContext to
        // hold the Activity set by init.
        FloatViewManager.getInstance().reset();
        if (isopen) {
            FloatViewManager.getInstance().openDyanView((Activity) mContext);
        } else {
            FloatViewManager.getInstance().closeDyanView((Activity) mContext);
        }
    }

    /**
     * 显示论坛  为了网页给的
     *
     * @param isopen true 打开，false 关闭
     */
    public static void showDyanDialogToWeb(boolean isopen, int type) {
        DialogUtil.showDyanView(isopen, type);
    }

    public static void showGameBoxToWeb(Activity activity, String url) {
        DialogUtil.showGameBoxWindowToWeb(activity, url);
    }


    /**
     * 显示webGame
     */
    public static void showWebGameToWeb(Activity activity, String url) {
        DialogUtil.showWebGameToWeb(activity, url);
    }

    /**
     * 显示公告
     */
    public static void showNoticeDialog(final Context activity, String url) {
        DialogUtil.showNoticeDialog(activity, url);
    }

    final void showPay(Context context, LSOrder order, String url) {
        // Called by PayRunnable after it has checked sdkapi; when offline the payment is dropped
        // with a toast and no listener callback is made.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.toast(context, "网络连接异常,请稍后重试!");
            return;
        }
        sdkapi.pay(context, order);
    }

    @Override
    public void reportData(JSONObject obj) {

        Logger.i(TAG + " reportData()");
        // The delegate sees the event before it is uploaded through ApiClient with
        // EventUploadCallback; any exception, including a JSONException when obj has no integer
        // "eid", is caught and only printed, after the upload has already been requested.
        try {
            if (sdkapi != null) {
                sdkapi.reportData(obj);
            }
            ApiClient.getInstance().sendEvent(mContext, obj, new EventUploadCallback(this));
            obj.getInt("eid");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loginToWX(Context context) {
        Logger.d("测试有没经过++++++++");
        // Nothing happens unless DeviceInfoUtil reports the WX app as installed; the pending
        // action "wxLogin" is stored before WXEntryActivity is started.
        if (DeviceInfoUtil.isWeChatInstalled(context)) {
            PrefsHelper.setWxAction(context, "wxLogin");
            context.startActivity(new Intent(context, WXEntryActivity.class));
        }
    }

    public static void shareToWX(Context context, String title, String description, String path, String file, int code) {
        // Stores "wxShare" as the pending action, then passes the share fields as extras named
        // title, description, shareUrl, thumbUrl and resourceType.
        PrefsHelper.setWxAction(context, "wxShare");
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, WXEntryActivity.class);
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putString("shareUrl", path);
        bundle.putString("thumbUrl", file);
        bundle.putInt("resourceType", code);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 获取支付接口
     */
    public static boolean getSDKPayShow(Context context) {
        return com.obtenex.lib.model.SdkStatus.payShow;
    }

    /**
     * 获取是否是开发者模式
     */
    public static String getSDKDev(Context context) {
        return DeviceInfoUtil.getDevMode(context);
    }

    /**
     * 为了http服务
     */
    public static void paySecondRequest(Context context, String url, final HashMap<String, String> map, Callback callback) {
        // Posts the given map to any URL through the shared ApiClient; the result arrives on the
        // supplied callback.
        ApiClient.getInstance().sendRequest(context, url, map, callback);
    }
}
