/*
 * Shows an exit confirmation dialog, sized through DisplayUtil.getDialogSize, with an exit button
 * and a cancel button. Exit dismisses the dialog given to setDismissListener, sets the static
 * isExit flag, clears the saved login token and calls the BBCoreData listener's exit. Cancel tells
 * the dismiss callback, then dismisses this dialog. A touch outside or a back press also closes
 * it, but through a plain cancel that does not reach that callback.
 */
package com.obtenex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.moudle.login.view.LoginRegisterActivity;
import com.obtenex.lib.navigation.ActivityNavigator;
import com.obtenex.lib.utils.DisplayUtil;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import java.util.HashMap;

/**
 * 功能描述 游戏退出,优惠领取
 */
public class LSExitDialog extends Dialog implements View.OnClickListener {
    /**
     * Static and shared by every instance; this class only ever sets it to true.
     */
    public static boolean isExit = false;

    public LSExitDialog(@NonNull Context context) {
        super(context, ResourceUtil.getStyleId(context, "LSDialog"));
        this.mContext = context;
    }

    public LSExitDialog(@NonNull Context context, int themeResId) {
        super(context, ResourceUtil.getStyleId(context, "LSDialog"));
        this.mContext = context;
    }

    private View rootView;
    private View exitBtn;
    private View backBtn;
    private View giftBtn;
    private Dialog dialog;
    private DialogDismissCallback dismissListn;
    private int paywebWidth, paywebHeight;
    private Context mContext;
    private HashMap<String, Object> payWebMap = new HashMap<>();

    private View findView(String id) {
        return this.rootView.findViewById(ResourceUtil.getViewId(this.getContext(), id));
    }


    /**
     * Null until onCreate has run initView.
     */
    public View getRootView() {
        return rootView;
    }

    protected void initView() {
        this.rootView = LayoutInflater.from(this.getContext()).inflate(ResourceUtil.getLayoutId(this.getContext(), "bb_view_dialog_exit"), null, false);
        this.exitBtn = this.findView("btn_exit_game");
        this.backBtn = this.findView("btn_canle_game");
        this.exitBtn.setOnClickListener(this);
        this.backBtn.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v == this.exitBtn) {
            // Dismisses the dialog stored by setDismissListener rather than this one, and skips
            // that step when none was given.
            if (dialog != null) {
                dialog.dismiss();
            }
            isExit = true;
            // The login token is cleared to an empty string before the host is told to exit.
            PrefsHelper.setLoginToken(getContext(), "");
            BBCoreData.getInstance().getListener().exit();
        } else if (v == this.backBtn) {
            this.pop();
        } else if (v == this.giftBtn) {
            // Opens the login screen only when no user is logged in; the dialog closes either way.
            if (!BBCoreData.getInstance().isLogin(getContext())) {
                ActivityNavigator.startLoginRegister(getContext(), LoginRegisterActivity.VIEW_LOGIN);
            }
            this.pop();
        }
    }

    private void pop() {
        // The dismiss listener is told before the dialog closes, and only on this path.
        if (this.dismissListn != null) {
            this.dismissListn.onDismiss();
        }

        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // The size is read once here, so later changes to the display do not resize the dialog.
        payWebMap = DisplayUtil.getDialogSize(mContext, 12, 5,10, 5, "ExitDialog");
        paywebWidth = (Integer) payWebMap.get("width");
        paywebHeight = (Integer) payWebMap.get("height");
        layoutParams.width = paywebWidth ;
        layoutParams.height = paywebHeight ;
        window.setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        this.initView();
        this.setContentView(rootView);
        // Unlike the tips dialog, a touch outside or a back press closes this one, through dismiss
        // and not pop.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    /**
     * The dialog passed here is the one the exit button dismisses; the listener is used only by
     * pop.
     */
    public void setDismissListener(Dialog dialog, DialogDismissCallback dismissListener) {
        this.dialog = dialog;
        this.dismissListn = dismissListener;
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }
}
