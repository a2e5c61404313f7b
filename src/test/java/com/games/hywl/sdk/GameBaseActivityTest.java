/*
 * Tests GameBaseActivity through a host subclass that loads a page with the X5 core in onCreate,
 * with both report endpoints pointed at a local server. Loading sends a device-info report
 * followed by an installed-apps report. Once the installed-apps time is stored, later loads send
 * only device-info reports. The menu toggles the notification setting and refreshes the page.
 */
package com.games.hywl.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.games.hywl.sdk.browser.base.GameBaseFactory;
import com.games.hywl.sdk.config.GamePreferences;
import com.games.hywl.stub.LocalGameServer;
import com.games.hywl.sdk.util.CommonUtils;
import com.games.hywl.sdk.util.Config;
import com.games.hywl.sdk.util.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameBaseActivityTest {

    /** 宿主应用自己的游戏Activity */
    public static class HostActivity extends GameBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Shows how a host uses the base class: call loadUrl after super.onCreate.
            loadUrl("http://127.0.0.1/host.html", GameBaseFactory.HGameCoreType.X5_WEB_VIEW, false);
        }
    }

    /** 上报地址的默认值（setUp把它们改向本地服务之前） */
    private static final String[] DEFAULT_REPORT_URLS = {Config.HGAME_REPORT_DEVICE_INFO, Config.HGAME_REPORT_INSTALLED_APPS};

    private LocalGameServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalGameServer.start();
        // DEFAULT_REPORT_URLS was filled when the class loaded, before the first setUp overwrote
        // these static fields, so it still holds the defaults.
        Config.HGAME_REPORT_DEVICE_INFO = server.getUrl("/microTipsLogs/reportDeviceinfo");
        Config.HGAME_REPORT_INSTALLED_APPS = server.getUrl("/microTipsLogs/reportInstallapp");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadUrlBuildsViewAndReportsOncePerDay() throws Exception {
        for (String url : DEFAULT_REPORT_URLS) {
            assertTrue(url, url.startsWith(Config.HTTPS));
        }
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertEquals("http://127.0.0.1/host.html", shadowOf(host.appView).getLastLoadedUrl());
        // Both reports are sent off the main thread, so await polls the server. The device-info
        // report carries the OS release and the handset fields as form keys.
        List<LocalGameServer.Request> requests = await(2);
        assertEquals("/microTipsLogs/reportDeviceinfo", requests.get(0).path);
        assertEquals(Build.VERSION.RELEASE, requests.get(0).form.get("system_version"));
        assertTrue(requests.get(0).form.keySet().containsAll(java.util.Arrays.asList("app_version", "brand",
                "model", "sim_operator", "net_type", "equipment_id")));
        assertEquals("/microTipsLogs/reportInstallapp", requests.get(1).path);
        // The installed-apps report lists package names, including the test app's own.
        assertTrue(requests.get(1).form.get("packages").contains(RuntimeEnvironment.getApplication().getPackageName()));

        // Waits up to 5 s (100 × 50 ms), idling the main looper each time, until the
        // installed-apps report time has been saved. The loads below depend on that stored time.
        for (int i = 0; i < 100 && GamePreferences.getLong(Const.LAST_REPORT_INSTALLED_APPS_TIME, 0) == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The two extra loads should make the third and fourth requests both device-info reports,
        // because the installed-apps report is not repeated within the day.
        host.loadUrl("http://127.0.0.1/host.html", GameBaseFactory.HGameCoreType.X5_WEB_VIEW, false);
        host.loadUrl("http://127.0.0.1/host.html", GameBaseFactory.HGameCoreType.X5_WEB_VIEW, false);
        requests = await(4);
        assertEquals("/microTipsLogs/reportDeviceinfo", requests.get(2).path);
        assertEquals("/microTipsLogs/reportDeviceinfo", requests.get(3).path);
    }

    @Test
    public void menuRefreshesAndTogglesNotifications() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Notifications start enabled. Each click on the menu item flips the setting, and the
        // item's label follows it.
        assertFalse(CommonUtils.isUserCloseNotify(host));
        View menu = openMenu(host);
        assertEquals(View.GONE, menu.findViewById(R.id.ext_menu_items).getVisibility());
        assertEquals("关闭消息通知", ((TextView) menu.findViewById(R.id.menu_item_close_noti_title)).getText());
        menu.findViewById(R.id.menu_item_close_noti).performClick();
        assertTrue(CommonUtils.isUserCloseNotify(host));
        menu = openMenu(host);
        assertEquals("打开消息通知", ((TextView) menu.findViewById(R.id.menu_item_close_noti_title)).getText());
        menu.findViewById(R.id.menu_item_close_noti).performClick();
        assertFalse(CommonUtils.isUserCloseNotify(host));
        openMenu(host).findViewById(R.id.menu_item_refresh).performClick();
        assertEquals(1, shadowOf(host.appView).getReloadInvocations());
    }

    private View openMenu(HostActivity host) {
        host.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** 等到服务器收到count个请求 */
    private List<LocalGameServer.Request> await(int count) throws InterruptedException {
        // Polls for up to 100 × 50 ms = 5 s and returns whatever has arrived. If too few requests
        // arrive, the caller fails on an index or an assertion.
        for (int i = 0; i < 100 && server.getRequests().size() < count; i++) {
            Thread.sleep(50);
        }
        return server.getRequests();
    }
}
