/*
 * Hosts a web game in a full-screen activity. onCreate reads a URL, an engine ordinal and a title
 * flag from the launching intent, builds the web view through the factory for that engine,
 * registers a fixed plugin list, and lays the content view under a timed splash image. Lifecycle
 * callbacks, key presses, configuration changes and activity results are passed to the web view,
 * mostly as named messages through postMessage. A popup menu, opened through the options-menu
 * hook, offers cache clearing, opening the URL externally and toggling the title bar. The URL,
 * engine ordinal and title flag are static, so every instance shares them.
 */
package com.games.hywl.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.games.hywl.sdk.browser.GameInterface;
import com.games.hywl.sdk.browser.base.GameBaseFactory;
import com.games.hywl.sdk.browser.base.GameWebView;
import com.games.hywl.sdk.browser.x5webview.GameX5ViewFactory;
import com.games.hywl.sdk.config.GamePreferences;
import com.games.hywl.sdk.plugin.core.GamePluginEntry;
import com.games.hywl.sdk.plugin.core.GamePluginResult;

import java.util.ArrayList;

public class GameActivity extends Activity implements GameInterface {

	public static final String TAG = "GameActivity";
	/**
	 * The key string begins with a space, so launchers must use this constant rather than retyping
	 * the name.
	 */
	public static final String EXTRA_URL = " extra_url";
	/**
	 * Carries an HGameCoreType ordinal; onCreate turns it back into the enum by indexing values().
	 */
	public static final String EXTRA_CORE_TYPE = "extra_core_type";
	public static final String EXTRA_SHOW_TITLE = "extra_show_title";

	protected GameWebView appView;
	protected ArrayList<GamePluginEntry> pluginEntries;
	protected boolean keepRunning = true;
	/**
	 * Static, so it is shared by all instances and overwritten on each onCreate;
	 * getCurrentOpenCoreType exposes it.
	 */
	private static int mCoreType;
	private static boolean mShowTitle;
	private static String mUrl;
	private FrameLayout root;
	private PopupWindow mPopupWindow;

	private ImageView mSplashImageView;
	private static final int DISMISS_SPLASH = 100;
	/**
	 * Guards dismissSplashView so the splash is removed at most once even if the message arrives
	 * again.
	 */
	private boolean mSplashShowing = false;

	/**
	 * The no-argument Handler binds to the looper of the thread building the activity, so the
	 * delayed dismissal runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DISMISS_SPLASH:
				dismissSplashView();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first because init hands pluginEntries to the new web view.
		loadConfig();

		// Window features must be requested before setContentView, which loadUrl reaches through
		// init and createViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		// Default set before reading the intent, so a null intent still leaves the system web view
		// type.
		mCoreType = GameBaseFactory.HGameCoreType.SYSTEM_WEB_VIEW.ordinal();
		if (intent != null) {
			mUrl = intent.getStringExtra(EXTRA_URL);
			mCoreType = intent.getIntExtra(EXTRA_CORE_TYPE,
					GameBaseFactory.HGameCoreType.SYSTEM_WEB_VIEW.ordinal());
			mShowTitle = intent.getBooleanExtra(EXTRA_SHOW_TITLE, false);
		}
		// Only the system and X5 engines are loaded; any other ordinal, or a null or empty URL,
		// skips loadUrl, so no web view or content view is built.
		if ((mCoreType == GameBaseFactory.HGameCoreType.SYSTEM_WEB_VIEW
				.ordinal() || mCoreType == GameBaseFactory.HGameCoreType.X5_WEB_VIEW
				.ordinal()) && !TextUtils.isEmpty(mUrl)) {
			Log.e("url", mUrl);
			loadUrl(mUrl,
					GameBaseFactory.HGameCoreType.values()[mCoreType],
					mShowTitle);
		}
		GameSDKAndroid.initWithHGameActivity(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 注册插件列表并初始化配置
	 */
	private void loadConfig() {
		// A new list is built on each onCreate; each entry pairs a service name with the plugin
		// class name that implements it.
		pluginEntries = new ArrayList<GamePluginEntry>();
		pluginEntries.add(new GamePluginEntry("App",
				"com.games.hywl.sdk.plugin.GameAppPlugin", true));
		pluginEntries.add(new GamePluginEntry("Pay",
				"com.games.hywl.sdk.plugin.GamePayPlugin", true));
		pluginEntries.add(new GamePluginEntry("Login",
				"com.games.hywl.sdk.plugin.GameLoginPlugin", true));
		pluginEntries.add(new GamePluginEntry("Info",
				"com.games.hywl.sdk.plugin.GameInfoPlugin", true));
		pluginEntries.add(new GamePluginEntry("ShortCut",
				"com.games.hywl.sdk.plugin.GameShortCutPlugin", true));
		pluginEntries.add(new GamePluginEntry("Share",
				"com.games.hywl.sdk.plugin.GameSharePlugin", true));
		pluginEntries.add(new GamePluginEntry("Ticket",
				"com.games.hywl.sdk.plugin.GameTicketPlugin", true));
		pluginEntries.add(new GamePluginEntry("SSOLogin",
				"com.games.hywl.sdk.plugin.GameSSOLoginPlugin", true));
		pluginEntries.add(new GamePluginEntry("MC",
				"com.games.hywl.sdk.plugin.GameMCPlugin", true));
		pluginEntries.add(new GamePluginEntry("CpsPromoto",
				"com.games.hywl.sdk.plugin.GameCpsPromotoPlugin", true));
		GamePreferences.initialize(this);
	}

	private void loadUrl(String url,
			final GameBaseFactory.HGameCoreType coreType, boolean showTitle) {
		// The web view is built lazily on first load; later calls reuse it and only navigate.
		if (this.appView == null) {
			this.init(coreType, showTitle);
		}

		this.appView.loadUrl(url);
	}

	/**
	 * 按内核类型创建webview（仅X5由GameX5ViewFactory创建），初始化插件并搭建界面
	 * @param coreType
	 * @param showTitle
	 */
	private void init(
			final GameBaseFactory.HGameCoreType coreType, boolean showTitle) {
		// onCreate only reaches this with the system or X5 engine; only X5 uses its own factory.
		if (coreType == GameBaseFactory.HGameCoreType.SYSTEM_WEB_VIEW) {
			this.appView = new GameBaseFactory(this).createWebView(coreType, showTitle);
		} else if (coreType == GameBaseFactory.HGameCoreType.XWALK_WEB_VIEW) {
		} else if (coreType == GameBaseFactory.HGameCoreType.X5_WEB_VIEW) {
			this.appView = new GameX5ViewFactory(this).createWebView(coreType,
					showTitle);
		}
		// Plugins are registered only if the factory did not already attach a plugin manager.
		if (appView.mPluginManager == null) {
			appView.initPlugins(this, pluginEntries);
		}

		// Views are attached before the plugin manager starts, so plugins start with the content
		// view already on screen.
		this.createViews();

		if (appView.mPluginManager != null) {
			appView.mPluginManager.init();
		}
	}

	// 显示启动时的Splash界面
	private void showSplashView() {
		mSplashImageView = new ImageView(this);
		// The drawable is looked up by name in the app package at runtime; getIdentifier returns 0
		// if no such resource exists.
		mSplashImageView.setImageResource(getResources().getIdentifier(
				"load_page", "drawable",
				this.getActivity().getApplication().getPackageName()));
		mSplashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mSplashImageView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Added after the content view, so the FrameLayout draws it on top until dismissed.
		root.addView(mSplashImageView);
		mSplashShowing = true;
	}

	// 隐藏启动时的Splash界面
	private void dismissSplashView() {
		if (mSplashImageView != null && mSplashShowing) {
			mSplashImageView.setVisibility(View.GONE);
			root.removeView(mSplashImageView);
			mSplashShowing = false;
		}
	}

	private void createViews() {

		root = new FrameLayout(this);
		root.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// Add web view
		LinearLayout contentView = appView.getMainContentView();
		contentView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// A view that still has a parent cannot be added to another group, so it is detached
		// first; root is always new here, so any existing parent is removed.
		ViewParent parent = contentView.getParent();
		if (parent != null && parent != root) {
			ViewGroup group = (ViewGroup) parent;
			group.removeView(contentView);
		}
		root.addView(contentView);

		showSplashView();

		this.setContentView(this.root);
		this.root.setBackgroundColor(Color.BLACK);
		// The flag is read by reflection, so where the field is absent the exception is printed
		// and setup goes on.
		try {
			// Get custom menu key flag.
			this.getWindow()
					.addFlags(
							WindowManager.LayoutParams.class.getField(
									"FLAG_NEEDS_MENU_KEY").getInt(null));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		// The splash stays 2500 ms after the views are built, then the handler removes it.
		mHandler.sendEmptyMessageDelayed(DISMISS_SPLASH, 2500);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean override = false;
		// Back is always consumed: the page is asked through shouldOverBackButton whether it
		// handles it; if not the web view goes back, otherwise a backButton message is sent.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (this.appView != null) {
				Boolean shouldOverBackButton = (Boolean) this.appView
						.postMessage("shouldOverBackButton", null);
				if (!shouldOverBackButton) {
					appView.goBack();
				} else {
					appView.postMessage("backButton", null);
				}
			}
			override = true;
		} else {
			// Other keys only notify the page, then fall through to default handling, so for
			// example volume still changes.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				appView.postMessage("menuButton", null);
			} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				appView.postMessage("searchButton", null);
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				appView.postMessage("volumeButton", "up");
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				appView.postMessage("volumeButton", "down");
			}
			override = super.onKeyDown(keyCode, event);
		}

		return override;
	}

	public Activity getActivity() {
		return this;
	}

	/**
	 * Returns null for every id.
	 */
	public Object onMessage(String id, Object data) {
		return null;
	}

	public void onPostResult(String action, GamePluginResult pluginResult) {
		appView.onPostResult(action, pluginResult);
	}

	@Override
	public void onReload() {
		appView.onReload();
	}

	@Override
	public void onCloseApp() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.appView != null) {
			this.appView.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.appView != null) {
			this.appView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		if (this.appView != null) {
			appView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single item gives the options panel something to open, which triggers onMenuOpened.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Acts as a toggle: a showing popup is closed, otherwise a new one is built and shown at
		// the bottom. Returning false stops the system menu panel from appearing.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			if (mPopupWindow != null && mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			}
		} else {
			initPopupWindow();
			mPopupWindow.showAtLocation(appView.getMainContentView(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only landscape and portrait send a message; other orientations send nothing, and
		// likewise keyboard states other than shown and hidden.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			appView.postMessage("ratation", "landscape");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			appView.postMessage("ratation", "portrait");
		}
		if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
			appView.postMessage("keyboard", "on");
		} else if (newConfig.keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
			appView.postMessage("keyboard", "off");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (appView != null)
			appView.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (appView != null)
			appView.onNewIntent(intent);
		onHandleSinaShareNewIntent(intent);
	}

	private void onHandleSinaShareNewIntent(Intent intent) {
	}

	private void initPopupWindow() {
		LayoutInflater inflater = LayoutInflater.from(GameActivity.this);
		// Rebuilt on each menu open, so labels and visibility reflect the current state.
		View menuLayout = inflater.inflate(R.layout.popup_window_layout, null);
		View refreshView = menuLayout
				.findViewById(R.id.menu_item_refresh);
		refreshView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the cache, including disk files, is all this item does before closing
				// the popup.
				appView.clearCache(true);

				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
		View extMenuItemsView = menuLayout
				.findViewById(R.id.ext_menu_items);
		// The extra items appear only when the activity was launched with the title flag set.
		extMenuItemsView.setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
		View openBrowserView = menuLayout
				.findViewById(R.id.menu_item_open_browser);
		openBrowserView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the launch URL, not the page currently shown, in an external viewer; an
				// empty URL only closes the popup.
				if (!TextUtils.isEmpty(mUrl)) {
					Uri uri = Uri.parse(mUrl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
		View titleBarView = menuLayout.findViewById(R.id.menu_item_title_bar);
		TextView titleBarText = (TextView) titleBarView
				.findViewById(R.id.menu_item_title_bar_text);
		// The label offers the opposite of the current title bar state, e.g. hide when it is
		// shown.
		if (appView.isTitleShowing()) {
			titleBarText.setText("隐藏导航栏");
		} else {
			titleBarText.setText("显示导航栏");
		}
		titleBarView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (appView.isTitleShowing()) {
					appView.hideTitleBar();
				} else {
					appView.showTitleBar();
				}
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
		// Lets the inflated layout take key focus, so a Menu press while the focused popup is up
		// closes it and is consumed.
		menuLayout.setFocusableInTouchMode(true);
		menuLayout.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean handle = false;
				if ((keyCode == KeyEvent.KEYCODE_MENU)
						&& (mPopupWindow.isShowing())) {
					mPopupWindow.dismiss();
					handle = true;
				}
				return handle;
			}
		});
		mPopupWindow = new PopupWindow(menuLayout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		// A focusable popup receives key events; outside touches plus a background drawable let a
		// tap outside dismiss it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
	}

	/**
	 * Returns the ordinal from the latest onCreate, or 0 before any has run.
	 */
	public static int getCurrentOpenCoreType() {
		return mCoreType;
	}

}
