/*
 * Runs one HTTP POST on a background thread and delivers the parsed JSON to onSuccess or onFail,
 * which subclasses override. The constructor builds the client and attaches the shared cookie
 * store, and callApi sets the request body and starts the task. onPreExecute may show a progress
 * dialog, and doInBackground executes the request, parses it with the chosen Parser and returns an
 * integer status. onPostExecute then dismisses the dialog and dispatches on the UI thread, reading
 * the code, message and error data the parser kept from that parse.
 */
package com.games.hywl.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.games.hywl.sdk.model.InputBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

/**
 * T is the type handed to onSuccess; the Class passed to callApi tells the parser what to build,
 * and the task result is one of the status codes below.
 */
public class ApiRequest<T> extends AsyncTask<Class, Integer, Integer> {
	private static final int DEFAULT_SOCKET_TIMEOUT = 10000;
	private static final String ENCODING_GZIP = "gzip";
	private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

	/**
	 * doInBackground returns 0 for a parsed 200 reply, -2 for any other status, -3 and -4 for the
	 * caught ParseException and IOException, and -1 for anything else.
	 */
	private static final int HTTP_NETWORK_SUCCESS = 0;

	private static final int HTTP_NETWORK_FAIL = -2;

	private static final int PARSE_EXCEPTION_ERROR = -3;

	private static final int IO_EXCEPTION_ERROR = -4;

	private static final int UNKNOWN_ERROR = -1;

	/**
	 * Held weakly so a pending request doesn't keep an Activity alive; stays null when no owner
	 * was passed, and then the dialog and the finishing check are skipped.
	 */
	private WeakReference<Context> mOwner = null;
	private DefaultHttpClient mHttpClient;
	private HttpRequestBase mHttpRequest;
	private Parser mParser;
	/**
	 * Shared by all requests: written after each successful reply and set into every client built
	 * afterwards, so session cookies carry over.
	 */
	public static CookieStore sCookieStore;
	private T mResponseData;
	private String mProgressMessage;
	private ProgressDialog mProgressDialog;

	public ApiRequest(Context owner) {
		init(owner, new NormalParser());
	}

	public ApiRequest(Context owner, Parser parser) {
		init(owner, parser);
	}

	public static String getAsString(JsonElement elem, String defaultValue) {
		return elem != null ? elem.getAsString() : defaultValue;
	}

	public static int getAsInt(JsonElement elem, int defaultValue) {
		return elem != null ? elem.getAsInt() : defaultValue;
	}

	private void init(Context owner, Parser parser) {
		mParser = parser;
		if (owner != null) {
			mOwner = new WeakReference<Context>(owner);
		}

		// With Config.DEBUG set, the client with the custom TLS socket factory is built; otherwise
		// the plain default client.
		if (Config.DEBUG) {
			mHttpClient = (DefaultHttpClient) getApiHttpsClient();
		} else {
			mHttpClient = getApiHttpClient();
		}

		if (sCookieStore != null) {
			mHttpClient.setCookieStore(sCookieStore);
		}
	}

	public void callApi(String url, InputBuilder inputBuilder, Class clazz) {
		callApi(url, inputBuilder, clazz, null);
	}

	/**
	 * If the entity can't be built, the error is only printed and the task still starts, with no
	 * request set by this call.
	 */
	public void callApi(String url, InputBuilder inputBuilder, Class clazz,
			String message) {
		mProgressMessage = message;
		HttpPost httpPost = new HttpPost(url);
		try {
			HttpEntity requestEntity = inputBuilder.buildEntity();
			httpPost.setEntity(requestEntity);
			mHttpRequest = httpPost;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// AsyncTask.execute may run only once per instance, so each ApiRequest serves a single
		// call.
		execute(clazz);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// A dialog appears only when the owner is still alive and a non-empty message was given;
		// it can't be cancelled, so it stays until onPostExecute removes it.
		if (mOwner != null && mOwner.get() != null
				&& !TextUtils.isEmpty(mProgressMessage)) {
			ProgressDialog pd = new ProgressDialog(mOwner.get());
			mProgressDialog = pd;
			pd.setMessage(mProgressMessage);
			pd.setCancelable(false);
			pd.show();
		}
	}

	@Override
	protected Integer doInBackground(Class... params) {
		try {
			HttpResponse response;

			response = mHttpClient.execute(mHttpRequest);
			if (response != null
					&& response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				InputStreamReader isr = new InputStreamReader(is, "utf-8");
				// Parsing happens on the background thread; the parser keeps code, message and
				// error data for onPostExecute to read.
				mResponseData = mParser.parse(isr, params[0]);
				// store cookie
				sCookieStore = mHttpClient.getCookieStore();
				return HTTP_NETWORK_SUCCESS;
			} else {
				return HTTP_NETWORK_FAIL;
			}
		} catch (UnsupportedEncodingException e) {
			// ClientProtocolException and UnsupportedEncodingException are IOExceptions too, but
			// their earlier catches make them end as -1 rather than -4.
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
			return PARSE_EXCEPTION_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			return IO_EXCEPTION_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The connection manager is shut down after every attempt, so this client is not used
			// again after the task.
			mHttpClient.getConnectionManager().shutdown();
		}
		return UNKNOWN_ERROR;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (null != mProgressDialog) {
			if (mProgressDialog.isShowing()) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					mProgressDialog = null;
				}
			}
		}

		if (mOwner != null) {
			Context context = mOwner.get();
			// If an owner was given but its context is gone or its Activity is finishing, neither
			// onSuccess nor onFail is called.
			if (context == null
					|| (context instanceof Activity && ((Activity) context)
							.isFinishing())) {
				return;
			}
		}

		// A 200 reply can still fail at the API level: the parser's isSuccess decides between
		// onSuccess and onFail with the server's code, message and data.
		if (result == HTTP_NETWORK_SUCCESS) {
			if (mParser.isSuccess()) {
				onSuccess(mResponseData);
			} else {
				onFail(mParser.getCode(), mParser.getMessage(), mParser.getErrorData());
			}
		} else {
			// Every transport failure, whatever its status, reaches onFail as -1; the message only
			// tells a lost network apart from other errors, and is the generic one when no owner
			// context is left.
			if (mOwner != null && mOwner.get() != null
					&& !CommonUtils.isNetworkConnected(mOwner.get())) {
				onFail(UNKNOWN_ERROR, "当前网络不可用，请稍后再试一下吧", null);
			} else {
				onFail(UNKNOWN_ERROR, "网络访问错误，请稍后重试", null);
			}

		}
	}

	protected void onSuccess(T response) {
	}

	protected void onFail(int code, String message, String data) {
	}

	/**
	 * Falls back to the plain client if any step of the TLS setup throws.
	 */
	private HttpClient getApiHttpsClient() {
		DefaultHttpClient httpClient;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// An empty key store satisfies the base class; trust comes from the platform default
			// trust managers set up in SSLSocketFactoryEx.
			trustStore.load(null, null);
			SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = getHttpClientParams();
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", sf, 443));
			ClientConnectionManager conManager = new ThreadSafeClientConnManager(
					params, schReg);
			httpClient = new DefaultHttpClient(conManager, params);
			addHttpClientInterceptor(httpClient);
		} catch (Exception e) {
			e.printStackTrace();
			httpClient = getApiHttpClient();
		}
		return httpClient;
	}

	/**
	 * Overrides both socket creation methods so that sockets come from its own TLS SSLContext
	 * instead of the base factory's.
	 */
	private static class SSLSocketFactoryEx extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// use the platform's default trusted certificates
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(
					TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);

			sslContext.init(null, tmf.getTrustManagers(), null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException {
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}

	private DefaultHttpClient getApiHttpClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient(
				getHttpClientParams());
		addHttpClientInterceptor(httpClient);
		return httpClient;
	}

	private HttpParams getHttpClientParams() {
		final HttpParams params = new BasicHttpParams();
		// 10000 ms is used three times: to wait for a pooled connection, to connect, and to wait
		// for data on the socket.
		ConnManagerParams.setTimeout(params, DEFAULT_SOCKET_TIMEOUT);

		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSoTimeout(params, DEFAULT_SOCKET_TIMEOUT);
		HttpConnectionParams.setConnectionTimeout(params,
				DEFAULT_SOCKET_TIMEOUT);
		// With no owner, Config.getUserAgent receives null.
		HttpProtocolParams.setUserAgent(params,
				Config.getUserAgent(mOwner != null ? mOwner.get() : null));
		return params;
	}

	/**
	 * Add gzip interceptor to httpclient
	 * 
	 * @param client
	 */
	private void addHttpClientInterceptor(DefaultHttpClient client) {
		client.addRequestInterceptor(new HttpRequestInterceptor() {
			public void process(HttpRequest request, HttpContext context)
					throws HttpException, IOException {
				// Add header to accept gzip content
				if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
					request.addHeader(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
				}
			}
		});

		client.addResponseInterceptor(new HttpResponseInterceptor() {
			public void process(HttpResponse response, HttpContext context)
					throws HttpException, IOException {
				// Inflate any responses compressed with "gzip"
				final HttpEntity entity = response.getEntity();
				if (entity != null) {
					final Header encoding = entity.getContentEncoding();
					if (encoding != null) {
						// Content-Encoding may list several codings; the entity is wrapped once,
						// at the first gzip element, matched ignoring case.
						for (final HeaderElement element : encoding
								.getElements()) {
							if (element.getName().equalsIgnoreCase(ENCODING_GZIP)) {
								response.setEntity(new HttpEntityWrapper(entity) {
									@Override
									public InputStream getContent()
											throws IOException {
										// Each getContent call wraps the underlying content in a
										// new GZIPInputStream, so the body is inflated as it is
										// read.
										return new GZIPInputStream(
												wrappedEntity.getContent());
									}
								});
								break;
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Reads the body as one JSON object with "code" and "message"; code 0 means success and the
	 * whole object is mapped onto clazz, otherwise "data" is kept as error text. A missing code
	 * counts as -1.
	 */
	public static class NormalParser implements Parser {
		int code;
		String message;
		String errorData;

		@Override
		public <T> T parse(InputStreamReader isr, Class clazz) {
			T responseData = null;
			JsonObject jsonObj = new JsonParser().parse(isr).getAsJsonObject();
			code = getAsInt(jsonObj.get("code"), -1);
			message = getAsString(jsonObj.get("message"), "");
			if(code == 0){
				responseData = (T) new Gson().fromJson(jsonObj, clazz);
			}else{
				JsonElement dataElem =  jsonObj.get("data");
				if(dataElem != null){
					String data = dataElem.toString();
					// An empty object is not kept, so errorData stays as it was, null on a fresh
					// parser.
					if(data != null && !data.equals("{}")){
						errorData = data; 
					}
				}
			}
			
			return responseData;
		}

		@Override
		public int getCode() {
			return code;
		}

		@Override
		public String getMessage() {
			return message;
		}

		@Override
		public String getErrorData() {
			return errorData;
		}

		@Override
		public boolean isSuccess() {
			return code == 0;
		}
	}
	
	/**
	 * parse runs first, on the worker thread; the getters are read afterwards in onPostExecute and
	 * describe that last parse.
	 */
	public interface Parser {
		<T> T parse(final InputStreamReader isr, Class clazz) throws IOException;

		int getCode();

		String getMessage();
		
		String getErrorData();

		boolean isSuccess();
	}
	
	/**
	 * wx pre pay parser
	 */
	public static class WXPrePayParser implements Parser {
		int code;
		String message;
		String errorData;

		@Override
		public <T> T parse(InputStreamReader isr, Class clazz) throws IOException {
			// Reads the whole body first because it may come wrapped in a callback call, e.g.
			// prepayCallback({"code":0}) becomes {"code":0}; the rest follows NormalParser.
			String resultStr = readFully(isr);
			resultStr = removePrefix(resultStr,"prepayCallback(",")");
			T responseData = null;
			JsonObject jsonObj = new JsonParser().parse(resultStr).getAsJsonObject();
			code = getAsInt(jsonObj.get("code"), -1);
			message = getAsString(jsonObj.get("message"), "");
			if(code == 0){
				responseData = (T) new Gson().fromJson(jsonObj, clazz);
			}else{
				JsonElement dataElem =  jsonObj.get("data");
				if(dataElem != null){
					String data = dataElem.toString();
					if(data != null && !data.equals("{}")){
						errorData = data; 
					}
				}
			}
			
			return responseData;
		}

		@Override
		public int getCode() {
			return code;
		}

		@Override
		public String getMessage() {
			return message;
		}

		@Override
		public String getErrorData() {
			return errorData;
		}

		@Override
		public boolean isSuccess() {
			return code == 0;
		}
		
		private String readFully(InputStreamReader inputStream)
				throws IOException {
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[1024];
			int rsz = 0;
			// read returns -1 at end of stream, which ends the loop; a read of 0 chars appends
			// nothing.
			while ((rsz = inputStream.read(buffer, 0, buffer.length)) >= 0) {
				sb.append(buffer, 0, rsz);
			}

			return sb.toString();
		}
		
		/**
		 * Text without the prefix comes back unchanged; with it, the prefix is cut and, if the
		 * rest ends with removeLastStr, its final character is dropped, which for ")" is the whole
		 * suffix.
		 */
		private String removePrefix(String originStr, String removeHeadStr, String removeLastStr) {
			if (originStr.startsWith(removeHeadStr)) {
				originStr = originStr.substring(removeHeadStr.length(),
						originStr.length());
				if (originStr.endsWith(removeLastStr)) {
					originStr = originStr.substring(0, originStr.length() - 1);
				}
			}
			return originStr;
		}

	}
	
	
	/**
	 * wx token parser
	 */
	public static class WXTokenParser implements Parser {
		/**
		 * Start empty and become "0" once a parse completes; the body's own fields are not
		 * checked, so every reply that parses counts as success.
		 */
		String errorCode = "";
		String errorMessage = "";

		@Override
		public <T> T parse(InputStreamReader isr, Class clazz) {
			JsonObject jsonObj = new JsonParser().parse(isr).getAsJsonObject();
			T responseData = (T)new Gson().fromJson(jsonObj, clazz);
			errorCode = String.valueOf(0);
			
			return responseData;
		}

		@Override
		public int getCode() {
			return Integer.parseInt(errorCode);
		}

		@Override
		public String getMessage() {
			return errorMessage;
		}
		
		@Override
		public String getErrorData() {
			// Returns the message, which stays empty since nothing here sets it.
			return errorMessage;
		}

		@Override
		public boolean isSuccess() {
			return errorCode.equals("0");
		}
	}
}
