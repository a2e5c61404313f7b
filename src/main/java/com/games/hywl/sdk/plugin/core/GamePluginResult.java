package com.games.hywl.sdk.plugin.core;

import android.net.Uri;

import com.google.gson.JsonObject;

/**
 * 插件结果，回传给游戏页面
 */
public class GamePluginResult {

	/**
	 * 结果状态
	 */
	public enum Status {
		/**
		 * CANCEL is sent for a cancelled WeChat payment.
		 */
		SUCCESS, ERROR, CANCEL
	}

	/**成功返回码*/
	public static final int RESULT_CODE_SUCCESS = 0;
	/**失败返回码*/
	public static final int RESULT_CODE_FAIL = 1;
	/**取消返回码*/
	public static final int RESULT_CODE_CANCEL = 2;

	private Status mStatus;

	private String mCode;

	private String mMessage;

	private String mData;

	/**
	 * 构造
	 * @param status 状态
	 * @param code 返回码
	 * @param message 提示信息
	 * @param data 数据（Json字符串）
	 */
	public GamePluginResult(Status status, String code, String message, String data) {
		this.mStatus = status;
		this.mCode = code;
		this.mMessage = message;
		this.mData = data;
	}

	/**
	 * 打包状态、返回码、提示信息和数据，编码为页面可直接接收的字符串
	 * @return 编码后的Json字符串
	 */
	public String getPackageResultStr() {
		JsonObject json = new JsonObject();
		// status is the enum name, e.g. SUCCESS. code is a separate string such as "success",
		// unrelated to the RESULT_CODE_* numbers.
		json.addProperty("status", mStatus.name());
		json.addProperty("code", mCode);
		json.addProperty("message", mMessage);
		json.addProperty("data", mData);
		// Escapes quotes and backslashes so the result fits in a double-quoted JS string. For
		// example, {"a":1} becomes %7B%22a%22%3A1%7D.
		return Uri.encode(json.toString());
	}

	/**
	 * 编码数据，使其作为一个JavaScript字符串参数传递（页面以decodeURIComponent解码）
	 * @return 编码后的数据
	 */
	public String getEncodeData() {
		// Null data becomes an empty string.
		return Uri.encode(mData == null ? "" : mData);
	}
}
