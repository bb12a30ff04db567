package com.obtenex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.lib.utils.ResourceUtil;

/**
 * Dialog with a message
 */
public class ProgressDialog extends Dialog {
    private Context context;
    TextView textView;

    public ProgressDialog(Context context) {
        this(context, ResourceUtil.getStyleId(context, "LSDialogStyle.Progress"));
        this.context = context;
    }

    ProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }

    ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;

    }

    /**
     * Show progress dialog
     *
     * @param context The parent context
     * @param message The message to be displayed
     * @return The dialog instance.
     */
    public static ProgressDialog show(Context context, int message) {
        // The int is a string resource id, resolved before the dialog is built.
        return show(context, context.getResources().getString(message), false);
    }

    /**
     * Show progress dialog
     *
     * @param context The parent context
     * @param message The message to be displayed
     * @return The dialog instance.
     */
    public static ProgressDialog show(Context context, CharSequence message) {
        return show(context, message, false);
    }

    /**
     * Show progress dialog
     *
     * @param context    The parent context
     * @param message    The message to be displayed
     * @param cancelable If set to true, back key will dismiss the dialog.
     * @return The dialog instance.
     */
    public static ProgressDialog show(Context context, CharSequence message, boolean cancelable) {
        // The dialog is shown before returning. The message is applied in onCreate, since textView
        // is still null here.
        ProgressDialog result = new ProgressDialog(context);
        result.setMessage(message);
        result.setCancelable(cancelable);
        result.show();
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        this.getWindow().setAttributes(this.getWindow().getAttributes());

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "bb_progress_dialog"), null);
        textView = (TextView) view.findViewById(ResourceUtil.getId(getContext(), "msg"));
        setMessage(mMessage);
        // -1 is MATCH_PARENT for both width and height.
        setContentView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    private CharSequence mMessage;

    /**
     * Can be called before onCreate; the text is kept and applied once the view exists. A null or
     * empty message is stored but leaves the shown text unchanged.
     */
    public void setMessage(CharSequence message) {
        mMessage = message;
        if (!TextUtils.isEmpty(mMessage) && textView != null) {
            textView.setText(mMessage);
        }
    }
}
