/*
 * Downloads a file over HTTPS with OkHttp and writes it to a local path, reporting progress,
 * success and failure to a listener. get() lazily creates the singleton, and its constructor is
 * what builds the shared static OkHttpClient. For that reason get() must run once before the
 * static download method is used, or the client is still null. The request is enqueued, so every
 * listener call arrives on OkHttp's background thread rather than the main thread.
 */
package com.obtenex.lib.views.weidgets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能：文件下载工具类
 */

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private static OkHttpClient okHttpClient;
    private static String urlOne;
    private static Request request;

    /**
     * Creates the instance on the first call only; later calls return it and keep the same client.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param path     下载路径
     * @param filepath 下载后的保存路径
     * @param listener 是否下载成功
     */
    public static void download(final String path, final String filepath, final OnDownloadListener listener) {
        // The parent directories and an empty target file are created before the request starts;
        // an IOException here is only printed, and the download still goes ahead.
        File file = new File(filepath);
        // 只创建所在目录，目标路径本身须保持为文件
        File parentDir = file.getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The scheme is added here, so callers pass the address without it.
        urlOne = "https://" + path;
        Request request = new Request.Builder().url(urlOne).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 错误状态带回的是服务器的错误页，不是文件
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                InputStream inputStream = response.body().byteStream(); //输入流
                int cruuent = 0;
                byte[] buffer = new byte[2048];
                // contentLength is -1 when the server sends no length; that value is used as a
                // flag both below and in the success check.
                int total = (int) response.body().contentLength();
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(filepath);
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {

                        fileOutputStream.write(buffer, 0, len);
                        cruuent += len;
                        float a = (float) cruuent;
                        float b = (float) total;
                        // Worked example: with 1024 of 4096 bytes written, the percent is 0.25 and
                        // onDownloading(25) is sent; the call happens once per read of up to 2048
                        // bytes, so the same value can repeat.
                        float percent = a / b;
                        // 没有长度（-1）时无法计算百分比
                        if (total > 0) {
                            listener.onDownloading((int) (percent * 100));
                        }


                    }
                } catch (Exception e) {
                    listener.onDownloadFailed();
                    e.printStackTrace();
                    // Returns once the finally block has closed both streams, so a failed write
                    // never also reports success.
                    return;
                } finally {

                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException e) {
                    }

                    try {
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                    } catch (IOException e) {
                    }


                }
                // 没有长度（-1）时，流读完即下载完成
                if (total < 0 || cruuent == response.body().contentLength()) {
                    listener.onDownloadSuccess(file);
                }
            }
        });
    }


    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

}
