package com.obtenex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.core.BBIApi;
import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.model.DefaultParams;
import com.obtenex.stubs.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The device and network the example game runs on under Robolectric: storage mounted, the SDK's
 * server stand-in on 127.0.0.1 with its certificate trusted, and the UrlConfig fields the init reply
 * cannot set (WeChat's API and the game box downloads, over TLS, among them) pointed at it.
 */
public final class ExampleHost {
    /**
     * The run reads the server's received events list to check what reportData sent.
     */
    public final SdkServer server;

    public ExampleHost() throws java.io.IOException {
        // Storage is mounted before anything writes files, so downloads and FileProvider paths
        // resolve.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // one external storage holding the public folders, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // a new game process: no platform, SDK instance or pending update from an earlier run
        GameCore.sdkapi = null;
        BBIApi.instance = null;
        DefaultParams.isUpdateGame = false;
        // A started intent left over from an earlier run must not be taken as this run's screen.
        screen = null;
        // FileProvider keeps the roots it resolved, and this device's storage is a new folder
        try {
            // The field is found by name, so a renamed field fails here with IllegalStateException
            // instead of running with stale roots.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The default SSL context reads these once, when it is first built, so they are set before
        // the first TLS connection in the process.
        System.setProperty("javax.net.ssl.trustStore", SdkServer.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", SdkServer.KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        server = new SdkServer(RuntimeEnvironment.getApplication().getPackageName());
        server.start();
        // These fields are static, so each new host points them at its own server after it starts.
        UrlConfig.URL_INIT = server.url() + "/start/app";
        UrlConfig.URL_SEND_MESSAGE = server.url() + "/sms/send";
        UrlConfig.URL_ORDER_SENDPAY = server.url() + "/sendpay/gamepay";
        UrlConfig.URL_WX_API = server.url();
        UrlConfig.URL_GAMEBOX_APK = server.tlsUrl() + "/files/game.apk";
        UrlConfig.URL_GAMEBAR_APK = server.tlsUrl() + "/files/game.apk";
    }

    /**
     * Starts the game, which starts the SDK.
     */
    public ExampleGameActivity launch() {
        // setup() drives create, start and resume, so onCreate adds the callback and init starts
        // here.
        return Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
    }

    /**
     * Lets the main thread run, with its clock moving 100 ms a step, until the condition holds.
     */
    public static void await(BooleanSupplier condition) {
        // The 60 s limit is wall-clock time, while the looper's clock moves 100 ms each step.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idleFor runs whatever falls due in the next 100 ms, so a 3 s delayed message fires
            // after 30 steps and a 20 s one after 200.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short sleep gives background threads, such as downloads and the server, time
                // to deliver.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Holds one started SDK activity between started() and showStarted().
     */
    private static Intent screen;

    /**
     * Whether the SDK has started one of its activities; system screens (the permission request)
     * are printed and passed over.
     */
    public static boolean started() {
        Intent intent;
        // The loop stops at the first intent that names a component; intents after it stay queued
        // for the next call.
        while (screen == null
                && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Without an explicit component it is a system screen, so it is printed and dropped.
            if (intent.getComponent() == null) {
                System.out.println("[system] " + intent.getAction());
            } else {
                screen = intent;
            }
        }
        return screen != null;
    }

    /**
     * What the system does with the activity the SDK started: creates and shows it.
     */
    public static Activity showStarted() throws Exception {
        await(ExampleHost::started);
        Intent intent = screen;
        // Cleared so the next showStarted waits for a new activity.
        screen = null;
        System.out.println("[screen] " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed so the activity reads the SDK's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The player presses 确定 on the dialog that shows now.
     */
    public static void clickOk() {
        // The dialog must be showing, because the latest dialog may be one that was already
        // dismissed.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("[dialog] " + shadowOf(dialog).getMessage() + " -> 确定");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissed so the next clickOk waits for a dialog shown after this one.
        dialog.dismiss();
    }
}
