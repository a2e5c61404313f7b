/*
 * Full-screen ad facade that gives its container, placement, listener and wait time to
 * SdkCore.sdkConfig at construction. Key presses routed through onKeyDown return the config's
 * answer, or false when no config is loaded; onDestory forwards teardown.
 */
package com.tormevex.sqsdk;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.tormevex.sdk.util.SdkCore;
import com.tormevex.sdk.listener.FullScreenListener;

public class SQFullScreen {

	public SQFullScreen(final Context context, FrameLayout bannerContainer,
			final String placementID, final FullScreenListener fullScreenListener, long waitTime) {
		if(SdkCore.sdkConfig != null){
			SdkCore.sdkConfig.SQFullScreen(context,placementID,bannerContainer,fullScreenListener,waitTime);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(SdkCore.sdkConfig != null){
			return SdkCore.sdkConfig.SQFullScreen(keyCode,event);
		}
		return false;
	}

	public void onDestory() {
		if(SdkCore.sdkConfig != null){
			SdkCore.sdkConfig.SQFullScreenOnDestory();
		}
	}
}
