/*
 * Tests ApiRequest against a JDK HttpServer on a free local port. The call helper posts a
 * WXAuthToken input whose code is "c 1", then waits for either the parsed success object or a
 * "code|message|data" failure string. The checks run in a fixed order because /pay is expected to
 * echo the cookie that /err set on the earlier request. The no-network case runs last, after the
 * server is stopped and Robolectric's active network is removed.
 */
package com.games.hywl.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.games.hywl.sdk.plugin.ext.login.WXAuthToken;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.zip.GZIPOutputStream;

/** ApiRequest：表单POST、gzip、cookie、解析器和网络失败提示 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String url;

    private static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /**
     * Returns the JsonObject from onSuccess, or the text built in onFail, or null on timeout. The
     * one-element array lets the anonymous callbacks hand their result to the wait loop. The loop
     * polls up to 500 times, idling the main looper and sleeping 10 ms each time, so it gives up
     * after about 5 s.
     */
    private Object call(String path, ApiRequest.Parser parser) throws Exception {
        final Object[] out = new Object[1];
        WXAuthToken.Input input = new WXAuthToken.Input();
        // The space shows how the form is encoded: /pay echoes the body back, and it must read
        // "code=c+1".
        input.setCode("c 1");
        new ApiRequest<JsonObject>(app, parser) {
            @Override
            protected void onSuccess(JsonObject response) {
                out[0] = response;
            }

            @Override
            protected void onFail(int code, String message, String data) {
                out[0] = code + "|" + message + "|" + data;
            }
        }.callApi(url + path, input, JsonObject.class);
        for (int i = 0; i < 500 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return out[0];
    }

    @Test
    public void postParseAndFail() throws Exception {
        // Starts with no shared cookie store, so the only cookie /pay can echo is the one /err
        // sets in this test.
        ApiRequest.sCookieStore = null;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/err", ex -> {
            ex.getResponseHeaders().add("Set-Cookie", "sid=abc");
            answer(ex, 200, "{\"code\":3,\"message\":\"bad\",\"data\":{\"k\":1}}".getBytes());
        });
        server.createContext("/pay", ex -> {
            // Scanner.next stops at the first whitespace. That is enough here because the expected
            // form, code=c+1, contains none.
            String form = new Scanner(ex.getRequestBody()).next();
            // Echoes the received form and Cookie header inside a prepayCallback(...) wrapper and
            // gzips the reply. The result is therefore readable only after WXPrePayParser unwraps
            // it and the client inflates the gzip encoding.
            String body = "prepayCallback({\"code\":0,\"form\":\"" + form + "\",\"cookie\":\""
                    + ex.getRequestHeaders().getFirst("Cookie") + "\"})";
            ByteArrayOutputStream gz = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(gz)) {
                zip.write(body.getBytes());
            }
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            answer(ex, 200, gz.toByteArray());
        });
        server.createContext("/down", ex -> answer(ex, 500, new byte[0]));
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();

        // An HTTP 500 with an empty body gives code -1, the generic access-error text and null
        // data.
        assertEquals("-1|网络访问错误，请稍后重试|null", call("/down", new ApiRequest.NormalParser()));
        // A 200 reply whose JSON code is 3 reaches onFail with the server's message and the data
        // object serialized back to {"k":1}.
        assertEquals("3|bad|{\"k\":1}", call("/err", new ApiRequest.NormalParser()));
        JsonObject paid = (JsonObject) call("/pay", new ApiRequest.WXPrePayParser());
        assertEquals("code=c+1", paid.get("form").getAsString());
        assertEquals("sid=abc", paid.get("cookie").getAsString());

        server.stop(0);
        // With no active network, the reply is the no-network text rather than the generic access
        // error a refused connection would give.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("-1|当前网络不可用，请稍后再试一下吧|null", call("/err", new ApiRequest.NormalParser()));
    }
}
