/*
 * Interstitial video ad facade: construction hands the placement and listener to
 * SdkCore.sdkConfig, and the show, load, readiness, resume, pause and destroy calls forward to it.
 * When no config is loaded these calls are no-ops, and the readiness check answers false.
 */
package com.tormevex.sqsdk;

import android.app.Activity;
import android.content.Context;

import com.tormevex.sdk.util.SdkCore;
import com.tormevex.sdk.listener.InterstitialListener;

/**
 * 插屏视频广告
 */
public class SQInterstitialVideo {
    /**
     * Nothing is registered if SdkCore.sdkConfig is still null here, even when later calls on the
     * same object find a loaded config.
     */
    public SQInterstitialVideo(final Context context, String placementID, final InterstitialListener interstitialListener) {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialVideo(context, placementID, interstitialListener);
        }
    }

    public void showInterstitialVideoAd(Activity activity) {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialVideoShowInterstitialAd(activity);
        }
    }

    public void loadInterstitialVideoAd() {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialVideoLoadInterstitialAd();
        }
    }

    public boolean isInterstitialVideoAdReady() {
        if(SdkCore.sdkConfig != null){
            return SdkCore.sdkConfig.SQInterstitialVideoLoadIsInterstitialAdReady();
        }
        return false;
    }

    public void onResume() {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialVideoOnResume();
        }
    }

    public void onPause() {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialVideoOnPause();
        }
    }

    public void onDestory() {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialVideoOnDestory();
        }
    }
}
