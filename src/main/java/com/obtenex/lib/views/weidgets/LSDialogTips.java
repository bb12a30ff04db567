/*
 * Shows an update prompt dialog with a close button and a continue button; continue dismisses the
 * dialog and calls the registered DialogCallback.startUpdate. onCreate removes the title, sizes
 * the window from DisplayUtil.getDialogSize before super.onCreate, then inflates and sets the
 * layout. setUpdateCallback must run before continue is pressed, because onClick calls the
 * callback without a null check.
 */
package com.obtenex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obtenex.lib.utils.DisplayUtil;
import com.obtenex.lib.utils.ResourceUtil;

import java.util.HashMap;

/**
 * 功能描述 提示升级
 */
public class LSDialogTips extends Dialog implements View.OnClickListener {

    public LSDialogTips(Context context) {
        super(context, ResourceUtil.getStyleId(context, "LSDialog"));
        // Kept for the size lookup in onCreate.
        this.context = context;
    }

    private View rootView;
    private View closeBtn;
    private View startBut;

    public interface DialogCallback {
        void startUpdate();
    }

    private DialogCallback dialogCallback;
    private int paywebWidth, paywebHeight;
    private Context context;
    private HashMap<String, Object> payWebMap = new HashMap<>();

    private View findView(String id) {
        return this.rootView.findViewById(ResourceUtil.getViewId(this.getContext(), id));
    }


    private void initView() {
        this.rootView = LayoutInflater.from(this.getContext()).inflate(ResourceUtil.getLayoutId(this.getContext(), "bb_view_dialog_update_tips"), null, false);
        this.closeBtn = this.findView("tips_back");
        this.startBut = this.findView("tips_continue");
        this.closeBtn.setOnClickListener(this);
        this.startBut.setOnClickListener(this);
        // A touch outside does not close the dialog, but cancelability is left unchanged here, so
        // a back press still can.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(rootView);
    }

    public void onClick(View v) {
        if (v == this.closeBtn) {
            this.dismiss();
        }
        if (v == this.startBut) {
            this.dismiss();
            // The dialog is dismissed before the update is started.
            dialogCallback.startUpdate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested first, because window features must be set before any
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // The returned map must hold Integer values under "width" and "height"; a missing key
        // makes the unboxing casts below throw.
        payWebMap = DisplayUtil.getDialogSize(context, 10, 6, 10, 6,"NoticeDialog");
        paywebWidth = (Integer) payWebMap.get("width");
        paywebHeight = (Integer) payWebMap.get("height");
        layoutParams.width = paywebWidth;
        layoutParams.height = paywebHeight;
        window.setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        this.initView();
    }

    public void setUpdateCallback(DialogCallback callback) {
        dialogCallback = callback;
    }
}
