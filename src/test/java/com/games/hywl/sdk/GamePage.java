/*
 * Test helper that stands in for the host app and the game page. It opens GameActivity from the
 * intent openGameView starts, calls plugins through the WebView's registered JS bridge, and reads
 * the script last evaluated on the WebView. It idles the main looper first so that posted
 * callbacks have run.
 */
package com.games.hywl.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.games.hywl.sdk.browser.base.GameWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 测试中扮演宿主应用和游戏页面 */
public class GamePage {

    /** 以openGameView发出的intent启动GameActivity */
    public static GameActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        GameSDKAndroid.openGameView(app, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** 页面通过桥调用插件 */
    public static void call(GameActivity activity, String service, String action, String args) {
        GameWebView.GameJsBridge bridge = (GameWebView.GameJsBridge) shadowOf(activity.appView)
                .getJavascriptInterface(GameWebView.JS_BRIDGE_NAME);
        // cb1 is a fixed callback id. Results are read back from the evaluated script rather than
        // matched by id.
        bridge.exec(service, action, args, "cb1");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 页面最后收到的脚本（已解码） */
    public static String lastJs(GameActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return Uri.decode(shadowOf(activity.appView).getLastEvaluatedJavascript());
    }

    /** 页面最后收到的结果：第二个参数解码后的Json */
    public static JsonObject lastResult(GameActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(activity.appView).getLastEvaluatedJavascript();
        // Splitting on double quotes gives index 3 as the second quoted argument. For example,
        // cb("x","%7B%7D") splits into cb(, x, a comma, %7B%7D and ), and the fourth piece decodes
        // to {}.
        return JsonParser.parseString(Uri.decode(script.split("\"")[3])).getAsJsonObject();
    }
}
