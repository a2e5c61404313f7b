/*
 * Builds the GameWebView for a game activity; each core type currently gives the same system
 * WebView.
 */
package com.games.hywl.sdk.browser.base;

import android.app.Activity;

/**
 * 游戏webview工厂，创建系统内核的webview
 */
public class GameBaseFactory {

	/**
	 * 内核类型，序号即GameConst.WEBVIEW_FLAG_*
	 */
	public enum HGameCoreType {
		SYSTEM_WEB_VIEW, XWALK_WEB_VIEW, X5_WEB_VIEW
	}

	protected Activity mActivity;

	public GameBaseFactory(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 创建游戏webview
	 * @param coreType 内核类型
	 * @param showTitle 是否显示标题栏
	 * @return 游戏webview
	 */
	public GameWebView createWebView(HGameCoreType coreType, boolean showTitle) {
		// coreType is not read, so X5 or XWalk requests also get a system WebView.
		return new GameWebView(mActivity, showTitle);
	}
}
