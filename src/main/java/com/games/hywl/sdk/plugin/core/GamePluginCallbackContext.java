/*
 * Carries one page call's callback id, so that success, error or a custom result is sent back as
 * HGame.onCallback(callbackId, encodedResult) through the WebView.
 */
package com.games.hywl.sdk.plugin.core;

import com.games.hywl.sdk.browser.base.GameWebView;

/**
 * 一次页面调用的回调上下文，结果按回调id回传给页面
 */
public class GamePluginCallbackContext {

	private String mCallbackId;

	private GameWebView mWebView;

	public GamePluginCallbackContext(String callbackId, GameWebView webView) {
		this.mCallbackId = callbackId;
		this.mWebView = webView;
	}

	/**
	 * 回传插件结果
	 * @param result 插件结果
	 */
	public void sendPluginResult(GamePluginResult result) {
		// callPage encodes the id, and getPackageResultStr has already encoded the result.
		mWebView.callPage("onCallback", mCallbackId, result.getPackageResultStr());
	}

	/**
	 * 回传成功结果
	 * @param data 数据（Json字符串）
	 */
	public void success(String data) {
		// Success uses code "success" with an empty message; error uses code "error" with empty
		// data.
		sendPluginResult(new GamePluginResult(GamePluginResult.Status.SUCCESS, "success", "", data));
	}

	/**
	 * 回传失败结果
	 * @param message 失败信息
	 */
	public void error(String message) {
		sendPluginResult(new GamePluginResult(GamePluginResult.Status.ERROR, "error", message, ""));
	}
}
