/*
 * Writes debug messages to the Android log only while Config.DEBUG_LOG is true.
 */
package com.games.hywl.sdk.util;

import android.util.Log;

/**
 * 调试日志，Config.DEBUG_LOG打开时输出
 */
public class LOG {

	public static void d(String tag, String msg) {
		if (Config.DEBUG_LOG) {
			Log.d(tag, msg);
		}
	}
}
