/*
 * Keeps a list of saved login credentials in a text file in a folder on external storage, stored
 * as a JSON list that ZipString compresses and Base64-encodes. saveDevice loads the whole list
 * through loadDevices, adds a credential it has not seen and rewrites the file. isSaved treats two
 * entries as the same when both token and secret match. On first use getAppDir and getDeviceFile
 * create the folder and an empty file, so the first load returns null.
 */
package com.obtenex.lib.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.obtenex.lib.session.LoginCredentials;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存设备信息
 *
 */
public class DeviceInfoStore {

	/*
	 * 加载多设备信息
	 */
	public static List<LoginCredentials> loadDevices(Context context) {
		//读取文件中用户信息 并转换为LIst集合
				File file=getDeviceFile(context);
				// Lines are joined without separators, which suits the single Base64 block that
				// saveDevice writes.
				String str="";
				BufferedReader bf=null;
				try {
					bf=new BufferedReader(new FileReader(file));
					String line="";
					while((line=bf.readLine())!=null){
						str+=line;
					}
					bf.close();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					try {
						if(bf!=null)bf.close();
					} catch (Exception e) {
					 
					}
				}
				//转换集合
				if(str.equals("")){
					return null;
				}
				List<LoginCredentials> arr=new ArrayList<LoginCredentials>();
				try {
					// Undoes saveDevice in reverse order: Base64 text to zip bytes to JSON, then
					// Gson uses DeviceListType for the element type.
					str=ZipString.zipString2Json(str);
					arr=new Gson().fromJson(str, new  DeviceListType().getType());
				} catch (Exception e) {
					e.printStackTrace();
					// Content that cannot be read counts as nothing saved, so the next save rewrites the file
					arr = null;
				}
				return arr;
	}
	
	
	/*
	 * 保存 设备登录信息
	 * 
	 * @param credentials
	 */
	public static void saveDevice(Context context,LoginCredentials credentials) {
		//保存信息 若信息已存在 则不保存 否则保存
		List<LoginCredentials> devices=loadDevices(context);
		File file=getDeviceFile(context);
		if (devices == null) {
			devices = new ArrayList<LoginCredentials>();
		}
		if (!isSaved(devices, credentials)) {
			// A new device goes first, as DeviceInfoUtil reads the first entry
			devices.add(0, credentials);
			String data=new Gson().toJson(devices);
			// With append set to false the whole file is replaced, which is why the full list is
			// loaded and extended first.
			try (FileWriter fw = new FileWriter(file.getAbsolutePath(),false)) {
				fw.write(ZipString.json2ZipString(data));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * TextUtils.equals counts two nulls as equal, so entries with null tokens and null secrets
	 * match each other.
	 */
	private static boolean isSaved(List<LoginCredentials> devices, LoginCredentials credentials) {
		for (LoginCredentials device : devices) {
			if (TextUtils.equals(device.getToken(), credentials.getToken())
					&& TextUtils.equals(device.getSecret(), credentials.getSecret())) {
				return true;
			}
		}
		return false;
	}
	
 
	
	public static String getSdcardDir(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
			try {
				if (!file.exists() || file.isDirectory()) {
					file.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return file.getAbsolutePath();
		}

		return null;  
	}
/**
 * 获取设备信息文件
 */
	private static File getDeviceFile(Context context) {
		// If creation throws, an empty-path File is returned, so later reads and writes fail
		// inside the callers' catch blocks.
		File sdFile = null;
		try {
			sdFile = new File(getAppDir(context) + "/" +"devinfo.txt");
			if (!sdFile.exists()) {
				sdFile.createNewFile();
			}
		} catch (Exception e) {
			System.err.println("无SDCard，获取AF失败");
			e.printStackTrace();
			return new File("");
		}

		return sdFile;
	}
	private static String getAppDir(Context context) {
		File file = new File(getSdcardDir(context) + "/" + "systemgameinfo");
		if (!file.exists()) {
			file.mkdir();
		}
		return getSdcardDir(context) + "/" + "systemgameinfo" + "/"; 
	}
}
