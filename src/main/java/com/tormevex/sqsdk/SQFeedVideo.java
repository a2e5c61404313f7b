/*
 * Feed video ad facade: construction registers the unit, listener and container with
 * SdkCore.sdkConfig, and the load, readiness, play and destroy calls forward to it. Without a
 * loaded config every call is a no-op, and the readiness check reports false.
 */
package com.tormevex.sqsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.tormevex.sdk.util.SdkCore;
import com.tormevex.sdk.listener.FeedVideoListener;

public class SQFeedVideo {

	public SQFeedVideo(final Context context, final String unitId, FeedVideoListener feedVideoListener, FrameLayout fram){
		if(SdkCore.sdkConfig != null){
			SdkCore.sdkConfig.SQFeedVideo(context, unitId, feedVideoListener, fram);
		}
	}

	public void loadAD() {
		if(SdkCore.sdkConfig != null){
			SdkCore.sdkConfig.SQFeedVideoLoadAd();
		}
	}

	public boolean isVideoReady() {
		if(SdkCore.sdkConfig != null){
			return SdkCore.sdkConfig.SQFeedVideoIsReady();
		}
		return false;
	}

	public void playVideoAd(){
		if(SdkCore.sdkConfig != null){
			SdkCore.sdkConfig.SQFeedVideoShowAd();
		}
	}

	public void onDestory(){
		if(SdkCore.sdkConfig != null){
			SdkCore.sdkConfig.SQFeedVideoOnDestory();
		}
	}
}
