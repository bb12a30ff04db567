/*
 * Drives SDK start-up as a lazily created singleton. start runs the local initialize, then sends
 * the init request; a successful reply makes InitResponseCallback post to handler, which calls
 * showSplashOrInit 200 ms later. That either shows a TimedDialog whose end calls initPlatform, or
 * calls initPlatform at once, and initPlatform reports the result through initListener.
 */
package com.obtenex.lib.init;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.obtenex.lib.BBListener;
import com.obtenex.lib.http.ApiClient;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.prefs.PrefsHelper;

public class SdkManager extends SdkInitializer {
    private static SdkManager instance;
    /**
     * Handler() binds to the Looper of the thread that builds it, so the first getInstance call
     * must come from a thread that has a Looper, such as the main thread.
     */
    Handler handler = new DelayedInitHandler(this);

    public static SdkManager getInstance() {
        return instance == null ? createInstance() : instance;
    }

    synchronized void initPlatform(BBListener listener) {
        Logger.d("初始化平台代码");
        // Login type "1", stored from the init reply, leads to onInitFailed and anything else to
        // onInitComplete; initListener must be set through setInitListener beforehand.
        if (PrefsHelper.getLoginType(this.context).equals("1")) {
            initListener.onInitFailed();
        } else
            initListener.onInitComplete();
    }

    private static SdkManager createInstance() {
        synchronized (SdkManager.class) {
            if (instance == null) {
                instance = new SdkManager();
            }
        }
        return instance;
    }

    final void showSplashOrInit() {
        String loginType = PrefsHelper.getLoginType(this.context);
        // Example: login type "1" suppresses the splash even when isSplashShow is 1 and goes
        // straight to initPlatform, which then calls onInitFailed.
        boolean isLoginAlone = !TextUtils.isEmpty(loginType) && "1".equals(loginType);
        boolean showSplash = gameData != null && gameData.getIsSplashShow() == 1 && !isLoginAlone;
        if (showSplash) {
            TimedDialog dialog = new TimedDialog(this.context, 3);
            dialog.setDismissListener(new SplashEndListener(this));
            dialog.show();
        } else {
            this.initPlatform(listener);
        }
    }

    private void requestInit(Context context) {
        ApiClient.getInstance().initSdk(this.context, new InitResponseCallback(this, context));
    }

    public void start(Context context) {
        // context is stored before initialize and requestInit because both read it.
        PrefsHelper.setStartedFlag(context, 1);
        this.context = context;
        super.initialize(context);
        this.requestInit(context);
    }
}
