/*
 * Wraps the outcome of a third-party SSO login as a plugin result whose payload is a JSON string.
 * Success data and failure data are separate nested classes. Each constructor turns its argument
 * into JSON through toJsonString and passes that string to the parent as the fourth argument.
 * getPackageResultStr then hands back whatever the parent's getEncodeData yields.
 */
package com.games.hywl.sdk.plugin.ext.login;

import android.text.TextUtils;

import com.games.hywl.sdk.plugin.core.GamePluginResult;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 游戏SSO登陆返回结果
 */
public class GameSSOLoginResult extends GamePluginResult{
	
	/**
	 * The data argument must not be null, because toJsonString is called on it before the parent
	 * constructor runs.
	 */
	public GameSSOLoginResult(Status status, HGameSSOLoginResultData loginResultData) {
		super(status, null, null, loginResultData.toJsonString());
	}
	
	public GameSSOLoginResult(Status status, HGameSSOLoginFailData loginFailResultData) {
		super(status, null, null, loginFailResultData.toJsonString());
	}
	
	/**
	 * 游戏端输出单联登陆结果信息
	 * @return 游戏SSO登陆输出Json数据
	 */
	@Override
	public String getPackageResultStr() {
		// Passes the parent's getEncodeData value through unchanged as the game-facing output.
		return getEncodeData();
	}
	
	/**
	 * 游戏SSO登陆成功结果信息封装
	 */
	public static class HGameSSOLoginResultData{
		/**第三方登录的token*/
		@SerializedName("accesstoken")
		String accesstoken;
		
		/**accesstoken的有效时间*/
		@SerializedName("expiretime")
		String expiretime;
		
		/**第三方用户的唯一标识（QQ和新浪微博为openid）*/
		@SerializedName("uid")
		String uid;
		
		/**QQ_APP,WEIBO_APP*/
		@SerializedName("platform")
		String platform;
		
		/**微信和腾讯(TENCENT)登陆时，unionid(联合id)*/
		@SerializedName("unionid")
		String unionid;
		
		/**返回的状态码*/
		@SerializedName("code")
		int code;
		
		/**Json格式数据字符串*/
		String jsonStr;
		
		/**构造*/
		public HGameSSOLoginResultData(String loginJsonStr) {
			// A non-empty string given here wins in toJsonString, so setters called afterwards do
			// not change the output.
			this.jsonStr = loginJsonStr;
		}
		
		/**构造*/
		public HGameSSOLoginResultData() {}
		
		/**
		 * 设置登陆token
		 * @param accessToken 登陆token
		 */
		public void setAccesstoken(String accessToken) {
			this.accesstoken = accessToken;
		}
		
		/**
		 * 设置登陆有效时间
		 * @param expireTime 登陆有效时间
		 */
		public void setExpiretime(String expireTime) {
			this.expiretime = expireTime;
		}
		
		/**
		 * 设置登陆第三方openid/uid
		 * @param uid 第三方openid/uid
		 */
		public void setUid(String uid) {
			this.uid = uid;
		}
		
		/**
		 * 设置登陆类型
		 * @param platform 登陆类型（QQ_APP,WEIBO_APP,WEIXIN,TENCENT,）
		 */
		public void setPlatform(String platform) {
			this.platform = platform;
		}
		
		/**
		 * 设置登陆unionid
		 * @param unionid 登陆unionid
		 */
		public void setUnionid(String unionid) {
			this.unionid = unionid;
		}
		
		/**
		 * 设置登陆返回码
		 * @param code 登陆返回码
		 */
		public void setCode(int code) {
			this.code = code;
		}
		
		/**
		 * Json格式数据字符串转化
		 * @return Json格式数据字符串
		 */
		public String toJsonString() {
			String outData = "";
			// For example, a handler that uses the no-arg constructor leaves jsonStr null, which
			// TextUtils.isEmpty treats as empty, so Gson serialises the fields instead. By default
			// Gson skips null fields, so jsonStr and any unset strings are left out.
			if (!TextUtils.isEmpty(jsonStr)) {
				outData = jsonStr;
			} else {
				outData = new Gson().toJson(this, getClass());
			}
			return outData;
		}
	}
	
	/**
	 * 游戏SSO登陆失败信息封装
	 */
	public static class HGameSSOLoginFailData{
		/**平台*/
		@SerializedName("_from")
		String _from;
		
		/**返回的状态码*/
		@SerializedName("code")
		int code;
		
		/**
		 * 构造
		 * @param _from 来源应用
		 * @param code 返回码
		 */
		public HGameSSOLoginFailData(String _from, int code) {
			this.code = code;
			this._from = _from;
		}
		
		/**
		 * Json格式数据字符串
		 * @return Json格式数据字符串
		 */
		public String toJsonString() {
			// Produces an object with only the keys _from and code.
			return new Gson().toJson(this, getClass());
		}
	}
	
}
