/*
 * One asynchronous HTTP call. doInBackground chooses GET, a JSON POST whose body may first be
 * encrypted, or a form POST. onPostExecute parses the JSON-wrapped HttpResponse and shows a toast
 * on failure. On success it decrypts the body and passes it to the callback. An optional dialog is
 * shown before the call and dismissed after it.
 */
package com.obtenex.lib.http;

import android.app.Dialog;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.http.response.HttpResponse;
import com.obtenex.lib.http.strategy.DefaultRequestStrategy;
import com.obtenex.lib.http.strategy.RequestStrategy;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ToastUtil;

import java.util.HashMap;

import com.alibaba.fastjson.JSON;

public class HttpTask extends AsyncTaskCompat {

	private HashMap<String, String> headers;
	private boolean isencrypt = false;
	private boolean isdecryptResponse = false;
	private RequestStrategy requestStrategy = new DefaultRequestStrategy();

	private Dialog dialog;
	private String url;
	private String body;
	private Callback callback;
	private String method;

	public HttpTask(String method, String url, String body, Callback callback,
			Dialog dialog) {
		this.url = url;
		this.body = body;
		this.dialog = dialog;
		this.callback = callback;
		this.method = method;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.d("[Http-REQ]->isEncrypt:" + isencrypt);
		if (HttpRequester.GET_METHOD.equals(method)) {
			return HttpRequester.doGet(url);
		} else {
			// A null body sends the request as a form POST built from the headers map instead.
			if (body != null) {
				if (isencrypt) {
					try {
						// If encryption throws, the body is sent unencrypted.
						body = requestStrategy.encrypt(body);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Logger.d("[Http-REQ-b]->:" + body);
				return HttpRequester.doPost(url, body);
			} else {
				return HttpRequester.doPostForm(url, headers);
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.dismiss();
			this.dialog = null;
		}
		Logger.d("[Http-RES-a]->:" + result);

		// The result is always HttpResponse JSON produced by HttpRequester.
		HttpResponse response = JSON.parseObject(result,
				HttpResponse.class);
		// On failure the callback is never invoked; the user only sees the error message as a
		// toast.
		if (!response.isSuccess()) {
			ToastUtil.toast(BBCoreData.getInstance().getContext(), response.errorMessage);
			return;
		}
		result = response.body;
		// The flag starts false and is only ever set to false, so every successful body goes
		// through decrypt. If decrypt throws, the raw body is passed on instead.
		if (!isdecryptResponse) {
			try {
				result = requestStrategy.decrypt(result);
				isdecryptResponse = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Logger.d("[Http-RES-b]->:" + result);

		callback.callback(result);
	}

	/**
	 * Encrypt flag
	 */
	public void setEncrypt(boolean encrypt) {
		isencrypt = encrypt;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if ((this.dialog != null) && (this.dialog.isShowing()))
			this.dialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if (this.dialog != null) {
				if (this.dialog.isShowing())
					this.dialog.dismiss();
				// Dismissing before showing keeps the dialog from being shown twice.
				this.dialog.show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

}
