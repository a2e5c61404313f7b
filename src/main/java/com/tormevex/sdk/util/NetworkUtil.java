/*
 * Lazily created singleton that holds the application context's ConnectivityManager and reports
 * whether an active network is connected. SQInit uses it to refuse initialization while offline.
 */
package com.tormevex.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network State
 */
public class NetworkUtil {

	private static NetworkUtil instance = null;
	public static String wifiType = "WIFI";
	public static String type4G = "4G";
	public static String type3G = "3G";
	public static String type2G = "2G";
	private Context appContext;
	private ConnectivityManager connectivityManager;

	public static NetworkUtil getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkUtil(context);
		}
		return instance;
	}

	private NetworkUtil(Context context) {
		appContext = context.getApplicationContext();
		connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isConnected() {
		// The result stays false when the service is unavailable or there is no active network, so
		// a missing NetworkInfo counts as disconnected.
		boolean result = false;
		if (connectivityManager != null) {
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null) {
				result =  info.isConnected();
			}
		}
		return result;
	}
}
