/*
 * Stand-in for the ad network's splash screen (the ad service is not available here): it reports
 * splashADCallback(0) for the code id it was started with and closes.
 */
package com.obtenex.lib.platform;

import android.app.Activity;
import android.os.Bundle;

import com.obtenex.lib.BBCoreData;

public class BJSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String codeId = getIntent().getStringExtra("splashCodeId");
        BBCoreData.getInstance().getListener().splashADCallback(0, "开屏广告展示成功:" + codeId);
        finish();
    }
}
