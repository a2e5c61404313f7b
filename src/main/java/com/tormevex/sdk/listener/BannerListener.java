package com.tormevex.sdk.listener;

/**
 * 横幅广告回调
 */
public interface BannerListener {

	/**
	 * 广告已展示
	 */
	void onAdShow();
}
