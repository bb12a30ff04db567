package com.obtenex.lib.config;

public class ConfigFlags {

    public static boolean sdkEnabled;
    public static boolean payEnabled;

}
