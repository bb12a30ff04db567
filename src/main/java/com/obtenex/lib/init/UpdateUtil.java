/*
 * Supports in-app updates: it derives the APK file name and download folder, records downloaded
 * byte counts in the private "update_pref" preferences, and picks which LSUpdateDialog to show.
 * showUpdateDialog compares the stored size with the file on disk to choose between installing
 * directly and downloading; installApk and openApkInstaller hand a finished .apk to the system
 * installer.
 */
package com.obtenex.lib.init;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.prefs.PrefsHelper;
import com.obtenex.lib.views.weidgets.LSUpdateDialog;

import java.io.File;

public class UpdateUtil {

    /**
     * Returns a "download" folder under the external storage root, with a trailing separator so a
     * file name can be appended, or null when external storage is not mounted.
     */
    public static String getDownloadDir(Context context) {
        Logger.d("下载路径：" + context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        String path = null;
        //判断存储卡是否可以使用
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            //获取根目录
            File sdDir = android.os.Environment.getExternalStorageDirectory();
            File f = new File(sdDir.getAbsolutePath() + File.separator + "download");
            try {
                if (!f.exists() || f.isDirectory()) {
                    f.mkdirs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            path = f.getAbsolutePath() + File.separator;
        }
        return path;
    }

    public static String getApkFileName(Context context, String urlPath) {
        String fileName = null;

        if (urlPath == null || "".equals(urlPath)) {
            return null;
        } else {

            // Keeps the text after the last slash: ".../v2.apk" gives "v2.apk" and ".../update"
            // gives "update.apk". A URL ending in a slash yields an empty name, replaced by the
            // stored channel value plus ".apk"; contains rather than endsWith leaves "a.apk.part"
            // unchanged.
            fileName = urlPath.substring(urlPath.lastIndexOf("/") + 1);
            if (fileName == null || "".equals(fileName)) {

                fileName = PrefsHelper.getAjcs(context);
                fileName = fileName + ".apk";
            } else if (!(fileName.contains(".apk"))) {
                fileName = fileName + ".apk";
            }
            System.out.println("下载的文件名：" + fileName);
            return fileName;
        }
    }

    //保存下载的进度
    public static void saveDownloadedSize(Context context, String name, long downLoadSize) {
        SharedPreferences pref = context.getSharedPreferences("update_pref", Context.MODE_PRIVATE);
        // commit writes synchronously; showUpdateDialog reads this value back under the APK file
        // name.
        pref.edit().putLong(name, downLoadSize).commit();
    }

    /**
     * 检测APK是否已经存在并且完整的下载下来
     * 是-安装
     * 否-显示普通更新对话框
     */
    public static void showUpdateDialog(Context context, boolean isForced, String message, String downLoadUrl) {
        String apkFileName = UpdateUtil.getApkFileName(context, downLoadUrl);
        String apkFile = UpdateUtil.getDownloadDir(context) + apkFileName;

        File file = new File(apkFile);
        Logger.d("文件的路径：" + file);

        Dialog dialog;  //更新窗口
        //下载的Apk存在，则继续判断下载的文件完整性
        if (file.exists()) {
            //如果下载中断了，仍然可以继续被下载
            //如果下载完成,则跳转安装界面
            if (UpdateUtil.getDownloadedSize(context, apkFileName) == file.length()) {
                System.out.println("直接安装：" + file);
                dialog = new LSUpdateDialog(context, isForced, message, downLoadUrl, true, file);
            } else {
                dialog = new LSUpdateDialog(context, isForced, message, downLoadUrl);
            }
        } else {
            dialog = new LSUpdateDialog(context, isForced, message, downLoadUrl);
        }
        dialog.show();
    }

    //更新安装
    public static void installApk(boolean isForced, Context context, File file) {
        if (file == null) {
            showToast(context, "安装失败：安装文件为空，请重新下载");
            return;
        }

        String filePath = file.getAbsolutePath();
        Logger.d("文件的名字" + file.getName());

        // Only a path ending in ".apk" is opened; anything else just shows a toast.
        if (filePath.endsWith(".apk")) {
            openApkInstaller(context, filePath);
        } else {
            showToast(context, "安装失败：文件格式不对。");
        }
    }

    public static void openApkInstaller(Context context, String file) {

        File apkFile = new File(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting the installer from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0之后获取uri要用contentProvider
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared in the app manifest; the grant flag lets the installer read the content
            // URI.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    //读取保存下载的进度
    public static long getDownloadedSize(Context context, String name) {
        SharedPreferences pref = context.getSharedPreferences("update_pref", Context.MODE_PRIVATE);
        // Returns 0 when no size has been recorded under that name.
        return pref.getLong(name, 0);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        System.out.println(msg);
    }
}
