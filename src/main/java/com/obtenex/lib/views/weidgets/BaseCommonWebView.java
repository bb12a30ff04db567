/*
 * Wraps a ProgressWebView in a LinearLayout with a back button, a close button and a title bar,
 * all inflated from a layout whose ids are looked up by name. The web view talks back through a
 * ViewVisibilityCallback: it shows or hides the back button, asks to close, passes page titles and
 * sets the back-to-home flag. A back press first uses that flag, then the web history, and only
 * then falls through to closing. Closing destroys the web view and then tells the host through its
 * WebViewCloseCallBack.
 */
package com.obtenex.lib.views.weidgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtenex.lib.utils.ResourceUtil;

/**
 * 功能：通用的WebView
 */

public class BaseCommonWebView extends LinearLayout implements View.OnClickListener {
    /**
     * Set only through setWebViewCloseCallBack; it is null until then, and the close paths check
     * for that before calling it.
     */
    private WebViewCloseCallBack callback;

    public interface WebViewCloseCallBack {
        void onClosed();

        void backToHome();
    }

    private ProgressWebView progressWebView;
    private View backBtn;
    private View closeBtn;
    private String title;
    private TextView titleView;
    /**
     * Set by the web view's backToHome callback; the next back press clears it and hands control
     * to the host instead of navigating the web history.
     */
    private boolean isAlipayShow = false;

    public BaseCommonWebView(Context context) {
        super(context);
        initView(context);
    }

    public BaseCommonWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseCommonWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Ids are resolved by name at runtime, so the layout must contain all four views; a
        // missing back or close button leaves a null field, and the setOnClickListener calls below
        // then throw.
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "bb_webview_common"), this);
        progressWebView = (ProgressWebView) findViewById(ResourceUtil.getViewId(getContext(), "webview_common"));
        backBtn = findViewById(ResourceUtil.getViewId(getContext(), "img_webview_back"));
        closeBtn = findViewById(ResourceUtil.getViewId(getContext(), "img_webview_close"));
        titleView = (TextView) findViewById(ResourceUtil.getViewId(getContext(), "text_webview_title"));
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        progressWebView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {
            @Override
            public void setVisible() {
                backBtn.setVisibility(VISIBLE);
            }

            @Override
            public void setGone() {
                backBtn.setVisibility(GONE);
            }

            @Override
            public void closeWeb() {
                // Does the same as the close button: the web view is destroyed first, and only
                // then is the host told.
                if (progressWebView != null) {
                    progressWebView.destroy();
                    if (callback != null)
                        callback.onClosed();
                }
            }

            @Override
            public void getWebTitle(String title) {
                setTitle(title);
            }

            @Override
            public void backToHome() {
                isAlipayShow = true;
            }
        });
    }

    public ProgressWebView getProgressWebView() {
        return progressWebView;
    }

    public void load(String url) {
        if (progressWebView != null) {
            // Does nothing when the web view is null, so a load request is silently dropped in
            // that case.
            progressWebView.setWebViewLoadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            // The back-to-home path calls the host callback without a null check, so
            // setWebViewCloseCallBack must have been called before the web view can raise this
            // flag.
            if (isAlipayShow) {
                isAlipayShow = false;
                callback.backToHome();
                backBtn.setVisibility(GONE);
            } else {
                if (progressWebView != null && progressWebView.canGoBack()) {
                    progressWebView.goBack();
                } else {
                    // Reuses the close branch below when there is no page to go back to, so the
                    // first back press with an empty history closes the view.
                    closeBtn.performClick();
                }
            }

        } else if (v == closeBtn) {
            if (progressWebView != null) {
                progressWebView.destroy();
                if (callback != null)
                    callback.onClosed();
            }
        }
    }

    public void setTitle(String title) {
        // The value is stored as well as shown, and page titles reported by the web view arrive
        // here through getWebTitle.
        this.title = title;
        if (titleView != null)
            this.titleView.setText(title);
    }

    public void setWebViewCloseCallBack(WebViewCloseCallBack callBack) {
        this.callback = callBack;
    }
}
