/*
 * Hosts a BaseCommonWebView full screen without a title bar and loads the address from the extra
 * key_url. Back presses, from onBackPressed and from KEYCODE_BACK in onKeyDown alike, first step
 * back through the page history and leave the activity only when no history is left.
 * WebViewCallback links the view to this activity, so the page can reload the start address or
 * close the screen.
 */
package com.obtenex.lib.views.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.obtenex.lib.views.weidgets.BaseCommonWebView;

public class WebViewActivity extends Activity {

    /**
     * Package-private so that WebViewCallback can reload the page through it.
     */
    BaseCommonWebView webView;

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, every exit path, including the callback's onClosed, drops
        // the closing animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 返回键监听事件
     */

    @Override
    public void onBackPressed() {
        // webView is assigned in onCreate, so this relies on onCreate having run.
        if (webView.getProgressWebView().canGoBack()) {
            webView.getProgressWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which is why it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Touches outside the window do not finish this activity.
        setFinishOnTouchOutside(false);
        ViewCompat.setElevation(findViewById(android.R.id.content), 10.0f);
        String title = getIntent().getStringExtra("key_title");
        String url = getIntent().getStringExtra("key_url");
        webView = new BaseCommonWebView(this);
        // The callback keeps the starting url so that backToHome can reload it later.
        webView.setWebViewCloseCallBack(new WebViewCallback(this, url));
        webView.getProgressWebView().setActivity(this);//设置web页面中对activity的界面控制
        setContentView(webView);
        webView.load(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
