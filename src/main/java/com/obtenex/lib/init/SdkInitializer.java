/*
 * Local part of SDK start-up: it takes the listener and user from BBCoreData, loads game settings
 * from the bbinfodata asset, applies debug and orientation flags, caches device identifiers in
 * preferences, then builds GameCore.sdkCommonParams. SdkManager.start calls initialize before it
 * sends the init request, and the response parser depends on the params built at the end.
 */
package com.obtenex.lib.init;

import android.content.Context;
import android.text.TextUtils;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.obtenex.lib.config.ChannelConfig;
import com.obtenex.lib.config.ConfigFlags;
import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.model.SDKCommonParams;
import com.obtenex.lib.model.init.GameData;
import com.obtenex.lib.model.login.LSUser;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.prefs.PrefsHelper;

public class SdkInitializer {
    /**
     * Set by SdkManager.start; its preferences hold the login type read during the splash and
     * platform init.
     */
    public Context context;
    public InitStepListener initListener;
    /**
     * Static so that SplashEndListener and showSplashOrInit can read them; initialize copies them
     * from BBCoreData each time, so setListener must come first.
     */
    public static BBListener listener;
    public static GameData gameData;
    private LSUser user;

    public void initialize(Context context) {
        user = BBCoreData.getInstance().getUser();
        listener = BBCoreData.getInstance().getListener();
        BBCoreData.getInstance().setContext(context);
        gameData = GameData.inflactBean(context, DeviceInfoUtil.loadAssetProperties(context, "bbinfodata"));
        // Without a readable asset, the defaults turn on the splash and the platform exit; other
        // fields stay at GameData defaults.
        if (gameData == null) {
            gameData = new GameData();
            gameData.setIsSplashShow(1);
            gameData.setUsePlatformExit(1);
        }
        if (gameData.getDebug() == 1) {
            applyDebugMode(true);
        } else {
            applyDebugMode(false);
        }
        // Only sets portrait; a value of 0 leaves the flag as an earlier run set it.
        if (gameData.getIsPortrait() == 1)
            applyPortrait(true);
        if (gameData.getAjcs() != null && !"".equals(gameData.getAjcs()))
            PrefsHelper.setAjcs(context, gameData.getAjcs());
        String mac = PrefsHelper.getMac(context);
        String imei = PrefsHelper.getImei(context);
        String imei2 = PrefsHelper.getImei2(context);
        Logger.d("缓存前 mac=" + mac + "|imei=" + imei);
        // Each identifier is fetched only when its cached value is empty, so later starts keep the
        // first stored value.
        if (TextUtils.isEmpty(mac)) {
            String macAddress = DeviceInfoUtil.getEthernetMac(context);
            PrefsHelper.setMac(context, macAddress);
        }
        if (TextUtils.isEmpty(imei)) {
            String deviceId = DeviceInfoUtil.getDeviceId(context);
            PrefsHelper.setImei(context, deviceId);
        }
        if (TextUtils.isEmpty(imei2)) {
            String imeiReflect = DeviceInfoUtil.getImeiReflect(context);
            PrefsHelper.setImei2(context, imeiReflect);
        }
        Logger.d("缓存后 mac=" + PrefsHelper.getMac(context) + "|imei=" + PrefsHelper.getImei(context));
        BBCoreData.getInstance().setGameData(gameData);
        // Built last; the init parser reads mContext from it, so this must finish before the
        // network request.
        GameCore.sdkCommonParams = new SDKCommonParams.Builder().setContext(context).setAjcs(ChannelConfig.resolveChannel(context)).build();
    }

    public void setInitListener(InitStepListener listener) {
        this.initListener = listener;
    }

    private void applyDebugMode(boolean enabled) {
        ConfigFlags.debug = enabled;
    }

    private void applyPortrait(boolean portrait) {
        ConfigFlags.portrait = portrait;
    }

    public interface InitStepListener {
        void onInitComplete();

        void onInitFailed();
    }
}
