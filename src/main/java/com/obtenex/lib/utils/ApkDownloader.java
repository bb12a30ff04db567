/*
 * Shows a progress dialog and hands the download to DownloadUtil, targeting UpdateUtil's download
 * folder. Each DownloadUtil callback is posted to the main thread, where the dialog's text is
 * updated, the installer opened on success, or a toast shown on failure.
 */
package com.obtenex.lib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obtenex.lib.init.UpdateUtil;
import com.obtenex.lib.views.weidgets.DownloadUtil;

import java.io.File;

/**
 * Downloads a game box APK with a progress dialog, then opens the installer.
 */
public class ApkDownloader {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AlertDialog dialog;

    public ApkDownloader(Context context) {
        this.context = context;
    }

    public void download(String url, final String name) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(name)
                .setMessage("正在下载 0%")
                .setPositiveButton("后台下载", new DismissClickListener(this))
                .create();
        dialog.show();
        // UpdateUtil derives the file name from the URL and places it inside its download folder.
        String target = UpdateUtil.getDownloadDir(context) + UpdateUtil.getApkFileName(context, url);
        DownloadUtil.get();
        // DownloadUtil puts the scheme back itself
        DownloadUtil.download(url.replaceFirst("^https://", ""), target, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                // Posting keeps every dialog change on the main thread, whatever thread
                // DownloadUtil calls back on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        UpdateUtil.installApk(false, context, file);
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Shows progress as a whole percent, e.g. 42 gives 正在下载 42%.
                        dialog.setMessage("正在下载 " + progress + "%");
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The failure toast includes the name passed to download, which is also
                        // the dialog's title.
                        ToastUtil.toast(context, name + " 下载失败");
                    }
                });
            }
        });
    }
}
