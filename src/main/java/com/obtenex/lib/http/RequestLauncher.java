/*
 * Creates one HttpTask per call, with encryption on and an optional progress dialog, and starts it
 * with executeAsync. Because of that, post and get must be called on the main thread.
 */
package com.obtenex.lib.http;

import android.app.Dialog;
import android.content.Context;

import com.obtenex.lib.views.weidgets.ProgressDialog;

/**
 * 请求启动器
 * 开启一个异步任务,引用外部的 dialog 作为加载进度条，并控制其显示和隐藏
 */
public class RequestLauncher<T> {

	private Dialog progressDialog;
	private boolean encryptEnabled;
	private boolean sendEnabled;
	private Context appContext;

	public RequestLauncher(Context context, boolean showProgress) {
		this(context, showProgress, false);
	}

	public RequestLauncher(Context context, boolean showProgress,
			boolean cancelable) {
		// Every task created by this launcher gets encryption enabled.
		encryptEnabled = true;
		sendEnabled = false;
		appContext = context.getApplicationContext();
		if (showProgress && (context != null)) {
			// The dialog uses the caller's context rather than the stored application context.
			progressDialog = new ProgressDialog(context);
			// 设置是否可以按返回键取消
			progressDialog.setCancelable(cancelable);
		}
	}

	/**
	 * 这里开启异步任务 将参数封装好
	 */
	private void execute(String method, String url, String body,
			Callback callback) {
		HttpTask task = new HttpTask(method, url, body, callback, progressDialog);
		task.setEncrypt(encryptEnabled);
		task.executeAsync();
	}

	public void post(String url, String strBody, Callback callback) {
		execute(HttpRequester.POST_METHOD, url, strBody, callback);
	}

	public void get(String url, Callback callback) {
		// GET requests pass no body; HttpTask's GET path requests the URL alone.
		execute(HttpRequester.GET_METHOD, url, null, callback);
	}

}
