/*
 * Robolectric tests that drive GameActivity as both the host app and the game page. GamePage
 * launches the activity from the intent that openGameView emits, fires JS bridge calls, and reads
 * back the script the WebView last evaluated. The tests cover URL resolution against
 * Config.BASE_H5_GAME_URL, when the splash is removed, back-key handling, and key and
 * configuration events forwarded to HGame.onEvent. They also cover the options menu, page-driven
 * orientation, shortcut creation, and error results for unknown services and actions.
 */
package com.games.hywl.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.hywl.sdk.util.CommonUtils;
import com.games.hywl.sdk.util.Config;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static final String URL = "http://127.0.0.1/game/index.html";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Relative game paths resolve against this base. It is reset before every test so that the
        // expected URLs built from it stay fixed.
        Config.BASE_H5_GAME_URL = "http://127.0.0.1/h5/";
    }

    @Test
    public void configureAndMicroClientInfo() {
        GameSDKAndroid.setMicroClientInfo("微端", "1.2", "42", "app-1", null, "open");
        // A null pt name is expected to come back as an empty ptName string in the page result.
        GameSDKAndroid.setMicroClientPtName(null);
        GameSDKAndroid.initWeibo("wb-key", "http://cb", "email");

        GameActivity game = GamePage.open(URL);
        GamePage.call(game, "MC", "getMicroClientInfo", "{}");
        JsonObject result = GamePage.lastResult(game);
        assertEquals("SUCCESS", result.get("status").getAsString());
        // The bridge answer's data field is itself a JSON string, so it is parsed a second time.
        JsonObject info = JsonParser.parseString(result.get("data").getAsString()).getAsJsonObject();
        assertEquals("微端", info.get("name").getAsString());
        assertEquals("42", info.get("gameId").getAsString());
        assertEquals("app-1", info.get("appId").getAsString());
        // coreType is expected to read xwalk for a view opened through the single-argument
        // openGameView path.
        assertEquals("xwalk", info.get("coreType").getAsString());
        assertEquals("open", info.get("openType").getAsString());
        assertEquals("", info.get("ptName").getAsString());
        // The Weibo callback URL passed to initWeibo is read back unchanged through the getter.
        assertEquals("http://cb", GameSDKAndroid.gethGameWeiboCallbackUrl());
    }

    @Test
    public void openGameViewBuildsViewShowsSplashAndLoads() {
        // The X5 flag together with true should show the title bar and a splash image, unlike the
        // plain open further down.
        GameSDKAndroid.openGameView(app, "index.html", GameConst.WEBVIEW_FLAG_X5, true);
        Intent intent = shadowOf(app).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // A relative path is prefixed with BASE_H5_GAME_URL before it is loaded, and the chosen
        // core type is kept statically.
        assertEquals("http://127.0.0.1/h5/index.html", shadowOf(game.appView).getLastLoadedUrl());
        assertEquals(GameConst.WEBVIEW_FLAG_X5, GameActivity.getCurrentOpenCoreType());
        assertTrue(game.appView.isTitleShowing());

        // The content root's first child is the WebView's main view; its second child, while
        // present, is the splash ImageView.
        ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
        assertTrue(root.getChildAt(1) instanceof ImageView);
        // An opaque drawable shows that the splash fully covers the page while it loads.
        assertEquals(PixelFormat.OPAQUE, ((ImageView) root.getChildAt(1)).getDrawable().getOpacity());
        // At 2400 ms the splash is still attached, and at 2600 ms it is gone, so it is removed
        // somewhere in that 200 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(2, root.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, root.getChildCount());
        assertEquals(game.appView.getMainContentView(), root.getChildAt(0));

        // The single-argument open loads an absolute URL as given and keeps the title bar hidden.
        GameActivity normal = GamePage.open(URL);
        assertEquals(URL, shadowOf(normal.appView).getLastLoadedUrl());
        assertFalse(normal.appView.isTitleShowing());
    }

    @Test
    public void realUrl() {
        // getRealUrl leaves absolute URLs unchanged and appends relative paths, query included, to
        // the base. A leading slash resolves against the base's host root, and an empty string
        // maps to the base itself.
        assertEquals(URL, CommonUtils.getRealUrl(app, URL));
        assertEquals("http://127.0.0.1/h5/a/b.html?x=1", CommonUtils.getRealUrl(app, "a/b.html?x=1"));
        assertEquals("http://127.0.0.1/top.html", CommonUtils.getRealUrl(app, "/top.html"));
        assertEquals("http://127.0.0.1/h5/", CommonUtils.getRealUrl(app, ""));
    }

    @Test
    public void backGoesBackThenLeavesAtFirstPage() {
        GameActivity game = GamePage.open(URL);
        ShadowWebView web = shadowOf(game.appView);
        // When history is available, Back navigates the WebView and reports the key as handled
        // without finishing. Once history is empty, Back finishes the activity.
        web.setCanGoBack(true);
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(game.isFinishing());
        web.setCanGoBack(false);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
    }

    @Test
    public void backOverriddenByPageReachesPage() {
        GameActivity game = GamePage.open(URL);
        shadowOf(game.appView).setCanGoBack(true);
        // overBackButton hands Back to the page: the page receives a backButton event, and neither
        // history navigation nor finishing happens.
        GamePage.call(game, "Info", "pageConfig", "{\"overBackButton\":true}");
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("HGame.onEvent(\"backButton\",\"\")", GamePage.lastJs(game));
        assertEquals(0, shadowOf(game.appView).getGoBackInvocations());
        assertFalse(game.isFinishing());
    }

    @Test
    public void keysRotationAndKeyboardReachPage() {
        GameActivity game = GamePage.open(URL);
        // Volume, search, orientation and keyboard changes each produce one HGame.onEvent call.
        // The rotation event is named ratation exactly, and the page side must match that name.
        game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("HGame.onEvent(\"volumeButton\",\"up\")", GamePage.lastJs(game));
        game.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        assertEquals("HGame.onEvent(\"searchButton\",\"\")", GamePage.lastJs(game));
        Configuration config = new Configuration(game.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        game.onConfigurationChanged(config);
        assertEquals("HGame.onEvent(\"ratation\",\"landscape\")", GamePage.lastJs(game));
        // keyboardHidden set to NO is reported as keyboard on.
        config.keyboardHidden = Configuration.KEYBOARDHIDDEN_NO;
        game.onConfigurationChanged(config);
        assertEquals("HGame.onEvent(\"keyboard\",\"on\")", GamePage.lastJs(game));
    }

    @Test
    public void gameMenuRefreshTitleBarAndBrowser() {
        GameActivity game = GamePage.open(URL);
        // For GameActivity the extra menu items stay hidden. The title-bar item's label switches
        // between show and hide to match the current state.
        View menu = openMenu(game);
        assertEquals(View.GONE, menu.findViewById(R.id.ext_menu_items).getVisibility());
        assertEquals("显示导航栏", ((TextView) menu.findViewById(R.id.menu_item_title_bar_text)).getText());
        menu.findViewById(R.id.menu_item_title_bar).performClick();
        assertTrue(game.appView.isTitleShowing());
        assertEquals("隐藏导航栏", ((TextView) openMenu(game).findViewById(R.id.menu_item_title_bar_text)).getText());

        // Refresh clears the WebView cache and then reloads exactly once.
        openMenu(game).findViewById(R.id.menu_item_refresh).performClick();
        assertTrue(shadowOf(game.appView).wasClearCacheCalled());
        assertEquals(1, shadowOf(game.appView).getReloadInvocations());

        // Open-in-browser starts an ACTION_VIEW intent carrying the current page URL.
        openMenu(game).findViewById(R.id.menu_item_open_browser).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(URL, browser.getDataString());
    }

    private View openMenu(GameActivity game) {
        // Calling onMenuOpened directly shows the popup menu, whose view is the latest popup
        // window Robolectric recorded.
        game.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void appPluginGoesToUrlAndBackToApp() {
        GameActivity game = GamePage.open(URL);
        // goToUrl resolves its url argument like any relative game path, and backToApp finishes
        // the activity.
        GamePage.call(game, "App", "goToUrl", "{\"url\":\"level2.html\"}");
        assertEquals("http://127.0.0.1/h5/level2.html", shadowOf(game.appView).getLastLoadedUrl());
        GamePage.call(game, "App", "backToApp", "{}");
        assertTrue(game.isFinishing());
    }

    @Test
    public void pageConfigSetsOrientation() {
        GameActivity game = GamePage.open(URL);
        // display values 1, 0 and 2 map to landscape, portrait and sensor orientation
        // respectively.
        GamePage.call(game, "Info", "pageConfig", "{\"display\":\"1\"}");
        assertEquals("SUCCESS", GamePage.lastResult(game).get("status").getAsString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
        GamePage.call(game, "Info", "pageConfig", "{\"display\":\"0\"}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        GamePage.call(game, "Info", "pageConfig", "{\"display\":\"2\"}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, game.getRequestedOrientation());
    }

    @Test
    public void shortCutOpensKeptGame() {
        // A real drawable is set as the icon because the shortcut carries it as an icon resource
        // name.
        GameSDKAndroid.setIcon(R.drawable.load_page);
        GameActivity game = GamePage.open(URL);
        GamePage.call(game, "ShortCut", "createShortCut", "{}");
        // Without game info from the page, createShortCut answers ERROR. After Info.gameInfo
        // supplies a name and URL, it succeeds.
        assertEquals("ERROR", GamePage.lastResult(game).get("status").getAsString());

        GamePage.call(game, "Info", "gameInfo", "{\"gameName\":\"三国\",\"gameUrl\":\"sg.html\"}");
        GamePage.call(game, "ShortCut", "createShortCut", "{}");
        assertEquals("SUCCESS", GamePage.lastResult(game).get("status").getAsString());
        // The shortcut goes out as a launcher INSTALL_SHORTCUT broadcast. Its launch intent
        // reopens GameActivity with the start-game action.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("三国", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app.getResources().getResourceName(R.drawable.load_page), icon.resourceName);
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(GameConst.INTENT_ACTION_START_GAME, launch.getAction());
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        // Launching that intent shows the stored game path is resolved and loaded when the game is
        // reopened.
        GameActivity opened = Robolectric.buildActivity(GameActivity.class, launch).setup().get();
        assertEquals("http://127.0.0.1/h5/sg.html", shadowOf(opened.appView).getLastLoadedUrl());
    }

    @Test
    public void unknownServiceMissingPluginAndUnknownActionAnswerErrors() {
        GameActivity game = GamePage.open(URL);
        // Each error message names the part that could not be resolved: the unknown service, Pay
        // (which has no handler in this setup), or the unknown action.
        GamePage.call(game, "Nope", "x", "{}");
        JsonObject result = GamePage.lastResult(game);
        assertEquals("ERROR", result.get("status").getAsString());
        assertTrue(result.get("message").getAsString().contains("Nope"));
        GamePage.call(game, "Pay", "showPayView", "{}");
        assertTrue(GamePage.lastResult(game).get("message").getAsString().contains("Pay"));
        GamePage.call(game, "Info", "nothing", "{}");
        assertTrue(GamePage.lastResult(game).get("message").getAsString().contains("nothing"));
    }
}
