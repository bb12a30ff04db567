/*
 * A FrameLayout subclass whose three standard view constructors pass straight to FrameLayout; it
 * adds no drawing, state or behaviour of its own.
 */
package com.obtenex.lib.views.weidgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DownLoadProgressView extends FrameLayout {

    public DownLoadProgressView(Context context) {
        super(context);
    }

    public DownLoadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
