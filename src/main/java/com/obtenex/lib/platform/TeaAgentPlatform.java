/*
 * Connects the SDK platform to the TeaAgent analytics library and the ad helpers. initPlatform
 * activates TeaAgent in the main process only, sets up ads and a registration callback, then
 * reports init success. pay resets a failure counter, installs an OrderManager callback and posts
 * a delayed message to platformHandler, whose handler asks OrderManager to check the order; each
 * failed check posts another until ten failures. reportData turns role-create and level-up records
 * into analytics events, and the ad methods build helpers on load and reuse them on show.
 */
package com.obtenex.lib.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.model.init.GameData;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.lib.moudle.login.LoginManager;
import com.obtenex.lib.moudle.login.handle.LoginHandle;
import com.obtenex.lib.moudle.order.OrderManager;
import com.obtenex.lib.utils.Logger;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TeaAgentPlatform extends BasePlatform {


    private static final String TAG=TeaAgentPlatform.class.getSimpleName();

    //应用id（替换为实际的应用id）
    private static final int APPID = 0;
    //标识游戏角色创建执行事件
    private final int EVENT_CREATE_ROLEINFO = 31;
    //标识游戏角色进入游戏执行事件
    private final int EVENT_ENTER_ROLEINFO = 32;
    //标识游戏角色升级执行事件
    private final int EVENT_UPDATE_ROLEINFO = 35;
    //渠道名称
    private static final String APPCHANNEL = "bjhyad";
    //应用名称
    private static final String APPNAME = "jfsn";
    /**
     * Kept for platformHandler, which passes it to OrderManager for each order check.
     */
    private Context mContext;
    /**
     * Failed checks for the current order; pay sets it back to 0 and the tenth failure ends
     * polling.
     */
    private int orderNumber = 0;

    public TeaAgentPlatform(Context activity, GameData gameData, BBListener BBListener) {
        super(activity, gameData, BBListener);
        mContext = activity;
    }
    /**
     * Ad helpers are assigned by the load or refresh methods and used by the show methods, so a
     * show before its load does nothing.
     */
    private BJFullScreenVideo bjFullScreenVideo;
    private BJRewardVideo rewardVideo;
    private BJInteractionAD bjInteractionAD;

    @Override
    protected void initPlatform(Context context) {
        Logger.d(TAG + "--->initPlatform");
        //仅在主进程中激活
        String packageName = context.getPackageName();
        String processName = BJUtil.getProcessName(context);
        // Only the process named after the package activates TeaAgent; other processes still run
        // the ad setup, the callback registration and the init-success report below.
        if (packageName.equals(processName)) {
            TeaAgent.init(TeaConfigBuilder.create(context)
                    .setAppName(APPNAME)
                    .setChannel(APPCHANNEL)
                    .setAid(APPID) //appid
                    .createTeaConfig());
            TeaAgent.setDebug(true);
            Logger.d(TAG + "--->头条激活接口");
        }
        TTAdManagerHolder.init(context, "YOUR_AD_APP_ID");   //初始化
        registerCallback();
        BBCoreData.getInstance().getListener().init(BBListener.CODE_INIT_SUCCESS, "初始化成功！");
    }

    /**
     * 注册成功接口回调
     */
    public LoginHandle loginHandle;

    /**
     * Each call builds a fresh LoginHandle and stores it in the public field; the callback records
     * an account registration with EventUtils only when code is 0, and other codes are just
     * logged.
     */
    private void registerCallback() {
        loginHandle = new LoginHandle();
        loginHandle.setRegisterCallBack(new LoginHandle.RegisterCallBack() {
            @Override
            public void getCallBack(int code, String msg) {
                Logger.d(TAG + "注册接口回调--code:" + code + "  msg:" + msg);
                if (code == 0) {
                    EventUtils.setRegister("account", true);
                }
            }
        });
    }


    @Override
    protected void loginPlatform(Context context, BBListener listener) {
        Logger.d(TAG + "---->loginPlatform");
        LoginManager.getInstance().login(context);
    }

    @Override
    public void pay(final Context context, LSOrder order) {
        // 支付请求次数重置，上一笔订单未完成的查询不再继续
        orderNumber = 0;
        platformHandler.removeMessages(0);
        float money = order.getDmoney();
        // Float division then string concatenation: a dmoney of 650 gives "65.0" followed by the
        // unit.
        String content_name = money / 10 + order.getDunit();
        // The cast applies to getDmoney before the integer division, so 650.0 becomes 650 then 6,
        // and the purchase event reports 60 and 6; amounts under 100 give 0.
        int currency_amount = (int) order.getDmoney() / 100;
        OrderManager.getInstance().setOrderStateCallBack(new OrderManager.OrderStateCallBack() {
            @Override
            public void orderSuccese() {
                Logger.d(TAG + "---->支付请求回调成功");
                BBCoreData.getInstance().getListener().paySuccess(BBListener.CODE_PAY_SUCCESS, "支付成功");
                // 上报支付完成
                EventUtils.setPurchase(null, content_name, null, currency_amount * 10, null, null, true, currency_amount);
            }

            @Override
            public void orderFaild() {
                orderNumber = orderNumber + 1;
                // Failures 1 to 9 reschedule; the tenth reports CODE_PAY_FAIL through paySuccess
                // and posts nothing, so polling stops.
                if (orderNumber >= 10) {
                    BBCoreData.getInstance().getListener().paySuccess(BBListener.CODE_PAY_FAIL, "支付失败");
                } else {
                    // Each failure schedules another order check 20 s later through
                    // platformHandler.
                    platformHandler.sendEmptyMessageDelayed(0, 20 * 1000);
                }
            }
        });
        // The first check runs 3 s after submission; if each check ends in one failure callback,
        // the tenth failure comes after nine further 20 s waits, about 183 s in all.
        platformHandler.sendEmptyMessageDelayed(0, 3 * 1000);
        super.pay(context, order);
    }

    // 平台接口支付处理
    @Override
    protected void payPlatform(Context context, LSOrder order, String channel, final BBListener listener) {
        // Only logs the channel string; payment outcome is followed through the order checks
        // started in pay.
        Logger.d(TAG + "---->payPlatform---data:" + channel);
    }

    @Override
    public void logout(Context context) {
        super.logout(context);
        Logger.i(TAG + " -> logout()");

    }

    @Override
    public void exit(Context context) {
        Logger.i(TAG + " -> exit()");
        // Shows the app's own exit dialog instead of calling super.exit.
        BJUtil.showAndroidExit(context);//显示自定义应用退出对话框
    }

    @Override
    public void bjFetchSplashAD(Context activity) {
        Log.d(TAG, "开屏广告");
        //splashCodeId 开屏广告的代码位id
        Intent intent = new Intent(activity, BJSplashActivity.class);
        intent.putExtra("splashCodeId", "YOUR_SPLASH_CODE_ID");
        activity.startActivity(intent);
    }

    @Override
    public void bjNativeAD(Context activity, ViewGroup container) {
        Log.d(TAG, "原生广告");
    }

    @Override
    public void bjBannerAD(Context activity, ViewGroup container) {
        Log.d(TAG, "Banner广告");
    }

    @Override
    public void bjIntersititialAD(Context activity) {
        Log.d(TAG, "插屏广告");
        // A new helper is built on each call and kept so onDestroy can release it.
        bjInteractionAD = new BJInteractionAD(activity);
        bjInteractionAD.refreshAd("YOUR_INTERACTION_CODE_ID");
    }

    @Override
    public void bjLoadAllVideoAD(Context activity) {
        Log.d(TAG, "加载全屏视频");
        bjFullScreenVideo = new BJFullScreenVideo(activity);
        bjFullScreenVideo.loadFullScreenVideo("YOUR_FULL_SCREEN_VIDEO_CODE_ID", 1);
    }

    @Override
    public void bjAllVideoAD(Context activity) {
        Log.d(TAG, "播放全屏视频");
        // Plays only after bjLoadAllVideoAD has created the helper; each load call replaces the
        // previous helper.
        if (bjFullScreenVideo != null) {
            bjFullScreenVideo.showFullScreen();
        }
    }

    @Override
    public void bjLoadRewardVideoAD(Context activity) {
        Log.d(TAG, "加载激励视频");
        rewardVideo = new BJRewardVideo(activity);
        rewardVideo.loadRewardVideo("YOUR_REWARD_VIDEO_CODE_ID", 1);

    }

    @Override
    public void bjRewardVideoAD(Context activity) {
        Log.d(TAG, "播放激励视频");
        if (rewardVideo != null) {
            rewardVideo.showReward();
        }
    }
    //##############################生命周期#############################

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to TeaAgent with the inherited context field, not mContext.
        TeaAgent.onResume(context);
    }


    @Override
    public void onPause() {
        super.onPause();
        TeaAgent.onPause(context);
    }


    /**
     * 显示浮点
     */
    @Override
    public void showFloat(Context context) {
        super.showFloat(context);
    }


    /**
     * 销毁浮点
     */
    @Override
    public void destroyFloat(Context context) {
        super.destroyFloat(context);
    }


    /**
     * 生命周期方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending message, so no order check runs after destruction.
        platformHandler.removeCallbacksAndMessages(null);
        if (bjInteractionAD != null) {
            bjInteractionAD.ttOndestroy();
        }
    }


    @Override
    public void reportData(final JSONObject extendData) {
        super.reportData(extendData);
        Logger.d("jrtt手游提交游戏数据:" + extendData);
        try {
            // getInt throws JSONException when eid is missing or not numeric and the report is
            // skipped; eids other than 31, 32 and 35 are ignored.
            final int eid = extendData.getInt("eid");
            if (eid == EVENT_CREATE_ROLEINFO) {
                gameRoleInfo(extendData, EVENT_CREATE_ROLEINFO);
            } else if (eid == EVENT_ENTER_ROLEINFO) {
                gameRoleInfo(extendData, EVENT_ENTER_ROLEINFO);
            } else if (eid == EVENT_UPDATE_ROLEINFO) {
                gameRoleInfo(extendData, EVENT_UPDATE_ROLEINFO);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交游戏数据
     */
    private void gameRoleInfo(JSONObject extendData, int eid) {
        try {
            // All seven keys are read with getString, so a record lacking any of them, drbalance
            // and dparty included, throws and nothing is reported.
            final String roleId = extendData.getString("drid");
            final String roleName = extendData.getString("drname");
            final String roleLevelText = extendData.getString("drlevel");
            final String areaName = extendData.getString("dsname");
            final String areaId = extendData.getString("dsid");
            final String balance = extendData.getString("drbalance");
            final String partyName = extendData.getString("dparty");

            int roleLevel = 0;

            // An empty level stays 0; a non-numeric one such as "12a" throws
            // NumberFormatException, caught below, so no event is sent.
            if (roleLevelText != null && !"".equals(roleLevelText)) {
                roleLevel = Integer.parseInt(roleLevelText);
            }
            //如果是升级事件
            if (eid == EVENT_UPDATE_ROLEINFO) {
                // Enter-game records (32) match neither branch and report nothing.
                EventUtils.setUpdateLevel(roleLevel);
            } else if (eid == EVENT_CREATE_ROLEINFO) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("roleid", roleId);
                jsonObject.put("rolename", roleName);
                // The create event carries the level as its original text, while level-up sends
                // the parsed int.
                jsonObject.put("roleLevel", roleLevelText);
                jsonObject.put("serverName", areaName);
                jsonObject.put("serverId", areaId);
                AppLogNewUtils.onEventV3("create_gamerole", jsonObject);


            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
     /**
      * Built by the no-argument Handler constructor during instance initialization, so it binds to
      * the Looper of the thread constructing this platform; each message triggers one OrderManager
      * check with mContext.
      */
     Handler platformHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.d(TAG + "platformHandler");
            OrderManager.getInstance().orderScend(mContext);
        }
    };
}
