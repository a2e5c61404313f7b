package com.games.hywl.sdk.plugin.ext.login;

import android.content.Context;
import android.widget.Toast;

/**
 * SSO处理
 */
public abstract class SSOLoginHandler {
	
	/**上下文环境*/
	public Context mContext;
	
	/**QQ SSO 标识*/
	public static final String SSO_QQ = "QQ_APP";
	/**WeiBo SSO 标识*/
	public static final String SSO_WEIBO = "WEIBO_APP";
	/**Weixin SSO 标识*/
	public static final String SSO_WEIXIN = "WEIXIN";
	/**TencentWeixin SSO 标识*/
	public static final String SSO_TENCENT = "TENCENT";
	
	/**
	 * 构造
	 * @param context 上下文
	 */
	public SSOLoginHandler(Context context) {
		// Subclasses use this context for the toast, the SDK calls and the API requests.
		this.mContext = context;
	}
	
	/**
	 * SSO处理
	 */
	public void login(){
		// Subclasses call super.login() first, so this toast shows even when they return before
		// sending a request.
		Toast.makeText(mContext, "正在跳至第三方登录", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 回调处理结果
	 * @param object 处理结果
	 */
	public abstract void onHandleAuthResponse(Object object);
	
	/**
	 * SSO登陆成功处理
	 */
	public abstract void onSSOLoginSuccess(String expireTime,String openId,String accessToken,String unionid);
	
	/**
	 * SSO登陆失败处理
	 */
	public abstract void onSSOLoginFail(String errorMessage);
	
	/**
	 * SSO登陆取消处理
	 */
	public abstract void onSSOLoginCancel(String errorMessage);
}
