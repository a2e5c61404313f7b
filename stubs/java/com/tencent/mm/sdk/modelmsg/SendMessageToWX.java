// 替身：微信SDK（com.tencent.mm.sdk，此处不提供）的分享消息，只有本项目调用到的成员。
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 向微信发送消息
 */
public class SendMessageToWX {

	/**
	 * 发送消息请求
	 */
	public static class Req extends BaseReq {
		/**分享给好友*/
		public static final int WXSceneSession = 0;
		/**分享到朋友圈*/
		public static final int WXSceneTimeline = 1;

		/**请求标识*/
		public String transaction;
		/**消息*/
		public WXMediaMessage message;
		/**分享场景*/
		public int scene;
	}
}
