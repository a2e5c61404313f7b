/*
 * Banner ad facade whose constructor and onDestory pass everything to SdkCore.sdkConfig; before
 * SQInit loads a config, both calls do nothing.
 */
package com.tormevex.sqsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.tormevex.sdk.util.SdkCore;
import com.tormevex.sdk.listener.BannerListener;

public class SQBanner {
	public SQBanner(final Context context, final String unitId, FrameLayout bannerContainer, final BannerListener bannerListener) {
		if(SdkCore.sdkConfig != null){
			SdkCore.sdkConfig.SQBanner(context, unitId, bannerContainer, bannerListener);
		}
	}

	public void onDestory() {
		if(SdkCore.sdkConfig != null){
			SdkCore.sdkConfig.SQBannerOnDestory();
		}
	}
}
