/*
 * Captures device id, network type name, current time in seconds, game id and stored ajcs when
 * constructed. The values come from the BBCoreData singleton and PrefsHelper, so BBCoreData must
 * hold a context first.
 */
package com.obtenex.lib.model;

import android.content.Context;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import java.util.Date;

public class DeviceInfo {
    public String dev;
    public String network;
    public String time;
    public String game_id;
    public String ajcs;

    public DeviceInfo() {
        Context mContext = BBCoreData.getInstance().getContext();
        this.dev = BBCoreData.getInstance().getDeviceId();
        this.network = DeviceInfoUtil.getNetworkTypeName(mContext);
        // Integer division truncates milliseconds to whole seconds, so 12345 ms becomes "12".
        this.time = (new Date().getTime() / 1000) + "";
        this.game_id = BBCoreData.getInstance().getGameId();
        this.ajcs = PrefsHelper.getAjcs(mContext);
    }
}
