/*
 * Stores SDK flags and numbers in one private SharedPreferences file through static methods.
 * initialize must run before any get or put, since every method reads sPreferences.
 */
package com.games.hywl.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的本地存储配置
 */
public class GamePreferences {

	private static final String PREFERENCES_NAME = "hgame_sdk_preferences";

	private static SharedPreferences sPreferences;

	/**
	 * 初始化存储
	 * @param context 上下文
	 */
	public static void initialize(Context context) {
		// The application context is used so this static reference never holds on to an Activity.
		sPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return sPreferences.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		// commit writes synchronously, so the value is on disk when the call returns.
		sPreferences.edit().putBoolean(key, value).commit();
	}

	public static long getLong(String key, long defValue) {
		return sPreferences.getLong(key, defValue);
	}

	public static void putLong(String key, long value) {
		sPreferences.edit().putLong(key, value).commit();
	}
}
