package com.obtenex.lib.model;

/**
 * Static flags live for the process; payShow stays false until something sets it.
 */
public class SdkStatus {
    /**
     * Whether the SDK's own pay entry is shown.
     */
    public static boolean payShow = false;
}
