package com.tormevex.sdk.listener;

/**
 * 信息流视频广告回调
 */
public interface FeedVideoListener {

	/**
	 * 广告已加载
	 */
	void onAdLoaded();

	/**
	 * 广告已展示
	 */
	void onAdShow();
}
