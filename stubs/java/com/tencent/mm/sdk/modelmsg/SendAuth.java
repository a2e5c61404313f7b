// 替身：微信SDK（com.tencent.mm.sdk，此处不提供）的授权登录，只有本项目调用到的成员。
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信授权登录
 */
public class SendAuth {

	/**
	 * 授权请求
	 */
	public static class Req extends BaseReq {
		/**授权范围*/
		public String scope;
		/**请求状态，原样返回*/
		public String state;
	}

	/**
	 * 授权响应
	 */
	public static class Resp extends BaseResp {
		/**授权码，用于换取token*/
		public String code;

		@Override
		public int getType() {
			return 1;
		}
	}
}
