/*
 * Draggable FrameLayout that follows the finger, clamped vertically to the screen and free
 * horizontally, and on release glides to 13 px inside the left or right edge, whichever side its
 * position falls on. ACTION_DOWN records the start, refreshes the bounds and stops any running
 * glide. ACTION_MOVE places the view by the raw-coordinate offset from that start. ACTION_UP
 * starts MoveAnimator and reports a click through MagnetViewListener if the press lasted under 150
 * ms. MoveAnimator reposts itself on the main looper until its 400 ms window ends.
 */
package com.obtenex.lib.views.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    /**
     * Screen width minus the view width: the largest X that keeps the view fully on screen.
     */
    protected int maxX;
    protected MoveAnimator animator;
    private int maxY;
    /**
     * Status bar height, so the view cannot be dragged under the status bar.
     */
    private int minY;
    private float startX;
    private float startY;

    private float touchDownRawX;
    private float touchDownRawY;
    private long touchDownTime;

    private MagnetViewListener magnetListener;

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void moveBy(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);
    }

    private void recordTouchDown(MotionEvent e) {
        startX = getX();
        startY = getY();

        touchDownRawX = e.getRawX();
        touchDownRawY = e.getRawY();
        touchDownTime = System.currentTimeMillis();
    }

    private void dragTo(MotionEvent e) {
        // X is not clamped while dragging; the snap on release brings the view back inside.
        setX(startX + e.getRawX() - touchDownRawX);
        float y = startY + e.getRawY() - touchDownRawY;

        // Clamps Y to the range from minY to maxY minus the view height; for example, a 1920 px
        // screen, a 200 px view and a 60 px status bar give Y between 60 and 1720.
        y = y < minY ? minY : y;
        y = y > maxY - getHeight() ? maxY - getHeight() : y;
        setY(y);
    }

    private void init() {
        animator = new MoveAnimator();
        // The status bar height is read once here, while the screen bounds are refreshed on every
        // touch-down.
        minY = ScreenUtils.getStatusBarHeight(getContext());
        setClickable(true);
        updateBounds();
    }

    protected void notifyClick() {
        MagnetViewListener listener = magnetListener;
        if (null != listener) {
            listener.onMagnetClick(this);
        }
    }

    protected boolean isOnLeftSide() {
        // For example, with maxX 880 the middle is 440: an X of 300 snaps to 13, and an X of 600
        // snaps to 867.
        int middle = maxX / 2;
        return getX() < middle;
    }

    protected boolean isClickGesture() {
        // Decided by elapsed time alone, so even a drag released within 150 ms counts as a click.
        return System.currentTimeMillis() - touchDownTime < 150L;
    }

    public void snapToEdge() {
        float destinationX;
        boolean onLeft = isOnLeftSide();
        if (onLeft) {
            destinationX = 13;
        } else {
            destinationX = maxX - 13;
        }

        animator.start(destinationX, getY());
    }

    protected void updateBounds() {
        // getWidth is 0 before layout, so maxX equals the full screen width until the bounds are
        // refreshed on a later touch-down.
        maxX = ScreenUtils.getScreenWidth(getContext()) - getWidth();
        maxY = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e == null) {
            return false;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(e);
                updateBounds();
                // Stops a running glide so it does not fight the new drag.
                animator.cancel();
                break;

            case MotionEvent.ACTION_MOVE:
                dragTo(e);
                break;

            case MotionEvent.ACTION_UP:
                snapToEdge();
                if (isClickGesture()) {
                    notifyClick();
                }
                break;
        }
        // Always consumes the event, so this view goes on receiving the MOVE and UP events that
        // follow.
        return true;
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        magnetListener = listener;
    }

    // 在 400ms 内把悬浮窗平滑移动到目标位置
    protected class MoveAnimator implements Runnable {
        /**
         * Bound to the main looper, so setX and setY run on the UI thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        private void cancel() {
            handler.removeCallbacks(this);
        }

        void start(float x, float y) {
            destinationX = x;
            destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // Stops the glide once the view's root has no parent, for example after the view is
            // removed from the window.
            if (FloatingMagnetView.this.getRootView() == null || FloatingMagnetView.this.getRootView().getParent() == null) {
                return;
            }

            // Fraction of the 400 ms window elapsed, capped at 1; for example, 200 ms in gives
            // 0.5.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);

            // Each step moves a fraction of the remaining distance: 100 px left at progress 0.5
            // moves 50 px, and at progress 1 the view lands exactly on the target.
            float deltaX = (destinationX - FloatingMagnetView.this.getX()) * progress;
            float deltaY = (destinationY - FloatingMagnetView.this.getY()) * progress;
            FloatingMagnetView.this.moveBy(deltaX, deltaY);

            // Reposts itself until the window has passed.
            if (progress < 1) {
                handler.post(this);
            }
        }
    }
}
