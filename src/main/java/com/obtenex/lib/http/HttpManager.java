/*
 * Singleton entry point that turns a parameter map or a JSON object into a POST body and starts a
 * RequestLauncher for it. request signs a copy of the map through HttpHelper. requestJson adds the
 * common fields to the caller's JSON object. Both return immediately, and the Callback runs later
 * in the task's onPostExecute on the main thread.
 */
package com.obtenex.lib.http;

import android.content.Context;

import com.obtenex.lib.utils.Logger;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * http网络请求
 */
public class HttpManager {
	private static HttpManager instance;

	private HttpManager() {
	}

	public static HttpManager getInstance() {
		if (instance != null) {
			return instance;
		} else {
			return createInstance();
		}
	}

	private static HttpManager createInstance() {
		synchronized (HttpManager.class) {
			if (instance == null) {
				instance = new HttpManager();
			}
		}
		return instance;
	}

	public void request(Context context, String url,
			HashMap<String, String> params, Callback callback, String nonce,
			String sign, boolean showProgress) {
		// The header map is built but only passed to the logger.
		HashMap<String, String> header = HttpHelper.withHttpType(null);
		// The nonce and sign values fill the url and strBody parameters of copyAndSignParams.
		String strBody = HttpHelper.copyAndSignParams(params, nonce, sign); // 数字签名
		HttpHelper.logRequest(url, header, strBody);
		RequestLauncher<String> requester = new RequestLauncher<String>(
				context, showProgress);
		requester.post(url, strBody, callback);
	}

	public void requestJson(Context context, String url, JSONObject object,
			Callback callback, boolean showProgress) {
		// Any exception is only printed, so the Callback is then never invoked.
		try {
			HashMap<String, String> params = HttpHelper.withHttpType(null);
			JSONObject httpObject = HttpHelper.addCommonFields(object);
			Logger.w("httpContent:" + httpObject.toString());
			HttpHelper.logRequest(url, null, httpObject.toString());
			RequestLauncher<String> requester = new RequestLauncher<String>(
					context, showProgress);
			requester.post(url, httpObject.toString(), callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
