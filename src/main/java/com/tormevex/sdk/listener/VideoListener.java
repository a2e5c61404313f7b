package com.tormevex.sdk.listener;

/**
 * 视频广告回调
 */
public interface VideoListener {

	/**
	 * 广告已加载
	 */
	void onAdLoaded();

	/**
	 * 广告已展示
	 */
	void onAdShow();
}
