/*
 * Drives the SDK's init against a stub server and checks what it leaves behind: the one listener
 * call, the platform object in GameCore.sdkapi, the game id, the URLs taken from the reply, the
 * cached device id and whether a TimedDialog splash appeared. Each test changes one input, such as
 * the stored device, the login type or the init URL.
 */
package com.obtenex.lib.core;

import static com.obtenex.example.ExampleHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.init.TimedDialog;
import com.obtenex.lib.platform.CorePlatform;
import com.obtenex.lib.platform.TeaAgentPlatform;
import com.obtenex.lib.session.LoginCredentials;
import com.obtenex.lib.utils.DeviceInfoStore;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.obtenex.stubs.SdkServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class InitJobTest extends GameTest {

    /**
     * Scans every dialog Robolectric recorded as shown, so a splash that has already closed still
     * counts.
     */
    private static boolean splashShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TimedDialog) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initReadsTheGameAsksTheServerAndStartsThePlatformAfterTheSplash() {
        start();
        assertEquals("[init(0, 初始化成功！)]", listener.calls.toString());
        assertTrue(GameCore.sdkapi instanceof TeaAgentPlatform);
        assertEquals("100001", BBCoreData.getInstance().getGameData().getGameId());
        // URL_LOGIN is a static field set from the init reply, which is why it carries the stub
        // server's address.
        assertEquals(host.server.url() + "/app/login", UrlConfig.URL_LOGIN);
        assertEquals(host.server.url() + "/user/join", PrefsHelper.getPayDataUrl(game));
        assertFalse("device id cached", PrefsHelper.getImei(game).isEmpty());
        assertTrue(splashShown());
    }

    @Test
    public void aStoredDeviceWithoutAnIdGetsANewOneThatIsKept() {
        LoginCredentials stored = new LoginCredentials();
        // An empty token marks this saved device as lacking an id, so init must create a 15-digit
        // one and write it back into the same stored entry.
        stored.setToken("");
        stored.setSecret("123456789012");
        DeviceInfoStore.saveDevice(RuntimeEnvironment.getApplication(), stored);
        start();
        String id = PrefsHelper.getImei(game);
        assertTrue(id, id.matches("\\d{15}"));
        assertEquals(id, DeviceInfoStore.loadDevices(game).get(0).getToken());
    }

    @Test
    public void loginTypeOneStartsTheCorePlatformWithoutSplash() {
        host.server.setLoginType("1");
        start();
        assertEquals("[init(0, 初始化成功！)]", listener.calls.toString());
        assertTrue(GameCore.sdkapi instanceof CorePlatform);
        assertFalse(splashShown());
    }

    @Test
    public void aFailingReplyReportsInitFailure() throws Exception {
        SdkServer unknownGame = new SdkServer();
        unknownGame.start();
        // URL_INIT is pointed at a separate, freshly started server, and init treats that server's
        // reply as a failure.
        UrlConfig.URL_INIT = unknownGame.url() + "/start/app";
        start();
        // The server is stopped only after start(), so the init request can still reach it.
        unknownGame.stop();
        assertEquals("[init(-1, 初始化失败)]", listener.calls.toString());
        // A failed init installs no platform, so sdkapi stays null.
        assertNull(GameCore.sdkapi);
    }
}
