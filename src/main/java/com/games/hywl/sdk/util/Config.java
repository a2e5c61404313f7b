/*
 * Holds global debug switches, endpoint strings and version constants for the SDK, and builds a
 * custom user-agent string. getUserAgent takes app, OS, device, network and equipment details from
 * the SystemSettings instance for the given context and formats them into one semicolon-separated
 * string.
 */
package com.games.hywl.sdk.util;

import android.content.Context;

public class Config {

    public static boolean DEBUG_LOG = true;
    public static boolean DEBUG = true;
    public static String BASE_H5_GAME_URL = "http://games.example/home/index/appid/YOUR_APP_ID/";
    public static String HGAME_REPORT_DEVICE_INFO = "https://games.example/microTipsLogs/reportDeviceinfo";
    public static String HGAME_REPORT_INSTALLED_APPS = "https://games.example/microTipsLogs/reportInstallapp";
    public static String APP_WEIXIN_CALLBACK_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";//微信回调地址
    public static final String HTTPS = "https://";
    public static final String HTTP = "http://";
    public static final String SDK_VERSION = "1.0.0";
    public enum NetMode {
        INTERNAL, EXTERNAL
    }

    private static void setNetMode(NetMode mode) {
    }


    public static String getUserAgent(Context context) {
        String ua = "Strong:Android";
        SystemSettings ss = SystemSettings.getInstance(context);
        // If SystemSettings.getInstance returns null, the fixed fallback string set just above is
        // returned unchanged.
        if (ss != null) {
            // The argument order must match the eight %s placeholders, and the OS name is always
            // the literal Android.
            ua = String
                    .format("examplegames:%s/;os:%s/%s;hardware:%s/%s;net:%s/%s;e:%s;",
                            ss.getAppVersion(), "Android",
                            ss.getSystemVersion(), ss.getCellBrand(),
                            ss.getCellModel(), ss.getSimOperatorName(),
                            ss.getCurrentNetType(), ss.getEquipmentId());
        }
        return ua;
    }
    public Config(){
        if(!DEBUG) setNetMode(NetMode.EXTERNAL);
    }
}
