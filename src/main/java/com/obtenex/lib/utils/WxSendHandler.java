/*
 * Builds and sends a WeChat share request from values staged in ShareUtil static fields, on the
 * looper given to the constructor. A message with arg1 0 builds a webpage or an image message and
 * attaches a 150 by 150 thumbnail of ShareUtil.bmp. It then sends ShareUtil.handlerReq through
 * WxApiHelper.handlerWXAPI. Other arg1 values do nothing.
 */
package com.obtenex.lib.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

final class WxSendHandler extends Handler {
    WxSendHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if(message.arg1 == 0) {
            String type = "";
            WXWebpageObject object;
            if (ShareUtil.handlerResourceType == 0) {
                object = new WXWebpageObject();
                object.webpageUrl = ShareUtil.handlerWebUrl;
                ShareUtil.handlerMSG = new WXMediaMessage(object);
                ShareUtil.handlerMSG.title = ShareUtil.handlerTitle;
                ShareUtil.handlerMSG.description = ShareUtil.handlerDescription;
                type = "webpage";
            } else {
                WXImageObject imgObject = new WXImageObject(ShareUtil.bmp);
                ShareUtil.handlerMSG = new WXMediaMessage();
                ShareUtil.handlerMSG.mediaObject = imgObject;
                type = "img";
            }
            ShareUtil.handlerReq.transaction = ShareUtil.buildTransaction(type);
            // The scaled copy is made before bmp is recycled, so ShareUtil.bmp must be replaced
            // before another share uses it.
            Bitmap thumb = Bitmap.createScaledBitmap(ShareUtil.bmp, 150, 150, true);
            ShareUtil.bmp.recycle();
            ShareUtil.handlerMSG.thumbData = ShareUtil.bmpToByteArray(thumb, true);
            ShareUtil.handlerReq.message = ShareUtil.handlerMSG;
            // Any handlerWXType other than 1 falls back to scene 0.
            ShareUtil.handlerReq.scene = ShareUtil.handlerWXType == 1 ? 1 : 0;
            WxApiHelper.handlerWXAPI.sendReq(ShareUtil.handlerReq);
        }
    }
}
