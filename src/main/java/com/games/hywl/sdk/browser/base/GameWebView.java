/*
 * Wraps a system WebView with JavaScript and DOM storage enabled under an optional title bar,
 * which follows the page title. Page scripts call HGameBridge.exec, which posts each call to the
 * main thread and passes it to the plugin manager. Results travel back through callPage, which
 * builds an HGame.function("name","value") script and evaluates it on the main thread. initPlugins
 * must run before exec, postMessage, onActivityResult, onNewIntent or goBack on the first page,
 * since it sets the plugin manager and the container those calls use.
 */
package com.games.hywl.sdk.browser.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.games.hywl.sdk.browser.GameInterface;
import com.games.hywl.sdk.plugin.core.GamePluginEntry;
import com.games.hywl.sdk.plugin.core.GamePluginManager;
import com.games.hywl.sdk.plugin.core.GamePluginResult;

import java.util.ArrayList;

/**
 * 游戏webview：标题栏加页面，通过JavaScript桥与插件交互
 */
public class GameWebView extends WebView {

	/**页面调用原生所用的JavaScript对象名*/
	public static final String JS_BRIDGE_NAME = "HGameBridge";

	/**页面接收回传结果的JavaScript对象名*/
	public static final String JS_PAGE_OBJECT = "HGame";

	/**插件管理*/
	public GamePluginManager mPluginManager;

	private GameInterface mInterface;

	private LinearLayout mMainContentView;

	private TextView mTitleBar;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	public GameWebView(Activity activity, boolean showTitle) {
		super(activity);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// mTitleBar is assigned a few lines later, but this callback only fires after a
				// page loads, when the field is set.
				mTitleBar.setText(title);
			}
		});
		// Registered in the constructor so the bridge object exists before the first page loads.
		addJavascriptInterface(new GameJsBridge(), JS_BRIDGE_NAME);

		mTitleBar = new TextView(activity);
		mTitleBar.setBackgroundColor(Color.BLACK);
		mTitleBar.setTextColor(Color.WHITE);
		// The title bar stays in the layout even when hidden, so showTitleBar can reveal it later
		// without rebuilding anything.
		mTitleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		mMainContentView = new LinearLayout(activity);
		mMainContentView.setOrientation(LinearLayout.VERTICAL);
		mMainContentView.addView(mTitleBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 lets the WebView fill whatever height the title bar leaves.
		// Because the WebView now has this parent, hosts must attach getMainContentView(), not the
		// WebView itself.
		mMainContentView.addView(this, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
	}

	/**
	 * 创建插件管理
	 * @param gameInterface 游戏容器
	 * @param entries 插件注册项
	 */
	public void initPlugins(GameInterface gameInterface, ArrayList<GamePluginEntry> entries) {
		this.mInterface = gameInterface;
		this.mPluginManager = new GamePluginManager(this, gameInterface, entries);
	}

	/**
	 * 向插件发送消息
	 * @param id 消息标识
	 * @param data 消息数据
	 * @return 首个插件的答复，插件均未处理时为容器的答复
	 */
	public Object postMessage(String id, Object data) {
		return mPluginManager.postMessage(id, data);
	}

	/**
	 * 向页面推送插件结果：HGame.onPostResult(action, result)
	 * @param action 页面回调名称
	 * @param result 插件结果
	 */
	public void onPostResult(String action, GamePluginResult result) {
		// getPackageResultStr already Uri-encodes the JSON, which is why it goes in the
		// encodedValue slot.
		callPage("onPostResult", action, result.getPackageResultStr());
	}

	/**
	 * 在主线程调用页面函数HGame.function(name, value)
	 * @param function 函数名
	 * @param name 第一个参数，编码后传递
	 * @param encodedValue 已编码的第二个参数
	 */
	public void callPage(String function, String name, String encodedValue) {
		// Only name is encoded here. For example, callPage("onCallback", "mc1", "%7B...%7D")
		// yields HGame.onCallback("mc1","%7B...%7D"); a raw value containing a double quote would
		// end the JavaScript string early, so callers must encode it first.
		final String script = JS_PAGE_OBJECT + "." + function + "(\"" + Uri.encode(name) + "\",\""
				+ encodedValue + "\")";
		// Posting lets callers on any thread use this, since WebView methods must run on the UI
		// thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				evaluateJavascript(script, null);
			}
		});
	}

	/**
	 * 标题栏加页面的布局
	 */
	public LinearLayout getMainContentView() {
		return mMainContentView;
	}

	public boolean isTitleShowing() {
		return mTitleBar.getVisibility() == View.VISIBLE;
	}

	public void showTitleBar() {
		mTitleBar.setVisibility(View.VISIBLE);
	}

	public void hideTitleBar() {
		mTitleBar.setVisibility(View.GONE);
	}

	/**
	 * 返回上一页，已在首页时关闭游戏
	 */
	@Override
	public void goBack() {
		// With no history left, the container closes the game instead of leaving an empty page.
		if (canGoBack()) {
			super.goBack();
		} else {
			mInterface.onCloseApp();
		}
	}

	/**
	 * 清除缓存并重新加载
	 */
	@Override
	public void clearCache(boolean includeDiskFiles) {
		super.clearCache(includeDiskFiles);
		// Reloads right after clearing, so the page is fetched again rather than served from the
		// cleared cache.
		reload();
	}

	public void onReload() {
		reload();
	}

	public void resume() {
		onResume();
	}

	public void pause() {
		onPause();
	}

	/**
	 * Plugins such as QQ login and share get their results this way; only plugins already loaded
	 * receive them.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		mPluginManager.onActivityResult(requestCode, resultCode, intent);
	}

	public void onNewIntent(Intent intent) {
		mPluginManager.onNewIntent(intent);
	}

	/**
	 * 页面调用原生的桥：HGameBridge.exec(service, action, args, callbackId)
	 */
	public class GameJsBridge {

		/**
		 * 在主线程把页面调用交给插件
		 * @param service 服务名
		 * @param action 操作
		 * @param args 参数（Json字符串）
		 * @param callbackId 回调id，结果以HGame.onCallback(callbackId, result)回传
		 */
		@JavascriptInterface
		public void exec(final String service, final String action, final String args, final String callbackId) {
			// The parameters are final so the posted Runnable can use them once it runs on the
			// main thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mPluginManager.exec(service, action, args, callbackId);
				}
			});
		}
	}
}
