package com.tormevex.sdk.util;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

	private static final String TAG = "TormeVexAd";

	/**
	 * 记录异常
	 * @param e 异常
	 */
	public static void logException(Throwable e) {
		// String.valueOf turns a null argument into "null" instead of throwing.
		Log.e(TAG, String.valueOf(e), e);
	}

	/**
	 * 记录错误
	 * @param msg 错误信息
	 */
	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
