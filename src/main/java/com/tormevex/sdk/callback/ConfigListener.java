package com.tormevex.sdk.callback;

import com.tormevex.sdk.impl.ISDKConfig;

/**
 * 广告引擎加载结果回调
 */
public interface ConfigListener {

	/**
	 * 加载完成（主线程）
	 * @param status 0成功，1失败
	 * @param sdkConfig 加载的引擎，失败时为null
	 */
	void onLoad(int status, ISDKConfig sdkConfig);
}
