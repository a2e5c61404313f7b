/*
 * Singleton wrapper over the "sq_adsp_name" preferences file, opened lazily on the first read or
 * write. Reads return "" for a missing key or a null context.
 */
package com.tormevex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Xml 配置文件管理
 */
public class PrefsManager {

	private static PrefsManager instance = null;
	private SharedPreferences prefs;
	private String prefsName = "sq_adsp_name";
	private Context context;

	public PrefsManager(Context context) {
		this.context = context;
	}

	/**
	 * The first call fixes the context, and later calls return that instance regardless of their
	 * argument.
	 */
	public static PrefsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsManager(context);
		}
		return instance;
	}

	public String getString(String key) {
		String xmlValue = "";
		if (context == null) {
			return xmlValue;
		}
		if (prefs == null) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		xmlValue = prefs.getString(key, "");
		return xmlValue;
	}

	public void putValue(String key, Object value) {

		if (value != null) {
			if (prefs == null) {
				prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			}
			SharedPreferences.Editor editor = prefs.edit();
			// Integer, Boolean, Float and Long use their typed putters, and anything else is
			// stored as its string form, so a Double 1.5 becomes "1.5". A null value writes
			// nothing.
			if (value instanceof Integer) {
				editor.putInt(key, ((Integer) value).intValue());
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, ((Boolean) value).booleanValue());
			} else if (value instanceof Float) {
				editor.putFloat(key, ((Float) value).floatValue());
			} else if (value instanceof Long) {
				editor.putLong(key, ((Long) value).longValue());
			} else {
				editor.putString(key, value + "");
			}
			editor.commit();
		}
	}

}
