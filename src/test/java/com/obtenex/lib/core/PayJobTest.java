/*
 * Covers pay. Paying before login logs in first, then opens NoticeActivity on the server's pay URL
 * for the order. Marking that order paid on the server yields paySuccess and a TeaAgent purchase
 * log. An order never paid fails once polling runs out, and a null order, a missing network or a
 * repeated tap is refused with a toast.
 */
package com.obtenex.lib.core;

import static com.obtenex.example.ExampleHost.await;
import static com.obtenex.example.ExampleHost.showStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.views.activitys.NoticeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PayJobTest extends GameTest {

    @Test
    public void payingLogsInFirstOpensThePayPageAndReportsThePaidOrder() throws Exception {
        start();
        sdk().pay(game, order());
        Activity payPage = showStarted();
        assertTrue(payPage instanceof NoticeActivity);
        assertTrue(listener.has("login(0"));
        // URL_ORDER_OS holds the order number that was just created, so the page URL and markPaid
        // refer to the same order.
        assertEquals(host.server.url() + "/pay?osn=" + UrlConfig.URL_ORDER_OS,
                payPage.getIntent().getStringExtra("url_web_pay"));
        host.server.markPaid(UrlConfig.URL_ORDER_OS);
        await(() -> listener.has("paySuccess("));
        assertTrue(listener.has("paySuccess(0, 支付成功)"));
        assertTrue(ShadowLog.getLogsForTag("TeaAgent").stream().anyMatch(l -> l.msg.startsWith("purchase")));
    }

    @Test
    public void anOrderStillUnpaidAfterTenChecksFails() {
        startLoggedIn();
        long start = SystemClock.uptimeMillis();
        sdk().pay(game, order());
        await(() -> listener.has("paySuccess("));
        assertTrue(listener.has("paySuccess(-1, 支付失败)"));
        // The first check comes at 3000 ms and nine more follow 20000 ms apart. That makes at
        // least 183000 ms of uptime before the failure is reported.
        assertTrue("asked after 3 s, then every 20 s", SystemClock.uptimeMillis() - start >= 3000 + 9 * 20000);
    }

    @Test
    public void payRefusesANullOrderNoNetworkAndARepeatedTap() {
        startLoggedIn();
        sdk().pay(game, null);
        await(() -> "订单信息不能为空！".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next pay stops at the network check, and idling the main
        // looper for one second lets its delayed toast appear.
        shadowOf(cm).setActiveNetworkInfo(null);
        sdk().pay(game, order());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "网络连接异常,请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));

        // This pay comes straight after the previous one, so the repeat-tap toast can be read at
        // once without waiting, and no pay result ever reaches the listener.
        sdk().pay(game, order());
        assertEquals("请不要重复点击", ShadowToast.getTextOfLatestToast());
        assertTrue(!listener.has("paySuccess("));
    }
}
