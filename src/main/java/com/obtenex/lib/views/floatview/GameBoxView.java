/*
 * Floating game-box panel. It inflates the bbsy_gamebox_dialog layout into itself, inherits
 * dragging and edge snapping from FloatingMagnetView, and wires four image views to click
 * listeners. Each listener calls downloadApk with GameCore.gActivity, and downloadApk starts an
 * ApkDownloader on UrlConfig.URL_GAMEBOX_APK. Views are looked up by resource name at run time
 * through ResourceUtil, so the layout must contain ids with exactly those names.
 */
package com.obtenex.lib.views.floatview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.utils.ApkDownloader;
import com.obtenex.lib.utils.ResourceUtil;

public class GameBoxView extends FloatingMagnetView {
    private ImageView elsbImage;
    private ImageView wzfcImage;
    private ImageView smssImage;
    private ImageView mcfcImage;
    private Context context;

    public GameBoxView(@NonNull Context context) {
        super(context, null);
        FrameLayout.inflate(context, ResourceUtil.getResourceId("bbsy_gamebox_dialog", "layout", context.getPackageName(), context), this);
        // Must be set before findViews runs, since findViews reads the package name from this
        // field.
        this.context = context;
        findViews();
        // bindClicks runs after findViews because it dereferences the four image fields.
        bindClicks();
    }

    final void downloadApk(Context context, String url) {
        new ApkDownloader(context).download(UrlConfig.URL_GAMEBOX_APK, "萌宠飞车");
    }

    private void findViews() {
        elsbImage = (ImageView) findViewById(ResourceUtil.getResourceId("gameboximageelsb", "id", context.getPackageName(), context));
        wzfcImage = (ImageView) findViewById(ResourceUtil.getResourceId("gameboximagewzfc", "id", context.getPackageName(), context));
        smssImage = (ImageView) findViewById(ResourceUtil.getResourceId("gameboximagesmss", "id", context.getPackageName(), context));
        mcfcImage = (ImageView) findViewById(ResourceUtil.getResourceId("gameboximagemcfc", "id", context.getPackageName(), context));
    }

    private void bindClicks() {
        elsbImage.setOnClickListener(new Merger2048Listener(this));
        wzfcImage.setOnClickListener(new WangzheListener(this));
        smssImage.setOnClickListener(new SmssListener(this));
        mcfcImage.setOnClickListener(new McfcListener(this));

    }

    public void setIconImage(@DrawableRes int resId) {
        // Changes only the first of the four icons.
        elsbImage.setImageResource(resId);
    }
}
