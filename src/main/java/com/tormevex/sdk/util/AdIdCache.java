/*
 * Keeps a persistent set of hex ID tokens in the "TormeVexAd" preferences under "sdk_ids", joined
 * by "_". mergeTokens reads the stored tokens and the new tokens, filters both through
 * isValidToken, and writes the union back before returning it. The same file also holds the debug
 * flag.
 */
package com.tormevex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * 缓存经校验的十六进制 ID（以 "_" 分隔，存于 SharedPreferences）
 */
public class AdIdCache {

	private static Context appContext;
	private static AdIdCache instance = null;
	public static String debugKey = "sdk_debuging";

	private AdIdCache(Context context) {
		appContext = context.getApplicationContext();
	}

	public synchronized static AdIdCache getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new AdIdCache(context);
		}

		return instance;
	}

	public ArrayList<String> mergeTokens(final String newIds) {
		// Only the new input is uppercased, and it must be non-null. Stored tokens are re-checked
		// but keep their saved case.
		String token = newIds.toUpperCase();
		SharedPreferences sp = appContext.getSharedPreferences("TormeVexAd", Context.MODE_PRIVATE);
		Set<String> tokens = new HashSet<String>();
		String oldIds = sp.getString("sdk_ids", "");
		StringTokenizer stringTokenizer = new StringTokenizer(oldIds, "_");
		while (stringTokenizer.hasMoreTokens()) {
			String str = stringTokenizer.nextToken();
			if (isValidToken(str)) {
				tokens.add(str);
			}
		}
		stringTokenizer = new StringTokenizer(token, "_");
		while (stringTokenizer.hasMoreTokens()) {
			String str = stringTokenizer.nextToken();
			if (isValidToken(str)) {
				tokens.add(str);
			}
		}

		ArrayList<String> result = new ArrayList<String>();
		String strSave = "";
		// The HashSet drops duplicates and has no fixed order. Each token gets a trailing "_", so
		// {A1B2C3D4E5F60} saves as "A1B2C3D4E5F60_", and an empty set saves "".
		for (String str : tokens) {
			result.add(str);
			strSave += str + "_";
		}
		SharedPreferences.Editor e = sp.edit();
		e.putString("sdk_ids", strSave);
		e.commit();
		return result;
	}

	public static boolean isValidToken(String str) {

		Pattern pattern = Pattern.compile("^[0-9A-Fa-f]{13,18}+$");
		// Together the checks accept 13 to 18 hex characters with no run of nine identical digits.
		// For example, "ABCDEF0123456" passes, but "AB0000000000C" fails because it contains ten
		// zeros.
		boolean res = str != null && str.length() >= 12 && str.length() <= 18 && pattern.matcher(str).matches();
		if (str != null) {
			if (str.indexOf("000000000") != -1 || str.indexOf("111111111") != -1 || str.indexOf("222222222") != -1 || str.indexOf("333333333") != -1 || str.indexOf("444444444") != -1
					|| str.indexOf("555555555") != -1 || str.indexOf("666666666") != -1 || str.indexOf("777777777") != -1 || str.indexOf("888888888") != -1 || str.indexOf("999999999") != -1) {
				res = false;
			}
		}
		return res;
	}

	public void setDebugging(boolean isDebugging) {
		try {
			SharedPreferences sp = appContext.getSharedPreferences("TormeVexAd", Context.MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean(debugKey, isDebugging);
			e.commit();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

}
