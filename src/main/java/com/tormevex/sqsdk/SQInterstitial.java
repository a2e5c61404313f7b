/*
 * Interstitial ad facade: the constructor registers the context, unit id, app id and listener with
 * SdkCore.sdkConfig, and the show, load, readiness and lifecycle calls forward to it. Without a
 * loaded config every call does nothing, and the readiness check returns false.
 */
package com.tormevex.sqsdk;

import android.app.Activity;
import android.content.Context;

import com.tormevex.sdk.util.SdkCore;
import com.tormevex.sdk.listener.InterstitialListener;

/**
 * 插屏
 */
public class SQInterstitial {
    /**
     * The config is read on every call, so an object built before SQInit finishes registers
     * nothing, even though its later calls do reach a config loaded in the meantime.
     */
    public SQInterstitial(final Context context, String unitId, String appId, InterstitialListener interstitialListener) {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitial(context, unitId, appId, interstitialListener);
        }
    }

    public void showInterstitialAd(Activity activity) {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialShowInterstitialAd(activity);
        }
    }

    public void loadInterstitialAd() {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialLoadInterstitialAd();
        }
    }

    public boolean isInterstitialAdReady() {
        if(SdkCore.sdkConfig != null){
            return SdkCore.sdkConfig.SQInterstitialLoadIsInterstitialAdReady();
        }
        return false;
    }

    public void onResume() {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialOnResume();
        }
    }

    public void onPause() {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialOnPause();
        }
    }

    public void onDestory() {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQInterstitialOnDestory();
        }
    }
}
