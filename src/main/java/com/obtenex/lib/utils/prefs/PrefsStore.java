/*
 * Wraps one private SharedPreferences file named bb_prefs with static typed get and put helpers,
 * and every accessor in PrefsHelper goes through them. Each call looks the file up again from the
 * Context it is given. Each put commits synchronously, so the write completes before the call
 * returns and the next read sees it.
 */
package com.obtenex.lib.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	public static String getString(Context context,String key,String defaultValue){
		SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
		// Returns defaultValue when the key is absent; SharedPreferences throws ClassCastException
		// if the key holds a value of another type.
		return sp.getString(key, defaultValue);
	}
	
	public static void putString(Context context,String key,String value){
		SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);		
		// commit writes to disk before returning, so a getString that follows sees the new value.
		editor.commit();
	}
	
	public static int getInt(Context context,String key,int defaultValue){
		SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
		// The same absent-key and type rules as getString apply to ints.
		return sp.getInt(key, defaultValue);
	}

	public static void putInt(Context context,String key,int value){
		SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);		
		editor.commit();
	}


    public static boolean getBoolean(Context context,String key,boolean defaultValue){
        SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context,String key,boolean value){
        SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static long getLong(Context context,String key,long defaultValue){
        SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
        // Longs hold timestamps here, such as the verification code time and the WeChat login
        // time.
        return sp.getLong(key, defaultValue);
    }

    public static void putLong(Context context,String key,long value){
        SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }


}
