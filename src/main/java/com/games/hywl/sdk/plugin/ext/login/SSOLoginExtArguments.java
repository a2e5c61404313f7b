package com.games.hywl.sdk.plugin.ext.login;

import com.google.gson.annotations.SerializedName;

/**
 * SSO登陆参数
 */
public class SSOLoginExtArguments {
	/**SSO来源类型*/
	@SerializedName("type")
	public String type;
	
	/**SSO自定义拓展*/
	@SerializedName("extData")
	public String extData;
}
