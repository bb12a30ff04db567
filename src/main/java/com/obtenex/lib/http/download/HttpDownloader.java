/*
 * Fetches a URL into a file on a worker thread, optionally continuing a partial file with an HTTP
 * Range request. Progress, success and failure are posted to the caller's callback through a
 * main-looper Handler. The returned HttpTaskHandler is shared with the worker: stop() ends the
 * read loop after its current chunk and suppresses onSuccess, leaving the partial file for a later
 * resume.
 */
package com.obtenex.lib.http.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a background thread and reports on the main thread.
 */
public class HttpDownloader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * With resume, a file already at target is continued from its end with an HTTP Range request.
     */
    public HttpTaskHandler<File> download(final String url, final String target, final boolean resume,
                                          final HttpCallback<File> callback) {
        // Returned at once, before any byte is read, so the caller can stop the download while it
        // runs.
        final HttpTaskHandler<File> task = new HttpTaskHandler<File>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, new File(target), resume, callback, task);
            }
        }, "HttpDownloader").start();
        return task;
    }

    private void fetch(String url, final File file, boolean resume, final HttpCallback<File> callback,
                       HttpTaskHandler<File> task) {
        HttpURLConnection conn = null;
        try {
            // The byte count already on disk is where the request resumes; without resume, or with
            // no file, the download starts from 0.
            long start = resume && file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            final int status = conn.getResponseCode();
            // Any other status, such as 416 for a file already complete, ends the download through
            // onFailure with that status and no exception.
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                final String message = conn.getResponseMessage();
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, status, message);
                    }
                });
                return;
            }
            if (status == HttpURLConnection.HTTP_OK) {
                // With start 0 the output below opens without append, so the old partial file is
                // overwritten.
                start = 0; // the whole file came back, not the part asked for
            }
            int length = conn.getContentLength();
            // Content-Length counts only the bytes sent, so the total adds what was already on
            // disk: 1000 bytes kept plus a 206 reply of 4000 gives 5000. A missing length gives
            // -1.
            final long total = length < 0 ? -1 : start + length;
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, start > 0);
            try {
                byte[] buffer = new byte[8192];
                long current = start;
                long reported = Long.MIN_VALUE;
                int n;
                while (!task.isStopped() && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // the main thread hears of each whole percent once, not of every chunk
                    long percent = total > 0 ? current * 100 / total : -1;
                    // With total 5000, reaching 1500 bytes gives 30, and later chunks still at 30
                    // are skipped; MIN_VALUE ensures the first chunk is always reported. With an
                    // unknown total every chunk gives -1, so only the first is reported.
                    if (percent == reported) {
                        continue;
                    }
                    reported = percent;
                    // Copied into a final local because the posted Runnable runs later, after
                    // current has moved on.
                    final long loaded = current;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoading(total, loaded);
                        }
                    });
                }
            } finally {
                out.close();
                in.close();
            }
            // A stopped task gets neither onSuccess nor onFailure.
            if (!task.isStopped()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(file);
                    }
                });
            }
        } catch (final IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    // errorNo 0 marks a transfer failure rather than an HTTP refusal.
                    callback.onFailure(e, 0, e.getMessage());
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
