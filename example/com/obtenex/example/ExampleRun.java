/*
 * Drives one session of the example game under Robolectric: init, login, logout, auto-login, pay,
 * event reports, ads, a denied permission, the state getters and exit. Each step calls the SDK
 * through BBIApi and then polls with ExampleHost.await until the GameListener has recorded the
 * matching result or the server has counted the expected events. Results are printed rather than
 * asserted. The host is built first because it resets the SDK's statics and points UrlConfig at
 * the server before the activity starts the SDK.
 */
package com.obtenex.example;

import static com.obtenex.example.ExampleHost.await;
import static com.obtenex.example.ExampleHost.clickOk;
import static com.obtenex.example.ExampleHost.showStarted;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.obtenex.lib.IBBApi;
import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.core.BBIApi;
import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plays the example game through the SDK's calls against the server stand-in and prints what
 * comes back: mvn -B test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Prints a header so each step's output can be told apart.
     */
    private static void job(String name) {
        System.out.println("\n== " + name);
    }

    /**
     * Builds the role JSON that reportData takes. eid is the event number and drlevel is sent as a
     * string, so role(35, 2) gives eid 35 with drlevel "2"; the other fields are the same for
     * every event.
     */
    private static JSONObject role(int eid, int level) throws Exception {
        return new JSONObject().put("eid", eid).put("drid", "role001").put("drname", "剑客")
                .put("drlevel", String.valueOf(level)).put("dsname", "一区").put("dsid", "S1")
                .put("drbalance", "0").put("dparty", "");
    }

    @Test
    public void play() throws Exception {
        ExampleHost host = new ExampleHost();
        System.out.println("server stand-in at " + host.server.url());
        job("init");
        ExampleGameActivity game = host.launch();
        GameListener listener = game.listener;
        IBBApi sdk = BBIApi.getInstance();
        // The prefix ends at the opening parenthesis, so it matches whatever code and message init
        // reported.
        await(() -> listener.has("init("));
        System.out.println("platform: " + GameCore.sdkapi.getClass().getSimpleName());

        job("login (no saved account: a new one is registered)");
        sdk.login(game);
        await(() -> listener.has("login("));
        System.out.println("account " + PrefsHelper.getAccount(game) + " saved, logged in: " + sdk.isLogin(game));

        job("logout");
        sdk.logout(game);
        System.out.println("logged in: " + sdk.isLogin(game));

        job("login again (the player ticked auto-login: the saved account logs in)");
        // Clears the first login so the await below waits for the new one, instead of matching the
        // old entry at once.
        listener.calls.clear();
        PrefsHelper.setLoginIsAuto(game, true);
        sdk.login(game);
        await(() -> listener.has("login("));

        job("pay");
        LSOrder order = new LSOrder();
        order.setDoid("cp_order_1");
        order.setDmoney(600);
        order.setDunit("元宝");
        order.setDradio(10);
        order.setDsid("S1");
        order.setDsname("一区");
        order.setDrid("role001");
        order.setDrname("剑客");
        order.setDrLevel(1);
        sdk.pay(game, order);
        // Plays the system's part: the screen the SDK asked for after pay is created and shown, so
        // its code runs.
        showStarted();
        System.out.println("order " + UrlConfig.URL_ORDER_OS + " placed; nobody pays it, so the SDK asks 10 times");
        await(() -> listener.has("paySuccess("));

        job("reportData 31, 32, 35");
        sdk.reportData(role(31, 1));
        sdk.reportData(role(32, 1));
        sdk.reportData(role(35, 2));
        // Waits for three events, one for each reportData call above.
        await(() -> host.server.events.size() == 3);
        System.out.println("server got events " + host.server.events);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TeaAgent")) {
            System.out.println("[analytics] " + item.msg);
        }

        job("ads");
        // Called before any load, so the next line can show whether the SDK reports a reward
        // result without one.
        sdk.bjRewardVideoAD(game);
        System.out.println("reward video shown before a load: " + listener.has("rewardCallback("));
        sdk.bjLoadRewardVideoAD(game);
        sdk.bjRewardVideoAD(game);
        sdk.bjLoadAllVideoAD(game);
        sdk.bjAllVideoAD(game);
        sdk.bjIntersititialAD(game);
        sdk.bjBannerAD(game, null);
        sdk.bjNativeAD(game, null);
        sdk.bjFetchSplashAD(game);
        // Creates the next screen the SDK started during the ad calls.
        showStarted();

        job("lifecycle: a denied permission");
        // Calls the activity's handler directly, as the system would after the player denied
        // READ_PHONE_STATE for request 1024. Then the latest toast and the next started system
        // intent are printed.
        game.onRequestPermissionsResult(1024, new String[] {"android.permission.READ_PHONE_STATE"},
                new int[] {PackageManager.PERMISSION_DENIED});
        await(() -> true);
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        System.out.println("[system] " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        job("state and helpers");
        System.out.println("isLogin=" + sdk.isLogin(game) + " version=" + GameCore.getSDKVersion()
                + " ajcs=" + GameCore.getAjcs(game) + " userId=" + GameCore.getUserId(game)
                + " userName=" + GameCore.getUserName(game) + " token=" + GameCore.getToken(game)
                + " payShow=" + GameCore.getSDKPayShow(game) + " dev=" + GameCore.getSDKDev(game));
        AtomicReference<String> reply = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("eid", "40");
        // Posts eid 40 to the event URL and takes the raw reply through reply::set; the await ends
        // once any reply text arrives.
        GameCore.paySecondRequest(game, UrlConfig.URL_EVENT, params, reply::set);
        await(() -> reply.get() != null);
        System.out.println("paySecondRequest reply " + reply.get());

        job("exit");
        sdk.exit(game);
        // Two confirmations are expected: each clickOk waits for a showing dialog, presses 确定 and
        // dismisses it.
        clickOk();
        clickOk();
        await(() -> listener.has("exit("));
        host.server.stop();
    }
}
