/*
 * Video ad facade: the constructor passes the placement and listener to SdkCore.sdkConfig, and the
 * fetch, readiness, play and destroy calls forward to it. With no loaded config each call does
 * nothing, and the readiness check returns false.
 */
package com.tormevex.sqsdk;

import android.app.Activity;
import android.content.Context;

import com.tormevex.sdk.util.SdkCore;
import com.tormevex.sdk.listener.VideoListener;

public class SQVideo {
    public SQVideo(Context context, String placementID, final VideoListener videoListener) {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQVideo(context, placementID, videoListener);
        }
    }

    public void fetcgedVideo() {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQVideoFetcgedVideo();
        }
    }

    public boolean isVideoReady() {
        if(SdkCore.sdkConfig != null){
            return SdkCore.sdkConfig.SQVideoIsVideoReady();
        }
        return false;
    }

    public void playVideoAd(Activity activity) {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQVideoPlayVideoAd(activity);
        }
    }

	public void onDestory(){
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.SQVideoOnDestory();
        }
    }
}
