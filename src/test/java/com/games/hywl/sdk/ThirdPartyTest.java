/*
 * Tests share, single sign-on and WeChat pay result handling, with the QQ and WeChat SDK classes
 * replaced by test doubles whose static fields record the requests. Each test starts a plugin
 * call, then feeds the outcome back through onActivityResult or the GameSDKAndroid response
 * handlers. It then checks the HGame.onPostResult script the page receives. The WeChat token
 * exchange goes to a local server.
 */
package com.games.hywl.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.games.hywl.stub.LocalGameServer;
import com.games.hywl.sdk.util.Config;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** 分享、SSO登陆、微信支付结果（QQ、微信的应答由测试扮演） */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    private LocalGameServer server;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        server = LocalGameServer.start();
        // The token URL points at the local server, which answers with tokens derived from the
        // appid and the code, as the token_wxa_c2 expectation shows.
        Config.APP_WEIXIN_CALLBACK_URL = server.getUrl("/sns/oauth2/access_token");
        GameSDKAndroid.initWX("wxa", "sec");
        GameSDKAndroid.initQQ("qqa", "get_user_info");
        GameSDKAndroid.setIcon(0);
        // The WeChat double's last request is static, so it is cleared to stop one test's request
        // leaking into the next.
        WXAPIFactory.sLastReq = null;
        game = GamePage.open("http://127.0.0.1/game");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void expect(String action, String... parts) {
        String js = GamePage.lastJs(game);
        // Each result must start with HGame.onPostResult and the action name; the other parts only
        // need to appear somewhere in the script.
        assertTrue(js, js.startsWith("HGame.onPostResult(\"" + action + "\""));
        for (String part : parts) {
            assertTrue(js, js.contains(part));
        }
    }

    private static BaseResp resp(int errCode) {
        BaseResp resp = new BaseResp();
        resp.errCode = errCode;
        return resp;
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void shareToQQ() {
        GamePage.call(game, "Share", "showShareView", "{\"type\":\"qq\",\"title\":\"T\",\"url\":\"http://g/u\"}");
        // Share parameters land in the QQ double's share bundle. The activity result codes OK,
        // CANCELED and any other code map to SUCCESS, CANCEL and ERROR.
        assertEquals("http://g/u", Tencent.sInstance.mShareParams.getString("targetUrl"));
        assertEquals("T", Tencent.sInstance.mShareParams.getString("title"));
        game.onActivityResult(Tencent.REQUEST_QQ_SHARE, Activity.RESULT_OK, null);
        expect("shareCallback", "\"SUCCESS\"", "分享成功");
        game.onActivityResult(Tencent.REQUEST_QQ_SHARE, Activity.RESULT_CANCELED, null);
        expect("shareCallback", "\"CANCEL\"", "分享取消");
        game.onActivityResult(Tencent.REQUEST_QQ_SHARE, Activity.RESULT_FIRST_USER, null);
        expect("shareCallback", "\"ERROR\"", "分享失败");
    }

    @Test
    public void shareToWeixin() throws Exception {
        GamePage.call(game, "Share", "showShareView", "{\"type\":\"wx\",\"title\":\"T\",\"url\":\"http://g/u\"}");
        // wx shares to a chat session with no thumbnail; wxtl shares to the timeline and loads
        // img_url into thumbnail bytes.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sLastReq;
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("T", req.message.title);
        assertEquals("http://g/u", req.message.mediaObject.webpageUrl);
        assertNull(req.message.thumbData);

        File png = File.createTempFile("icon", ".png");
        png.deleteOnExit();
        // An 8×8 PNG on disk serves as img_url. The thumbnail is fetched off the test thread, so
        // the loop waits up to 500 × 10 ms = 5 s for a new request object.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        GamePage.call(game, "Share", "showShareView",
                "{\"type\":\"wxtl\",\"url\":\"http://g/u\",\"img_url\":\"" + png.toURI() + "\"}");
        for (int i = 0; i < 500 && WXAPIFactory.sLastReq == req; i++) {
            Thread.sleep(10);
        }
        req = (SendMessageToWX.Req) WXAPIFactory.sLastReq;
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertNotNull(req.message.thumbData);

        // Any code other than OK and user cancel, here -3, counts as a share failure.
        GameSDKAndroid.onHandleSentMessageResponse(game, resp(BaseResp.ErrCode.ERR_OK));
        expect("shareCallback", "\"SUCCESS\"", "分享成功");
        GameSDKAndroid.onHandleSentMessageResponse(game, resp(BaseResp.ErrCode.ERR_USER_CANCEL));
        expect("shareCallback", "\"CANCEL\"", "分享取消");
        GameSDKAndroid.onHandleSentMessageResponse(game, resp(-3));
        expect("shareCallback", "\"ERROR\"", "分享失败");
    }

    @Test
    public void loginWithQQ() throws Exception {
        // A share is started first so the test can show that the share's pending callback does not
        // receive the login answer.
        GamePage.call(game, "Share", "showShareView", "{\"type\":\"qq\",\"url\":\"http://g/u\"}");
        GamePage.call(game, "SSOLogin", "showSSOLoginView", "{\"type\":\"QQ_APP\"}");
        assertEquals("get_user_info", Tencent.sInstance.mScope);
        game.onActivityResult(Tencent.REQUEST_LOGIN, Activity.RESULT_OK, new Intent().putExtra(Tencent.EXTRA_RESPONSE,
                "{\"openid\":\"o1\",\"expires_in\":\"90\",\"access_token\":\"t1\"}"));
        // openid becomes uid and access_token becomes accesstoken in the result, and code 0 marks
        // success.
        expect("ssoLoginCallback", "\"accesstoken\":\"t1\"", "\"uid\":\"o1\"", "\"platform\":\"QQ_APP\"", "\"code\":0");
        // 之前的QQ分享不再收到登录的应答：页面只收到一个推送
        game.onActivityResult(Tencent.REQUEST_LOGIN, Activity.RESULT_CANCELED, null);
        // Running one task and then finding the looper idle proves the cancel posts exactly one
        // task: a code 2 result.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        expect("ssoLoginCallback", "{\"_from\":\"h5app\",\"code\":2}");
    }

    @Test
    public void loginWithWeixin() throws Exception {
        GamePage.call(game, "SSOLogin", "showSSOLoginView",
                "{\"type\":\"WEIXIN\",\"extData\":\"{\\\"appid\\\":\\\"wxp\\\",\\\"appkey\\\":\\\"kp\\\"}\"}");
        assertEquals("wxp", WXAPIFactory.sAppId);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.sLastReq).scope);
        GameSDKAndroid.onHandleAuthResponse(game, auth(BaseResp.ErrCode.ERR_OK, "c1"));
        // The token exchange is asynchronous, so the test waits until the token appears in the
        // page's script.
        awaitJs("token_wxp_c1");
        assertEquals("{appid=wxp, secret=kp, code=c1, grant_type=authorization_code}",
                server.getRequests().get(0).form.toString());

        GamePage.call(game, "SSOLogin", "showSSOLoginView", "{\"type\":\"WEIXIN\"}");
        assertEquals("wxa", WXAPIFactory.sAppId);
        GameSDKAndroid.onHandleAuthResponse(game, auth(BaseResp.ErrCode.ERR_OK, "c2"));
        awaitJs("token_wxa_c2");
        expect("ssoLoginCallback", "\"accesstoken\":\"token_wxa_c2\"", "\"uid\":\"openid_wxa_c2\"",
                "\"unionid\":\"unionid_wxa\"", "\"platform\":\"WEIXIN\"", "\"expiretime\":\"7200\"");
        assertEquals("{appid=wxa, secret=sec, code=c2, grant_type=authorization_code}",
                server.getRequests().get(1).form.toString());

        // User cancel yields code 2, and any other error code, here -4, yields code 1.
        GameSDKAndroid.onHandleAuthResponse(game, auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        expect("ssoLoginCallback", "{\"_from\":\"h5app\",\"code\":2}");
        GameSDKAndroid.onHandleAuthResponse(game, auth(-4, null));
        expect("ssoLoginCallback", "{\"_from\":\"h5app\",\"code\":1}");
    }

    /** 等到页面收到含part的脚本 */
    private void awaitJs(String part) throws InterruptedException {
        // String.valueOf turns a null script into text, so the loop keeps waiting, for up to 5 s,
        // while nothing has been evaluated yet.
        for (int i = 0; i < 500 && !String.valueOf(GamePage.lastJs(game)).contains(part); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void weixinPayOutcome() {
        // Pay outcomes follow the same three-way mapping as shares, with -1 falling into ERROR.
        GameSDKAndroid.onHandlePayMessageResponse(game, resp(BaseResp.ErrCode.ERR_OK));
        expect("payCallback", "\"SUCCESS\"", "支付成功");
        GameSDKAndroid.onHandlePayMessageResponse(game, resp(BaseResp.ErrCode.ERR_USER_CANCEL));
        expect("payCallback", "\"CANCEL\"", "支付取消");
        GameSDKAndroid.onHandlePayMessageResponse(game, resp(-1));
        expect("payCallback", "\"ERROR\"", "支付失败");
    }
}
