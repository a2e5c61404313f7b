/*
 * Shares to QQ or WeChat for the page's SHARE_CALLBACK action. Only "qq" selects the QQ handler,
 * which is kept so activity results can reach it. Every other type, null included, goes to the
 * WeChat handler.
 */
package com.games.hywl.sdk.plugin;

import android.content.Intent;

import com.games.hywl.sdk.plugin.core.GamePlugin;
import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;
import com.games.hywl.sdk.plugin.ext.share.QQShareHandler;
import com.games.hywl.sdk.plugin.ext.share.ShareData;
import com.games.hywl.sdk.plugin.ext.share.WxShareHandler;
import com.games.hywl.sdk.util.Const;
import com.google.gson.Gson;

/**
 * 分享插件：分享到QQ、微信好友或朋友圈，结果以shareCallback推送给页面
 */
public class GameSharePlugin extends GamePlugin {

	private QQShareHandler mQQShareHandler;

	@Override
	public boolean execute(String action, String args, GamePluginCallbackContext callbackContext) {
		if (!Const.SHARE_CALLBACK.equals(action)) {
			return false;
		}
		ShareData shareData = new Gson().fromJson(args, ShareData.class);
		if ("qq".equals(shareData.type)) {
			mQQShareHandler = new QQShareHandler(mInterface.getActivity(), callbackContext);
			// The field is set before share starts, so a result arriving through onActivityResult
			// finds this handler.
			mQQShareHandler.share(shareData);
		} else {
			// This handler is not stored, so it receives nothing from onActivityResult.
			new WxShareHandler(mInterface.getActivity(), callbackContext).share(shareData);
		}
		return true;
	}

	/**
	 * QQ分享的结果由Activity结果返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (mQQShareHandler != null) {
			mQQShareHandler.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
