/*
 * Shows a full-screen dialog that loads a web page, set through setUrl before the dialog is first
 * shown, with an optional horizontal bar of in-game menu buttons. A shared flag is set while the
 * page is up, and only the delayed close handler clears it. Back never closes the dialog directly:
 * it asks for confirmation on the main thread, and a yes schedules dismissal through a handler
 * after a short delay. While the window has focus, a background thread asks the root view to
 * redraw about every 100 ms, and losing focus or stopping interrupts it.
 */
package com.obtenex.lib.views.weidgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.obtenex.lib.model.DefaultParams;
import com.obtenex.lib.utils.GameIconViews;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ResourceUtil;

/**
 * Full-screen dialog showing a web page
 */
public class LSTransDialog extends Dialog {
    /**
     * Kept for the web view, the confirmation alert and resource lookups; onCreate casts it to
     * Activity when a URL is set.
     */
    private Context context;

    private FrameLayout webFrameLayout;			//网页的容器
    private ProgressWebView webview;		//自定义webview 增加进度条功能
    private HorizontalScrollView weibViewScrollview;//游戏自定义菜单按钮容器
    private View view;							//dialog根布局
    private String mUrl;
    private CharSequence mTitle;

    public LSTransDialog(@NonNull Context context) {
        super(context, ResourceUtil.getStyleId(context, "LSDialog"));
        this.context = context;
        Logger.w("进入了公告");
    }

    LSTransDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }

    LSTransDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;

    }

    /**
     * Bound to the looper of the thread that constructs the dialog. Any message it gets, whatever
     * its what value, clears the shared flag and dismisses the dialog.
     */
    Handler closeHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            DefaultParams.isWebShowing = false;
            LSTransDialog.this.dismiss();
        }
    };

    private void onCancle() {
        // The dismissal runs 100 ms later on the handler's thread rather than inside the alert's
        // click callback.
        closeHandler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Show the dialog
     *
     * @param context The parent context
     * @param message Resource id of the title
     * @return The dialog instance.
     */
    public static LSTransDialog show(Context context, int message) {
        return show(context, context.getResources().getString(message), false);
    }

    /**
     * Show the dialog
     *
     * @param context The parent context
     * @param message The title
     * @return The dialog instance.
     */
    public static LSTransDialog show(Context context, CharSequence message) {
        return show(context, message, false);
    }

    /**
     * Show the dialog
     *
     * @param context    The parent context
     * @param message    The title
     * @param cancelable Whether the dialog is cancelable
     * @return The dialog instance.
     */
    public static LSTransDialog show(Context context, CharSequence message, boolean cancelable) {
        // show() below runs onCreate at once, and nothing has set a URL by then, so the web view
        // branch in onCreate is skipped for dialogs built here.
        LSTransDialog result = new LSTransDialog(context);
        result.setTitle(message);
        result.setCancelable(cancelable);
        result.show();
        return result;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only stores the title and does not pass it to the base dialog, so this call puts no
        // title on the window.
        mTitle = title;
    }

    /**
     * 设置loadurl地址
     *
     * @param url
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public void load(String url) {

        // Does nothing until onCreate has found the web view, which happens only when a URL was
        // set.
        if (null != webview) {
            webview.setWebViewLoadUrl(url);
        }

    }

    @Override
    public void onBackPressed() {

        // Replaces the default Back behaviour, so the dialog stays open until the user confirms in
        // the alert.
        showAndroidExit(context);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Padding and a match-parent size are applied before super.onCreate and setContentView so
        // the dialog fills the screen edge to edge.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);//获取窗口，设置窗体样式
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(wl);
        super.onCreate(savedInstanceState);

        // The layout and every id below are resolved by name in the context's own package.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //初始化dialog
        view = inflater.inflate(ResourceUtil.getIdentifier("bb_notice_tp_dialog", "layout", context.getPackageName(), context), null);

        // Without a URL none of the web, frame or menu views are looked up, so webview and
        // weibViewScrollview stay null and load and showDynView do nothing.
        if (!TextUtils.isEmpty(mUrl)) {

            webview = (ProgressWebView) view.findViewById(ResourceUtil.getIdentifier("ls_notice_webview", "id", context.getPackageName(), context));

            webFrameLayout = (FrameLayout) view.findViewById(ResourceUtil.getIdentifier("webFrameLayout", "id", context.getPackageName(), context));
            weibViewScrollview = (HorizontalScrollView) view.findViewById(ResourceUtil.getIdentifier("weibViewScrollview", "id", context.getPackageName(), context));

            DownloadListener downloadListener = new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    System.out.println("LsTransDialog收到web下载请求，url："+url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                }
            };
            webview.setDownloadListener(downloadListener);

            webview.closeWeb(this);

            // The cast means the context must be an Activity whenever a URL is set, or a
            // ClassCastException is thrown here.
            webview.setActivity((Activity) context);

            load(mUrl);

            // Each refresh thread sets this flag again, and only closeHandler clears it.
            DefaultParams.isWebShowing = true;
        }

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private Thread gameThread;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 同一时间只有一个刷新线程，窗口失去焦点或对话框关闭时结束
        stopGameThread();
        if (hasFocus) {
            // The field is overwritten on every focus gain, so only the most recently started
            // thread can be interrupted later.
            gameThread = new Thread(new GameThread());
            gameThread.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the dialog also ends the refresh loop, even when no focus change arrives.
        stopGameThread();
    }

    private void stopGameThread() {
        if (gameThread != null) {
            // The field is not cleared, so later calls just interrupt a thread that has already
            // ended, which has no effect.
            gameThread.interrupt();
        }
    }

    class GameThread implements Runnable {

        @Override
        public void run() {
            // Sets the shared flag whenever a thread starts, even if no URL was loaded.
            DefaultParams.isWebShowing = true;
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(100);

                } catch (InterruptedException e) {
                    // Sleep clears the interrupt status when it throws, so it is set again here to
                    // let the loop condition end the thread. The view is still invalidated once
                    // more before the thread exits.
                    Thread.currentThread().interrupt();
                }

                // postInvalidate is used because this runs off the UI thread; it asks for a redraw
                // of the whole root view.
                view.postInvalidate();
            }
        }

    }

    public void showAndroidExit(final Context context) {
        // Posting to the main looper lets this be called from any thread, because the alert has to
        // be built on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // The alert can't be cancelled, so the user has to pick a button: confirm
                // dismisses this dialog through onCancle, and cancel closes only the alert.
                new AlertDialog.Builder(context)
                        .setMessage("返回游戏首页？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                LSTransDialog.this.onCancle();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });
    }

    public void showDynView(boolean isShow , int location) {
        Logger.d("isshow:"+isShow+"location:"+location);
        // Null when no URL was set or before onCreate has run, and then the call is ignored.
        if(weibViewScrollview==null){
            return;
        }
        //游戏自定义菜单按钮容器
        weibViewScrollview.removeAllViews();
        // Old buttons are removed first so repeated calls don't stack bars. The location is
        // multiplied by ten before it is passed, so location 3 becomes 30.
        GameIconViews
                .setupGameBar(context, weibViewScrollview, isShow, location * 10);
    }
}
