package com.games.hywl.sdk.plugin.ext.share;

import com.google.gson.annotations.SerializedName;

/**
 * 分享数据
 */
public class ShareData {
	/**分享渠道：qq、wx（微信好友）、wxtl（微信朋友圈）*/
	@SerializedName("type")
	public String type;
	
	/**标题*/
	@SerializedName("title")
	public String title;
	
	/**内容*/
	@SerializedName("message")
	public String message;
	
	/**链接地址*/
	@SerializedName("url")
	public String url;
	
	/**图片地址*/
	@SerializedName("img_url")
	public String img_url;
}
