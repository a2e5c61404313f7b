// 替身：微信SDK（com.tencent.mm.sdk，此处不提供）的接口工厂。此处没有微信应用：接口只记下所注册的appid和
// 最后发出的请求，不作应答；微信的应答由宿主应用经GameSDKAndroid.onHandle*Response交给SDK。
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 微信接口工厂
 */
public class WXAPIFactory {

	/**最后注册的appid*/
	public static String sAppId;

	/**最后发出的请求*/
	public static BaseReq sLastReq;

	/**
	 * 创建微信接口
	 * @param context 上下文
	 * @param appId 微信appid
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				sAppId = id;
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// This always returns true with no WeChat app present, whereas the real API can
				// return false when the request cannot be sent.
				sLastReq = req;
				return true;
			}
		};
	}
}
