package com.tormevex.sdk.listener;

/**
 * 全屏广告回调
 */
public interface FullScreenListener {

	/**
	 * 广告已展示
	 */
	void onAdShow();
}
