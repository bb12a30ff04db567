/*
 * A base layout whose constructor runs initView and then initData, and which offers a 400 ms
 * repeated-click check.
 */
package com.obtenex.lib.moudle.login.account;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class DebouncedLinearLayout extends LinearLayout {
    protected Context context;

    public abstract void initData();

    public abstract void initView(Context context);

    protected long lastClickTime = 0L;

    public DebouncedLinearLayout(Context context) {
        super(context);
        this.context = context;
        // Subclass field initializers run after these calls and can overwrite what they set.
        initView(context);
        initData();
    }

    // 两次点击间隔小于400毫秒时返回true
    public synchronized boolean isRapidClick() {
        boolean status = false;
        long currentTime = System.currentTimeMillis();
        // The time is stored on every call, so clicks at 1000, 1300 and 1600 ms give false, true,
        // true, while clicks at 1000 and then 1500 ms give false twice.
        if (currentTime - this.lastClickTime < 400L) {
            status = true;
            this.lastClickTime = currentTime;
        } else {
            this.lastClickTime = currentTime;
        }
        return status;
    }
}
