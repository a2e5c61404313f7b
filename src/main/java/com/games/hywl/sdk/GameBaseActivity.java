/*
 * Hosts a game page in a web view as a full-screen, untitled activity, and wires hardware keys,
 * menu and lifecycle events into that view. onCreate registers the plugin list, initializes
 * preferences and registers this activity with GameSDKAndroid, so plugin results routed through
 * that class arrive at onPostResult. The web view is built lazily by the first loadUrl call,
 * through init and then createViews. createViews lays a splash image over the content, and
 * mHandler removes it 2500 ms later. Back, menu, search and volume keys are forwarded to the page
 * as named messages, and the menu key opens a popup with refresh and notification items.
 * Subclasses must call loadUrl only after super.onCreate, because the window features set there
 * must be requested before setContentView runs.
 */
package com.games.hywl.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.games.hywl.sdk.util.CommonUtils;

import java.util.ArrayList;

public class GameBaseActivity extends Activity implements GameInterface {

    /**
     * Null until the first loadUrl; every other method either checks it for null or needs loadUrl
     * to have run.
     */
    protected GameWebView appView;
    /**
     * Filled once in loadConfig and handed to appView.initPlugins the first time the view is
     * built.
     */
    protected ArrayList<GamePluginEntry> pluginEntries;
    /**
     * Full-screen container created in createViews; it holds the web content and, while it shows,
     * the splash image.
     */
    private FrameLayout root;

    /**
     * Rebuilt by initPopupWindow each time the menu opens from a dismissed state, so it is null
     * until the first menu press.
     */
    private PopupWindow mPopupWindow;

    private ImageView mSplashImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
        GameSDKAndroid.initWithHGameActivity(this);
        // requestFeature must be called before any content is set; this works because
        // setContentView only happens later, inside loadUrl.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Registers each plugin as a name, an implementing class name and a flag, then initializes
     * GamePreferences with this activity.
     */
    private void loadConfig() {
        pluginEntries = new ArrayList<GamePluginEntry>();
        pluginEntries.add(new GamePluginEntry("App", "com.games.hywl.sdk.plugin.GameAppPlugin", true));
        pluginEntries.add(new GamePluginEntry("Pay", "com.games.hywl.sdk.plugin.GamePayPlugin", true));
        pluginEntries.add(new GamePluginEntry("Login", "com.games.hywl.sdk.plugin.GameLoginPlugin", true));
        pluginEntries.add(new GamePluginEntry("Info", "com.games.hywl.sdk.plugin.GameInfoPlugin", true));
        pluginEntries.add(new GamePluginEntry("ShortCut", "com.games.hywl.sdk.plugin.GameShortCutPlugin", true));
        pluginEntries.add(new GamePluginEntry("Share", "com.games.hywl.sdk.plugin.GameSharePlugin", true));
        pluginEntries.add(new GamePluginEntry("SSOLogin", "com.games.hywl.sdk.plugin.GameSSOLoginPlugin", true));
        pluginEntries.add(new GamePluginEntry("MC", "com.games.hywl.sdk.plugin.GameMCPlugin", true));
        pluginEntries.add(new GamePluginEntry("CpsPromoto", "com.games.hywl.sdk.plugin.GameCpsPromotoPlugin", true));
        GamePreferences.initialize(this);
    }

    /**
     * coreType and showTitle only matter on the first call, which builds the view; later calls
     * reuse the existing appView. Every call posts the two report messages after loading the URL.
     */
    public void loadUrl(String url, GameBaseFactory.HGameCoreType coreType , boolean showTitle) {
        if (appView == null) {
            init(coreType,showTitle);
        }
        appView.loadUrl(url);
        appView.postMessage("reportDeviceInfo", null);
        appView.postMessage("reportInstallapp", null);
    }

    private void init(GameBaseFactory.HGameCoreType coreType,boolean showTitle) {
        // Only the X5 core creates a web view here
        if (coreType == GameBaseFactory.HGameCoreType.X5_WEB_VIEW) {
            appView = new GameX5ViewFactory(this).createWebView(coreType, showTitle);
        }
        // Plugins are attached only if the view has no plugin manager yet, and the manager's init
        // runs only after createViews has placed the views.
        if (appView.mPluginManager == null) {
            appView.initPlugins(this, pluginEntries);
        }
        createViews();
        if (appView.mPluginManager != null) {
            appView.mPluginManager.init();
        }
    }

    /**
     * Wraps the web view's content in a match-parent FrameLayout and makes it the activity
     * content. The splash is added after the content, so the FrameLayout draws it on top.
     */
    private void createViews() {
        root = new FrameLayout(this);
        root.setLayoutParams( new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout contentView = appView.getMainContentView();
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // A View can have only one parent, and Android throws when adding a child that already has
        // one, so the content is detached from any earlier container first.
        ViewParent parent = contentView.getParent();
        if (parent != null && parent != root) {
            ViewGroup parentGroup = (ViewGroup) parent;
            parentGroup.removeView(contentView);
        }
        root.addView(contentView);
        setContentView(root);
        showSplashView();

        root.setBackgroundColor(Color.BLACK);

        try {
            // The flag is looked up by reflection at run time; if the field is missing or not
            // accessible, the exception is printed and setup continues without it.
            getWindow().addFlags(WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Schedules the splash removal on mHandler for 2.5 seconds after the views are created.
        mHandler.sendEmptyMessageDelayed(DISMISS_SPLASH, 2500);
    }

    private void showSplashView() {
        mSplashImageView = new ImageView(this);
        // Resolves a drawable named load_page by name, in the application's package.
        mSplashImageView.setImageResource(getResources().getIdentifier("load_page", "drawable", getActivity().getApplication().getPackageName()));
        mSplashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSplashImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(mSplashImageView);
        mSplashShowing = true;
    }

    /**
     * The mSplashShowing guard turns repeated or late calls into no-ops.
     */
    private void dismissSplashView() {
        if (mSplashImageView != null && mSplashShowing) {
            mSplashImageView.setVisibility(View.GONE);
            root.removeView(mSplashImageView);
            mSplashShowing = false;
        }
    }

    /**
     * Constructed with the activity, so it runs on the thread that created the activity; its only
     * handled message is DISMISS_SPLASH.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISMISS_SPLASH:
                    dismissSplashView();
                    break;
                default:
                    break;
            }
        }
    };

    private static final int DISMISS_SPLASH = 100;

    /**
     * Set true when the splash is added and false once it is removed.
     */
    private boolean mSplashShowing = false;

    @Override
    public Object onMessage(String id, Object data) {
        // Always returns null; no message is handled here.
        return null;
    }

    @Override
    public void onPostResult(String action, GamePluginResult result) {
        // Results that arrive before the web view exists are dropped.
        if (appView != null) {
            appView.onPostResult(action, result);
        }
    }

    @Override
    public void onReload() {
        // Needs loadUrl to have run, since appView is used without a null check.
        appView.onReload();
    }

    @Override
    public void onCloseApp() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        // The web view is resumed before, and paused before, the matching super call.
        if (appView != null) {
            appView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        if (appView != null) {
            appView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (appView != null) {
            appView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (appView != null) {
                boolean override = (Boolean) appView.postMessage("shouldOverBackButton", null);
                if (override == false) {
                    appView.goBack();
                } else {
                    appView.postMessage("backButton", null);
                }
            }
            ret = true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (appView != null) {
                appView.postMessage("menuButton", null);
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (appView != null) {
                appView.postMessage("searchButton", null);
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (appView != null) {
                appView.postMessage("volumeButton", "up");
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (appView != null) {
                appView.postMessage("volumeButton", "down");
            }
        }

        if (!ret) {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } else {
            initPopupWindow();
            mPopupWindow.showAtLocation(appView.getMainContentView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        return false;
    }

    /**
     * The notification label is chosen when the popup is built, from
     * CommonUtils.isUserCloseNotify, so building it on every opening keeps the label current.
     * Refresh clears the web view cache and closes the popup. The notification item flips the
     * stored flag and closes the popup.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.popup_window_layout,null);
        View refreshItem = layout.findViewById(R.id.menu_item_refresh);
        refreshItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appView.clearCache(true);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        View notifyItem = layout.findViewById(R.id.menu_item_close_noti);
        TextView titleBarTextView = (TextView) notifyItem.findViewById(R.id.menu_item_close_noti_title);
        if(CommonUtils.isUserCloseNotify(this)) {
            titleBarTextView.setText("打开消息通知");
        } else {
            titleBarTextView.setText("关闭消息通知");
        }
        notifyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommonUtils.isUserCloseNotify(GameBaseActivity.this)) {
                    CommonUtils.setUserCloseNotify(GameBaseActivity.this, false);
                } else {
                    CommonUtils.setUserCloseNotify(GameBaseActivity.this, true);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable and outside-touchable, so that a
        // tap outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
        menu.add(Menu.NONE, 2, Menu.NONE, "刷新");
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add("menu");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection is reported as handled, and no action is taken here.
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (appView != null) {
            // Forwarded so plugins in the web view can receive results of activities they started.
            appView.onActivityResult(requestCode, resultCode, intent);
        }
    }

}
