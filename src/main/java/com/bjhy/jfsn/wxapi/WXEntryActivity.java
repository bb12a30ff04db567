/*
 * Bridges the SDK and WeChat. On create it builds and registers the WeChat API with the game's app
 * id and shares it through WxApiHelper. It then either passes an intent from WeChat to onResp or
 * carries out the login or share saved earlier in preferences. onResp turns WeChat's answer into a
 * user-info request, a login failure or a wxShare callback, and finishes the activity.
 */
package com.bjhy.jfsn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ShareHandler;
import com.obtenex.lib.utils.ShareUtil;
import com.obtenex.lib.utils.WxApiHelper;
import com.obtenex.lib.utils.WxLoginUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's entry activity in the game's package. Started by GameCore.loginToWX or shareToWX with
 * the action saved by PrefsHelper.setWxAction, and by WeChat with its answer.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = BBCoreData.getInstance().getGameData().getWxAppid();
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        WxApiHelper.handlerWXAPI = api;
        if (api.handleIntent(getIntent(), this)) {
            return; // WeChat's answer, handed to onResp
        }
        String action = PrefsHelper.getWxType(this);
        if ("wxLogin".equals(action)) {
            SendAuth.Req req = new SendAuth.Req();
            // The code WeChat returns for this request is what onResp passes to
            // WxLoginUtil.requestUserInfo.
            req.scope = "snsapi_userinfo";
            req.state = "wx_login";
            if (!api.sendReq(req)) {
                Logger.w("微信登录请求未发出");
            }
            finish(); // WeChat answers in a new WXEntryActivity
        } else if ("wxShare".equals(action)) {
            // The extras and this activity are left in statics for ShareHandler. The activity is
            // not finished here; WeChat's answer reaches onResp, which finishes it.
            ShareUtil.shareBundle = getIntent().getExtras();
            WxApiHelper.wxContext = this;
            new ShareHandler().sendEmptyMessage(0);
        } else {
            // Any other saved action, including none, closes the activity at once.
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest launch.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d("微信返回 type:" + resp.getType() + " errCode:" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WxLoginUtil.requestUserInfo(getApplicationContext(), ((SendAuth.Resp) resp).code);
            } else {
                // Uses errStr when WeChat gives one; otherwise the message carries the code, e.g.
                // errCode -4 gives 微信登录失败:-4.
                WxLoginUtil.loginFail(resp.errStr == null ? "微信登录失败:" + resp.errCode : resp.errStr);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            boolean shared = resp.errCode == BaseResp.ErrCode.ERR_OK;
            // 10002 reports a successful share; 10003 reports any other errCode, a cancel
            // included.
            BBCoreData.getInstance().getListener().wxShare(shared ? 10002 : 10003, shared ? "分享成功" : "分享失败");
        }
        // Reached for every response type, so unknown types also close the activity.
        finish();
    }
}
