/*
 * Every helper goes through getResourceId, which wraps Resources.getIdentifier. The helpers that
 * take only a name fix the resource type and take the package from the context, so names resolve
 * in the app that hosts the library.
 */
package com.obtenex.lib.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name, so the library needs no R class of the game's package.
 * Every lookup gives 0 when the name is missing.
 */
public class ResourceUtil {

    public static int getResourceId(String name, String type, String packageName, Context context) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    /**
     * Same lookup as getResourceId, with the same argument order.
     */
    public static int getIdentifier(String name, String type, String packageName, Context context) {
        return getResourceId(name, type, packageName, context);
    }

    /**
     * Takes the package explicitly, for ids declared in a package other than the context's.
     */
    public static int getIdInPackage(Context context, String packageName, String name) {
        return getResourceId(name, "id", packageName, context);
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(name, "layout", context.getPackageName(), context);
    }

    public static int getId(Context context, String name) {
        return getResourceId(name, "id", context.getPackageName(), context);
    }

    /**
     * Same lookup as getId.
     */
    public static int getViewId(Context context, String name) {
        return getId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(name, "drawable", context.getPackageName(), context);
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(name, "style", context.getPackageName(), context);
    }
}
