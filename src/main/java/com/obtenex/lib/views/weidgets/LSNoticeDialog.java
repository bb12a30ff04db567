/*
 * Shows a notice in a dialog whose layout is looked up by resource name, and loads a URL into a
 * progress-aware web view when one was set beforehand. onCreate builds and wires the views through
 * initView, so setUrl must be called before the dialog is first shown or no page is loaded.
 * Downloads started by the page are passed to the system as a view intent. Back first steps
 * through the web history before it closes the dialog.
 */
package com.obtenex.lib.views.weidgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ResourceUtil;

/**
 * 公告
 */


public class LSNoticeDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    private View closeBtn;
    private TextView msgView;
    private ProgressWebView webView;
    private String title;
    private TextView titleView;
    private String mUrl;

    public LSNoticeDialog(@NonNull Context context) {
        super(context, ResourceUtil.getStyleId(context, "LSDialog"));
    }

    public LSNoticeDialog(@NonNull Context context, int themeResId) {
        super(context, ResourceUtil.getStyleId(context, "LSDialog"));
    }

    /**
     * Resolves the id by name at run time, so rootView must already be inflated; only initView
     * calls it, and only after inflation.
     */
    private View findView(String resName) {
        return rootView.findViewById(ResourceUtil.getId(getContext(), resName));
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "bb_view_dialog_notice"), null, false);
        closeBtn = findView("img_dialog_close");
        titleView= (TextView) findView("text_dialog_title");
        msgView= (TextView) findView("btn_dialog_msg");
        closeBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        if(!TextUtils.isEmpty(mUrl)){
            // This id is looked up in the host app's own package, unlike the other views, which
            // use the plain id helper.
            webView= (ProgressWebView) rootView.findViewById(ResourceUtil.getIdInPackage(getContext(),getContext().getPackageName(),"ls_m_webview_notice"));
            DownloadListener downloadListener=new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    System.out.println("noticeDialog收到web下载请求，url："+url);
                    // A download the page starts is not saved here but opened by whatever app
                    // handles the URL; startActivity throws ActivityNotFoundException if no app
                    // handles it.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                }
            };
            webView.setDownloadListener(downloadListener);
            Logger.d("LSNoticeDialog mUrl："+mUrl);
            load(mUrl);
        }
    }
    private void load(String url){
        if(webView!=null){
            webView.setWebViewLoadUrl(url);
        }
    }
    private void pop(){
        dismiss();
    }

    public View getRootView() {
        return rootView;
    }
    @Override
    public void onBackPressed() {
        // Back moves through the page history while there is any. The dialog handles Back itself
        // only when there is no web view or the page has no history left.
        if(webView!=null&&webView.canGoBack()){
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }
    @Override
    public void onClick(View v) {
        if(v==closeBtn){
            pop();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setAttributes(this.getWindow().getAttributes());
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
