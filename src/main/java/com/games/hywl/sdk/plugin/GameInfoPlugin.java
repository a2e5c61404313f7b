/*
 * Keeps the game info and page config that the page sends as JSON. Page config also sets the
 * activity's screen orientation. Other plugins read the saved state through onMessage, which
 * GamePluginManager.postMessage calls for each loaded plugin.
 */
package com.games.hywl.sdk.plugin;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.games.hywl.sdk.plugin.core.GamePlugin;
import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;
import com.games.hywl.sdk.plugin.ext.info.GameInfo;
import com.games.hywl.sdk.plugin.ext.info.PageInfo;
import com.games.hywl.sdk.util.Const;
import com.google.gson.Gson;

/**
 * 信息插件：保存页面的游戏信息和页面配置
 */
public class GameInfoPlugin extends GamePlugin {

	private GameInfo mGameInfo;

	private PageInfo mPageInfo;

	@Override
	public boolean execute(String action, String args, GamePluginCallbackContext callbackContext) {
		if (Const.GAME_INFO.equals(action)) {
			// A second GAME_INFO call replaces the earlier info rather than merging with it.
			mGameInfo = new Gson().fromJson(args, GameInfo.class);
		} else if (Const.PAGE_CONFIG.equals(action)) {
			mPageInfo = new Gson().fromJson(args, PageInfo.class);
			setDisplay(mPageInfo.display);
		} else {
			return false;
		}
		// Both handled actions reply with empty success data; any other action returns false so
		// the manager reports it as invalid.
		callbackContext.success("");
		return true;
	}

	/**
	 * 答复是否覆盖返回键（未配置页面时为false），以及保存的游戏信息
	 */
	@Override
	public Object onMessage(String id, Object data) {
		if ("shouldOverBackButton".equals(id)) {
			// Returns false rather than null before any page config, so postMessage still stops
			// here for this id and no later plugin or the container is asked.
			return mPageInfo != null && mPageInfo.overBackButton;
		} else if (Const.GAME_INFO.equals(id)) {
			// Null until the page sends GAME_INFO, which lets postMessage move on to later plugins
			// and then the container.
			return mGameInfo;
		}
		return null;
	}

	/**
	 * 按页面配置设置屏幕方向
	 * @param display Const.PAGE_CONFIG_DISPLAY_*
	 */
	private void setDisplay(String display) {
		Activity activity = mInterface.getActivity();
		// Any other display value, null included, leaves the current orientation as it is.
		if (Const.PAGE_CONFIG_DISPLAY_PORTRAIT.equals(display)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (Const.PAGE_CONFIG_DISPLAY_LANDSCAPE.equals(display)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (Const.PAGE_CONFIG_DISPLAY_BOTH.equals(display)) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
}
