/*
 * Prepares request bodies. copyAndSignParams copies a caller's map, and buildSignedParams adds
 * ajcs, SDK version, device signature and time before serializing the map to JSON. addCommonFields
 * adds version, uid and time directly to a JSON object. withHttpType builds a header map.
 * logRequest logs only the URL, with the body hidden.
 */
package com.obtenex.lib.http;

import android.content.Context;
import android.text.TextUtils;

import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.model.DefaultParams;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.JsonUtils;
import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * http请求参数签名
 */

public class HttpHelper {

	/**
	 * Writes the common fields into the given map itself, overwriting any caller entries with the
	 * same keys. The url and strBody arguments are not read.
	 */
	public static String buildSignedParams(HashMap<String, String> field,
			String url, String strBody) {

		/**
		 * 设备信息签名
		 */
		String ajcs = GameCore.sdkCommonParams.ajcs;

		String deviceSign = DeviceInfoUtil
				.buildSignature(GameCore.sdkCommonParams.mContext);

		// The time comes from the shared parameters, not from the current clock.
		String time = GameCore.sdkCommonParams.time;

		String sdkVer = GameCore.getSDKVersion();

		// An empty ajcs is replaced by the default value.
		field.put("ajcs", "".equals(ajcs) ? DefaultParams.DEFAULT_AJCS : ajcs);
		field.put("sver", sdkVer);
		field.put("dev", deviceSign);
		field.put("time", time);
		return JsonUtils.mapToJson(field);

	}

	public static HashMap<String, String> withHttpType(HashMap<String, String> field) {
		
		HashMap<String, String> map = new HashMap<String, String>();
		// The fixed http_type entry is added first, so a caller entry with the same key replaces
		// it.
		map.put("http_type", "examplegames_na_android");
		if (field != null) {
			for (Map.Entry<String, String> entry : field.entrySet()) {
				map.put(entry.getKey(), entry.getValue());
			}
		}
		return map;
	}

	public static JSONObject addCommonFields(JSONObject object) {

		Context context = GameCore.sdkCommonParams.mContext;

		String time = GameCore.sdkCommonParams.time;

		String sdkVer = GameCore.getSDKVersion();

		String orderUid = PrefsHelper.getUid(context);

		// A failure while adding fields is only printed, and the object is returned as it stands.
		try {

			object.put("sver", sdkVer);
			object.put("uid", orderUid);
			object.put("time", time);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

	public static void logRequest(String url, HashMap<String, String> header,
			String params, String... objects) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(url)) {
			sb.append("request url -> " + url + "\n");
		}
		// the body may carry passwords and tokens, so its content is not logged
		sb.append("param -> [hidden]");
		Logger.d("请求打印结果:" + sb.toString());
	}

	/**
	 * Works on a copy so the caller's map stays unchanged. A null map yields a body holding only
	 * the common fields.
	 */
	public static String copyAndSignParams(HashMap<String, String> params,
			String url, String strBody) {

		// attach params

		HashMap<String, String> tmp = new HashMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				tmp.put(entry.getKey(), entry.getValue());
			}
		}
		return buildSignedParams(tmp, url, strBody);

	}

}
