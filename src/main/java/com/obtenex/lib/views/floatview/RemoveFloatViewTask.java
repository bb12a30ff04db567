package com.obtenex.lib.views.floatview;

import android.support.v4.view.ViewCompat;

/**
 * Carries out FloatWindowManager.removeFloatView on the main thread: it takes the float view out
 * of the current container if the view is attached, then sets the field to null so a later attach
 * creates a fresh view.
 */
class RemoveFloatViewTask implements Runnable {
    final  FloatWindowManager manager;

    RemoveFloatViewTask(FloatWindowManager floatManager) {
        manager = floatManager;
    }

    @Override
    public void run() {
        if (manager.floatView == null) {
            return;
        }
        if (ViewCompat.isAttachedToWindow(manager.floatView) && null != manager.container) {
            manager.container.removeView(manager.floatView);
        }
        manager.floatView = null;
    }
}
