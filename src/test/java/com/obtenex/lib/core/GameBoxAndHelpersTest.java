/*
 * Covers the game box, the auto-login dialog and DownloadUtil. Each test first brings the game up
 * through GameTest. The box is found by scanning the activity's content view. Downloads report
 * through a listener that stores the outcome in an AtomicReference and the progress values in a
 * list. await polls until each asynchronous result arrives.
 */
package com.obtenex.lib.core;

import static com.obtenex.example.ExampleHost.await;
import static com.obtenex.example.ExampleHost.showStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.obtenex.lib.views.floatview.GameBoxView;
import com.obtenex.lib.views.weidgets.DownloadUtil;
import com.obtenex.lib.views.weidgets.FastLogDialog;
import com.obtenex.stubs.SdkServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The game box float, the auto-login dialog and DownloadUtil.
 */
public class GameBoxAndHelpersTest extends GameTest {

    /**
     * Scans only the direct children of android.R.id.content. A null result means no GameBoxView
     * is attached there, which the test uses to check removal.
     */
    private GameBoxView box() {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof GameBoxView) {
                return (GameBoxView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theGameBoxFloatsOnTheGameAndAnIconDownloadsAndInstallsItsGame() throws Exception {
        start();
        // Passing true attaches the box; the same call with false removes it again, as the last
        // assert checks.
        GameCore.showDyanDialog(true, 0);
        GameBoxView box = box();
        box.findViewById(ResourceUtil.getId(game, "gameboximagemcfc")).performClick();
        // Clicking an icon opens an alert titled with that game's name. The test waits for the
        // alert to close by itself before checking the install.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("萌宠飞车", shadowOf(dialog).getTitle().toString());
        await(() -> !dialog.isShowing());
        assertGameApkInstalled();
        GameCore.showDyanDialog(false, 0);
        assertNull(box());
    }

    @Test
    public void theAutoLoginDialogLogsTheSavedAccountInAfterASecondOrChangesAccount() throws Exception {
        startLoggedIn();
        // Cleared so the assertions see only the calls the dialog causes.
        listener.calls.clear();
        FastLogDialog dialog = new FastLogDialog(game);
        dialog.show();
        TextView tips = dialog.findViewById(ResourceUtil.getId(game, "text_fastlogin_tips"));
        assertEquals(PrefsHelper.getAccount(game), tips.getText().toString());
        // Nothing is reported right after show; the login comes after a delay, so await is needed.
        assertTrue(listener.calls.isEmpty());
        await(() -> listener.has("login("));
        // The login reports code 0 and the saved token.
        assertEquals("login(0, " + PrefsHelper.getToken(game) + ")", listener.calls.get(0));

        listener.calls.clear();
        FastLogDialog change = new FastLogDialog(game);
        change.show();
        change.findViewById(ResourceUtil.getId(game, "btn_fastlogin_change_account")).performClick();
        // Change account closes the dialog at once and starts LoginRegisterActivity.
        assertFalse(change.isShowing());
        assertTrue(showStarted() instanceof LoginRegisterActivity);
        // Advances the main looper two seconds, so a pending auto-login would have fired; the
        // empty list shows that none did.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(listener.calls.isEmpty());
    }

    /**
     * Downloads the stand-in's file at path with DownloadUtil; the file it reports, or "failed".
     */
    private File download(String path, File target, List<Integer> progress) {
        AtomicReference<File> done = new AtomicReference<>();
        DownloadUtil.get();
        DownloadUtil.download(host.server.tlsUrl().substring("https://".length()) + path, target.getPath(),
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        done.set(file);
                    }

                    @Override
                    public void onDownloading(int percent) {
                        progress.add(percent);
                    }

                    @Override
                    public void onDownloadFailed() {
                        // A marker file, compared by path, records the failure so that await also
                        // stops on it.
                        done.set(new File("failed"));
                    }
                });
        // Waits until one of the two outcomes is set; onDownloading may be called many times
        // before that.
        await(() -> done.get() != null);
        return done.get();
    }

    @Test
    public void downloadUtilFetchesAFileWithProgress() throws Exception {
        start();
        File target = new File(game.getCacheDir(), "dl/game.apk");
        List<Integer> progress = new ArrayList<>();
        assertEquals(target, download("/files/game.apk", target, progress));
        // The last progress value reported must be 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertArrayEquals(SdkServer.fileBytes(), Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloadUtilFailsOnAMissingFileAndFinishesOneOfUnknownLength() throws Exception {
        start();
        File target = new File(game.getCacheDir(), "dl/game.apk");
        // A missing path ends in onDownloadFailed.
        assertEquals(new File("failed"), download("/files/none.apk", target, new ArrayList<>()));
        List<Integer> progress = new ArrayList<>();
        // The same target is downloaded again from a response without a length.
        assertEquals(target, download("/files/stream.apk", target, progress));
        assertTrue("no percentage without a length", progress.isEmpty());
        assertArrayEquals(SdkServer.fileBytes(), Files.readAllBytes(target.toPath()));
    }
}
