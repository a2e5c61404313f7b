/*
 * 替身（stand-in）：代替真实的广告引擎，真实引擎不提供。
 * 只记下哪些广告已加载，加载后即就绪；在广告应展示处（横幅、信息流、全屏容器，
 * 以及VActivity的内容视图）放一个占位视图（stubs/res中各自颜色的实心矩形），并通知应用的监听器。
 */
package com.tormevex.sdk.impl;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.games.hywl.sdk.R;
import com.tormevex.sdk.ex.VActivity;
import com.tormevex.sdk.listener.BannerListener;
import com.tormevex.sdk.listener.FeedVideoListener;
import com.tormevex.sdk.listener.FullScreenListener;
import com.tormevex.sdk.listener.InterstitialListener;
import com.tormevex.sdk.listener.VideoListener;
import com.tormevex.sdk.util.Logger;

/**
 * 广告引擎替身
 */
public class StubSDKConfig implements ISDKConfig {

	/** 最近交给引擎的组件（AActivity、VActivity、DService） */
	public Object mComponent;
	/** 最近交给引擎的Intent（DService、VAdReceiver） */
	public Intent mIntent;

	private View mBanner;
	private View mFullScreen;
	private View mFeed;
	private FrameLayout mFeedContainer;
	private FeedVideoListener mFeedListener;
	private boolean mFeedLoaded;
	private InterstitialListener mInterstitialListener;
	private boolean mInterstitialLoaded;
	private InterstitialListener mInterstitialVideoListener;
	private boolean mInterstitialVideoLoaded;
	private VideoListener mVideoListener;
	private boolean mVideoLoaded;

	/** 在容器中放一个以drawable为背景的占位视图 */
	private static View placeholder(FrameLayout container, int drawable) {
		View view = new View(container.getContext());
		view.setBackgroundResource(drawable);
		container.addView(view);
		return view;
	}

	/** 移除占位视图 */
	private static void remove(View view) {
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	/** 在VActivity中展示广告 */
	private static void show(Activity activity) {
		activity.startActivity(new Intent(activity, VActivity.class));
	}

	@Override
	public void SQBanner(Context context, String unitId, FrameLayout bannerContainer, BannerListener bannerListener) {
		mBanner = placeholder(bannerContainer, R.drawable.stub_ad_banner);
		bannerListener.onAdShow();
	}

	@Override
	public void SQBannerOnDestory() {
		remove(mBanner);
	}

	@Override
	public void SQFeedVideo(Context context, String unitId, FeedVideoListener feedVideoListener, FrameLayout fram) {
		mFeedContainer = fram;
		mFeedListener = feedVideoListener;
	}

	@Override
	public void SQFeedVideoLoadAd() {
		mFeedLoaded = true;
		mFeedListener.onAdLoaded();
	}

	@Override
	public boolean SQFeedVideoIsReady() {
		return mFeedLoaded;
	}

	@Override
	public void SQFeedVideoShowAd() {
		mFeedLoaded = false;
		mFeed = placeholder(mFeedContainer, R.drawable.stub_ad_feed);
		mFeedListener.onAdShow();
	}

	@Override
	public void SQFeedVideoOnDestory() {
		mFeedLoaded = false;
		remove(mFeed);
	}

	@Override
	public void SQFullScreen(Context context, String placementID, FrameLayout bannerContainer, FullScreenListener fullScreenListener, long waitTime) {
		mFullScreen = placeholder(bannerContainer, R.drawable.stub_ad_full_screen);
		fullScreenListener.onAdShow();
	}

	@Override
	public boolean SQFullScreen(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void SQFullScreenOnDestory() {
		remove(mFullScreen);
	}

	@Override
	public void SQInterstitial(Context context, String unitId, String appId, InterstitialListener interstitialListener) {
		mInterstitialListener = interstitialListener;
	}

	@Override
	public void SQInterstitialShowInterstitialAd(Activity activity) {
		mInterstitialLoaded = false;
		show(activity);
		mInterstitialListener.onAdShow();
	}

	@Override
	public void SQInterstitialLoadInterstitialAd() {
		mInterstitialLoaded = true;
		mInterstitialListener.onAdLoaded();
	}

	@Override
	public boolean SQInterstitialLoadIsInterstitialAdReady() {
		return mInterstitialLoaded;
	}

	@Override
	public void SQInterstitialOnResume() {
	}

	@Override
	public void SQInterstitialOnPause() {
	}

	@Override
	public void SQInterstitialOnDestory() {
		mInterstitialLoaded = false;
	}

	@Override
	public void SQInterstitialVideo(Context context, String placementID, InterstitialListener interstitialListener) {
		mInterstitialVideoListener = interstitialListener;
	}

	@Override
	public void SQInterstitialVideoShowInterstitialAd(Activity activity) {
		mInterstitialVideoLoaded = false;
		show(activity);
		mInterstitialVideoListener.onAdShow();
	}

	@Override
	public void SQInterstitialVideoLoadInterstitialAd() {
		mInterstitialVideoLoaded = true;
		mInterstitialVideoListener.onAdLoaded();
	}

	@Override
	public boolean SQInterstitialVideoLoadIsInterstitialAdReady() {
		return mInterstitialVideoLoaded;
	}

	@Override
	public void SQInterstitialVideoOnResume() {
	}

	@Override
	public void SQInterstitialVideoOnPause() {
	}

	@Override
	public void SQInterstitialVideoOnDestory() {
		mInterstitialVideoLoaded = false;
	}

	@Override
	public void SQVideo(Context context, String placementID, VideoListener videoListener) {
		mVideoListener = videoListener;
	}

	@Override
	public void SQVideoFetcgedVideo() {
		mVideoLoaded = true;
		mVideoListener.onAdLoaded();
	}

	@Override
	public boolean SQVideoIsVideoReady() {
		return mVideoLoaded;
	}

	@Override
	public void SQVideoPlayVideoAd(Activity activity) {
		mVideoLoaded = false;
		show(activity);
		mVideoListener.onAdShow();
	}

	@Override
	public void SQVideoOnDestory() {
		mVideoLoaded = false;
	}

	@Override
	public void AAcivityCreate(Context context, Activity activity) {
		mComponent = activity;
	}

	@Override
	public boolean AAcivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void DServiceCreate(Context context, Service service) {
		mComponent = service;
	}

	@Override
	public int DServiceOnStartCommand(Context context, Service service, Intent intent) {
		mIntent = intent;
		return 0;
	}

	@Override
	public void VActivityOnCreate(Context context, Activity activity) {
		mComponent = activity;
		View view = new View(context);
		view.setBackgroundResource(R.drawable.stub_ad_video);
		activity.setContentView(view);
	}

	@Override
	public void VActivityOnListenerFailed(Throwable e) {
		Logger.logException(e);
	}

	@Override
	public void VActivityOnResume() {
	}

	@Override
	public void VActivityOnPause() {
	}

	@Override
	public void VActivityOnDestory() {
	}

	@Override
	public void VAdReceiverOnReceive(Context context, Intent intent) {
		mIntent = intent;
	}
}
