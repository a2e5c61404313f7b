/*
 * Models the token returned by the WeChat code-for-token exchange, with Gson names matching its
 * JSON keys, together with the form input that requests it. Input records in inputMap each
 * parameter the caller has set. buildEntity then emits a URL-encoded UTF-8 form containing only
 * those parameters. They always appear in the fixed order appid, secret, code, grant_type,
 * whatever order the setters were called in.
 */
package com.games.hywl.sdk.plugin.ext.login;

import com.games.hywl.sdk.model.InputBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 微信登陆令牌
 */
public class WXAuthToken {
	/**
	 * Each field defaults to an empty string, so a fresh instance returns "" rather than null from
	 * its getters.
	 */
	@SerializedName("access_token")
	private String access_token = "";
	@SerializedName("expires_in")
	private String expires_in = "";
	@SerializedName("refresh_token")
	private String refresh_token = "";
	@SerializedName("openid")
	private String openid = "";
	@SerializedName("scope")
	private String scope = "";
	@SerializedName("unionid")
	private String unionid = "";
	
	
	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	/**
	 * 输入参数类型定义
	 */
	public static class Input implements InputBuilder{
		/**
		 * Records which setters were called; the value 1 is only a marker, and the presence of a
		 * key alone decides whether it is included.
		 */
		private HashMap<String, Integer> inputMap = new HashMap<String, Integer>();
		
		@SerializedName("appid")
		private String appid = "";
		@SerializedName("secret")
		private String secret = "";
		@SerializedName("code")
		private String code = "";
		@SerializedName("grant_type")
		private String grant_type = "";
		
		public void setAppid(String appid) {
			this.appid = appid;
			inputMap.put("appid", 1);
		}
		
		public void setSecret(String secret) {
			this.secret = secret;
			inputMap.put("secret", 1);
		}	
		
		public void setCode(String code) {
			this.code = code;
			inputMap.put("code", 1);
		}	
		
		public void setGrant_type(String grant_type) {
			this.grant_type = grant_type;
			inputMap.put("grant_type", 1);
		}
		
		@Override
		public HttpEntity buildEntity() throws UnsupportedEncodingException {
			// Delegates with null extra pairs.
			return buildEntity(null);
		}
		
		@Override
		public HttpEntity buildEntity(ArrayList<NameValueObj> nameValueObjs)
				throws UnsupportedEncodingException {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			
			// For example, after only setAppid("a") and setCode(""), the body is appid=a&code= and
			// leaves out secret and grant_type, even though both fields hold "".
			if(inputMap.containsKey("appid")){
				params.add(new BasicNameValuePair("appid", appid));
			}
			
			if(inputMap.containsKey("secret")){
				params.add(new BasicNameValuePair("secret", secret));
			}
			
			if(inputMap.containsKey("code")){
				params.add(new BasicNameValuePair("code", code));
			}
			
			if(inputMap.containsKey("grant_type")){
				params.add(new BasicNameValuePair("grant_type", grant_type));
			}
			
			// Encodes the pairs as an application/x-www-form-urlencoded body in UTF-8.
			return new UrlEncodedFormEntity(params,"utf-8");
		}
	}
}
