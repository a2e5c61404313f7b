/*
 * Shared constants: the start-game intent action and URI scheme, SDK and core-type strings, web
 * view flag values passed as the flag to GameSDKAndroid.openGameView, and callback channel names
 * with their result codes. Result codes group by the value above the low byte: 0x1xx login, 0x2xx
 * pay, 0x3xx share, 0x4xx ticket, 0x5xx single sign-on. Within each group, low byte 0 is success,
 * 1 is failure and 2 is cancel; for example 0x301 is a share failure.
 */
package com.games.hywl.sdk;

public class GameConst {

    public static final String INTENT_ACTION_START_GAME = "com.games.hywl.sdk.START_GAME";

    public static final String INTENT_DATA_SCHEME = "hgame";

    public static final String HGAME_CORE_TYPE = "xwalk";

    public static final String HGAME_SDK_VERSION = "1";

    /**
     * Values 0, 1 and 2; openGameView uses WEBVIEW_FLAG_NORMAL when no flag is given.
     */
    public static final int WEBVIEW_FLAG_NORMAL = 0x0000;
    public static final int WEBVIEW_FLAG_XWALK  = 0x0001;
    public static final int WEBVIEW_FLAG_X5     = 0x0002;

    /**
     * 支付回调
     */
    public static final String PAY_CALL_BACK = "pay";
    public static final int PAY_CALLBACK_SUCCESS = 0x200;
    public static final int PAY_CALLBACK_FAIL = 0x201;
    public static final int PAY_CALLBACK_CANCEL = 0x202;


    /**
     * 登录回调
     */
    public static final String LOGIN_CALL_BACK = "login";
    public static final int LOGIN_CALLBACK_SUCCESS = 0x100;
    public static final int LOGIN_CALLBACK_FAIL = 0x101;
    public static final int LOGIN_CALLBACK_CANCEL = 0x102;


    /**
     * 分享回调
     */
    public static final String SHARE_CALL_BACK = "share";
    public static final int SHARE_CALLBACK_SUCCESS = 0x300;
    public static final int SHARE_CALLBACK_FAIL = 0x301;
    public static final int SHARE_CALLBACK_CANCEL = 0x302;

    /**
     * ticket 回调
     */
    public static final String TICKET_CALL_BACK = "ticket";
    public static final int TICKET_CALLBACK_SUCCESS = 0x400;
    public static final int TICKET_CALLBACK_FAIL = 0x401;
    public static final int TICKET_CALLBACK_CANCEL = 0x402;

    /**
     * 单点登录回调
     */
    public static final int SSO_LOGIN_CALLBACK_SUCCESS = 0x500;
    public static final int SSO_LOGIN_CALLBACK_FAIL = 0x501;
    public static final int SSO_LOGIN_CALLBACK_CANCEL = 0x502;

}
