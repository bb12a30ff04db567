package com.obtenex.lib.http.download;

/**
 * A running download; stop() pauses it, keeping what has arrived for a later resume.
 */
public class HttpTaskHandler<T> {
    /**
     * Volatile, so the download thread sees a stop() made on another thread.
     */
    private volatile boolean stopped = false;

    public void stop() {
        stopped = true;
    }

    boolean isStopped() {
        return stopped;
    }
}
