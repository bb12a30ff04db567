/*
 * Loads game and channel configuration from a Properties object into one flat bean of public
 * fields with getters and setters. The static inflactBean factory reads each key and substitutes a
 * default when it is absent. It parses numeric flags with Integer.parseInt, and passes SDK app
 * ids, keys and ad code ids through ZipString.zipString2Json before storing them. Callers get null
 * rather than a bean when no properties are supplied, so they must check the result.
 */
package com.obtenex.lib.model.init;

import android.content.Context;

import com.obtenex.lib.utils.Logger;
import com.obtenex.lib.utils.ZipString;

import java.util.Properties;

/**
 * 初始化渠道信息的model
 */
public class GameData {
	/*---------------微信相关配置参数----------------*/
	public String wxAppid;

	/**
	 * Both WeChat values are copied as raw strings without ZipString and stay null when their keys
	 * are missing.
	 */
	public String wxAppkey;

	/*---------------SDK配置参数----------------*/
	 public int usesdk = 0;
	 /**
	  * These initial values only matter for beans built with new; inflactBean overwrites appid,
	  * appkey and ajcs, and sets usesdk to 1, not 0, when its key is absent.
	  */
	 public String appid = "";
	 public String appkey = "";
	 public String ajcs = "";

	/*-------------游戏通用配置参数------------*/
	public String gameId;
	/**
	 * The game string fields are copied verbatim and remain null when a key is absent; rate is
	 * kept as text and never parsed.
	 */
	public String gameName;
	public String merchantId;
	public String serverSeqNum;
	public String serverId;
	public String rate;
	public String channel;
	/**
	 * Filled from the property isLandScape, so the key name differs from the field name.
	 */
	public int landScape;
	public int isFixed;
	public int isTencentPayTest;
	public int logDebug;
	public int isSplashShow = 0;
	public int usePlatformExit = 0;
	/**
	 * Starts at 1, and inflactBean also falls back to 1 for it, unlike most flags here, which
	 * default to 0.
	 */
	public int useSDKExit = 1;
	public int ucDebug;
	public String icon = "";
	public int isPortrait = 0;

	/*---------------穿山甲(头条)---------------*/
	public int jrtt_ID = 0;
	/**
	 * Ad fields in this group and the next start as empty strings, and inflactBean keeps "" for a
	 * missing key instead of passing null to ZipString.
	 */
	public String ttAppid = "";
	public String ttSplashCodeId = "";
	public String ttRWDCodeId = "";
	public String ttItdCodeId = "";
	public String ttNativeCodeId = "";

	/*-----------广点通-------------*/
	public String gdtAppid = "";
	public String gdtSplashCodeId = "";
	public String gdtRWDCodeId = "";
	public String gdtItdCodeId = "";
	public String gdtNativeCodeId = "";

	/**
	 * Returns a new bean filled from prop, or logs and returns null when prop is null. A key that
	 * is present but not a valid integer, including an empty value, makes Integer.parseInt throw
	 * NumberFormatException, which is not caught here, so one bad flag aborts the whole load. For
	 * example isFixed=abc throws, while an absent isFixed yields 1.
	 */
	public static GameData inflactBean(Context ctx, Properties prop) {
		GameData gameData = null;
		if (prop != null) {
			gameData = new GameData();

			/*----------------SDK-----------------*/
			gameData.setUsesdk(
					(prop.getProperty("usesdk") == null) ? 1 : Integer.parseInt(prop.getProperty("usesdk")));
			
			// appid and appkey are stored as zipString2Json returns them; absent keys become ""
			// rather than null.
			gameData.setAppid((prop.getProperty("appid") != null) ? ZipString.zipString2Json(prop.getProperty("appid")) : "");
			
			gameData.setAppkey(
					(prop.getProperty("appkey") != null) ? ZipString.zipString2Json(prop.getProperty("appkey")) : "");
			
			gameData.setAjcs((prop.getProperty("ajcs") != null) ? prop.getProperty("ajcs") : "1.1.1.1");
			
			// These seven keys have no default, so a missing key leaves its field null.
			gameData.setMerchantId(prop.getProperty("merchantId"));
			gameData.setServerSeqNum(prop.getProperty("serverSeqNum"));
			gameData.setGameId(prop.getProperty("gameId"));
			gameData.setServerId(prop.getProperty("serverId"));
			gameData.setRate(prop.getProperty("rate"));
			gameData.setGameName(prop.getProperty("gameName"));
			gameData.setChannel(prop.getProperty("channel"));
			
			// Each numeric flag picks its default as a string before parsing, e.g. a missing
			// isLandScape parses "0" to 0, while isLandScape=1 gives 1.
			gameData.setLandScape(
					Integer.parseInt((prop.getProperty("isLandScape") == null) ? "0" : prop.getProperty("isLandScape")));
			
			// isFixed is the one flag in this group that defaults to 1.
			gameData.setIsFixed(
					Integer.parseInt((prop.getProperty("isFixed") == null) ? "1" : prop.getProperty("isFixed")));
			
			gameData.setIsTencentPayTest(Integer
					.parseInt((prop.getProperty("isTencentPayTest") == null) ? "0" : prop.getProperty("isTencentPayTest")));
			
			// The key logInfoDebug feeds setDebug, which writes the logDebug field.
			gameData.setDebug(
					Integer.parseInt((prop.getProperty("logInfoDebug") == null) ? "0" : prop.getProperty("logInfoDebug")));
			
			gameData.setUcDebug(Integer.parseInt((prop.getProperty("ucDebug") == null) ? "0" : prop.getProperty("ucDebug")));

			/*----------微信----------*/
			gameData.setWxAppid(prop.getProperty("wxAppid"));
			gameData.setWxAppkey(prop.getProperty("wxAppkey"));

			gameData.setIsSplashShow(
					Integer.parseInt((prop.getProperty("isSplashShow") == null) ? "0" : prop.getProperty("isSplashShow")));
			
			gameData.setUsePlatformExit(Integer
					.parseInt((prop.getProperty("usePlatformExit") == null) ? "0" : prop.getProperty("usePlatformExit")));
			
			// Reads the key useSDKExit but stores it through setUseSQExit, which writes the same
			// useSDKExit field; a missing key gives 1.
			gameData.setUseSQExit(
					Integer.parseInt((prop.getProperty("useSDKExit") != null) ? prop.getProperty("useSDKExit") : "1"));
			
			gameData.setIsPortrait(
					Integer.parseInt((prop.getProperty("isPortrait") == null) ? "0" : prop.getProperty("isPortrait")));

			/*-----------穿山甲-------------*/
			gameData.setJrtt_ID(Integer.parseInt((prop.getProperty("jrtt_ID") != null) ? prop.getProperty("jrtt_ID") : "0"));
			
			// Every ad id in this and the next group follows the appid path: ZipString output when
			// the key is present, "" when it is absent.
			gameData.setTtAppid((prop.getProperty("ttAppid") != null)
					? ZipString.zipString2Json(prop.getProperty("ttAppid")) : "");
			
			gameData.setTtSplashCodeId((prop.getProperty("ttSplashCodeId") != null)
					? ZipString.zipString2Json(prop.getProperty("ttSplashCodeId")) : "");
			
			gameData.setTtRWDCodeId((prop.getProperty("ttRWDCodeId") != null)
					? ZipString.zipString2Json(prop.getProperty("ttRWDCodeId")) : "");
			
			gameData.setTtItdCodeId((prop.getProperty("ttItdCodeId") != null)
					? ZipString.zipString2Json(prop.getProperty("ttItdCodeId")) : "");
			
			gameData.setTtNativeCodeId((prop.getProperty("ttNativeCodeId") != null)
					? ZipString.zipString2Json(prop.getProperty("ttNativeCodeId")) : "");

			/*-----------广点通-----------*/
			gameData.setGdtAppid((prop.getProperty("gdtAppid") != null)
					? ZipString.zipString2Json(prop.getProperty("gdtAppid")) : "");
			
			gameData.setGdtSplashCodeId((prop.getProperty("gdtSplashCodeId") != null)
					? ZipString.zipString2Json(prop.getProperty("gdtSplashCodeId")) : "");
			
			gameData.setGdtRWDCodeId((prop.getProperty("gdtRWDCodeId") != null)
					? ZipString.zipString2Json(prop.getProperty("gdtRWDCodeId")) : "");
			
			gameData.setGdtItdCodeId((prop.getProperty("gdtItdCodeId") != null)
					? ZipString.zipString2Json(prop.getProperty("gdtItdCodeId")) : "");
			
			gameData.setGdtNativeCodeId((prop.getProperty("gdtNativeCodeId") != null)
					? ZipString.zipString2Json(prop.getProperty("gdtNativeCodeId")) : "");
		} else {
			// The only path that neither fills nor throws: it logs and leaves gameData null for
			// the return below.
			Logger.i("prop配置文件为null");
		}
		return gameData;
	}

	public int getUsesdk() {
		return usesdk;
	}

	public void setUsesdk(int usesdk) {
		this.usesdk = usesdk;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getAjcs() {
		return ajcs;
	}

	public void setAjcs(String ajcs) {
		this.ajcs = ajcs;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getServerSeqNum() {
		return serverSeqNum;
	}

	public void setServerSeqNum(String serverSeqNum) {
		this.serverSeqNum = serverSeqNum;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getLandScape() {
		return landScape;
	}

	public void setLandScape(int landScape) {
		this.landScape = landScape;
	}

	public int getIsFixed() {
		return isFixed;
	}

	public void setIsFixed(int isFixed) {
		this.isFixed = isFixed;
	}

	public int getIsTencentPayTest() {
		return isTencentPayTest;
	}

	public void setIsTencentPayTest(int isTencentPayTest) {
		this.isTencentPayTest = isTencentPayTest;
	}

	/**
	 * Despite the shorter name, these accessors read and write logDebug.
	 */
	public int getDebug() {
		return logDebug;
	}

	public void setDebug(int logDebug) {
		this.logDebug = logDebug;
	}

	public String getWxAppid() {
		return wxAppid;
	}

	public void setWxAppid(String wxAppid) {
		this.wxAppid = wxAppid;
	}

	public String getWxAppkey() {
		return wxAppkey;
	}

	public void setWxAppkey(String wxAppkey) {
		this.wxAppkey = wxAppkey;
	}

	public int getIsSplashShow() {
		return isSplashShow;
	}

	public void setIsSplashShow(int isSplashShow) {
		this.isSplashShow = isSplashShow;
	}

	public int getUsePlatformExit() {
		return usePlatformExit;
	}

	public void setUsePlatformExit(int usePlatformExit) {
		this.usePlatformExit = usePlatformExit;
	}

	/**
	 * These accessors use the SQ name but read and write the useSDKExit field.
	 */
	public int getUseSQExit() {
		return useSDKExit;
	}

	public void setUseSQExit(int useSDKExit) {
		this.useSDKExit = useSDKExit;
	}

	public int getUcDebug() {
		return ucDebug;
	}

	public void setUcDebug(int ucDebug) {
		this.ucDebug = ucDebug;
	}

	public int getIsPortrait() {
		return isPortrait;
	}

	public void setIsPortrait(int isPortrait) {
		this.isPortrait = isPortrait;
	}

	public int getJrtt_ID() {
		return jrtt_ID;
	}

	public void setJrtt_ID(int jrtt_ID) {
		this.jrtt_ID = jrtt_ID;
	}

	public String getTtAppid() {
		return ttAppid;
	}

	public void setTtAppid(String ttAppid) {
		this.ttAppid = ttAppid;
	}

	public String getTtSplashCodeId() {
		return ttSplashCodeId;
	}

	public void setTtSplashCodeId(String ttSplashCodeId) {
		this.ttSplashCodeId = ttSplashCodeId;
	}

	public String getTtRWDCodeId() {
		return ttRWDCodeId;
	}

	public void setTtRWDCodeId(String ttRWDCodeId) {
		this.ttRWDCodeId = ttRWDCodeId;
	}

	public String getTtItdCodeId() {
		return ttItdCodeId;
	}

	public void setTtItdCodeId(String ttItdCodeId) {
		this.ttItdCodeId = ttItdCodeId;
	}

	public String getTtNativeCodeId() {
		return ttNativeCodeId;
	}

	public void setTtNativeCodeId(String ttNativeCodeId) {
		this.ttNativeCodeId = ttNativeCodeId;
	}

	public String getGdtAppid() {
		return gdtAppid;
	}

	public void setGdtAppid(String gdtAppid) {
		this.gdtAppid = gdtAppid;
	}

	public String getGdtSplashCodeId() {
		return gdtSplashCodeId;
	}

	public void setGdtSplashCodeId(String gdtSplashCodeId) {
		this.gdtSplashCodeId = gdtSplashCodeId;
	}

	public String getGdtRWDCodeId() {
		return gdtRWDCodeId;
	}

	public void setGdtRWDCodeId(String gdtRWDCodeId) {
		this.gdtRWDCodeId = gdtRWDCodeId;
	}

	public String getGdtItdCodeId() {
		return gdtItdCodeId;
	}

	public void setGdtItdCodeId(String gdtItdCodeId) {
		this.gdtItdCodeId = gdtItdCodeId;
	}

	public String getGdtNativeCodeId() {
		return gdtNativeCodeId;
	}

	public void setGdtNativeCodeId(String gdtNativeCodeId) {
		this.gdtNativeCodeId = gdtNativeCodeId;
	}
}
