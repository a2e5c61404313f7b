// 替身：游戏服务器（上报接口）和微信的token接口（api.weixin.qq.com/sns/oauth2/access_token），
// 在127.0.0.1的临时端口上的小型HTTP服务（JDK com.sun.net.httpserver）。测试和示例把Config的地址指向它。
package com.games.hywl.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地游戏服务器：记录每个POST的路径和表单，应答上报和微信token请求，其余路径为404
 */
public class LocalGameServer {

	/**
	 * 收到的一个POST请求
	 */
	public static class Request {
		/**路径*/
		public String path;
		/**解码后的表单*/
		public Map<String, String> form;
	}

	private final HttpServer mServer;

	private final List<Request> mRequests = new ArrayList<Request>();

	private LocalGameServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				onRequest(exchange);
			}
		});
	}

	/**
	 * 在临时端口上启动
	 */
	public static LocalGameServer start() throws IOException {
		LocalGameServer server = new LocalGameServer();
		server.mServer.start();
		return server;
	}

	/**
	 * 本服务上某路径的完整地址
	 * @param path 路径，如"/sns/oauth2/access_token"
	 */
	public String getUrl(String path) {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
	}

	/**
	 * 停止服务
	 */
	public void stop() {
		mServer.stop(0);
	}

	/**
	 * 已收到的POST请求（副本）
	 */
	public List<Request> getRequests() {
		synchronized (mRequests) {
			return new ArrayList<Request>(mRequests);
		}
	}

	private void onRequest(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = null;
		if ("POST".equals(exchange.getRequestMethod())) {
			Request request = new Request();
			request.path = path;
			request.form = parseForm(readBody(exchange.getRequestBody()));
			synchronized (mRequests) {
				mRequests.add(request);
			}
			if (path.equals("/microTipsLogs/reportDeviceinfo") || path.equals("/microTipsLogs/reportInstallapp")) {
				body = "{\"code\":0,\"message\":\"ok\",\"data\":{}}";
			} else if (path.equals("/sns/oauth2/access_token")) {
				body = token(request.form.get("appid"), request.form.get("code"));
			}
		}
		byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	/**
	 * This token reply always succeeds and ignores any app secret, unlike WeChat's endpoint, which
	 * answers a bad code with an errcode object. It also sends expires_in as the string "7200",
	 * where WeChat sends a number.
	 */
	private static String token(String appId, String code) {
		JsonObject json = new JsonObject();
		json.addProperty("access_token", "token_" + appId + "_" + code);
		json.addProperty("expires_in", "7200");
		json.addProperty("refresh_token", "refresh_" + appId + "_" + code);
		json.addProperty("openid", "openid_" + appId + "_" + code);
		json.addProperty("scope", "snsapi_userinfo");
		json.addProperty("unionid", "unionid_" + appId);
		return json.toString();
	}

	private static String readBody(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = is.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int i = pair.indexOf('=');
			String name = i < 0 ? pair : pair.substring(0, i);
			String value = i < 0 ? "" : pair.substring(i + 1);
			form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return form;
	}
}
