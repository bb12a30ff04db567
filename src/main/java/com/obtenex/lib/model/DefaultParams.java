package com.obtenex.lib.model;

/**
 * Defaults and process-wide flags shared by the SDK's requests and screens.
 */
public class DefaultParams {
    /**
     * ajcs sent when the channel gives none, the same default as GameData's.
     */
    public static String DEFAULT_AJCS = "1.1.1.1";

    /**
     * Request time of the signed requests: the second the SDK was loaded.
     */
    public static String time = String.valueOf(System.currentTimeMillis() / 1000);

    /**
     * The init reply carried an update, so login waits for it.
     */
    public static boolean isUpdateGame = false;

    /**
     * A web page reset the password, so the login page fills in the saved account again.
     */
    public static boolean needReload = false;

    /**
     * Static, so it lasts for the process and is shared by every screen; nothing here resets it.
     */
    public static boolean isWebShowing = false;

    public static boolean noticeShowing = false;

    /**
     * A login without a typed password came back; the float view may show once.
     */
    public static boolean showFloatPending = false;
}
