package com.games.hywl.sdk.plugin.core;

import android.content.Intent;

import com.games.hywl.sdk.browser.GameInterface;
import com.games.hywl.sdk.browser.base.GameWebView;

/**
 * 插件基类
 */
public abstract class GamePlugin {

	/**游戏容器*/
	protected GameInterface mInterface;

	/**游戏webview*/
	protected GameWebView mWebView;

	/**
	 * 初始化插件
	 * @param gameInterface 游戏容器
	 * @param webView 游戏webview
	 */
	public void initialize(GameInterface gameInterface, GameWebView webView) {
		// The manager calls this right after creating the plugin and before any execute; until
		// then both fields are null.
		this.mInterface = gameInterface;
		this.mWebView = webView;
	}

	/**
	 * 执行页面调用
	 * @param action 操作
	 * @param args 参数（Json字符串）
	 * @param callbackContext 回调上下文
	 * @return 是否处理了该操作
	 */
	public abstract boolean execute(String action, String args, GamePluginCallbackContext callbackContext);

	/**
	 * 处理容器消息
	 * @param id 消息标识
	 * @param data 消息数据
	 * @return 处理结果，未处理返回null
	 */
	public Object onMessage(String id, Object data) {
		// Null means not handled; postMessage then asks the next plugin.
		return null;
	}

	/**
	 * Activity结果
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	/**
	 * 新的Intent
	 */
	public void onNewIntent(Intent intent) {
	}
}
