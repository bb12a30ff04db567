/*
 * Calls the host game makes into an SDK implementation, plus the Activity lifecycle, new-intent,
 * activity-result and permission-result events it must forward to that implementation.
 */
package com.obtenex.lib;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.obtenex.lib.model.order.LSOrder;

import org.json.JSONObject;

public interface IBBApi {
    void init(Context context);

    void login(Context context);

    void logout(Context context);

    void setContext(Context context);

    void pay(Context context, LSOrder order);

    /**
     * Same as the two-argument pay, with an extra openID string passed through.
     */
    void pay(Context context, LSOrder order, String openID);

    /**
     * ExitDispatcher.exitGame ends up calling this on the main thread after the exit dialog's
     * confirm button.
     */
    void exit(Context context);

    void showFloat(Context context);

    void destroyFloat(Context context);

    boolean isLogin(Context context);

    void bjFetchSplashAD(Context context);

    void bjNativeAD(Context context, ViewGroup adContainer);

    void bjIntersititialAD(Context context);

    void bjRewardVideoAD(Context context);

    void bjLoadRewardVideoAD(Context context);

    void bjAllVideoAD(Context context);

    void bjLoadAllVideoAD(Context context);

    void reportData(JSONObject data);

    void addCallback(BBListener callback);

    void bjBannerAD(Context context, ViewGroup viewGroup);

    /**
     * These methods take the same names and arguments as the Activity callbacks, so the host
     * forwards each call as it arrives.
     */
    void onNewIntent(Intent intent);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
