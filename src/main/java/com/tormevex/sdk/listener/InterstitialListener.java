package com.tormevex.sdk.listener;

/**
 * 插屏及插屏视频广告回调
 */
public interface InterstitialListener {

	/**
	 * 广告已加载
	 */
	void onAdLoaded();

	/**
	 * 广告已展示
	 */
	void onAdShow();
}
