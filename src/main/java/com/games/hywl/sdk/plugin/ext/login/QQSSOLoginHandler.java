/*
 * Runs a QQ login through the QQ SDK and reports the outcome to the game as ssoLoginCallback.
 * login creates the Tencent instance and a listener, then starts the SDK login on the context,
 * which must be an Activity. The hosting Activity must then forward its onActivityResult here so
 * the SDK can deliver the outcome to that same listener. The listener maps completion, error and
 * cancel to the three onSSOLogin methods, and each of these builds a GameSSOLoginResult and posts
 * it through GameSDKAndroid.
 */
package com.games.hywl.sdk.plugin.ext.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.games.hywl.sdk.GameSDKAndroid;
import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;
import com.games.hywl.sdk.plugin.core.GamePluginResult;
import com.games.hywl.sdk.util.LOG;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ SSO登陆处理
 */
public class QQSSOLoginHandler extends SSOLoginHandler{
	
	/**接口语句上下文*/
	private GamePluginCallbackContext mCallbackContext;
	
	/**
	 * Stays null until login runs; onActivityResult uses this to tell whether a login was started.
	 */
	private Tencent mTencent;
	
	private BaseUiListener mBaseUiListener;
	
	public QQSSOLoginHandler(Context context,GamePluginCallbackContext callbackContext) {
		super(context);
		this.mCallbackContext = callbackContext;
	}

	@Override
	public void login() {
		super.login();
		// A new instance and listener are created on every login call, so a repeated login
		// replaces the earlier ones.
		mTencent = Tencent.createInstance(GameSDKAndroid.gethGameQQAppId(), mContext);
		mBaseUiListener = new BaseUiListener();
		// The cast throws ClassCastException if the handler was built with a context that is not
		// an Activity.
		mTencent.login((Activity) mContext, GameSDKAndroid.gethGameQQScope(), mBaseUiListener);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mTencent != null){
			// Passes the listener that login registered, so the SDK's result reaches
			// BaseUiListener.
			Tencent.onActivityResultData(requestCode, resultCode, data, mBaseUiListener);
		}
	}
	
	/**
	 * QQ results arrive through onActivityResult and BaseUiListener, so this handler does nothing.
	 */
	@Override
	public void onHandleAuthResponse(Object object) {
		
	}

	@Override
	public void onSSOLoginSuccess(String expireTime, String openId,
			String accessToken,String unionid) {
		// uid carries the QQ openid, and unionid is empty when this is called from BaseUiListener.
		GameSSOLoginResult.HGameSSOLoginResultData resultData = new GameSSOLoginResult.HGameSSOLoginResultData();
		resultData.setAccesstoken(accessToken);
		resultData.setExpiretime(expireTime);
		resultData.setUid(openId);
		resultData.setPlatform(SSO_QQ);
		resultData.setUnionid(unionid);
		resultData.setCode(GamePluginResult.RESULT_CODE_SUCCESS);
		
		GameSSOLoginResult result = new GameSSOLoginResult(GamePluginResult.Status.SUCCESS, resultData);
		LOG.d("sso", "onSSOLoginSuccess");
		GameSDKAndroid.onPostResult("ssoLoginCallback", result);
	}
	
	@Override
	public void onSSOLoginFail(String errorMessage) {
		// The error message is not sent; the payload carries only the fixed source "h5app" and the
		// fail code.
		GameSSOLoginResult.HGameSSOLoginFailData resultData = new GameSSOLoginResult.HGameSSOLoginFailData("h5app",GamePluginResult.RESULT_CODE_FAIL);
		GameSSOLoginResult result = new GameSSOLoginResult(GamePluginResult.Status.ERROR, resultData);
		GameSDKAndroid.onPostResult("ssoLoginCallback", result);
	}

	@Override
	public void onSSOLoginCancel(String errorMessage) {
		GameSSOLoginResult.HGameSSOLoginFailData resultData = new GameSSOLoginResult.HGameSSOLoginFailData("h5app",GamePluginResult.RESULT_CODE_CANCEL);
		GameSSOLoginResult result = new GameSSOLoginResult(GamePluginResult.Status.CANCEL, resultData);
		GameSDKAndroid.onPostResult("ssoLoginCallback", result);
	}
	
	class BaseUiListener implements IUiListener{

		@Override
		public void onComplete(Object response) {
			// Only a JSONObject response is handled; a response of any other type posts no result.
			if(response instanceof JSONObject){
				JSONObject jsonObject=(JSONObject)response;
				try{
					String uid=jsonObject.getString("openid");
					String expiretime=jsonObject.getString("expires_in");
					String accessTokenStr = jsonObject.getString("access_token");
					
					// unionid is passed empty because none of the keys read here supplies one.
					onSSOLoginSuccess(expiretime, uid, accessTokenStr, "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}

		@Override
		public void onError(UiError uiError) {
			onSSOLoginFail(uiError.errorMessage);
		}

		@Override
		public void onCancel() {
			onSSOLoginCancel("");
		}
	}	
}
