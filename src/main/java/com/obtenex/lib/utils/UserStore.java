/*
 * Keeps saved accounts in a file in the app's internal files folder, as a JSON list that ZipString
 * compresses and Base64-encodes. Each change loads the full list with loadUsers, edits it in
 * memory and rewrites the whole file. saveUser updates the password of an entry with the same
 * account or else appends the user, and removeUser keeps every other account.
 */
package com.obtenex.lib.utils;

import android.content.Context;

import com.google.gson.Gson;

import com.obtenex.lib.model.login.LSUser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserStore {
	private static File getUserFile(Context context) {
		File sdFile = null;
		try {
			sdFile = new File(getAppDir(context) + "/" + "BBfile.lk");
			if (!sdFile.exists()) {
				sdFile.createNewFile();
			}
		} catch (Exception e) {
			System.err.println("无SDCard，获取AF失败");
			e.printStackTrace();
			// On failure an empty-path File is returned, so the reads and writes that follow fail
			// inside the callers' catch blocks.
			return new File("");
		}

		return sdFile;
	}

	private static String getAppDir(Context context) {
		// The app's own storage: the file holds the saved accounts' passwords
		File file = new File(context.getFilesDir() + "/" + "BBSY");
		if (!file.exists()) {
			file.mkdir();
		}
		return context.getFilesDir() + "/" + "BBSY" + "/";
	}
	public static List<LSUser> loadUsers(Context context) {
		// 读取文件中用户信息 并转换为LIst集合
		File file = getUserFile(context);
		String str = "";
		BufferedReader bf = null;
		try {
			bf = new BufferedReader(new FileReader(file));
			String line = "";
			while ((line = bf.readLine()) != null) {
				str += line;
			}
			bf.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bf != null)
					bf.close();
			} catch (Exception e) {
			}
		}
		// 转换集合
		if (str.equals("")) {
			// A newly created empty file gives null, which saveUser takes as an empty list.
			return null;
		}
		// Stays an empty list if decoding throws, so a file that cannot be read yields no accounts
		// and the next save overwrites it.
		List<LSUser> arr = new ArrayList<LSUser>();
		try {
			str = ZipString.zipString2Json(str);
			arr = new Gson().fromJson(str, new  UserListType().getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}
	
	

	/*
	 * 存储 用户信息
	 * @param user
	 */
	public static void saveUser(Context context,LSUser user) {
		try {
			List<LSUser> users=loadUsers(context);
			File file = getUserFile(context);
			if (users == null) {
				users = new ArrayList<LSUser>();
				users.add(user);
			} else {
				boolean hasSave = false;
				// Every entry with a matching account is updated, not only the first; a null user
				// or null account never matches and is appended as a new entry.
				for (int i = 0; i < users.size(); i++) {
					if ((user != null && user.getAccount() != null && users.get(i).getAccount() != null)
							&& users.get(i).getAccount().equals(user.getAccount())) {
						users.get(i).setPassword(user.getPassword());
						hasSave = true;
					}
				}
				if (!hasSave) {
					users.add(user);
				}
			}
			String data=new Gson().toJson(users);
			try (FileWriter fw = new FileWriter(file.getAbsolutePath(),false)) {
				fw.write(ZipString.json2ZipString(data));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*
	 * 删除保存用户信息
	 * @param accountName
	 */
	public static void removeUser(Context context,String accountName) {
		List<LSUser> users=loadUsers(context);
		File file = getUserFile(context);
		if (users == null) {
			return;
		} else {
			List<LSUser> tmp=new ArrayList<LSUser>();
			for (LSUser lsUser : users) {
				// Accounts are compared by exact string, and the list is written back even when
				// nothing was removed.
				if (!lsUser.getAccount().equals(accountName)) {
					tmp.add(lsUser);
				}
			}
			String data=new Gson().toJson(tmp);
			try (FileWriter fw = new FileWriter(file.getAbsolutePath(),false)) {
				fw.write(ZipString.json2ZipString(data));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
