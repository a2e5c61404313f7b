/*
 * Holds static helpers for resolving game URLs, checking connectivity, and storing the user's
 * notification choice through GamePreferences.
 */
package com.games.hywl.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.games.hywl.sdk.config.GamePreferences;

import java.net.URI;

/**
 * 通用工具
 */
public class CommonUtils {

	/**
	 * 游戏地址：绝对地址原样返回，空地址或相对地址按Config.BASE_H5_GAME_URL解析
	 * @param context 上下文
	 * @param url 游戏地址
	 * @return 可加载的游戏地址
	 */
	public static String getRealUrl(Context context, String url) {
		// A null or empty URL loads the base game URL itself.
		if (TextUtils.isEmpty(url)) {
			return Config.BASE_H5_GAME_URL;
		}
		// A URL with a scheme counts as absolute and is returned as given.
		if (Uri.parse(url).isAbsolute()) {
			return url;
		}
		return URI.create(Config.BASE_H5_GAME_URL).resolve(url).toString();
	}

	/**
	 * 网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network counts as not connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 用户是否关闭了消息通知
	 */
	public static boolean isUserCloseNotify(Context context) {
		// Defaults to false, meaning notifications are treated as on until the user turns them
		// off; GamePreferences must already be initialised.
		return GamePreferences.getBoolean(Const.SHARE_PREFERENCES_CLOSE_NOTIFY, false);
	}

	/**
	 * 保存用户的消息通知选择
	 * @param close 是否关闭
	 */
	public static void setUserCloseNotify(Context context, boolean close) {
		GamePreferences.putBoolean(Const.SHARE_PREFERENCES_CLOSE_NOTIFY, close);
	}
}
