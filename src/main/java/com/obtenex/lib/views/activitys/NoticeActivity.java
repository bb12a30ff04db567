/*
 * Shows the page named by the intent extra url_web_pay inside a ProgressWebView. It keeps
 * DefaultParams.noticeShowing true while the activity exists: onCreate sets the flag and onDestroy
 * clears it, so other code can read it to tell whether a notice is up. The page can close the
 * activity through the closeWeb callback; the other visibility callbacks do nothing.
 */
package com.obtenex.lib.views.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtenex.lib.config.ConfigFlags;
import com.obtenex.lib.model.DefaultParams;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ResourceUtil;
import com.obtenex.lib.views.weidgets.ProgressWebView;

public class NoticeActivity extends Activity {


    private ProgressWebView webView;
    private String url;


    /*
     * 加载网页
    */
    public void loadUrl(String myurl) {
        // Does nothing until onCreate has found the web view, and that only happens when the url
        // extra is non-empty.
        if (webView != null) {
            webView.setWebViewLoadUrl(myurl);
        }

    }

    /**
     * 返回键监听事件
     *
     */

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "bb_notice_tp_dialog"));
        // Set before the url check, so the flag is true even when no page will be loaded.
        DefaultParams.noticeShowing = true;

        if (ConfigFlags.portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        url = getIntent().getStringExtra("url_web_pay");
        // With a missing or empty extra, the layout still shows, but nothing loads and webView
        // stays null.
        if (!TextUtils.isEmpty(url)) {
            webView = (ProgressWebView) findViewById(ResourceUtil.getViewId(this, "ls_notice_webview"));
            webView.removeAllViews();
            webView.setActivity(this);//设置web页面中对activity的界面控制
            webView.setViewVisibilty(new ProgressWebView.ViewVisibilityCallback() {
                //本页没有返回键与标题栏
                @Override
                public void setGone() {
                }

                @Override
                public void setVisible() {
                }

                @Override
                public void getWebTitle(String title) {
                }

                @Override
                public void closeWeb() {
                    // Finishing here leads to onDestroy, which clears noticeShowing.
                    finish();
                }

                @Override
                public void backToHome() {
                }
            });
            loadUrl(url);//加载url

        }
        Logger.d("oncreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DefaultParams.noticeShowing = false;
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Zero animation resources suppress the window transition animation.
        overridePendingTransition(0, 0);
    }

}
