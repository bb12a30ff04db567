/*
 * Tests the forced update that an init reply can ask for, and the LSUpdateDialog download it
 * drives. On mobile data the start button first raises an LSDialogTips confirmation. After
 * continuing, the same button toggles pause and resume through its label and finally offers
 * install. A second test builds the dialog directly with a 404 URL and with an unreachable one,
 * expecting a different toast for each.
 */
package com.obtenex.lib.core;

import static com.obtenex.example.ExampleHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;

import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.views.weidgets.LSDialogTips;
import com.obtenex.lib.views.weidgets.LSUpdateDialog;
import com.obtenex.stubs.SdkServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;


/**
 * The forced update of the init reply.
 */
public class UpdateJobTest extends GameTest {

    /**
     * Looks a view up by resource name in the dialog's own context.
     */
    private static View v(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id));
    }

    @Test
    public void onMobileDataTheForcedUpdateAsksFirstThenDownloadsPausesResumesAndInstalls() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected LTE mobile network makes the update ask before it downloads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        host.server.setUpdate(true);
        start();
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LSUpdateDialog).findFirst().get();
        // A forced update hides the close icon.
        assertEquals(View.GONE, v(update, "img_dialog_close").getVisibility());
        Button start = (Button) v(update, "btn_dialog_update");

        start.performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof LSDialogTips);
        v(tips, "tips_continue").performClick();
        // The label cycles from 暂停更新 while downloading, to 开始更新 when paused, to 马上安装 once the file
        // is complete.
        assertEquals("暂停更新", start.getText().toString());
        start.performClick();
        assertEquals("开始更新", start.getText().toString());
        Thread.sleep(200); // the paused download's thread stops at its next read
        start.performClick();
        await(() -> "马上安装".contentEquals(start.getText()));
        assertGameApkInstalled();
    }

    @Test
    public void aDownloadAnswered404SaysTheLinkIsBadAndOneThatCannotConnectSaysToRetry() throws Exception {
        start(); // on the device's 2G data, so the tips dialog asks first
        SdkServer gone = new SdkServer();
        // Starting and then stopping a server leaves a URL whose port no longer answers, so that
        // download fails to connect rather than receiving a reply.
        gone.start();
        gone.stop();
        String[] urls = {host.server.url() + "/files/none.apk", gone.url() + "/files/game.apk"};
        String[] toasts = {"下载失败:无效的下载链接~", "下载失败:建议在WIFI下重新启动游戏~"};
        for (int i = 0; i < urls.length; i++) {
            LSUpdateDialog update = new LSUpdateDialog(game, false, "新版本", urls[i]);
            update.show();
            Button start = (Button) v(update, "btn_dialog_update");
            start.performClick();
            v(ShadowDialog.getLatestDialog(), "tips_continue").performClick();
            // The lambda needs an effectively final copy of this round's expected toast.
            String toast = toasts[i];
            await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("开始更新", start.getText().toString());
        }
    }
}
