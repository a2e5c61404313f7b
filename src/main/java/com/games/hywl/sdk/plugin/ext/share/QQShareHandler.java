/*
 * Shares a link to QQ through the Tencent SDK and reports the outcome to the game as a
 * "shareCallback" result. share checks the type, creates the Tencent instance and hands off to
 * onSendShareData. onSendShareData builds the share parameters and starts shareToQQ on the UI
 * thread. One BaseUiListener receives the SDK's callbacks, including those relayed through
 * onActivityResult.
 */
package com.games.hywl.sdk.plugin.ext.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.games.hywl.sdk.GameSDKAndroid;
import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;
import com.games.hywl.sdk.plugin.core.GamePluginResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareHandler extends ThirdShareHandler{
	/**
	 * Created lazily on the first send and kept for later shares, so onActivityResult passes the
	 * SDK the same listener the share used.
	 */
	private BaseUiListener mBaseUiListener;
	private Tencent mTencent;

	public QQShareHandler(Context context,
			GamePluginCallbackContext callbackContext) {
		super(context, callbackContext);
		
	}

	@Override
	public void share(ShareData shareData) {
		if(shareData == null || !shareData.type.equals("qq")){
			return;
		}
		// A new Tencent instance is made on every qq share; before the first one mTencent is null
		// and onActivityResult does nothing.
		mTencent = Tencent.createInstance(GameSDKAndroid.gethGameQQAppId(), mContext);
		// No extra bundle is needed here, so null is passed; onSendShareData reads only shareData.
		onSendShareData(null,shareData);
	}

	@Override
	public void onHandleShareResponse(Object resp) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mTencent != null){
			Tencent.onActivityResultData(requestCode, resultCode, data, mBaseUiListener);
		}
	}

	@Override
	public void onSendShareData(Bundle bundle, ShareData shareData) {
		final Bundle params = new Bundle();
		params.putString("title", shareData.title);
		params.putString("summary", shareData.message);
		params.putString("targetUrl", shareData.url);
		params.putString("imageUrl", shareData.img_url);
		params.putString("appName", GameSDKAndroid.gethGameMicroClientName());
		if(mBaseUiListener == null) {
			mBaseUiListener = new BaseUiListener();
		}
		((Activity)mContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// mContext must be an Activity: it is cast both to post this Runnable to the UI
				// thread and as the host for the QQ share screen.
				mTencent.shareToQQ((Activity)mContext,params, mBaseUiListener);
			}
		});
	}

	/**
	 * Maps each SDK outcome to a GamePluginResult with status SUCCESS, ERROR or CANCEL and posts
	 * it under the same "shareCallback" key the WeChat handler uses.
	 */
	class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			GamePluginResult result = new GamePluginResult(GamePluginResult.Status.SUCCESS, "success", "分享成功", "");
			GameSDKAndroid.onPostResult("shareCallback", result);
		}

		@Override
		public void onError(UiError e) {
			GamePluginResult result = new GamePluginResult(GamePluginResult.Status.ERROR, "error", "分享失败", "");
			GameSDKAndroid.onPostResult("shareCallback", result);
		}

		@Override
		public void onCancel() {
			GamePluginResult result = new GamePluginResult(GamePluginResult.Status.CANCEL, "cancel", "分享取消", "");
			GameSDKAndroid.onPostResult("shareCallback", result);
		}

	}
}
