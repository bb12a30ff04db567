package com.obtenex.lib.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

	public static String getString2(Context context,String key,String defaultValue){
		SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
		return sp.getString(key, defaultValue);
	}
	
	public static void putString(Context context,String key,String mString){
		SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, mString);		
		editor.commit();
	}
	
	public static int getInt2(Context context,String key,int defaultValue){
		SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
		return sp.getInt(key, defaultValue);
	}

	public static void putInt(Context context,String key,int mInt){
		SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, mInt);		
		editor.commit();
	}


    public static boolean getBoolean2(Context context,String key,boolean defaultValue){
        SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context,String key,boolean mBoolean){
        SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, mBoolean);
        editor.commit();
    }


    public static long getLong2(Context context,String key,long defaultValue){
        SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    public static void putLong(Context context,String key,long mLong){
        SharedPreferences sp = context.getSharedPreferences("bb_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, mLong);
        editor.commit();
    }


}
