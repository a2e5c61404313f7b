/*
 * Activity that hands its creation and key presses to SdkCore.sdkConfig once a config is loaded,
 * and otherwise behaves as a plain Activity.
 */
package com.tormevex.sdk.ex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tormevex.sdk.util.SdkCore;

public class AActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A throwable from the create hook is only printed, so the activity stays open even if
		// setup fails.
		try {
			if(SdkCore.sdkConfig != null){
				SdkCore.sdkConfig.AAcivityCreate(this, this);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(SdkCore.sdkConfig != null){
			return SdkCore.sdkConfig.AAcivityKeyDown(keyCode,event);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
