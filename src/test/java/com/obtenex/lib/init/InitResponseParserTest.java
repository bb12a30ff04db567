/*
 * Checks how InitResponseParser.handleInitResponse turns an init reply into process-wide settings:
 * the URL fields of UrlConfig, the pay URL and login type kept through PrefsHelper, the
 * PromoConfig switches and the DefaultParams update flag. Before each test, setUp puts this test's
 * GameListener into the BBCoreData singleton and runs SdkInitializer on Robolectric's application.
 * Any failure the parser reports to the game therefore shows up in listener.calls. A complete
 * reply must leave calls empty, and a reply whose data lacks tj must report exactly one init
 * failure.
 */
package com.obtenex.lib.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obtenex.example.GameListener;
import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.config.PromoConfig;
import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.model.DefaultParams;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitResponseParserTest {
    private Context context;
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty calls list.
     */
    private final GameListener listener = new GameListener();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The listener is registered before the parser runs, so reports go to this test's listener
        // rather than to one an earlier test left in the singleton.
        BBCoreData.getInstance().setListener(listener);
        new SdkInitializer().initialize(context);
    }

    @Test
    public void fullReplySetsUrlsSwitchesAndLoginType() {
        // This field is static and could still be true from another test; clearing it first means
        // the check at the end proves the parser set it.
        DefaultParams.isUpdateGame = false;
        // url.join is sent with the other URLs but is checked through preferences, not UrlConfig,
        // and url.h5 nests the two web pages. An update of type "0" is still expected to set
        // isUpdateGame.
        InitResponseParser.handleInitResponse(context, "{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"tj\":{\"online_tj\":\"1\"},\"logintype\":\"1\","
                + "\"hide\":{\"gift\":1,\"purse\":1},\"red\":{\"gift\":1,\"more\":1,\"mine\":1},"
                + "\"url\":{\"login\":\"http://h/login\",\"reg\":\"http://h/reg\",\"phone_reg\":\"http://h/phone\","
                + "\"order\":\"http://h/order\",\"event\":\"http://h/event\",\"join\":\"http://h/join\","
                + "\"quit\":\"http://h/quit\",\"h5\":{\"forgetpwd\":\"http://h/forget\",\"server_desc\":\"http://h/desc\"}},"
                + "\"update\":{\"msg\":\"new\",\"url\":\"http://h/game.apk\",\"type\":\"0\",\"file_md5\":\"abc\"}}}");

        assertEquals("http://h/login", UrlConfig.URL_LOGIN);
        assertEquals("http://h/reg", UrlConfig.URL_REG);
        assertEquals("http://h/phone", UrlConfig.URL_PHONE_REG);
        assertEquals("http://h/order", UrlConfig.URL_ORDER);
        assertEquals("http://h/event", UrlConfig.URL_EVENT);
        assertEquals("http://h/quit", UrlConfig.URL_EXIT);
        assertEquals("http://h/forget", UrlConfig.URL_WEB_FORGET);
        assertEquals("http://h/desc", UrlConfig.URL_WEB_SERVICE);
        // Read back through PrefsHelper for this context, so the value must have been stored there
        // and not only kept in a static field.
        assertEquals("http://h/join", PrefsHelper.getPayDataUrl(context));
        assertEquals("1", PrefsHelper.getLoginType(context));
        assertEquals(1, PromoConfig.hideGift);
        assertEquals(1, PromoConfig.redMine);
        assertEquals("http://h/game.apk", PromoConfig.updateUrl);
        assertTrue("an update holds the login back", DefaultParams.isUpdateGame);
        // A complete reply reports nothing to the game.
        assertTrue(listener.calls.isEmpty());
    }

    @Test
    public void aReplyWithoutTjFailsInit() {
        InitResponseParser.handleInitResponse(context, "{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
        // The whole call list is compared as a string, so this init(-1, ...) report must be the
        // only call.
        assertEquals("[init(-1, 初始化请求异常)]", listener.calls.toString());
    }
}
