/*
 * Checks logout, reportData, ads, lifecycle and the login getters. Besides the listener's calls,
 * it reads results from the events the server received, from analytics lines logged under the
 * TeaAgent tag, and from the toasts and started activities Robolectric records.
 */
package com.obtenex.lib.core;

import static com.obtenex.example.ExampleHost.await;
import static com.obtenex.example.ExampleHost.showStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Logout, reportData, ads, lifecycle, state and helpers.
 */
public class GameJobsTest extends GameTest {

    /**
     * True when any line logged under the TeaAgent tag starts with prefix; analytics calls are
     * checked only through these logs.
     */
    private static boolean analytics(String prefix) {
        return ShadowLog.getLogsForTag("TeaAgent").stream().anyMatch(l -> l.msg.startsWith(prefix));
    }

    @Test
    public void logoutClearsTheLogin() {
        startLoggedIn();
        sdk().logout(game);
        assertTrue(listener.has("logout()"));
        assertFalse(sdk().isLogin(game));
        // Logout leaves the stored user JSON as an empty string.
        assertEquals("", PrefsHelper.getUserJson(game));
    }

    @Test
    public void reportDataPostsTheEventAndRecordsRoleCreateAndLevelUp() throws Exception {
        startLoggedIn();
        // Event ids 31 and 35 produce the create_gamerole and update_level analytics lines checked
        // below.
        for (int eid : new int[] {31, 35}) {
            sdk().reportData(new JSONObject().put("eid", eid).put("drid", "r1").put("drname", "剑客")
                    .put("drlevel", "7").put("dsname", "一区").put("dsid", "S1").put("drbalance", "")
                    .put("dparty", ""));
        }
        // The two posts arrive asynchronously; the second one carries the logged-in uid.
        await(() -> host.server.events.size() == 2);
        assertEquals(31, host.server.events.get(0).getInt("eid"));
        assertEquals(PrefsHelper.getUid(game), host.server.events.get(1).getString("uid"));
        assertTrue(analytics("create_gamerole {\"roleid\":\"r1\""));
        assertTrue(analytics("update_level level=7"));
    }

    @Test
    public void adsReportWhenShownAfterALoad() throws Exception {
        start();
        sdk().bjRewardVideoAD(game);
        sdk().bjAllVideoAD(game);
        // Showing an ad before loading it reports nothing, so only init is in the list.
        assertEquals(1, listener.calls.size());
        sdk().bjLoadRewardVideoAD(game);
        sdk().bjRewardVideoAD(game);
        sdk().bjLoadAllVideoAD(game);
        sdk().bjAllVideoAD(game);
        sdk().bjIntersititialAD(game);
        sdk().bjFetchSplashAD(game);
        // showStarted brings up the activity the splash request started, before the calls are
        // checked.
        showStarted();
        assertEquals("[init(0, 初始化成功！), rewardCallback(0, 激励视频展示成功), scrollVideoCallback(0, 全屏视频展示成功), "
                + "intersititialADCallback(0, 插屏广告展示成功), splashADCallback(0, 开屏广告展示成功:YOUR_SPLASH_CODE_ID)]",
                listener.calls.toString());
    }

    @Test
    public void lifecycleReachesThePlatformAndADeniedPermissionOpensSettings() {
        start();
        // Request code 1024 with a denied result is what leads to the toast and the settings page
        // checked below.
        game.onRequestPermissionsResult(1024, new String[] {"android.permission.READ_PHONE_STATE"},
                new int[] {PackageManager.PERMISSION_DENIED});
        sdk().onPause();
        sdk().onResume();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限"));
        String action;
        // Skips other started activities until the settings action is found; an activity without
        // an action also stops the loop.
        do {
            action = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction();
        } while (!"android.settings.APPLICATION_DETAILS_SETTINGS".equals(action) && action != null);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", action);
        assertTrue(analytics("onPause"));
        assertTrue(analytics("onResume"));
    }

    @Test
    public void stateAndHelpersReadTheLogin() throws Exception {
        startLoggedIn();
        JSONObject user = new JSONObject(PrefsHelper.getUserJson(game));
        assertEquals(user.getString("uid"), GameCore.getUserId(game));
        assertEquals(user.getString("nick_name"), GameCore.getUserName(game));
        assertEquals(user.getString("token"), GameCore.getToken(game));
        // Both values are fixed by the example setup.
        assertEquals("1.1.1.1", GameCore.getAjcs(game));
        assertEquals("3.0.0", GameCore.getSDKVersion());
        AtomicReference<String> reply = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("eid", "40");
        // Posts params to URL_EVENT and passes the raw reply to the callback. Code 0 and the
        // recorded eid show that the post reached the server.
        GameCore.paySecondRequest(game, UrlConfig.URL_EVENT, params, reply::set);
        await(() -> reply.get() != null);
        assertEquals(0, new JSONObject(reply.get()).getInt("code"));
        assertEquals("40", host.server.events.get(0).getString("eid"));
    }
}
