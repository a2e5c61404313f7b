// 替身：微信SDK（com.tencent.mm.sdk，此处不提供）的网页对象，只有本项目调用到的成员。
package com.tencent.mm.sdk.modelmsg;

/**
 * 网页消息内容
 */
public class WXWebpageObject {
	/**网页地址*/
	public String webpageUrl;
}
