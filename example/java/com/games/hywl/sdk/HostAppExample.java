/*
 * Runs both SDKs as a host app would inside a Robolectric test and prints the real result of each
 * step. It starts a local stub server and points the SDK's static URLs at it, then configures the
 * SDK and opens a GameActivity from the intent it started. It then drives the page bridge and a
 * WeChat auth response, and reads back the scripts the WebView evaluated. Finally it initialises
 * the ad SDK and places a banner. Bridge calls and page callbacks are posted to the main looper,
 * so each read first idles that looper.
 */
package com.games.hywl.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.games.hywl.sdk.browser.base.GameWebView;
import com.games.hywl.sdk.util.Config;
import com.games.hywl.sdk.util.Const;
import com.games.hywl.stub.LocalGameServer;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tormevex.sdk.listener.BannerListener;
import com.tormevex.sdk.listener.IInitListener;
import com.tormevex.sqsdk.SQBanner;
import com.tormevex.sqsdk.SQInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 示例：以宿主应用的身份使用两个SDK，打印每一步的实际结果（mvn -Pexample test）
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    private String mInitResult;

    @Test
    public void run() throws Exception {
        LocalGameServer server = LocalGameServer.start();
        // Config holds static URLs, so reassigning them here sends game page loads and the WeChat
        // token request to the local stub instead of a remote host.
        Config.BASE_H5_GAME_URL = server.getUrl("/h5/");
        Config.APP_WEIXIN_CALLBACK_URL = server.getUrl("/sns/oauth2/access_token");
        Application app = RuntimeEnvironment.getApplication();

        // 1. 配置SDK
        GameSDKAndroid.init("demo-app-key");
        GameSDKAndroid.initWX("wxdemoappid", "wxdemosecret");
        GameSDKAndroid.setMicroClientInfo("演示微端", "1.0", "1001", "demo-app", Const.MC_CORE_NORMAL, "normal");
        GameSDKAndroid.setMicroClientPtName("demo-pt");
        print("1. 配置SDK: 微端 " + GameSDKAndroid.gethGameMicroClientName() + " 微信appid "
                + GameSDKAndroid.gethGameWXAppKey());

        // 2. 打开游戏
        GameSDKAndroid.openGameView(app, "index.html");
        // Under Robolectric, openGameView only records the started intent; the activity is built
        // from that intent by hand on the next line.
        Intent intent = shadowOf(app).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        print("2. 游戏页面加载: " + shadowOf(game.appView).getLastLoadedUrl());

        // 3. 页面脚本调用桥：HGameBridge.exec("MC", "getMicroClientInfo", "{}", "mc1")
        GameWebView.GameJsBridge bridge = (GameWebView.GameJsBridge) shadowOf(game.appView)
                .getJavascriptInterface(GameWebView.JS_BRIDGE_NAME);
        // exec only posts the work to the main handler, so the callback script appears after
        // pageScript idles the looper.
        bridge.exec("MC", "getMicroClientInfo", "{}", "mc1");
        print("3. 页面收到: " + pageScript(game, null));

        // 4. 微信登录：宿主的WXEntryActivity送达授权码
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "demo-code";
        // Remembering the last evaluated script lets pageScript wait for a different one;
        // otherwise the step 3 result would be returned again.
        String before = shadowOf(game.appView).getLastEvaluatedJavascript();
        GameSDKAndroid.onHandleAuthResponse(game, resp);
        print("4. 页面收到: " + pageScript(game, before));

        // 5. 广告SDK：初始化，在容器中放一个横幅
        SQInit.Init(app, "demo-ad-appid", new IInitListener() {
            @Override
            public void onInit(int code, String msg) {
                mInitResult = code + " " + msg;
            }
        });
        // Polls at most 100 times at 50 ms (about 5 seconds), idling the main looper so a posted
        // init callback can run; if it never arrives, "null" is printed.
        for (int i = 0; i < 100 && mInitResult == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print("5. 广告SDK初始化: " + mInitResult);
        FrameLayout container = new FrameLayout(game);
        new SQBanner(game, "demo-banner", container, new BannerListener() {
            @Override
            public void onAdShow() {
                print("   横幅回调: onAdShow");
            }
        });
        // getChildAt(0) gives null when the banner added no view.
        print("   横幅容器中有 " + container.getChildCount() + " 个视图: " + container.getChildAt(0));
        server.stop();
    }

    /** 等页面收到新的脚本，返回解码后的脚本 */
    private String pageScript(GameActivity game, String before) throws InterruptedException {
        String script = null;
        // Stops once a script exists and differs from the given one, or after 100 rounds of 50 ms;
        // idling comes before reading, so tasks posted by callPage get to run.
        for (int i = 0; i < 100 && (script == null || script.equals(before)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(game.appView).getLastEvaluatedJavascript();
            Thread.sleep(50);
        }
        // Page arguments are Uri-encoded by GameWebView.callPage and GamePluginResult, so decoding
        // makes the printed script readable.
        return Uri.decode(script);
    }

    private static void print(String line) {
        System.out.println(line);
    }
}
