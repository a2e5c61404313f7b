/*
 * Creates the ad engine on a background thread and reports the outcome on the main thread. The
 * class named by ENGINE_CLASS is created by reflection through its no-argument constructor. The
 * listener receives status 0 with the engine, or status 1 with null if any step threw.
 */
package com.tormevex.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tormevex.sdk.callback.ConfigListener;
import com.tormevex.sdk.impl.ISDKConfig;

/**
 * 广告引擎加载：在后台线程按类名加载引擎，在主线程回调结果
 */
public class ConfigLoader extends Thread {

	/** 广告引擎的类名 */
	public static String ENGINE_CLASS = "com.tormevex.sdk.impl.StubSDKConfig";

	private Context mContext;
	private boolean mIsDebug;
	private ConfigListener mListener;

	/**
	 * 创建加载器
	 * @param context 上下文
	 * @param appid 应用ID
	 * @param isDebug 是否调试模式
	 * @param listener 加载结果回调
	 */
	public ConfigLoader(Context context, String appid, boolean isDebug, ConfigListener listener) {
		mContext = context;
		mIsDebug = isDebug;
		mListener = listener;
	}

	@Override
	public void run() {
		AdIdCache.getInstance(mContext).setDebugging(mIsDebug);
		ISDKConfig engine = null;
		try {
			engine = (ISDKConfig) Class.forName(ENGINE_CLASS).getConstructor().newInstance();
		} catch (Throwable e) {
			Logger.logException(e);
		}
		final ISDKConfig sdkConfig = engine;
		// Posting to the main looper makes onLoad run on the UI thread, as the listener contract
		// requires.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onLoad(sdkConfig != null ? 0 : 1, sdkConfig);
			}
		});
	}
}
