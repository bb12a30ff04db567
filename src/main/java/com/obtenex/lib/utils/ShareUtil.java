/*
 * Shows a full-screen popup that picks the share target and then sends the chosen message.
 * showWXSharePopupWindow wires the chat and timeline buttons. sendToWX copies the bundle into
 * static fields, loads the thumbnail on a worker thread, and then hands control to WxSendHandler
 * on the main looper. The static fields carry the state between these steps, so a new share
 * overwrites the previous share's fields.
 */
package com.obtenex.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.BBListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * WeChat share: the popup that picks chat or timeline, and the message sent to WeChat. The extras of
 * GameCore.shareToWX are title, description, shareUrl, thumbUrl and resourceType (0 a web page, else
 * the thumbUrl image itself).
 */
public class ShareUtil {
    public static Bundle shareBundle;
    static PopupWindow wxPopupWindow;
    /**
     * Resolved by name from the host package each time the popup is shown.
     */
    static int share_wx_layout;
    /**
     * Set while the popup is closed from code, which is no cancel by the user.
     */
    static boolean isHidingByMethod = false;
    static boolean isFnish = false;

    /**
     * Written by sendToWX's worker thread before it posts to the main-looper handler.
     */
    static Bitmap bmp;
    static String handlerTitle;
    static String handlerDescription;
    static String handlerWebUrl;
    static int handlerResourceType;
    static int handlerWXType;
    static WXMediaMessage handlerMSG;
    static SendMessageToWX.Req handlerReq;

    /**
     * The layout and both button ids are found by name, so the host app must ship bb_share_wx with
     * share_wx_session and share_wx_timeline.
     */
    static void showWXSharePopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "bb_share_wx"), null);
        share_wx_layout = ResourceUtil.getId(context, "share_wx_layout");
        view.findViewById(ResourceUtil.getId(context, "share_wx_session"))
                .setOnClickListener(new ShareSessionClickListener(context));
        view.findViewById(ResourceUtil.getId(context, "share_wx_timeline"))
                .setOnClickListener(new ShareTimelineClickListener(context));
        view.setOnTouchListener(new ShareTouchListener(view));
        // Both flags are reset before the window is built, so each popup starts from a fresh
        // state.
        isHidingByMethod = false;
        isFnish = false;
        // Focusable and MATCH_PARENT both ways, so the popup covers the screen and receives
        // touches and the back key.
        wxPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        wxPopupWindow.setOnDismissListener(new ShareDismissListener(context));
        // The context must be an Activity, because the cast throws otherwise; the popup is
        // anchored at the bottom of its decor view.
        wxPopupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    static void hideLoginDialog() {
        // Set before dismiss so the flag is already true when the dismiss listener runs.
        isHidingByMethod = true;
        if (wxPopupWindow != null && wxPopupWindow.isShowing()) {
            wxPopupWindow.dismiss();
        }
    }

    /**
     * Fetches the thumbnail, then WxSendHandler sends the message to WeChat's chat (scene 0) or
     * timeline (1).
     */
    static void sendToWX(Bundle bundle, int scene, Context context) {
        handlerTitle = bundle.getString("title");
        handlerDescription = bundle.getString("description");
        handlerWebUrl = bundle.getString("shareUrl");
        handlerResourceType = bundle.getInt("resourceType");
        handlerWXType = scene;
        // A new request for every share, replacing the previous one.
        handlerReq = new SendMessageToWX.Req();
        final String thumb = bundle.getString("thumbUrl");
        // Bound to the main looper, so both the failure callback and the send run on the UI thread
        // even though loading runs on the worker.
        final WxSendHandler handler = new WxSendHandler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                bmp = loadBitmap(thumb);
                // A null bitmap ends the share with CODE_WX_SHARE_FAIL and no message is sent.
                // This happens when there is no thumbUrl, the file can't be decoded, or the
                // download fails.
                if (bmp == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            BBCoreData.getInstance().getListener().wxShare(BBListener.CODE_WX_SHARE_FAIL, "分享图片获取失败");
                        }
                    });
                    return;
                }
                Message message = handler.obtainMessage();
                // The payload is carried by the static fields set above, not by the message.
                message.arg1 = 0;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Anything that doesn't start with "http" is treated as a local path. So http and https URLs
     * are downloaded, and other strings go to BitmapFactory.decodeFile.
     */
    private static Bitmap loadBitmap(String thumb) {
        if (thumb == null) {
            return null;
        }
        if (!thumb.startsWith("http")) {
            return BitmapFactory.decodeFile(thumb);
        }
        try {
            InputStream in = new URL(thumb).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed in finally so the stream is released even when decoding throws. Any
                // exception, including one from openStream, makes the method return null.
                in.close();
            }
        } catch (Exception e) {
            Logger.e("分享图片获取失败:" + e);
            return null;
        }
    }

    static String buildTransaction(String type) {
        // The type followed by the current milliseconds, so "img" at time 1234 gives "img1234".
        return type + System.currentTimeMillis();
    }

    static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored. The bitmap is recycled only after it
        // is compressed, and the caller must not use it afterwards.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
