package com.obtenex.lib.http.download;

/**
 * Results of an HttpDownloader download, called on the main thread.
 */
public interface HttpCallback<T> {
    /**
     * total is -1 when the length is unknown; current counts from the start of the file, including
     * bytes that were already on disk.
     */
    void onLoading(long total, long current);

    void onSuccess(T result);

    /**
     * errorNo is the HTTP status of a refused request (416: the range asked for is past the end,
     * so the file is already complete; 403 or 404: a bad link), or 0 when the transfer failed.
     */
    void onFailure(Throwable t, int errorNo, String strMsg);
}
