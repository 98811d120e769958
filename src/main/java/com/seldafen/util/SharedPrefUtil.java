/*
 * Wraps one private SharedPreferences file held in a static field. Any get or put before init
 * throws a NullPointerException, because the field is still null. Puts use apply, so a value is
 * visible to later gets at once while the disk write happens in the background.
 */
package com.seldafen.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file; init runs in BaseApplication.onCreate before any get or put.
 */
public class SharedPrefUtil {
	private static final String PREF_NAME = "seldafen_pref";
	private static SharedPreferences mPreferences;

	public static void init(Context context) {
		mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return mPreferences.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		mPreferences.edit().putString(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		mPreferences.edit().putBoolean(key, value).apply();
	}
}
