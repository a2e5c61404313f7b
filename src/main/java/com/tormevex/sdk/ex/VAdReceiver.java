/*
 * Broadcast receiver that passes each intent and its context to SdkCore.sdkConfig, and drops the
 * broadcast when no config is loaded.
 */
package com.tormevex.sdk.ex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormevex.sdk.util.SdkCore;

public class VAdReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.VAdReceiverOnReceive(context,intent);
        }
    }

}
