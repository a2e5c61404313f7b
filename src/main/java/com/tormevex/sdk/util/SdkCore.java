package com.tormevex.sdk.util;

import com.tormevex.sdk.impl.ISDKConfig;

/**
 * 广告SDK的全局状态
 */
public class SdkCore {

	/** 已加载的广告引擎，未初始化时为null */
	public static ISDKConfig sdkConfig;
}
