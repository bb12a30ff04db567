/*
 * Builds parameter maps for the SDK's server calls and hands each one to HttpManager. Those calls
 * cover initialization, orders, SMS codes, login, registration, payment and events. HttpManager
 * signs and posts each map, and the reply later reaches the given Callback. initSdk caches the
 * IMEI, second IMEI and Android ID in instance fields. registerAccount sends those cached fields,
 * so it sends empty strings unless initSdk ran first on the same instance; registerByPhone reads
 * the same values afresh. Every method returns at once, before any reply arrives.
 */
package com.obtenex.lib.http;

import android.content.Context;

import com.obtenex.lib.config.UrlConfig;
import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.init.SdkManager;
import com.obtenex.lib.model.DefaultParams;
import com.obtenex.lib.model.order.LSOrder;
import com.obtenex.lib.utils.DeviceInfoUtil;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiClient {
	/**
	 * Volatile, so a thread that sees a non-null reference in the unlocked fast path also sees a
	 * fully built instance.
	 */
	private static volatile ApiClient instance;
	public String imei = "";
	public String imei2 = "";
	public String androidId = "";

	public static ApiClient getInstance() {
		if (instance != null) {
			return instance;
		} else {
			return createInstance();
		}
	}

	private static ApiClient createInstance() {
		// Locks SdkManager.class, so this lock is shared with any other code that synchronizes on
		// that class. The null re-check inside the lock stops two racing threads from each
		// creating an instance.
		synchronized (SdkManager.class) {
			if (instance == null) {
				instance = new ApiClient();
			}
		}
		return instance;
	}

	/**
	 * Caches the device identifiers first, because registerAccount later reuses these fields. It
	 * then reports device, screen, network and app details to the init URL.
	 */
	public void initSdk(final Context context, final Callback callback) {
		imei = PrefsHelper.getImei(context);
		imei2 = PrefsHelper.getImei2(context);
		androidId = DeviceInfoUtil.getAndroidId(context);

		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("mac", PrefsHelper.getMac(context));
		hashMap.put("imei", imei);
		hashMap.put("imei2", imei2);
		hashMap.put("androidid", androidId);
		hashMap.put("brand", DeviceInfoUtil.getManufacturer());
		hashMap.put("mode", DeviceInfoUtil.getModel());
		hashMap.put("wpi", DeviceInfoUtil.getScreenWidth(context));
		hashMap.put("hpi", DeviceInfoUtil.getScreenHeight(context));
		// The platform code "2" is fixed here, and sendSmsCode sends the same value.
		hashMap.put("os", "2");
		hashMap.put("osver", DeviceInfoUtil.getOsVersion());
		hashMap.put("pver", DeviceInfoUtil.getAppVersionName(context));
		hashMap.put("dpgn", context.getPackageName());
		hashMap.put("phone", DeviceInfoUtil.getPhoneNumber(context));
		hashMap.put("nwk", DeviceInfoUtil.getNetworkTypeName(context));
		hashMap.put("ssid", DeviceInfoUtil.getWifiSsid(context));
		hashMap.put("bssid", DeviceInfoUtil.getWifiMacAddress(context));
		hashMap.put("tzone", DeviceInfoUtil.getTimeZoneName()); // 时区
		hashMap.put("gname", DeviceInfoUtil.getAppName(context));
		hashMap.put("host", UrlConfig.URL_IP);
		hashMap.put("ip_lan", DeviceInfoUtil.getIpAddress2(context)); // 内网ip
		// The two empty strings fill HttpManager's nonce and sign slots, and false means no
		// progress dialog is shown.
		HttpManager.getInstance().request(context, UrlConfig.URL_INIT, hashMap,
				callback, "", "", false);
	}

	public void submitOrder(final Context context, final LSOrder order,
			final String pdata, final Callback callback) {

		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The stored login token ties the order to the current session.
		hashMap.put("token", PrefsHelper.getToken(context));
		// 这里游戏的订单号，区分不同的订单
		hashMap.put("dev_order_id", order.getDoid());
		// 游戏区的ID 比如 1区 ，2区 这样依次推
		hashMap.put("dsid", order.getDsid());
		hashMap.put("dsname", order.getDsname());
		hashMap.put("dext", order.getDext());
		hashMap.put("drid", order.getDrid());
		hashMap.put("drname", order.getDrname());
		// Concatenating with an empty string turns the level, amount and ratio into their string
		// forms. For example, a level of 30 becomes "30", because the map holds only strings.
		hashMap.put("drlevel", order.getDrLevel() + "");
		hashMap.put("money", order.getDmoney() + "");
		hashMap.put("dradio", order.getDradio() + "");
		hashMap.put("dunit", order.getDunit());
		hashMap.put("pdata", pdata);
		HttpManager.getInstance().request(context, UrlConfig.URL_ORDER,
				hashMap, callback, "", "", false);
	}

	// 发送短信验证码
	public void sendSmsCode(final Context context, String phone,
			final Callback callback) {

		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("phone", phone);
		hashMap.put("os", "2");
		hashMap.put("quick", "1");
		HttpManager.getInstance().request(context,
				UrlConfig.URL_SEND_MESSAGE, hashMap, callback, "", "", false);
	}

	// 登录：请求参数放入map发送给服务器验证，结果通过callback返回
	public void login(final Context context, String uid, String pwd,
			final Callback callback) {

		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("uid", uid);
		hashMap.put("pwd", pwd);
		HttpManager.getInstance().request(context, UrlConfig.URL_LOGIN,
				hashMap, callback, "", "", false);
	}

	// 普通的网络请求
	public void sendRequest(final Context context, String URL,
			HashMap<String, String> params, final Callback callback) {

		HttpManager.getInstance().request(context, URL, params, callback, "",
				"", false);
	}

	public void sendEvent(final Context context, JSONObject jsonObject,
			final Callback callback) {

		// Reads the shared ajcs value; an empty value is replaced by the default when it is put
		// into the JSON.
		String ajcs = GameCore.sdkCommonParams.ajcs;

		String deviceSign = DeviceInfoUtil
				.buildSignature(GameCore.sdkCommonParams.mContext);

		// If adding a field fails, the error is only printed and the event is still sent without
		// that field.
		try {
			jsonObject.put("dev", deviceSign);
			jsonObject.put("ajcs", "".equals(ajcs) ? DefaultParams.DEFAULT_AJCS : ajcs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// requestJson adds the SDK version, uid and time to this same JSON object before posting
		// it.
		HttpManager.getInstance().requestJson(context, UrlConfig.URL_EVENT,
				jsonObject, callback, false);
	}

	// 发送支付请求
	public void requestPay(final Context context, final Callback callback) {

		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The order OS value comes from configuration, and the token identifies the logged-in
		// user.
		hashMap.put("osn", UrlConfig.URL_ORDER_OS);
		hashMap.put("token", PrefsHelper.getToken(context));
		HttpManager.getInstance().request(context,
				UrlConfig.URL_ORDER_SENDPAY, hashMap, callback, "", "", false);
	}

	// 手机继续注册帐户
	public void registerByPhone(final Context context, String phone,
			String code, final Callback callback) {

		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("phone", phone);
		hashMap.put("code", code);
		// Unlike registerAccount, this reads the identifiers from preferences at call time, so it
		// does not depend on initSdk having run.
		hashMap.put("imei", PrefsHelper.getImei(context));
		hashMap.put("imei2", PrefsHelper.getImei2(context));
		hashMap.put("androidid", DeviceInfoUtil.getAndroidId(context));
		HttpManager.getInstance().request(context, UrlConfig.URL_PHONE_REG,
				hashMap, callback, "", "", false);
	}

	// 注册：请求参数放入map发送给服务器验证，结果通过callback返回
	public void registerAccount(final Context context, String uid, String pwd,
			final Callback callback) {

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("uid", uid);
		hashMap.put("pwd", pwd);
		// Uses the fields cached by initSdk; before that call they are still empty strings.
		hashMap.put("imei", imei);
		hashMap.put("imei2", imei2);
		hashMap.put("androidid", androidId);
		HttpManager.getInstance().request(context, UrlConfig.URL_REG, hashMap,
				callback, "", "", false);
	}

	// 提交充值支付数据
	public void submitPayData(final Context context, String pdata,
			String ptoken, final Callback callback) {

		HashMap<String, String> hashMap = new HashMap<String, String>();

		hashMap.put("ptoken", ptoken);
		hashMap.put("pdata", pdata);

		// The target URL comes from preferences, so this request goes wherever the stored pay-data
		// URL points.
		HttpManager.getInstance().request(context,
				PrefsHelper.getPayDataUrl(context), hashMap, callback, "", "", false);
	}

}
