/*
 * Reads app version, OS release, handset brand and model, carrier name, active network type and
 * the Android ID through a wrapper around the application context. Each getter queries the
 * platform when called, so nothing is cached.
 */
package com.games.hywl.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备与系统信息
 */
public class SystemSettings {

	private Context mContext;

	private SystemSettings(Context context) {
		// Keeping the application context instead of the caller's context stops this object from
		// holding on to an Activity.
		this.mContext = context.getApplicationContext();
	}

	/**
	 * 获取设备信息
	 * @param context 上下文
	 * @return 设备信息，context为空时返回null
	 */
	public static SystemSettings getInstance(Context context) {
		// Each call builds a new wrapper; no single shared instance is kept.
		return context == null ? null : new SystemSettings(context);
	}

	/**应用版本*/
	public String getAppVersion() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be found, the result is an empty version string instead of an
			// exception.
			return "";
		}
	}

	/**系统版本*/
	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**手机品牌*/
	public String getCellBrand() {
		return Build.BRAND;
	}

	/**手机型号*/
	public String getCellModel() {
		return Build.MODEL;
	}

	/**运营商*/
	public String getSimOperatorName() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "" : tm.getSimOperatorName();
	}

	/**当前网络类型*/
	public String getCurrentNetType() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// With no connectivity service or no active network, the result is the literal "none";
		// otherwise it is the platform's type name for the network.
		return info == null ? "none" : info.getTypeName();
	}

	/**设备标识*/
	public String getEquipmentId() {
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
