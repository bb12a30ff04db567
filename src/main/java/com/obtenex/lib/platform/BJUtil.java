/*
 * Static helpers for an Android app: hiding the soft keyboard, measuring the shorter screen side,
 * reading the app label and current process name, throttling clicks, and showing an exit
 * confirmation. The click throttle keeps its state in one static timestamp, so every caller in the
 * process shares one 2-second window. The exit dialog is posted to the main thread, and its
 * confirm button calls exit() on the listener held by BBCoreData.
 */
package com.obtenex.lib.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.utils.Logger;

public class BJUtil {

    // 防止多次重复点击
    private static long mLastClickTime;

    /**
     * Minimum gap in milliseconds between accepted clicks. The comparison is strict, so a click
     * exactly 2000 ms after the last accepted one is still rejected.
     */
    private static final long TIME_INTERVAL = 2000;

    /**
     * 关闭键盘事件
     */
    public static final void hideSoftInput(Activity activity){

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();

        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        if (focus != null)
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }


    /**
     * 获取屏幕较短一边的像素值减去20
     *
     */
    @SuppressLint("NewApi")
    public static int  getDisplayDimens(Context context){
        DisplayMetrics dm =new DisplayMetrics();

        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display defDisplay = window.getDefaultDisplay();
        // getRealMetrics gives the full display size, including areas taken by system bars, rather
        // than only the app's usable area.
        defDisplay.getRealMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Example: a 1080x2340 display gives min(2340, 1080) - 20 = 1060, whatever the
        // orientation.
        return (height > width ? width : height) - 20;
    }


    /**
     *  获取应用程序名称
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 通过当前进程ID获取进程名称
     */
    public static String getProcessName(Context context) {
        String processName = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Takes the name of the running process whose pid equals this one. If nothing matches,
            // or the lookup throws, the exception is printed and null is returned.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }


    public static boolean disOnClick(){
        long time = System.currentTimeMillis();
        // Example: last accepted at 10000, now 11500, so 1500 is not greater than 2000 and the
        // call returns false. The timestamp is updated only on success, so rejected clicks do not
        // extend the window.
        if(time - mLastClickTime > TIME_INTERVAL){
            mLastClickTime = time;
            return true;
        }else {
            Logger.i("请不要重复点击");
            return  false;
        }
    }

    public static void showAndroidExit(final Context context){
        // Posting to the main looper lets callers on any thread request the dialog, because
        // dialogs must be built on the UI thread. The context must be able to host a dialog
        // window, such as an Activity.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is not cancelable, so back presses and outside touches do not close
                // it; only the two buttons do.
                new AlertDialog.Builder(context).setMessage("您确定退出游戏吗？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BBCoreData.getInstance().getListener().exit();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
        });
    }
}
