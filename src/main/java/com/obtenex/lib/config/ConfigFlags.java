/*
 * Holds two process-wide mutable flags, debug and portrait, both false by default.
 */
package com.obtenex.lib.config;

public class ConfigFlags {

    public static boolean debug;
    public static boolean portrait;

}
