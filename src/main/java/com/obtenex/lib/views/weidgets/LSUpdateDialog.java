/*
 * Shows an update prompt that downloads a new APK and then offers to install it. The start button
 * is a toggle driven by switch_on, so each press either starts or pauses the download. On a mobile
 * network the first press waits for a tips dialog, whose callback sets isContinue so later presses
 * skip it. Download callbacks update the size, the percent and the progress bar, and on success or
 * an already-complete range error they switch the button to install through setInstallGame. A
 * forced update makes the dialog non-cancelable and hides the close button.
 */
package com.obtenex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.init.UpdateUtil;
import com.obtenex.lib.http.download.HttpCallback;
import com.obtenex.lib.http.download.HttpDownloader;
import com.obtenex.lib.http.download.HttpTaskHandler;
import com.obtenex.lib.utils.DisplayUtil;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.ToastUtil;

import java.io.File;
import java.util.HashMap;

public class LSUpdateDialog extends Dialog implements View.OnClickListener {

    private View rootView, closeBtn;
    private View update_content;
    private Button startBut;
    private TextView titleView, textViewMsg;
    private Context context;
    private TextView progressSize, progressSpeed;
    private ProgressBar update_progress;
    /**
     * Handle returned by the latest download call; stopDownload uses it to pause the transfer.
     */
    private HttpTaskHandler<?> handler;
    private boolean isForceUpdate;
    private String content;
    private String url; // 游戏下载地址
    private HttpDownloader http;
    private boolean switch_on = false;// 判断开关的状态
    private int inProgress = 0;

    // 游戏更新页面的尺寸
    private int paywebWidth;
    private int paywebHeight;
    /**
     * Filled in onCreate from DisplayUtil; only its width and height entries are read.
     */
    private HashMap<String, Object> payWebMap = new HashMap<String, Object>();

    /**
     * Becomes true once the user accepts downloading over mobile data, so this dialog instance
     * shows the tips dialog at most once after that acceptance.
     */
    private boolean isContinue = false;

    /**
     * When true, the start button installs gameFile instead of downloading. The second constructor
     * can set it before the dialog is created.
     */
    private boolean updateIsDone = false;

    private File gameFile;

    /**
     * 安装新的游戏
     */
    private void setInstallGame(File file) {
        this.gameFile = file;
        updateIsDone = true;
        startBut.setText("马上安装");
        // Hides the progress area once the file is ready to install.
        update_content.setVisibility(View.INVISIBLE);
        startBut.setBackgroundResource(ResourceUtil.getDrawableId(context, "ls_orange"));
    }

    /**
     * 游戏更新对话框
     *
     * @param context       上下文
     * @param isForceUpdate 是否强制更新
     * @param content       显示的东西
     * @param url           游戏下载地址
     */
    public LSUpdateDialog(Context context, boolean isForceUpdate, String content, String url) {
        super(context, ResourceUtil.getStyleId(context, "LSDialog"));
        this.context = context;
        this.isForceUpdate = isForceUpdate;
        this.content = content;
        this.url = url;
    }

    /**
     * Used when a download finished earlier: initView shows the install label at once, and a press
     * installs gameFile without downloading.
     */
    public LSUpdateDialog(Context context, boolean isForceUpdate, String content, String url, boolean updateIsDone, File gameFile) {
        super(context, ResourceUtil.getStyleId(context, "LSDialog"));
        this.context = context;
        this.isForceUpdate = isForceUpdate;
        this.content = content;
        this.url = url;
        this.updateIsDone = updateIsDone;
        this.gameFile = gameFile;
        Logger.w("updataIsDone=" + updateIsDone);

    }

    /**
     * Requires rootView to be inflated; only initView calls it, and only after inflation.
     */
    private View findView(String name) {
        return rootView.findViewById(ResourceUtil.getId(getContext(), name));
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "bb_view_dialog_update"), null, false);
        closeBtn = findView("img_dialog_close");
        update_content = findView("update_content");
        startBut = (Button) findView("btn_dialog_update");
        titleView = (TextView) findView("text_dialog_title");
        textViewMsg = (TextView) findView("btn_dialog_msg");
        progressSize = (TextView) findView("update_progress_size");
        progressSpeed = (TextView) findView("update_progress_speed");
        update_progress = (ProgressBar) findView("ls_progressbar");
        closeBtn.setOnClickListener(this);
        // 启动下载事件
        startBut.setOnClickListener(this);
        http = new HttpDownloader();
        setCanceledOnTouchOutside(false);
        setUpdateView(content);
        // The content view is set here inside initView, so onCreate has to call initView after
        // super.onCreate.
        setContentView(rootView);
        // Only the label and colour change here; the progress area keeps the visibility it was
        // inflated with.
        if (updateIsDone) {
            startBut.setText("马上安装");
            startBut.setBackgroundResource(ResourceUtil.getDrawableId(context, "ls_orange"));
        }
    }

    private void setUpdateView(String msg) {
        textViewMsg.setText(msg);
    }

    private void showToastMessage() {
        ToastUtil.mctoast(context, "亲爱的主人，为了更好的游戏体验，请务必更新哦!", 1500);
    }

    /**
     * 开始更新游戏
     */
    private void startUpdateGame() {
        Logger.w("开始更新游戏");
        // switch_on true means a download is running, so this press pauses it. False means idle or
        // paused, so this press starts the download from url again.
        if (switch_on == true) {
            // 切换状态
            System.out.println("点击了暂停按钮");
            switch_on = false;
            startBut.setText("开始更新");
            update_content.setVisibility(View.INVISIBLE);
            startBut.setBackgroundResource(ResourceUtil.getDrawableId(context, "ls_orange"));
            stopDownload();
        } else {
            // 切换状态
            switch_on = true;
            startBut.setText("暂停更新");
            update_content.setVisibility(View.VISIBLE);
            startBut.setBackgroundResource(ResourceUtil.getDrawableId(context, "ls_text_gray"));

            startDownload(url);


        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            showToastMessage();
            // Closing always shows the reminder toast first. A forced update hides this button, so
            // only optional updates reach this path.
            dismiss();
        }
        if (v == startBut) {// 立即更新
            if (updateIsDone) {
                UpdateUtil.installApk(true, context, gameFile);
            } else {
                if (isContinue == false) {
                    String networkType = BBCoreData.getInstance().getNetWrokType();
                    // Any other value is treated like Wi-Fi and downloads at once. The network
                    // type must be non-null for equals to be called.
                    if (networkType.equals("2G") || networkType.equals("3G") || networkType.equals("4G")) {
                        Logger.w("当前是流量,提示之后让用户点击下载");
                        final LSDialogTips tips = new LSDialogTips(context);
                        tips.show();
                        // The download starts only when the tips dialog calls startUpdate. Until
                        // then isContinue stays false, and another press shows the tips again.
                        tips.setUpdateCallback(new LSDialogTips.DialogCallback() {

                            @Override
                            public void startUpdate() {
                                isContinue = true;
                                startUpdateGame();
                            }
                        });
                    } else {
                        Logger.w("当前是wifi,直接下载");
                        startUpdateGame();
                    }
                } else {
                    Logger.w("用户已经点击了继续下载，所以不在出现网络提示");
                    startUpdateGame();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before super.onCreate and setContentView, because a window feature can't be
        // requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getWindow();

        // 设置dialog最外层布局的padding
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The map has to hold Integer values under width and height, or the casts below fail.
        payWebMap = DisplayUtil.getDialogSize(context, 12, 6, 14, 4, "NoticeDialog");
        paywebWidth = (Integer) payWebMap.get("width");
        paywebHeight = (Integer) payWebMap.get("height");
        lp.width = paywebWidth;
        lp.height = paywebHeight;

        dialogWindow.setAttributes(lp);

        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView because setForce uses closeBtn, which is null until the layout is
        // inflated.
        setForce(isForceUpdate);
    }


    /**
     * 设置是否强制更新,强制更新时不可取消且隐藏关闭按钮
     *
     * @param isForce
     */
    public void setForce(boolean isForce) {
        setCancelable(!isForce);
        closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
    }

    public void startDownload(String url) {
        /** apk下载保存的地址 */
        String targetPath = UpdateUtil.getDownloadDir(context);
        Logger.d("targetPath:" + targetPath);
        // A null or empty directory stops here with a storage toast instead of starting a
        // download.
        if (!(targetPath == null) && !"".endsWith(targetPath)) {
            System.out.println("开始下载:" + url);
            String down_name = UpdateUtil.getApkFileName(context, url);

            // The file name is appended as is, with no separator added, so the directory string is
            // used exactly as it is returned.
            final String target = targetPath + down_name;
            System.out.println("下载目录:" + target);

            handler = http.download(url, target, true, new HttpCallback<File>() {

                @Override
                public void onLoading(long total, long current) {
                    // 总大小不足100字节或未知时无法按百分比计算
                    int progress = total >= 100 ? (int) (current / (total / 100)) : 0;
                    // Example: total 2,000,000 and current 500,000 give total/100 = 20,000 and a
                    // progress of 500,000/20,000 = 25.
                    System.out.println("下载进度：" + current + "/" + total);
                    // Updates where current is greater than total are skipped, so the labels never
                    // show more than the full size.
                    if (current <= total) {
                        progressSize.setText(convert2MB(current) + "/" + convert2MB(total));
                        progressSpeed.setText("" + progress + "%");
                        update_progress.setProgress(progress);
                    }
                }

                @Override
                public void onSuccess(File response) {
                    if ((response != null) && (response.length() > 0)) {

                        setInstallGame(response);
                        UpdateUtil.showToast(context, "下载完成：" + response.getAbsoluteFile().toString());
                        // Stores the finished size under down_name, the same name used to build
                        // the target path.
                        UpdateUtil.saveDownloadedSize(context, down_name, response.length());
                        // Install starts right after the dialog is marked done and gets the forced
                        // flag. A later press of the button installs the same file again.
                        UpdateUtil.installApk(isForceUpdate, context, response);
                    } else {
                        UpdateUtil.showToast(context, "下载失败:建议在WIFI下重新启动游戏~");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    if (errorNo == 416) {// 请求范围无效，文件可能已下载完成
                        // Only a non-empty file at target counts as complete; a missing or empty
                        // file has length 0 and is reported as a failure.
                        File file = new File(target);
                        if (file.length() > 0) {
                            setInstallGame(file);
                            UpdateUtil.installApk(isForceUpdate, context, file);
                        } else {
                            UpdateUtil.showToast(context, "下载失败:建议在WIFI下重新启动游戏~");
                        }
                    } else {
                        // Any other error resets the toggle so the next press starts a new
                        // download. Codes 403 and 404 get the invalid-link message, and every
                        // other code gets the Wi-Fi hint.
                        switch_on = false;
                        startBut.setText("开始更新");
                        stopDownload();
                        UpdateUtil.showToast(context, errorNo == 403 || errorNo == 404
                                ? "下载失败:无效的下载链接~" : "下载失败:建议在WIFI下重新启动游戏~");
                    }

                }
            });

        } else {
            UpdateUtil.showToast(context,
                    "下载失败:请您检查设备存储盘情况。");
        }
    }

    public void stopDownload() {
        System.out.println("请求暂停");
        // Does nothing before the first download has started.
        if (handler != null) {
            System.out.println("确认暂停");
            handler.stop();
        }
    }

    public String convert2MB(long size) {
        int b = 1024;
        long MB = b * b;
        // Integer division drops the fraction, so 5,500,000 bytes / 1,048,576 gives 5MB, and
        // anything under 1 MB shows as 0MB.
        return (int) (size / MB) + "MB";
    }
}
