/*
 * Keeps one GameBoxView floating over an activity's content frame, through a lazily created
 * singleton. attachToApplication builds the view from the Application context. attachToActivity
 * and attachToContainer move it into a content FrameLayout, taking it out of the previous one
 * first. The container field records the current host and is shared with RemoveFloatViewTask.
 * Calls work in either order: attaching before the view exists only records the container, and
 * creating the view later adds it there. removeFloatView drops the view, so the next
 * attachToApplication builds a new one.
 */
package com.obtenex.lib.views.floatview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatWindowManager implements FloatManagerApi {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile FloatWindowManager instance;

    // 用于存储 activity 弹出的 container 的容器
    FrameLayout container;
    /**
     * Package-private so that RemoveFloatViewTask can detach it and set it to null.
     */
    GameBoxView floatView;

    private FloatWindowManager() {

    }

    private void attachFloatView(Context context) {
        synchronized (this) {
            // A second attach is a no-op while a view exists, so only one float view lives at a
            // time.
            if (floatView != null) {
                return;
            }
            // Built from the application context, so the view holds no reference to any one
            // activity.
            floatView = new GameBoxView(context.getApplicationContext());
            floatView.setLayoutParams(createLayoutParams());
            addViewToContainer(floatView);
        }
    }

    private void addViewToContainer(GameBoxView floatView) {
        if (container == null) {
            return;
        }
        container.addView(floatView);
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    private FrameLayout findContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new LayoutParams starts with zero margins, so all four end up 0 and the view sits at
        // the frame's top-left corner until it is dragged.
        layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.rightMargin, 0);
        return layoutParams;
    }

    public FloatWindowManager attachToApplication() {
        Application application = AppHolder.getApplication();
        attachFloatView(application);
        return this;
    }

    public FloatWindowManager attachToActivity(Activity activity) {
        FrameLayout contentView = findContentView(activity);
        attachToContainer(contentView);
        return this;
    }

    public FloatWindowManager attachToContainer(FrameLayout containerView) {
        if (null != containerView && this.floatView != null) {
            // Already hosted by this frame, so nothing changes and the view is not added twice.
            if (this.floatView.getParent() == containerView) {
                return this;
            }
            // The view leaves its old host only if that host is still its parent, before it is
            // added to the new frame.
            if (this.container != null && this.floatView.getParent() == this.container) {
                this.container.removeView(this.floatView);
            }
            this.container = containerView;
            this.container.addView(this.floatView);
            return this;
        }
        // When the frame or the view is null, only the container is recorded, possibly as null.
        this.container = containerView;
        return this;
    }

    public FloatWindowManager detachFromActivity(Activity activity) {
        FrameLayout contentView = findContentView(activity);
        detachFromContainer(contentView);
        return this;
    }

    public FloatWindowManager detachFromContainer(FrameLayout containerView) {
        // Removes the view only while it is attached to a window.
        if (this.floatView != null && null != containerView && ViewCompat.isAttachedToWindow(this.floatView)) {
            containerView.removeView(this.floatView);
        }

        // Clears the host only when it is the frame being detached, so detaching some other
        // activity leaves the current host intact.
        if (this.container == containerView) {
            this.container = null;
        }
        return this;
    }

    public FloatWindowManager removeFloatView() {
        // Posting to the main looper runs the removal on the UI thread whatever thread calls this;
        // the method returns before the removal happens.
        new Handler(Looper.getMainLooper()).post(new RemoveFloatViewTask(this));
        return this;
    }
}
