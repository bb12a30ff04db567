/*
 * Process-wide singleton that holds SDK session state: the app context, the host's BBListener, the
 * current user, order and game config, and device and channel values captured once by init. Other
 * classes reach it through getInstance; for example, the init parser and the exit dialog call
 * getListener().init or exit, so setListener must run before them. Login state is not kept in a
 * field here but is read and written through PrefsHelper.
 */
package com.obtenex.lib;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.obtenex.lib.config.ChannelConfig;
import com.obtenex.lib.model.init.GameData;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.JsonUtils;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.NetworkTypeUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import java.util.HashMap;

/**
 * BB数据保存
 */

public class BBCoreData {
    /**
     * Log tag for this class; its methods log through Logger and Log with their own prefixes
     * instead.
     */
    public static final String TAG = "BBCoreData";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static BBCoreData ourInstance = new BBCoreData();
    private Context context;
    private BBListener listener;
    private LSUser user;
    private LSOrder order;
    private GameData gameData;
    /**
     * Holds this default until init replaces it with the caller's id.
     */
    private String gameId = "100000";
    private String device_id;
    private String channel_id;
    private String ip;
    private String os_version;
    private String device_type;
    private String gameName;

    public static BBCoreData getInstance() {
        return ourInstance;
    }

    /**
     * Private so every caller shares ourInstance.
     */
    private BBCoreData() {

    }

    /**
     * 初始化
     */
    public void init(Context context, String gameId) {
        Logger.d("BBCoreData:开始初始化,game_id:"+gameId);
        this.gameId = gameId;
        this.context = context;
        // Any user set earlier is replaced by a fresh LSUser, so setUser must come after init.
        this.user = new LSUser();
        // Device, channel, OS version, model and app name are read once here, and the getters
        // return them unchanged until init runs again.
        this.device_id = DeviceInfoUtil.getDeviceId(context);
        Logger.d("BBCoreData:开始读取渠道名");
        this.channel_id = ChannelConfig.resolveChannel(context);
        Logger.d("BBCoreData:完成读取渠道名");
        Log.e("MCSDK","getIpAddress:"+ip);
        this.os_version = Build.VERSION.RELEASE;
        this.device_type = Build.MODEL;
        this.gameName = DeviceInfoUtil.getAppName(context);
        Logger.d("BBCoreData:完成初始化");
    }

    /**
     * 设置context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置监听器
     */
    public void setListener(BBListener listener) {
        this.listener = listener;
    }

    /**
     * 设置用户
     */
    public void setUser(LSUser user) {
        this.user = user;
    }

    /**
     * 设置订单信息
     */
    public void setOrder(LSOrder order) {
        this.order = order;
    }

    public void setGameData(GameData gameData) {
        this.gameData = gameData;
    }
    public Context getContext() {
        return context;
    }

    public BBListener getListener() {
        return listener;
    }

    public LSUser getUser() {
        return user;
    }

    public LSOrder getOrder() {
        return order;
    }

    public String getGameId() {
        return gameId;
    }

    public String getChannelId() {
        return channel_id;
    }

    public String getDeviceId() {
        return device_id;
    }

    public String getIp() {
        return ip;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * Delegates to JsonUtils and uses no state of this object.
     */
    public String mapToJsonData(HashMap<String, String> map) {
        return JsonUtils.mapToJson(map);
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * 判断是否已登陆
     */
    public boolean isLogin(Context context) {
        // Uses the passed context, unlike setLogin, which uses the stored one.
        return PrefsHelper.isLogin(context);
    }

    /**
     * 设置是否已登录
     */
    public void setLogin(boolean login) {
        // Uses the stored context, so init or setContext must have run first.
        PrefsHelper.setLogin(context, login);
    }

    /**
     * Maps NetworkTypeUtil codes 1 to 4 onto WIFI, 2G, 3G and 4G; any other code, such as 0 or 5,
     * gives UNKNOWN.
     */
    public String getNetWrokType() {
        String net = "";
        // Without a context no lookup is possible, so a fixed failure text is returned instead of
        // a type name.
        if (context == null) return "获取失败";
        switch (NetworkTypeUtil.getNetworkType(context)) {
            default:
                net = "UNKNOWN";
                break;
            case 1:
                net = "WIFI";
                break;
            case 2:
                net = "2G";
                break;
            case 3:
                net = "3G";
                break;
            case 4:
                net = "4G";
                break;
        }
        return net;
    }
}
