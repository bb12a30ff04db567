/*
 * Gathers device, network, screen and app facts as strings, mostly by reading an Android system
 * service, Build constants or the network interfaces. Many methods return a fixed fallback such as
 * "", "NULL" or a placeholder MAC instead of throwing. The only shared state is the device
 * identifier path. getDeviceId falls back to resolveDeviceId, which makes random digits and saves
 * them through DeviceInfoStore inside a LoginCredentials record, so later calls get the stored
 * value back. Screen width and height are both parsed from one "width*height" string built by
 * getScreenResolution.
 */
package com.obtenex.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obtenex.lib.session.LoginCredentials;
import com.obtenex.lib.utils.prefs.PrefsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"deprecation"})
public class DeviceInfoUtil {

	// One holder reused by every fallback call to resolveDeviceId, which sets its token or secret
	// and saves it, so it is shared across calls.
	private static LoginCredentials deviceIdCache = new LoginCredentials();

    // Prefers the telephony device id. When that is null, or the lookup throws (for example
    // without phone permission), length 15 sends resolveDeviceId down its token branch, which
    // returns a stored token if there is one.
    @SuppressLint("MissingPermission")
	public static String getDeviceId(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager.getDeviceId() != null) {
                return telephonyManager.getDeviceId() ;
            }
            return resolveDeviceId(context, 15, deviceIdCache);
        } catch (Exception e) {
            e.printStackTrace();
            return resolveDeviceId(context, 15, deviceIdCache);
        }
	}

	/**
	 * 获取访问网络类型（wifi,gpms...）
	 */
	public static String getNetworkTypeName(Context context) {

		// An absent active network gives the literal string "NULL" rather than null.
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
            return activeNetInfo.getTypeName();
        } else {
            return "NULL";
        }
	}


	/**
	 * 获取设备ip（固定流量或者wifi）
	 */
	public static String getIpAddress2(Context context) {
        // On mobile data this returns the first non-loopback IPv4 address across all interfaces.
        // On Wi-Fi it formats the WifiInfo address with intToIp. Other connected types, a
        // SocketException, no IPv4 match or no connection all end in null.
        ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		String ipaddress = null;
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

				try {
					Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces();
					while (en.hasMoreElements()) {
						NetworkInterface intf = en.nextElement();
						Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses();
						while (enumIpAddr.hasMoreElements()) {
							InetAddress inetAddress = enumIpAddr
									.nextElement();
							if (!inetAddress.isLoopbackAddress()) {
								if (inetAddress instanceof Inet4Address) {
									ipaddress = inetAddress.getHostAddress();
									return ipaddress;
								}
							}

						}
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();
				ipaddress = intToIp(ipAddress);
				return ipaddress;
			}
		}

		else {
			System.out.println("当前无网络连接,请在设置中打开网络");
		}
		return null;
	}

	// Length 12 reads and writes the secret field and any other length uses the token field; a
	// stored non-empty value always wins over the newly generated one, and an empty one is replaced
	// by it.
	private static String resolveDeviceId(Context context, final int length, LoginCredentials deviceUser) {
        // A null holder is replaced locally so the setters below have a target; the caller's
        // reference is not updated.
        if (deviceUser == null) {
			deviceUser = new LoginCredentials();
		}
		// The new id is generated before the store is read, so it is produced even when a stored
		// value ends up returned.
		String id = randomDigits(context, length);
		// Only the first stored record is consulted in either branch.
		List<LoginCredentials> deviceUserList = DeviceInfoStore.loadDevices(context);
		if (length == 12) {
			if (deviceUserList != null) {
				String secret = deviceUserList.get(0).getSecret();
				if ("".equals(secret) || secret == null) {
					deviceUser.setSecret(id);
					DeviceInfoStore.saveDevice(context, deviceUser);
					return id;
				}
                return deviceUserList.get(0).getSecret();
			} else {
				deviceUser.setSecret(id);
				// The blank check reads cachedValue; while it is blank a separate 15-digit value
				// is stored as the token beside the new secret.
				if ("".equals(cachedValue.trim()) || cachedValue == null) {
					String imei = randomDigits(context, 15);
					deviceUser.setToken(imei);
				}
			}
		} else {
			if (deviceUserList != null) {
				String token = deviceUserList.get(0).getToken();
				if ("".equals(token) || token == null) {
					deviceUser.setToken(id);
					DeviceInfoStore.saveDevice(context, deviceUser);
					return id;
				}
                return deviceUserList.get(0).getToken();
			} else {
				deviceUser.setToken(id);
			}
		}
		// Reached only when no list was loaded; the holder carrying the new value is saved before
		// the id is returned.
		DeviceInfoStore.saveDevice(context, deviceUser);
		return id;
	}

	private static String cachedValue = "";

	// 生成指定长度的随机数字串

	public static String randomDigits(Context context, int length) {
		String idStr = "";
		// The seed is the current millisecond, so calls in the same millisecond give the same
		// digits. Each nextInt(10) appends one digit 0-9, so length 15 gives 15 characters and
		// length 0 gives "".
		Random random = new Random(System.currentTimeMillis());
		for (int i = 0; i < length; i++) {
			idStr += random.nextInt(10);
		}
		return idStr;
	}


	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id == null) {
			id = "";
		}
		return id;
	}


	/**
	 * "1" when the developer options are on, else "0"
	 */
	public static String getDevMode(Context context) {
		// With default 0, a device without this setting reports "0".
		return String.valueOf(Settings.Global.getInt(context.getContentResolver(),
				Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0));
	}

	// Returns null, not an empty Properties, when the asset cannot be opened or parsed;
	// try-with-resources closes the stream in both cases.
	public static Properties loadAssetProperties(Context context, String name) {// 读取properties文件
		Properties pro;
		try (InputStream inputStream = context.getResources().getAssets()
					.open(name)) {
			pro = new Properties();
			pro.load(inputStream);
		} catch (IOException e) {
			return null;
		}
		return pro;
	}

	public static void hideSoftInput(Context context, View editText) {// 隐藏输入框软键盘
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static boolean isMobileNumber(String mobiles) {// 判断电话号
		// The whole string must be eleven characters: a three-character prefix from the listed
		// groups, then exactly eight digits.
		Pattern p = Pattern
				.compile("^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	@SuppressLint("MissingPermission")
	public static String getPhoneNumber(Context context) {
		// Gives "" rather than null when the number is unknown or the call throws;
		// getShortPhoneNumber relies on that for its equals check.
		String line1Number = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getLine1Number() != null){
				line1Number = tm.getLine1Number();
			}
			return line1Number;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	public static String getShortPhoneNumber(Context context) {
		String everNumber = getPhoneNumber(context);
		if (!everNumber.equals("")) {
			int length = everNumber.length();
			int beginIndex;
			// Longer than 11 keeps the last 11 characters, e.g. "+8613812345678" gives
			// "13812345678"; exactly 11 or shorter is returned unchanged.
			if (length - 11 > 0) {
				beginIndex = length - 11;
				length = everNumber.length();
			} else if (length - 11 == 0) {
				length = everNumber.length();
				beginIndex = 0;
			} else {
				return everNumber;
			}
			everNumber = everNumber.substring(beginIndex, length);
		}
		return everNumber;
	}

	/**
	 * 获取mac地址
	 */
	public static String getWifiMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Returns whatever WifiInfo reports, with no fallback; getEthernetMac substitutes a
		// placeholder instead.
		return info.getMacAddress();
	}

	// 手机厂商
	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}


	// 手机型号
	public static String getModel() {
		return Build.MODEL;
	}

	// 获取系统版本
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取ssid，未知时返回空串
	 */
	public static String getWifiSsid(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return cleanSsid(info.getSSID());
	}

	private static String cleanSsid(String ssid) {
		// From API 17 a quoted SSID is unwrapped, e.g. "\"HomeNet\"" becomes HomeNet. The
		// platform's "<unknown ssid>" marker then maps to "".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& (ssid.startsWith("\"") && ssid.endsWith("\""))) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return "<unknown ssid>".equals(ssid) ? "" : ssid;
	}

	// 获取当前时区的名称
	public static String getTimeZoneName() {
		// The short standard-time name is returned as is, except that the Chinese Greenwich label
		// is replaced by GMT+08:00.
		String timeZoneName = TimeZone.getDefault().getDisplayName(false,
				TimeZone.SHORT);

		if (timeZoneName.contentEquals("格林尼治标准时间")) {
			timeZoneName = "GMT+08:00";
		} else {
			timeZoneName = TimeZone.getDefault().getDisplayName(false,
					TimeZone.SHORT);
		}
		return timeZoneName;
	}

	public static String intToIp(int i) {
		// The lowest byte becomes the first octet, e.g. 0x0100A8C0 gives 192.168.0.1. Masking with
		// 0xFF keeps each byte unsigned after the shift.
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	// 获取屏幕高
	public static String getScreenHeight(Context context) {
		String resolution = getScreenResolution(context);
		// Takes the text after '*', e.g. "1080*1920" gives "1920".
		int start = resolution.indexOf("*") + 1;
		String height = Integer.valueOf(resolution.substring(start)) + "";
		return height;
	}

	/**
	 * 利用反射获取设备imei
	 */
	public static String getImeiReflect(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		Class<?> c = telephonyManager.getClass();
		try {
			// getDeclaredMethod looks for getImei(int) only on the runtime TelephonyManager class
			// and calls it with index 1. A missing method, a thrown call or a null result all give
			// "".
			Method getSimID = c.getDeclaredMethod("getImei", int.class);
			if (getSimID.invoke(telephonyManager, 1) == null) {
				return "";
			}
			return getSimID.invoke(telephonyManager, 1).toString();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return "";

	}


	/**
	 * 生成签名
	 */
	public static String buildSignature(Context context) {
		// The stored IMEI, the stored MAC and a fixed key are concatenated, hashed by HashUtil and
		// lowercased.
		String signature = PrefsHelper.getImei(context)
				+ PrefsHelper.getMac(context)
				+ "SIGN_KEY_PLACEHOLDER";
		return HashUtil.hash(signature).toLowerCase();
	}


	/**
	 * 获取屏幕宽度
	 */
	public static String getScreenWidth(Context context) {
		String resolution = getScreenResolution(context);
		// Takes the text before '*'. On failure getScreenResolution reports "0*height", so the
		// width becomes 0.
		int end = resolution.indexOf("*");
		String width = Integer.valueOf(resolution.substring(0, end)) + "";
		return width;
	}

	private static String getScreenResolution(Context context) {
		String screenResolution;
		// Starts at 0 so the failure string can still include a height when the first read throws.
		int height = 0;
		int width;
		try {
			height = context.getResources().getDisplayMetrics().heightPixels;
			width = context.getResources().getDisplayMetrics().widthPixels;
		} catch (Exception e) {
			return "0" + "*" + height;
		}

        Log.d("sqsdk_m", "Run2 Calibration  resolution:" + width + "*" + height);
		screenResolution = width + "*" + height;
		return screenResolution;
	}

	/**
	 * 获取设备mac地址
	 */
	public static String getEthernetMac(Context context) {
		String macStr = "";
		StringBuffer macSb = new StringBuffer();
		try {
			byte[] mac;
			// Tries eth1 first, then wlan0; if neither exists, its address cannot be read, or the
			// lookup throws, a fixed placeholder MAC is returned.
			NetworkInterface ne = NetworkInterface.getByName("eth1");// 获得以太网卡
			if(ne==null){
			 ne = NetworkInterface.getByName("wlan0");
			}
			if(ne==null){
				macStr="02:00:00:00:00:02";
			}
			else {
				mac = ne.getHardwareAddress();// 获得以太网卡的硬件地址
				// getHardwareAddress returns null where the address may not be read, as on newer
				// Android versions; that also gives the placeholder.
				if (mac == null) {
					return "02:00:00:00:00:02";
				}
				for (byte b : mac) {
					// Each byte prints as two uppercase hex digits plus a colon, and the trailing
					// colon is dropped below. Six bytes give the 17-character AA:BB:CC:DD:EE:FF
					// form.
					macSb.append(String.format("%02X:", b));
				}
				if (macSb.length() > 0) {
					macSb.deleteCharAt(macSb.length() - 1);
				}
				macStr = macSb.toString();
			}
		} catch (SocketException e) {
			e.printStackTrace();
			macStr="02:00:00:00:00:02";
		}
		return macStr;
	}

	/**
	 * 获取app版本
	 */
	public static String getAppVersionName(Context context) {
		// The default survives only when the package lookup throws; otherwise the reported
		// versionName replaces it.
		String versionName = "1.0.0.0";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}


	/**
	 * 是否安装了微信
	 */
	public static boolean isWeChatInstalled(Context context) {
		// Scans every installed package for the WeChat package name; a null list counts as not
		// installed.
		List<PackageInfo> pinfo = context.getPackageManager()
				.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
            return false;
		} else {
            return false;
        }
	}

	/**
	 * 获取app名称
	 */
	public static String getAppName(Context context) {
		ApplicationInfo ai = null;
		PackageManager pm = null;
		try {
			pm = context.getApplicationContext().getPackageManager();
			ai = pm.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) pm.getApplicationLabel(ai);
	}

	public static boolean shouldShowWxLogin(Context context) {// 从未微信登录或距上次微信登录已超过三天
		long nowTime = System.currentTimeMillis();
		long wxTime = PrefsHelper.getLastWxLoginTime(context);
        if (wxTime == 0) {
			return true;
		}
		// 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, three days, which fits in int. A stored time
		// of 0, checked above, means never logged in. Only the within-three-days path calls
		// WxLoginUtil.WXloginThreeDay before returning false.
		if ((nowTime - wxTime) > 3 * 24 * 60 * 60 * 1000) {
			return true;
		} else {
            WxLoginUtil.WXloginThreeDay(context);
			return false;
		}

	}
}
