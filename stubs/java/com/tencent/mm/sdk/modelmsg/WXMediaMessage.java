// 替身：微信SDK（com.tencent.mm.sdk，此处不提供）的多媒体消息，只有本项目调用到的成员。
package com.tencent.mm.sdk.modelmsg;

/**
 * 微信多媒体消息
 */
public class WXMediaMessage {
	/**标题*/
	public String title;
	/**描述*/
	public String description;
	/**缩略图数据*/
	public byte[] thumbData;
	/**消息内容*/
	public WXWebpageObject mediaObject;

	/**
	 * 构造
	 * @param object 网页对象
	 */
	public WXMediaMessage(WXWebpageObject object) {
		this.mediaObject = object;
	}
}
