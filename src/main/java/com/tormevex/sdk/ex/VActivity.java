/*
 * Activity whose create, resume, pause and destroy steps are forwarded to SdkCore.sdkConfig, with
 * the back key swallowed. If the create hook throws, the failure is reported to the config and the
 * activity closes itself. The resume hook runs before super.onResume(), and the pause hook runs
 * after super.onPause().
 */
package com.tormevex.sdk.ex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tormevex.sdk.util.Logger;
import com.tormevex.sdk.util.SdkCore;

/**
 * 视窗
 *
 */
public class VActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a failure, the error goes to the config's failure callback if a config is still set,
        // and finish() then stops the activity from running on without a completed setup.
        try {
            if(SdkCore.sdkConfig != null){
                SdkCore.sdkConfig.VActivityOnCreate(this, this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if(SdkCore.sdkConfig != null){
                SdkCore.sdkConfig.VActivityOnListenerFailed(e);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without reaching the superclass, so the default key-down
        // handling for back is bypassed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onResume() {
        if (SdkCore.sdkConfig != null) {
            SdkCore.sdkConfig.VActivityOnResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (SdkCore.sdkConfig != null) {
            SdkCore.sdkConfig.VActivityOnPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Failures in the destroy hook are only logged, so super.onDestroy() still runs as the
        // framework requires.
        try {
            if (SdkCore.sdkConfig != null) {
                SdkCore.sdkConfig.VActivityOnDestory();
            }
            System.gc();
        }catch (Throwable e){
            Logger.error(e.getMessage());
        }
        super.onDestroy();
    }

}
