/*
 * Tests GameCore's WeChat login and share against a game set up by GameTest, whose start, game and
 * listener it inherits. WeChat is present only as an installed package. Each test catches the
 * WXEntryActivity the SDK starts and calls its onResp with answers built here, the way WeChat
 * would send them. Login answers end in a wxLogin or wxLoginFail report, with profile values that
 * match the local SdkServer's WeChat answers. Share answers end in a wxShare report.
 * ExampleHost.await polls until the listener or ShareUtil's static fields show that an
 * asynchronous step has finished.
 */
package com.obtenex.lib.utils;

import static com.obtenex.example.ExampleHost.await;
import static com.obtenex.example.ExampleHost.showStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;

import com.bjhy.jfsn.wxapi.WXEntryActivity;
import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.core.GameTest;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * WeChat login and share. WeChat itself is not here: the device knows its package,
 * and the test plays its answers to WXEntryActivity.
 */
public class WeChatJobTest extends GameTest {

    @Before
    public void installWeChat() {
        // Installs a package named com.tencent.mm with a signature, so the package manager reports
        // WeChat as present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    private static SendAuth.Resp authAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void theAuthCodeBecomesATokenAndAProfileReportedToTheGame() throws Exception {
        start();
        GameCore.loginToWX(game);
        WXEntryActivity entry = (WXEntryActivity) showStarted();
        // The entry activity is already finishing right after it starts, yet its onResp is still
        // called below to deliver the answers.
        assertTrue("waits for WeChat's answer in a new entry activity", entry.isFinishing());
        entry.onResp(authAnswer(BaseResp.ErrCode.ERR_OK, "auth-code-1"));
        await(() -> listener.has("wx"));
        // Index 1 is checked because another report comes first. The pattern expects code 10000, a
        // hex token, an openid of "o" plus hex, and sex 1, nickname and city as the server sends
        // them. The head image URL must point at the server's port.
        assertTrue(listener.calls.get(1), listener.calls.get(1).matches(
                "wxLogin\\(10000, [0-9a-f]+, o[0-9a-f]+, 1, 微信玩家, Shenzhen, http://127.0.0.1:\\d+/files/head.png\\)"));
        assertTrue(PrefsHelper.getLastWxLoginTime(game) > 0);

        // Cleared so the two reports that follow can be counted.
        listener.calls.clear();
        // Reusing auth-code-1 makes the server answer "code been used", and a user cancel carries
        // errCode -2. contains is used because the two reports may arrive in either order.
        entry.onResp(authAnswer(BaseResp.ErrCode.ERR_OK, "auth-code-1"));
        entry.onResp(authAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        await(() -> listener.calls.size() == 2);
        assertTrue(listener.calls.contains("wxLoginFail(10001, code been used)"));
        assertTrue(listener.calls.contains("wxLoginFail(10001, 微信登录失败:-2)"));
    }

    @Test
    public void aSharedPageGoesToTheChosenSceneAndWeChatsAnswerIsReported() throws Exception {
        start();
        // A real 64x64 PNG file serves as the thumbnail path handed to the share call.
        File thumb = new File(game.getCacheDir(), "thumb.png");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GameCore.shareToWX(game, "来玩", "一起玩", "http://game.example/play", thumb.getPath(), 0);
        WXEntryActivity entry = (WXEntryActivity) showStarted();
        await(() -> ShareUtil.wxPopupWindow != null && ShareUtil.wxPopupWindow.isShowing());
        // Choosing the timeline button is expected to send the request with scene 1, which is the
        // WeChat SDK's timeline scene.
        ShareUtil.wxPopupWindow.getContentView().findViewById(ResourceUtil.getId(game, "share_wx_timeline")).performClick();
        assertTrue(entry.isFinishing());
        // The request message is filled in asynchronously, so the test waits for it before reading
        // the title and page URL.
        await(() -> ShareUtil.handlerReq.message != null);
        assertEquals(1, ShareUtil.handlerReq.scene);
        assertEquals("来玩", ShareUtil.handlerReq.message.title);
        assertEquals("http://game.example/play", ((WXWebpageObject) ShareUtil.handlerReq.message.mediaObject).webpageUrl);

        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(answer);
        // A successful answer from WeChat is reported at index 1 as code 10002.
        assertEquals("wxShare(10002, 分享成功)", listener.calls.get(1));
    }

    @Test
    public void closingTheSharePopupIsACancel() throws Exception {
        start();
        // An empty thumbnail path is enough here, because the popup is dismissed before anything
        // is sent. Dismissing it reports code 10003.
        GameCore.shareToWX(game, "来玩", "一起玩", "http://game.example/play", "", 0);
        showStarted();
        await(() -> ShareUtil.wxPopupWindow != null && ShareUtil.wxPopupWindow.isShowing());
        ShareUtil.wxPopupWindow.dismiss();
        assertEquals("wxShare(10003, 用户主动取消分享)", listener.calls.get(1));
    }
}
