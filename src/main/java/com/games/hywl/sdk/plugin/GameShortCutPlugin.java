/*
 * Creates a desktop shortcut that reopens the current game. It reads the game info the page
 * stored, through postMessage, and builds a GameActivity launch intent with the resolved game URL
 * and current core type. That intent is wrapped in the launcher's install-shortcut broadcast, and
 * the page is answered with success or an error.
 */
package com.games.hywl.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.games.hywl.sdk.GameActivity;
import com.games.hywl.sdk.GameConst;
import com.games.hywl.sdk.GameSDKAndroid;
import com.games.hywl.sdk.plugin.core.GamePlugin;
import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;
import com.games.hywl.sdk.plugin.ext.info.GameInfo;
import com.games.hywl.sdk.util.CommonUtils;
import com.games.hywl.sdk.util.Const;

/**
 * 快捷方式插件：在桌面创建打开本游戏的快捷方式
 */
public class GameShortCutPlugin extends GamePlugin {

	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	@Override
	public boolean execute(String action, String args, GamePluginCallbackContext callbackContext) {
		if (!Const.CREATE_SHORTCUT.equals(action)) {
			return false;
		}
		// postMessage asks each loaded plugin in order, then the container; the result is null if
		// the page never sent GAME_INFO or the info plugin is not loaded.
		GameInfo gameInfo = (GameInfo) mWebView.postMessage(Const.GAME_INFO, null);
		if (gameInfo == null) {
			callbackContext.error("缺少游戏信息");
			// Returning true marks the action as handled, so the page receives only this one
			// error.
			return true;
		}
		Activity activity = mInterface.getActivity();
		Intent launchIntent = new Intent(GameConst.INTENT_ACTION_START_GAME);
		launchIntent.setClass(activity, GameActivity.class);
		// A relative or empty game URL is resolved against Config.BASE_H5_GAME_URL, so the
		// shortcut gets a URL it can load.
		launchIntent.putExtra(GameActivity.EXTRA_URL, CommonUtils.getRealUrl(activity, gameInfo.gameUrl));
		launchIntent.putExtra(GameActivity.EXTRA_CORE_TYPE, GameActivity.getCurrentOpenCoreType());

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, gameInfo.gameName);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		shortcut.putExtra("duplicate", false);
		// An icon is attached only when the host set a non-zero resource id; otherwise the
		// broadcast carries no icon.
		if (GameSDKAndroid.gethGameIconResId() != 0) {
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(activity, GameSDKAndroid.gethGameIconResId()));
		}
		activity.sendBroadcast(shortcut);
		// Success is reported as soon as the broadcast is sent; the launcher sends nothing back.
		callbackContext.success("");
		return true;
	}
}
