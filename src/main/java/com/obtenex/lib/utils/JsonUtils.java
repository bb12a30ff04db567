/*
 * Turns objects and string maps into JSON text: toJson uses fastjson, writing null strings as
 * empty and null numbers as zero, while mapToJson copies each entry into an org.json JSONObject.
 */
package com.obtenex.lib.utils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * json格式数据转换工具类
 * 
 */
public class JsonUtils {

	/*
	 * 对象数据转换为json格式字符串
	 * @param object数据对象
	 * @return json字符串
	 */
	public static String toJson(Object object) {
		return JSON.toJSONString(object,
				SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullNumberAsZero);
	}

	/**
	 * 将HashMap<String, String>转换为json格式字符串
	 * @param map
	 * @return
	 */
	public static String mapToJson(HashMap<String, String> map) {
		// A null or empty map returns an empty string, not "{}".
		if (map == null || map.isEmpty()) {
			return "";
		}
		Iterator<String> iter = map.keySet().iterator();
		String key;
		JSONObject json = new JSONObject();
		while (iter.hasNext()) {
			try {
				key = iter.next();
				json.put(key, map.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}
}
