package com.obtenex.lib.views.floatview;

import android.app.Activity;

/**
 * The game box float of GameCore.showDyanDialog, kept by FloatWindowManager.
 */
public class FloatViewManager {
    /**
     * The single instance is made when the class loads, so getInstance needs no lock.
     */
    private static final FloatViewManager instance = new FloatViewManager();

    public static FloatViewManager getInstance() {
        return instance;
    }

    /**
     * Shows the game box on the activity's content.
     */
    public void openDyanView(Activity activity) {
        // The application is attached first, and the activity is attached through the manager that
        // call returns.
        FloatWindowManager.getInstance().attachToApplication().attachToActivity(activity);
    }

    public void closeDyanView(Activity activity) {
        FloatWindowManager.getInstance().detachFromActivity(activity);
    }

    /**
     * Takes the game box off the activity it was last shown on.
     */
    public void reset() {
        FloatWindowManager manager = FloatWindowManager.getInstance();
        // The container passed back is the manager's own field, so reset needs no activity.
        manager.detachFromContainer(manager.container);
    }

    public void destroy() {
        FloatWindowManager.getInstance().removeFloatView();
    }
}
