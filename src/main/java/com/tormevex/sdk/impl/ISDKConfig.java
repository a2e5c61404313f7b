package com.tormevex.sdk.impl;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.tormevex.sdk.listener.BannerListener;
import com.tormevex.sdk.listener.FeedVideoListener;
import com.tormevex.sdk.listener.FullScreenListener;
import com.tormevex.sdk.listener.InterstitialListener;
import com.tormevex.sdk.listener.VideoListener;

/**
 * 广告引擎接口：各广告格式与清单组件转交给引擎的调用
 */
public interface ISDKConfig {

	/** 创建横幅广告，展示在容器中 */
	void SQBanner(Context context, String unitId, FrameLayout bannerContainer, BannerListener bannerListener);

	/** 销毁横幅广告 */
	void SQBannerOnDestory();

	/** 创建信息流视频广告，展示在容器中 */
	void SQFeedVideo(Context context, String unitId, FeedVideoListener feedVideoListener, FrameLayout fram);

	/** 加载信息流视频广告 */
	void SQFeedVideoLoadAd();

	/** 信息流视频广告是否就绪 */
	boolean SQFeedVideoIsReady();

	/** 展示信息流视频广告 */
	void SQFeedVideoShowAd();

	/** 销毁信息流视频广告 */
	void SQFeedVideoOnDestory();

	/** 创建全屏广告，展示在容器中 */
	void SQFullScreen(Context context, String placementID, FrameLayout bannerContainer, FullScreenListener fullScreenListener, long waitTime);

	/** 全屏广告按键，返回是否已处理 */
	boolean SQFullScreen(int keyCode, KeyEvent event);

	/** 销毁全屏广告 */
	void SQFullScreenOnDestory();

	/** 创建插屏广告 */
	void SQInterstitial(Context context, String unitId, String appId, InterstitialListener interstitialListener);

	/** 展示插屏广告 */
	void SQInterstitialShowInterstitialAd(Activity activity);

	/** 加载插屏广告 */
	void SQInterstitialLoadInterstitialAd();

	/** 插屏广告是否就绪 */
	boolean SQInterstitialLoadIsInterstitialAdReady();

	/** 插屏广告所在页面恢复 */
	void SQInterstitialOnResume();

	/** 插屏广告所在页面暂停 */
	void SQInterstitialOnPause();

	/** 销毁插屏广告 */
	void SQInterstitialOnDestory();

	/** 创建插屏视频广告 */
	void SQInterstitialVideo(Context context, String placementID, InterstitialListener interstitialListener);

	/** 展示插屏视频广告 */
	void SQInterstitialVideoShowInterstitialAd(Activity activity);

	/** 加载插屏视频广告 */
	void SQInterstitialVideoLoadInterstitialAd();

	/** 插屏视频广告是否就绪 */
	boolean SQInterstitialVideoLoadIsInterstitialAdReady();

	/** 插屏视频广告所在页面恢复 */
	void SQInterstitialVideoOnResume();

	/** 插屏视频广告所在页面暂停 */
	void SQInterstitialVideoOnPause();

	/** 销毁插屏视频广告 */
	void SQInterstitialVideoOnDestory();

	/** 创建视频广告 */
	void SQVideo(Context context, String placementID, VideoListener videoListener);

	/** 加载视频广告 */
	void SQVideoFetcgedVideo();

	/** 视频广告是否就绪 */
	boolean SQVideoIsVideoReady();

	/** 播放视频广告 */
	void SQVideoPlayVideoAd(Activity activity);

	/** 销毁视频广告 */
	void SQVideoOnDestory();

	/** AActivity创建 */
	void AAcivityCreate(Context context, Activity activity);

	/** AActivity按键，返回是否已处理 */
	boolean AAcivityKeyDown(int keyCode, KeyEvent event);

	/** DService创建 */
	void DServiceCreate(Context context, Service service);

	/** DService收到命令，返回处理结果 */
	int DServiceOnStartCommand(Context context, Service service, Intent intent);

	/** VActivity创建 */
	void VActivityOnCreate(Context context, Activity activity);

	/** VActivity创建失败 */
	void VActivityOnListenerFailed(Throwable e);

	/** VActivity恢复 */
	void VActivityOnResume();

	/** VActivity暂停 */
	void VActivityOnPause();

	/** VActivity销毁 */
	void VActivityOnDestory();

	/** VAdReceiver收到广播 */
	void VAdReceiverOnReceive(Context context, Intent intent);
}
