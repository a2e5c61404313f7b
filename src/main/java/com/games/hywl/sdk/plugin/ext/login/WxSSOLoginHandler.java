/*
 * Runs a WeChat login in steps. login sends a SendAuth request through the WeChat SDK, and
 * onHandleAuthResponse must then be given the SDK's response. On success, the returned code is
 * exchanged over HTTP for an access token before the result is posted to the game as
 * ssoLoginCallback. The app id and secret come either from GameSDKAndroid's predefined WeChat
 * settings or from the values passed to the four-argument constructor. That choice lives in static
 * fields shared by every instance, so the handler constructed most recently decides which
 * credentials the next login and token request use.
 */
package com.games.hywl.sdk.plugin.ext.login;

import android.content.Context;
import android.text.TextUtils;

import com.games.hywl.sdk.GameSDKAndroid;
import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;
import com.games.hywl.sdk.plugin.core.GamePluginResult;
import com.games.hywl.sdk.util.ApiRequest;
import com.games.hywl.sdk.util.Config;
import com.games.hywl.sdk.util.LOG;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信SSO登陆处理
 */
public class WxSSOLoginHandler extends SSOLoginHandler{

	// 微信授权请求的state
	private static final String AUTH_STATE = "huoyangames";

	// 微信API
	private IWXAPI mWXApi;
	
	/**接口语句上下文*/
	private GamePluginCallbackContext mCallbackContext;
	
	/**
	 * Set by both constructors that take a callback context; the single-context constructor leaves
	 * it as it was.
	 */
	private static boolean isSSOExt = false;
	
	/**
	 * Read only while isSSOExt is true; it keeps the value from the last four-argument
	 * construction.
	 */
	private static String wxId;
	
	private static String wxKey;
	
	public WxSSOLoginHandler(Context context) {
		super(context);
		//使用预定义wx_appid
		mWXApi = WXAPIFactory.createWXAPI(context, GameSDKAndroid.gethGameWXAppKey());
	}
	
	public WxSSOLoginHandler(Context context,GamePluginCallbackContext callbackContext) {
		super(context);
		//使用预定义wx_appid
		mWXApi = WXAPIFactory.createWXAPI(context, GameSDKAndroid.gethGameWXAppKey());
		this.mCallbackContext = callbackContext;
		isSSOExt = false;
	}
	
	public WxSSOLoginHandler(Context context,GamePluginCallbackContext callbackContext,String appId,String appKey) {
		super(context);
		//使用自定义拓展appid
		mWXApi = WXAPIFactory.createWXAPI(context, appId);
		this.mCallbackContext = callbackContext;
		isSSOExt = true;
		wxKey = appKey;
		wxId = appId;
	}
	
	@Override
	public void login() {
		super.login();
		
		// Without a WXAPI or an app id, nothing is sent and no result is posted, although the
		// toast from super.login has already been shown.
		if (null == mWXApi || TextUtils.isEmpty(isSSOExt ? wxId : GameSDKAndroid.gethGameWXAppKey())) {
			return;
		}
		// The id registered here matches the one the token exchange sends later, provided isSSOExt
		// does not change in between.
		mWXApi.registerApp(isSSOExt ? wxId : GameSDKAndroid.gethGameWXAppKey());

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = AUTH_STATE;
		mWXApi.sendReq(req);
	}
	
	@Override
	public void onHandleAuthResponse(Object object) {
		// The argument must be a BaseResp, otherwise the cast throws ClassCastException; responses
		// of other types post nothing.
		BaseResp resp = (BaseResp) object;
		// 1: 授权登录(SendAuth)响应
		if (resp.getType() == 1) {
			SendAuth.Resp sendAuth = (SendAuth.Resp) resp;
			// ERR_OK starts the token exchange, user cancel maps to onSSOLoginCancel, and any
			// other error code maps to onSSOLoginFail.
			if (sendAuth.errCode == BaseResp.ErrCode.ERR_OK) {
				String code = sendAuth.code;
				requestWXAccessToken(code);
			} else if (sendAuth.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
				LOG.d("sso", "weixin sso login error");
				onSSOLoginFail("weixin sso login error");
			} else {
				LOG.d("sso", "weixin sso login cancel");
				onSSOLoginCancel("weixin sso login cancel");
			}
		}
	}

	@Override
	public void onSSOLoginSuccess(String expireTime, String openId,
			String accessToken,String unionid) {
		GameSSOLoginResult.HGameSSOLoginResultData resultData = new GameSSOLoginResult.HGameSSOLoginResultData();
		resultData.setAccesstoken(accessToken);
		resultData.setExpiretime(expireTime);
		resultData.setUid(openId);
		// Platform is WEIXIN; uid is the WeChat openid, and unionid comes from the token response.
		resultData.setPlatform(SSO_WEIXIN);
		resultData.setUnionid(unionid);
		resultData.setCode(GamePluginResult.RESULT_CODE_SUCCESS);
		
		GameSSOLoginResult result = new GameSSOLoginResult(GamePluginResult.Status.SUCCESS, resultData);
		GameSDKAndroid.onPostResult("ssoLoginCallback", result);
	}

	@Override
	public void onSSOLoginFail(String errorMessage) {
		// The message argument is not sent; the payload holds only the fixed source "h5app" and
		// the fail code.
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
	
	public void requestWXAccessToken(String code) {
		// An empty or null code returns without posting any result, so the game gets no callback
		// in that case.
		if (TextUtils.isEmpty(code)) {
			return;
		} else {
			ApiRequest<WXAuthToken> accessTokenReq = new ApiRequest<WXAuthToken>(mContext, new ApiRequest.WXTokenParser()) {

				@Override
				protected void onSuccess(WXAuthToken responseData) {
					// The parent's handling runs first, then the token fields are passed in
					// onSSOLoginSuccess's parameter order: expiry, openid, token, unionid.
					super.onSuccess(responseData);
					String access_token = responseData.getAccess_token();
					String openid = responseData.getOpenid();
					String expires_in = responseData.getExpires_in();
					String unionid = responseData.getUnionid();
					onSSOLoginSuccess(expires_in, openid, access_token, unionid);
				}

				@Override
				protected void onFail(int error, String errMsg, String data) {
					// Any request failure posts the same generic failure; error, errMsg and data
					// are not passed on.
					super.onFail(error, errMsg, data);
					onSSOLoginFail("weixin sso login error");
				}
			};

			WXAuthToken.Input input = new WXAuthToken.Input();
			// Picks the same credentials as login: the extension pair when isSSOExt is true,
			// otherwise the predefined app id and secret.
			input.setAppid(isSSOExt ? wxId : GameSDKAndroid.gethGameWXAppKey());
			input.setSecret(isSSOExt ? wxKey : GameSDKAndroid.gethGameWXAppSecret());
			input.setGrant_type("authorization_code");//不修改的固定值
			input.setCode(code);

			// WXAuthToken.class tells ApiRequest which type to build, and the outcome arrives
			// through the onSuccess or onFail overrides above.
			accessTokenReq.callApi(Config.APP_WEIXIN_CALLBACK_URL, input,
					WXAuthToken.class);
		}
	}
}
