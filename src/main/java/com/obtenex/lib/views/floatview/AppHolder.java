/*
 * Obtains the process Application once, in a static initializer, by calling hidden framework
 * methods through reflection, so it can be reached without a Context.
 * AppGlobals.getInitialApplication is tried first. A null result is turned into an exception so
 * that the ActivityThread.currentApplication fallback also runs. If both fail, getApplication
 * returns null.
 */
package com.obtenex.lib.views.floatview;

import android.app.Application;

public class AppHolder {
    private static Application application;

    static {
        // 通过反射获取当前 Application，先用 AppGlobals，失败再用 ActivityThread
        try {
            application = (Application) Class.forName("android.app.AppGlobals")
                    .getMethod("getInitialApplication", new Class[0])
                    .invoke(null, new Object[0]);
            if (application == null) {
                throw new IllegalStateException("Static initialization of Applications must be on main thread.");
            }
        } catch (final Exception e) {
            e.printStackTrace();
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication")
                        .invoke(null, new Object[0]);
            } catch (final Exception e1) {
                e.printStackTrace();
            }
        }
    }


    public static Application getApplication() {
        return application;
    }
}
