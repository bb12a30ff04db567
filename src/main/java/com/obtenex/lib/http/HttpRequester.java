/*
 * Performs blocking HttpURLConnection calls, so it must run off the main thread. Each outcome is
 * packed into an HttpResponse serialized to JSON, so the result is a string even on failure. That
 * string carries the status code plus one of three things: the body on status 200, the server's
 * error header on other statuses, or the exception message. doPost sends a raw JSON body, and
 * doPostForm URL-encodes its map values.
 */
package com.obtenex.lib.http;

import com.obtenex.lib.BBCoreData;
import com.obtenex.lib.http.response.HttpResponse;
import com.obtenex.lib.utils.JsonUtils;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * http网络请求
 */
public class HttpRequester {

	public static String GET_METHOD = "GET";

	public static String POST_METHOD = "POST";

	/**
	 * Reads in 1 KB chunks until end of stream and closes the stream. It returns null if reading
	 * fails.
	 */
	private static String readStream(InputStream is) {
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			while ((length = is.read(buffer)) != -1) {
				bo.write(buffer, 0, length);
			}
			bo.close();
			is.close();
			byte[] data = bo.toByteArray();
			// Decodes the bytes with the platform default charset.
			return new String(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String doGet(String uri) {
		HttpResponse resp = new HttpResponse();

		try {
			Logger.d("Get方式请求，Request--->" + uri);
			URL url = new URL(uri);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Both the connect and read timeouts are 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setUseCaches(true);
			conn.setRequestMethod("GET");
			conn.addRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			// For a non-200 status such as 404, the body stays unset and only the error header is
			// recorded.
			resp.statusCode = conn.getResponseCode();
			if (resp.statusCode == 200) {
				resp.body = readStream(conn.getInputStream());
			} else {
				resp.headers.put("error", conn.getHeaderField("error"));
			}
			conn.disconnect();
		} catch (Exception e) {
			resp.errorMessage = e.getMessage();
		}
		return JsonUtils.toJson(resp);
	}

	public static String doPost(String uri, String body) {
		HttpResponse resp = new HttpResponse();
		try {
			// A null body throws here, and the catch records the message as the error.
			byte[] data = body.getBytes();
			URL url = new URL(uri);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setInstanceFollowRedirects(true);
			// The body is declared as UTF-8 JSON.
			conn.setRequestProperty("Content-Type",
					"application/json; charset=UTF-8");
			conn.connect();
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			ds.write(data);
			ds.flush();
			ds.close();
			resp.statusCode = conn.getResponseCode();
			if (resp.statusCode == 200) {
				resp.body = readStream(conn.getInputStream());
			} else {
				resp.headers.put("error", conn.getHeaderField("error"));
			}
			conn.disconnect();
		} catch (Exception e) {
			resp.errorMessage = e.getMessage();
		}
		return JsonUtils.toJson(resp);
	}

	public static String doPostForm(String uri, HashMap<String, String> field) {
		HttpResponse resp = new HttpResponse();
		try {
			StringBuilder sb = new StringBuilder();
			int i = 0;
			for (String key : field.keySet()) {
				if (i > 0) {
					sb.append("&");
				}
				// Keys are written as given and values are URL-encoded. For example, a key a with
				// value "x y" becomes a=x+y. Pairs follow the HashMap's iteration order.
				sb.append(String.format("%s=%s", key,
						URLEncoder.encode(field.get(key), "utf-8")));
				i++;
			}
			String body = sb.toString();
			Logger.d("post方式请求，req ---> " + uri + "?" + body);
			byte[] data = body.getBytes();
			URL url = new URL(uri);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setInstanceFollowRedirects(true);
			conn.connect();
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			ds.write(data);
			ds.flush();
			ds.close();
			resp.statusCode = conn.getResponseCode();
			if (resp.statusCode == 200) {
				resp.body = readStream(conn.getInputStream());
			} else {
				resp.headers.put("error", conn.getHeaderField("error"));
			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			resp.errorMessage = e.getMessage();
			// Besides recording the error, this shows a network-error toast using the context from
			// BBCoreData.
			ToastUtil.toast(BBCoreData.getInstance().getContext(), "网络异常，请检查网络");
		}
		return JsonUtils.toJson(resp);
	}

}
