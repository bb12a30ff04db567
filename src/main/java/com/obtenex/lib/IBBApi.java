package com.obtenex.lib;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.obtenex.lib.model.order.LSOrder;

import org.json.JSONObject;

/**
 * Platform-facing SDK surface. The lifecycle methods are meant to be forwarded from the host
 * Activity callbacks of the same name.
 */
public interface IBBApi {
    abstract void init(Context context);

    abstract void login(Context context);

    abstract void logout(Context context);

    abstract void setContext(Context context);

    abstract void pay(Context context, LSOrder order);

    /**
     * Same as pay with an order, plus the openID of the paying user.
     */
    abstract void pay(Context context, LSOrder order, String openID);

    abstract void exit(Context context);

    abstract void showFloat(Context context);

    abstract void destroyFloat(Context context);

    abstract boolean isLogin(Context context);

    abstract void bjFetchSplashAD(Context context);

    abstract void bjNativeAD(Context context, ViewGroup adContainer);

    abstract void bjIntersititialAD(Context context);

    abstract void bjRewardVideoAD(Context context);

    /**
     * Loads a reward video ahead of time, to be shown later with bjRewardVideoAD.
     */
    void bjLoadRewardVideoAD(Context context);

    abstract void bjAllVideoAD(Context context);

    abstract void bjLoadAllVideoAD(Context context);

    void reportData(JSONObject data);

    /**
     * Registers the listener that receives the BBListener result codes.
     */
    abstract void addCallback(BBListener callback);

    abstract void bjBannerAD(Context context, ViewGroup viewGroup);

    abstract void onNewIntent(Intent intent);

    abstract void onStart();

    abstract void onRestart();

    abstract void onResume();

    abstract void onPause();

    abstract void onStop();

    abstract void onDestroy();

    abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
