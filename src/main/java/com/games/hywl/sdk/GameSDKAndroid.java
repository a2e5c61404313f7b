/*
 * Process-wide static store for the host app's configuration: app key, WeChat, QQ and Weibo
 * credentials, micro-client details and icon. Each init or set method writes fields that the
 * getters return, so a getter yields null (or 0 for the icon) until its setter has run. The class
 * also keeps the GameInterface registered by GameBaseActivity.onCreate and relays plugin results
 * to it. Its openGameView overloads launch GameActivity, and its WeChat response entry points hand
 * each SDK response to a newly built handler.
 */
package com.games.hywl.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.games.hywl.sdk.browser.GameInterface;
import com.games.hywl.sdk.plugin.core.GamePluginResult;
import com.games.hywl.sdk.plugin.ext.login.WxSSOLoginHandler;
import com.games.hywl.sdk.plugin.ext.pay.WxPayHandler;
import com.games.hywl.sdk.plugin.ext.share.WxShareHandler;
import com.games.hywl.sdk.util.CommonUtils;
import com.games.hywl.sdk.util.Const;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class GameSDKAndroid {

    private static String hGameAppKey;

    private static String hGameWXAppKey;

    private static String hGameQQAppId;

    private static String hGameQQScope;

    private static String hGameWXAppSecret;

    private static String hGameMicroClientName;

    private static String hGameMicroClientVersion;

    private static String hGameMicroClientGameId;

    private static String hGameMicroClientAppId;

    private static String hGameMicroClientCoreType;

    private static String hGameMicroClientPtName;

    private static String hGameMicroClientOpenType;

    private static String hGameWeiboAppKey;

    private static String hGameWeiboCallbackUrl;

    private static String hGameWeiboScope;

    private static int hGameIconResId;

    /**
     * Holds the most recently registered interface; each registration replaces the previous one.
     */
    private static GameInterface mInterface;



    public static void init(String appKey) {
        hGameAppKey = appKey;
    }

    public static void initWithHGameActivity(GameInterface gameInterface) {
        GameSDKAndroid.mInterface = gameInterface;
    }

    /**
     * Silently does nothing when no interface has been registered.
     */
    public static void onPostResult(String type, GamePluginResult result) {
        if (mInterface != null) {
            mInterface.onPostResult(type, result);
        }
    }

    public static void initWX(String appKey, String appSecret) {
        hGameWXAppKey = appKey;
        hGameWXAppSecret = appSecret;
    }

    public static void initWeibo(String appKey, String callbackUrl, String scope) {
        hGameWeiboAppKey = appKey;
        hGameWeiboCallbackUrl = callbackUrl;
        hGameWeiboScope = scope;
    }

    public static void initQQ(String appId, String scope) {
        hGameQQAppId = appId;
        hGameQQScope = scope;
    }

    /**
     * Sets all six micro-client fields at once, so passing null clears a value that was set
     * earlier.
     */
    public static void setMicroClientInfo(String name, String version, String gameId, String appId, String coreType, String openType) {
        hGameMicroClientName = name;
        hGameMicroClientVersion = version;
        hGameMicroClientGameId = gameId;
        hGameMicroClientAppId = appId;
        hGameMicroClientCoreType = coreType;
        hGameMicroClientOpenType = openType;
    }

    public static void setMicroClientPtName(String ptName) {
        hGameMicroClientPtName = ptName;
    }

    public static void setIcon(int resId) {
        hGameIconResId = resId;
    }

    public static String gethGameMicroClientName() {
        return hGameMicroClientName;
    }
    public static String gethGameMicroClientVersion() {
        return hGameMicroClientVersion;
    }

    public static String gethGameMicroClientGameId() {
        return hGameMicroClientGameId;
    }

    public static String gethGameMicroClientAppId() {
        return hGameMicroClientAppId;
    }

    public static String gethGameWXAppKey() {
        return hGameWXAppKey;
    }

    public static String gethGameWXAppSecret() {
        return hGameWXAppSecret;
    }

    /**
     * Falls back to Const.MC_CORE_TYPE_XWALK when unset and stores that default. A later
     * setMicroClientInfo call with a null core type brings the fallback back.
     */
    public static String gethGameMicroClientCoreType() {
        if (hGameMicroClientCoreType == null) {
            hGameMicroClientCoreType = Const.MC_CORE_TYPE_XWALK;
        }
        return hGameMicroClientCoreType;
    }

    public static String gethGameMicroClientPtName() {
        // Returns "" rather than null when the name is null or empty.
        return TextUtils.isEmpty(hGameMicroClientPtName) ? "" : hGameMicroClientPtName;
    }

    public static String gethGameWeiboAppKey() {
        return hGameWeiboAppKey;
    }

    public static String gethGameWeiboCallbackUrl() {
        return hGameWeiboCallbackUrl;
    }

    public static String gethGameWeiboScope() {
        return hGameWeiboScope;
    }

    public static String gethGameQQAppId() {
        return hGameQQAppId;
    }

    public static String gethGameQQScope() {
        return hGameQQScope;
    }

    public static int gethGameIconResId() {
        return hGameIconResId;
    }

    public static String gethGameMicroClientOpenType() {
        return hGameMicroClientOpenType;
    }


    /**
     * Defaults cascade: no flag means WEBVIEW_FLAG_NORMAL, and no showTitle means false.
     */
    public static void openGameView(Context context, String gameUrl) {
        openGameView(context, gameUrl, GameConst.WEBVIEW_FLAG_NORMAL);
    }

    public static void openGameView(Context context, String gameUrl, int flag) {
        openGameView(context, gameUrl, flag, false);
    }

    /**
     * The URL goes through CommonUtils.getRealUrl before being stored in the extras. The flag
     * travels under EXTRA_CORE_TYPE, so openGameView(ctx, url) starts GameActivity with core type
     * 0 and showTitle false.
     */
    public static void openGameView(Context context, String gameUrl, int flag,boolean showTitle) {
        Intent intent = new Intent(context, GameActivity.class);
        String realUrl = CommonUtils.getRealUrl(context,gameUrl);
        intent.putExtra(GameActivity.EXTRA_URL, realUrl);
        intent.putExtra(GameActivity.EXTRA_CORE_TYPE, flag);
        intent.putExtra(GameActivity.EXTRA_SHOW_TITLE, showTitle);
        context.startActivity(intent);
    }


    /**
     * Each response builds a new handler bound to the given context; no handler is kept between
     * calls.
     */
    public static void onHandleAuthResponse(Context context, BaseResp resp) {
        WxSSOLoginHandler wxssoLoginHandler = new WxSSOLoginHandler(context);
        wxssoLoginHandler.onHandleAuthResponse(resp);
    }

    public static void onHandleSentMessageResponse(Context context, BaseResp resp) {
        WxShareHandler shareHandler = new WxShareHandler(context);
        shareHandler.onHandleShareResponse(resp);
    }

    public static void onHandlePayMessageResponse(Context context, BaseResp resp) {
        WxPayHandler payHandler = new WxPayHandler(context);
        payHandler.onHandlePayResponse(resp);
    }
}
