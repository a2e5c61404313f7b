/*
 * Starts a QQ or WeChat login for the page's SSO_LOGIN_CALLBACK action, choosing the handler from
 * the parsed type. A QQ handler is kept in a field because its result comes back through
 * onActivityResult. A WeChat handler can take an app id and key from extData. An unsupported type
 * is answered with an error callback.
 */
package com.games.hywl.sdk.plugin;

import android.content.Intent;
import android.text.TextUtils;

import com.games.hywl.sdk.plugin.core.GamePlugin;
import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;
import com.games.hywl.sdk.plugin.ext.login.QQSSOLoginHandler;
import com.games.hywl.sdk.plugin.ext.login.SSOLoginExtArguments;
import com.games.hywl.sdk.plugin.ext.login.SSOLoginHandler;
import com.games.hywl.sdk.plugin.ext.login.WxSSOLoginHandler;
import com.games.hywl.sdk.util.Const;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * SSO登陆插件：QQ或微信登陆，结果以ssoLoginCallback推送给页面
 */
public class GameSSOLoginPlugin extends GamePlugin {

	private QQSSOLoginHandler mQQSSOLoginHandler;

	@Override
	public boolean execute(String action, String args, GamePluginCallbackContext callbackContext) {
		if (!Const.SSO_LOGIN_CALLBACK.equals(action)) {
			return false;
		}
		SSOLoginExtArguments arguments = new Gson().fromJson(args, SSOLoginExtArguments.class);
		SSOLoginHandler handler = null;
		if (SSOLoginHandler.SSO_QQ.equals(arguments.type)) {
			// A new QQ login replaces the stored handler, so only the latest one receives activity
			// results.
			mQQSSOLoginHandler = new QQSSOLoginHandler(mInterface.getActivity(), callbackContext);
			handler = mQQSSOLoginHandler;
		} else if (SSOLoginHandler.SSO_WEIXIN.equals(arguments.type)) {
			// extData is itself a JSON string inside the arguments; empty or missing extData means
			// no override.
			JsonObject extData = TextUtils.isEmpty(arguments.extData) ? null
					: JsonParser.parseString(arguments.extData).getAsJsonObject();
			// Both appid and appkey must be present; if either is missing, the handler is built
			// without them.
			if (extData != null && extData.has("appid") && extData.has("appkey")) {
				handler = new WxSSOLoginHandler(mInterface.getActivity(), callbackContext,
						extData.get("appid").getAsString(), extData.get("appkey").getAsString());
			} else {
				handler = new WxSSOLoginHandler(mInterface.getActivity(), callbackContext);
			}
		}
		if (handler != null) {
			handler.login();
		} else {
			callbackContext.error("不支持的登录类型：" + arguments.type);
		}
		// Returns true even for an unsupported type, so the page gets only the error above and not
		// a second "invalid action" error from the manager.
		return true;
	}

	/**
	 * QQ登陆的结果由Activity结果返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (mQQSSOLoginHandler != null) {
			mQQSSOLoginHandler.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
