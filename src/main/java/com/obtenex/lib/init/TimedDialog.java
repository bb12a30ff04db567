/*
 * Full-screen, non-cancellable dialog with an empty layout and the LSDialogStyle.Common style,
 * which schedules a SplashDismissRunnable for itself duration seconds after creation;
 * DismissListener lets a caller register a callback.
 */
package com.obtenex.lib.init;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obtenex.lib.utils.DisplayUtil;
import com.obtenex.lib.utils.ResourceUtil;

public class TimedDialog extends Dialog {

    /**
     * Seconds, not milliseconds; multiplied by 1000 when scheduling, so the default 3 means 3000
     * ms.
     */
    private int duration = 3;
    private boolean autoDismiss = false;
    DismissListener listener;

    public TimedDialog(Context context, int duration) {
        super(context, ResourceUtil.getStyleId(context, "LSDialogStyle.Common"));
        this.duration = duration;

    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口内容
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        setContentView(layout);
        //设置窗口参数

        setCancelable(false);//保证启动画面时按下返回键不会消失
        // Touches outside the window do not close it either.
        setCanceledOnTouchOutside(false);
        if (!autoDismiss) {
            dismiss();
        }
        DisplayUtil.isPortrait(getContext());
        // The Handler binds to the thread running onCreate, normally the main thread; the runnable
        // receives this dialog.
        new Handler().postDelayed(new SplashDismissRunnable(this), duration * 1000);
    }

    public interface DismissListener {
        void onDismiss();
    }

}
