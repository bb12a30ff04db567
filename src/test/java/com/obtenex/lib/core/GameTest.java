/*
 * Base class for the game tests. Each test gets a new ExampleHost before it runs, and that host's
 * server is stopped afterwards. Subclasses choose how far to bring the game up with launch, start
 * or startLoggedIn, and each of these builds on the one before. The tests assert on the calls
 * recorded by the game's own listener.
 */
package com.obtenex.lib.core;

import static com.obtenex.example.ExampleHost.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.obtenex.example.ExampleGameActivity;
import com.obtenex.example.ExampleHost;
import com.obtenex.example.GameListener;
import com.obtenex.lib.IBBApi;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.stubs.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * The example game on the server stand-in, as the README's example run starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ExampleHost host;
    protected ExampleGameActivity game;
    protected GameListener listener;

    @Before
    public void newDevice() throws Exception {
        host = new ExampleHost();
    }

    @After
    public void stopServer() {
        // Stopped after every test so the next test's host starts its own server.
        host.server.stop();
    }

    protected IBBApi sdk() {
        return BBIApi.getInstance();
    }

    /**
     * Launches the game without waiting for the SDK.
     */
    protected void launch() {
        game = host.launch();
        // Kept from the launched game so every helper and assertion reads the same recorded calls.
        listener = game.listener;
    }

    /**
     * Launches the game and waits until the SDK has reported init.
     */
    protected void start() {
        launch();
        await(() -> listener.has("init("));
    }

    protected void startLoggedIn() {
        start();
        // Needs init to have finished first, which start ensures.
        sdk().login(game);
        await(() -> listener.has("login("));
    }

    /**
     * The stand-in's update file arrived in the download folder and its installer was started.
     */
    protected static void assertGameApkInstalled() throws Exception {
        // The update is expected at download/game.apk under external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/game.apk");
        assertArrayEquals(SdkServer.fileBytes(), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is given a content URI from the library's provider under external_files,
        // not a file path.
        assertEquals("content://com.obtenex.lib.provider/external_files/download/game.apk", install.getData().toString());
        // Reading through the resolver shows the provider serves the same bytes as the download.
        try (InputStream installed = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals("the installer reads the downloaded file", SdkServer.fileBytes(), installed.readAllBytes());
        }
    }

    protected static LSOrder order() {
        LSOrder order = new LSOrder();
        // nanoTime keeps order ids distinct between calls.
        order.setDoid("cp_order_" + System.nanoTime());
        order.setDmoney(600);
        order.setDunit("元宝");
        order.setDsid("S1");
        order.setDrid("role001");
        return order;
    }
}
