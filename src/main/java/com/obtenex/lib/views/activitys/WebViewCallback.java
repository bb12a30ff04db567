/*
 * Passes BaseCommonWebView close events on to WebViewActivity: backToHome reloads the address the
 * activity started with, and onClosed finishes the activity.
 */
package com.obtenex.lib.views.activitys;

import com.obtenex.lib.views.weidgets.BaseCommonWebView;

class WebViewCallback implements BaseCommonWebView.WebViewCloseCallBack {
    final WebViewActivity activity;
    final String url;

    WebViewCallback(WebViewActivity webViewActivity, String urlStr) {
        activity = webViewActivity;
        url = urlStr;
    }

    @Override
    public void backToHome() {
        activity.webView.load(url);
    }

    @Override
    public void onClosed() {
        activity.finish();
    }
}
