package com.obtenex.lib.config;

/**
 * Switches and update details from the init reply ("hide", "red" and "update").
 */
public class PromoConfig {
    /**
     * All values stay at these defaults until an init reply sets them.
     */
    public static int hideGift = 0;
    public static int hidePurse = 0;
    public static int redGift = 0;
    public static int redMore = 0;
    public static int redMine = 0;

    public static String updateMsg = "";
    public static String updateFileMd5 = "";
    public static String updateUrl = "";
    /**
     * "1" is a forced update.
     */
    public static String updateType = "";
}
