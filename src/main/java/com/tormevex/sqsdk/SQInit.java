/*
 * Loads the SDK configuration for an app id and publishes it in SdkCore.sdkConfig, which every ad
 * facade and component reads. Init checks connectivity first and reports 1 to the listener if
 * offline. Otherwise it starts a ConfigLoader whose callback stores the config and reports 0 on a
 * status of 0, or 1 for any other status. Calling destory clears the config, so the facades go
 * back to doing nothing.
 */
package com.tormevex.sqsdk;

import android.content.Context;

import com.tormevex.sdk.callback.ConfigListener;
import com.tormevex.sdk.util.ConfigLoader;
import com.tormevex.sdk.util.NetworkUtil;
import com.tormevex.sdk.util.SdkCore;
import com.tormevex.sdk.impl.ISDKConfig;
import com.tormevex.sdk.listener.IInitListener;

/**
 * APPID初始化
 */
public class SQInit {
    /**
     * This flag is read only when Init builds the loader, so setDebugModel must be called before
     * Init to affect it.
     */
    private static boolean isDebug = false;

    public static void Init(final Context context, final String appid, final IInitListener initListener) {
        boolean isConnected = NetworkUtil.getInstance(context).isConnected();
        if (!isConnected) {
            if (initListener != null) {
                initListener.onInit(1, "初始化失败：网络未连接！");
            }
            return;
        }

        ConfigLoader configLoader = new ConfigLoader(context, appid, isDebug, new ConfigListener() {
            @Override
            public void onLoad(int status, ISDKConfig sdkConfig) {
                if (status == 0) {
                    SdkCore.sdkConfig = sdkConfig;
                    if (initListener != null) {
                        initListener.onInit(0, "初始化成功！");
                    }
                } else {
                    if (initListener != null) {
                        initListener.onInit(1, "初始化失败！");
                    }
                }
            }
        });

        configLoader.start();


    }

    public static void setDebugModel(boolean isDebug) {
        SQInit.isDebug = isDebug;
    }

    public static void destory() {
        if(SdkCore.sdkConfig != null){
            SdkCore.sdkConfig = null;
        }
    }
}
