/*
 * Unbound service that passes its creation and each non-null start intent to SdkCore.sdkConfig,
 * handing itself over as both arguments.
 */
package com.tormevex.sdk.ex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tormevex.sdk.util.SdkCore;

public class DService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig.DServiceCreate(this, this);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The platform can deliver a null intent when it restarts a sticky service, and that case
        // skips the config hook entirely.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        int code = 0;
        if(SdkCore.sdkConfig != null){
            code = SdkCore.sdkConfig.DServiceOnStartCommand(this,this,intent);
        }
        if (code == 1) {
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
