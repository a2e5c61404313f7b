/*
 * Answers the page's micro-client info request with one JSON object built from the values the host
 * stored through GameSDKAndroid, such as setMicroClientInfo and setMicroClientPtName.
 */
package com.games.hywl.sdk.plugin;

import com.games.hywl.sdk.GameSDKAndroid;
import com.games.hywl.sdk.plugin.core.GamePlugin;
import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;
import com.games.hywl.sdk.util.Const;
import com.google.gson.JsonObject;

/**
 * 微端插件：答复宿主应用设置的微端信息
 */
public class GameMCPlugin extends GamePlugin {

	@Override
	public boolean execute(String action, String args, GamePluginCallbackContext callbackContext) {
		if (!Const.GET_MICRO_CLIENT_INFO.equals(action)) {
			return false;
		}
		// The seven keys are always present; with Gson, a value the host never set becomes JSON
		// null.
		JsonObject info = new JsonObject();
		info.addProperty("name", GameSDKAndroid.gethGameMicroClientName());
		info.addProperty("version", GameSDKAndroid.gethGameMicroClientVersion());
		info.addProperty("gameId", GameSDKAndroid.gethGameMicroClientGameId());
		info.addProperty("appId", GameSDKAndroid.gethGameMicroClientAppId());
		info.addProperty("coreType", GameSDKAndroid.gethGameMicroClientCoreType());
		info.addProperty("openType", GameSDKAndroid.gethGameMicroClientOpenType());
		info.addProperty("ptName", GameSDKAndroid.gethGameMicroClientPtName());
		// The JSON is passed as a string, so the page receives it as the string "data" field
		// inside the packaged result.
		callbackContext.success(info.toString());
		return true;
	}
}
