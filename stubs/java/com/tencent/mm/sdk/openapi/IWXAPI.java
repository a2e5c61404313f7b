// 替身：微信SDK（com.tencent.mm.sdk，此处不提供）的接口，只有本项目调用到的成员。
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 微信接口
 */
public interface IWXAPI {

	/**
	 * 向微信注册应用
	 * @param appId 微信appid
	 */
	boolean registerApp(String appId);

	/**
	 * 向微信发送请求
	 * @param req 请求
	 */
	boolean sendReq(BaseReq req);
}
