/*
 * Drives the SDK's WebView pages: notice dialogs, the LSTransDialog game box, the NoticeActivity
 * pay page and the common help page. It calls their SdkWeb JavaScript bridge methods directly from
 * Java and checks the dialogs, activities, listener calls and server events that follow. The
 * helpers find a ProgressWebView by resource name, fetch its bridge object through the Robolectric
 * shadow and wait for the URL it loads.
 */
package com.obtenex.lib.core;

import static com.obtenex.example.ExampleHost.await;
import static com.obtenex.example.ExampleHost.showStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.navigation.ActivityNavigator;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.obtenex.lib.views.activitys.NoticeActivity;
import com.obtenex.lib.views.weidgets.LSNoticeDialog;
import com.obtenex.lib.views.weidgets.LSTransDialog;
import com.obtenex.lib.views.weidgets.ProgressWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The SDK's web pages and the SdkWeb bridge their pages call.
 */
public class WebPagesTest extends GameTest {

    private static ProgressWebView web(View root, String id) {
        return root.findViewById(ResourceUtil.getId(root.getContext(), id));
    }

    /**
     * Fetches the object registered under the JavaScript name SdkWeb. The cast fails if another
     * type was registered there.
     */
    private static ProgressWebView.WebJsObj bridge(ProgressWebView web) {
        return (ProgressWebView.WebJsObj) shadowOf(web).getJavascriptInterface("SdkWeb");
    }

    /**
     * Waits until the WebView has loaded some URL before returning it, since a page can appear
     * before its load is recorded.
     */
    private static String loaded(ProgressWebView web) {
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Maps each shown LSNoticeDialog, in the order shown, to the URL its notice WebView loaded.
     */
    private static List<String> noticeUrls() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LSNoticeDialog)
                .map(d -> loaded(web(d.getWindow().getDecorView(), "ls_m_webview_notice"))).collect(Collectors.toList());
    }

    @Test
    public void noticesOfTheInitAndLoginRepliesAndOfTheBridgeOpenNoticeDialogs() {
        host.server.addNotice("news");
        startLoggedIn();
        String news = host.server.url() + "/h5/news";
        // The one notice added to the server appears twice, once from the init reply and once from
        // the login reply.
        assertEquals(List.of(news, news), noticeUrls());

        LSTransDialog page = new LSTransDialog(game);
        page.setUrl(host.server.url() + "/h5/box");
        page.show();
        // showWebDialog with a JSON url opens a third notice dialog on that URL.
        bridge(web(page.getWindow().getDecorView(), "ls_notice_webview"))
                .showWebDialog("{\"url\":\"" + host.server.url() + "/h5/more\"}");
        assertEquals(host.server.url() + "/h5/more", noticeUrls().get(2));
    }

    @Test
    public void theGameBoxPageShowsItsBarTakesOrdersReportsDataAndCloses() throws Exception {
        startLoggedIn();
        GameCore.showGameBoxToWeb(game, host.server.url() + "/h5/box");
        Dialog box = ShadowDialog.getLatestDialog();
        View root = box.getWindow().getDecorView();
        assertEquals(host.server.url() + "/h5/box", loaded(web(root, "ls_notice_webview")));
        // With true and 1, the bar shows one child, and with false it is hidden again.
        GameCore.showDyanDialogToWeb(true, 1);
        HorizontalScrollView bar = root.findViewById(ResourceUtil.getId(game, "weibViewScrollview"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1, bar.getChildCount());
        GameCore.showDyanDialogToWeb(false, 1);
        assertEquals(View.GONE, bar.getVisibility());

        ProgressWebView.WebJsObj sdkWeb = bridge(web(root, "ls_notice_webview"));
        // Even an empty JSON order opens the pay page.
        sdkWeb.orderToWeb("{}");
        assertTrue(showStarted() instanceof NoticeActivity);
        sdkWeb.bjIntersititialADToWeb();
        assertTrue(listener.has("intersititialADCallback(0"));
        // An eid 32 report reaches the server as a single event that keeps its drid field.
        sdkWeb.reportDataToWeb("{\"eid\":32,\"drid\":\"r1\",\"drname\":\"剑客\",\"drlevel\":\"7\",\"dsname\":\"一区\","
                + "\"dsid\":\"S1\",\"drbalance\":\"\",\"dparty\":\"\"}");
        await(() -> host.server.events.size() == 1);
        assertEquals("r1", host.server.events.get(0).getString("drid"));
        box.onWindowFocusChanged(true);
        sdkWeb.closecurrnetwindow();
        assertFalse(box.isShowing());
        // The wait ends only once no thread is running LSTransDialog$GameThread code, so closing
        // the box must also end that thread.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().endsWith("LSTransDialog$GameThread"))));
    }

    @Test
    public void thePayPageBridgeReadsTheLoginReportsPaymentAndForwardsCallbacks() throws Exception {
        startLoggedIn();
        sdk().pay(game, order());
        NoticeActivity payPage = (NoticeActivity) showStarted();
        ProgressWebView web = web(payPage.getWindow().getDecorView(), "ls_notice_webview");
        ProgressWebView.WebJsObj sdkWeb = bridge(web);
        // On the pay site, the bridge hands out the saved token, the fixed ajcs value and a
        // 32-character dev string.
        assertEquals(PrefsHelper.getToken(game), sdkWeb.gettoken());
        assertEquals("1.1.1.1", sdkWeb.getajcs());
        assertEquals(32, sdkWeb.getdev().length());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "http://other.example/pay", null); // a link on the page leads off the site
        // After a navigation to another host, the getters return empty strings and paycallback is
        // ignored.
        assertEquals("", sdkWeb.gettoken());
        assertEquals("", sdkWeb.getdev());
        sdkWeb.paycallback("{\"code\":0,\"msg\":\"支付成功\"}");
        assertFalse(listener.has("paySuccess("));
        client.onPageStarted(web, loaded(web), null); // and back

        // Back on the pay URL, paycallback reports success and finishes the page.
        sdkWeb.paycallback("{\"code\":0,\"msg\":\"支付成功\"}");
        assertTrue(listener.has("paySuccess(0, 支付成功)"));
        assertTrue(payPage.isFinishing());

        sdkWeb.initToWeb();
        sdk().bjIntersititialAD(game);
        // After initToWeb, the interstitial ad result reaches this WebView as a javascript: URL
        // that calls cocent_AppSEND2js with 205.
        assertEquals("javascript: cocent_AppSEND2js(205,0)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aHelpPageClosesThroughTheBridgeOrTheBackKey() throws Exception {
        start();
        // Close types "1" and "2" each finish the help page.
        for (String type : new String[] {"1", "2"}) {
            ActivityNavigator.openWebView(game, "帮助", host.server.url() + "/h5/help");
            Activity help = showStarted();
            bridge(web(help.getWindow().getDecorView(), "webview_common"))
                    .closecurrnetwindow("{\"type\":\"" + type + "\"}");
            assertTrue(help.isFinishing());
        }
        ActivityNavigator.openWebView(game, "帮助", host.server.url() + "/h5/help");
        Activity help = showStarted();
        help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("the back key leaves a page without history", help.isFinishing());
    }

    @Test
    public void aPasswordResetOnAPageRefillsTheLoginPage() {
        startLoggedIn();
        Intent intent = new Intent(game, LoginRegisterActivity.class);
        ActivityController<LoginRegisterActivity> login = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup();
        // The forget-password update comes through the bridge of a separate page, and the login
        // page created earlier shows the new phone and password only after it pauses and resumes.
        LSTransDialog page = new LSTransDialog(game);
        page.setUrl(host.server.url() + "/h5/forget");
        page.show();
        bridge(web(page.getWindow().getDecorView(), "ls_notice_webview"))
                .updateInfo("{\"type\":\"forgetpwd\",\"phone\":\"13700000000\",\"pwd\":\"newpass1\"}");
        login.pause().resume();
        Activity activity = login.get();
        assertEquals("13700000000", ((EditText) activity.findViewById(ResourceUtil.getId(activity, "bb_login_accont_loginName"))).getText().toString());
        assertEquals("newpass1", ((EditText) activity.findViewById(ResourceUtil.getId(activity, "bb_login_accont_loginPW"))).getText().toString());
    }
}
