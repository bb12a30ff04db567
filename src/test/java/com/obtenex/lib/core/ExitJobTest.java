/*
 * Drives the game's exit through the SDK and checks the listener's calls. After init, exit needs
 * two confirmations. Before init, it needs one. With login type "1", exit goes through
 * LSExitDialog.
 */
package com.obtenex.lib.core;

import static com.obtenex.example.ExampleHost.await;
import static com.obtenex.example.ExampleHost.clickOk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.views.weidgets.LSExitDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ExitJobTest extends GameTest {

    @Test
    public void exitAsksTheSdkThenThePlatformThenReportsExit() {
        start();
        sdk().exit(game);
        clickOk();
        clickOk();
        await(() -> listener.has("exit("));
        // Exactly two calls are made, so exit reports nothing beyond its own exit().
        assertEquals("[init(0, 初始化成功！), exit()]", listener.calls.toString());
    }

    @Test
    public void exitBeforeInitAsksOnceWithTheSdksDialog() {
        launch();
        // A null sdkapi shows init has not finished yet.
        assertNull(GameCore.sdkapi);
        sdk().exit(game);
        clickOk();
        await(() -> listener.has("exit("));
    }

    @Test
    public void theCorePlatformExitsThroughItsExitDialog() {
        host.server.setLoginType("1");
        start();
        sdk().exit(game);
        clickOk();
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LSExitDialog));
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LSExitDialog).findFirst().get();
        // The button finds its id by name in the game package, and exit() is reported at once, so
        // no await is needed.
        dialog.findViewById(ResourceUtil.getId(game, "btn_exit_game")).performClick();
        assertTrue(listener.has("exit()"));
        LSExitDialog byGame = new LSExitDialog(game); // the constructor a game calls itself
        byGame.show();
        assertTrue(byGame.isShowing());
    }
}
