/*
 * Tests the ad SDK facade under Robolectric, with StubSDKConfig as the engine. The engine is
 * either set straight into SdkCore.sdkConfig or loaded by class name through
 * ConfigLoader.ENGINE_CLASS during SQInit.Init. Listener callbacks are recorded as text in calls,
 * so most checks compare the order and arguments of callbacks as one string. reset runs before and
 * after each test, clearing singletons and static fields that would otherwise carry over between
 * tests.
 */
package com.tormevex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tormevex.sdk.ex.*;
import com.tormevex.sdk.impl.StubSDKConfig;
import com.tormevex.sdk.listener.*;
import com.tormevex.sdk.util.*;
import com.tormevex.sqsdk.*;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<>();

	/** 记录回调的监听器；不在主线程的回调带 "bg:" 前缀 */
	private <T> T rec(Class<T> c) {
		// Each listener call appends the method name and, when there are arguments, their list,
		// for example onInit[0, 初始化成功！]. Calls made off the main thread get a bg: prefix, so an
		// expected string without it also proves the callback ran on the main thread.
		return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] {c}, (p, m, a) -> calls.add(
				(Looper.myLooper() == Looper.getMainLooper() ? "" : "bg:") + m.getName() + (a == null ? "" : Arrays.asList(a)))));
	}

	@Before @After
	public void reset() throws Exception {
		// Nulls each class's static instance field by reflection, so the next getInstance builds a
		// fresh object with clean state.
		for (Class<?> c : new Class<?>[] {AdIdCache.class, NetworkUtil.class, PrefsManager.class}) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		SdkCore.sdkConfig = null;
		SQInit.setDebugModel(false);
		// Points the loader at the stub engine by name. initWithoutEngineFails swaps in a class
		// name that cannot be found.
		ConfigLoader.ENGINE_CLASS = StubSDKConfig.class.getName();
	}

	private void init() throws Exception {
		SQInit.Init(ctx, "appid", rec(IInitListener.class));
		// Waits up to about 5 s for the first recorded callback and stops as soon as there is one.
		// The main looper is idled each turn because the expected onInit entry carries no bg:
		// prefix, meaning it runs on the main thread.
		for (int i = 0; i < 500 && calls.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private SharedPreferences prefs(String name) {
		return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void initWithoutNetworkFails() throws Exception {
		// With no active network, init reports code 1 with the not-connected text and leaves
		// SdkCore without an engine.
		shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		init();
		assertEquals("[onInit[1, 初始化失败：网络未连接！]]", calls.toString());
		assertNull(SdkCore.sdkConfig);
	}

	@Test
	public void initLoadsEngineInDebugModeAndDestoryClearsIt() throws Exception {
		SQInit.setDebugModel(true);
		init();
		assertEquals("[onInit[0, 初始化成功！]]", calls.toString());
		assertTrue(SdkCore.sdkConfig instanceof StubSDKConfig);
		assertTrue(prefs("TormeVexAd").getBoolean(AdIdCache.debugKey, false));
		SQInit.destory();
		assertNull(SdkCore.sdkConfig);
	}

	@Test
	public void initWithoutEngineFails() throws Exception {
		ConfigLoader.ENGINE_CLASS = "com.tormevex.Missing";
		init();
		assertEquals("[onInit[1, 初始化失败！]]", calls.toString());
		assertNull(SdkCore.sdkConfig);
	}

	/** 依次驱动各广告格式：加载后的就绪情况、展示后与销毁后容器中的视图数 */
	private String formats(Activity act) {
		// Returns four readiness flags followed by two child counts of box. For example,
		// truetruetruetrue30 means all four formats were loaded. After showing, box holds three
		// placeholders: banner, full screen and feed. Video and both interstitials start an
		// activity instead of adding a view. After the three onDestory calls, box holds none.
		FrameLayout box = new FrameLayout(ctx);
		// With an engine present, the banner and full-screen constructors show at once. That is
		// why the expected calls begin with two onAdShow entries before any onAdLoaded.
		SQBanner banner = new SQBanner(ctx, "b", box, rec(BannerListener.class));
		SQFullScreen full = new SQFullScreen(ctx, box, "s", rec(FullScreenListener.class), 3000);
		SQFeedVideo feed = new SQFeedVideo(ctx, "f", rec(FeedVideoListener.class), box);
		SQVideo video = new SQVideo(ctx, "v", rec(VideoListener.class));
		SQInterstitial in = new SQInterstitial(ctx, "i", "a", rec(InterstitialListener.class));
		SQInterstitialVideo iv = new SQInterstitialVideo(ctx, "iv", rec(InterstitialListener.class));
		feed.loadAD();
		video.fetcgedVideo();
		in.loadInterstitialAd();
		iv.loadInterstitialVideoAd();
		String s = "" + feed.isVideoReady() + video.isVideoReady() + in.isInterstitialAdReady() + iv.isInterstitialVideoAdReady();
		feed.playVideoAd();
		video.playVideoAd(act);
		in.showInterstitialAd(act);
		iv.showInterstitialVideoAd(act);
		s += box.getChildCount();
		banner.onDestory();
		full.onDestory();
		feed.onDestory();
		return s + box.getChildCount();
	}

	@Test
	public void formatsDoNothingBeforeInit() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Without an engine, every readiness check is false, box stays empty, no listener fires
		// and no activity is started.
		assertEquals("falsefalsefalsefalse00", formats(act));
		assertTrue(calls.isEmpty());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void formatsForwardToEngineAfterInit() {
		SdkCore.sdkConfig = new StubSDKConfig();
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals("truetruetruetrue30", formats(act));
		assertEquals("[onAdShow, onAdShow, onAdLoaded, onAdLoaded, onAdLoaded, onAdLoaded, onAdShow, onAdShow, onAdShow, onAdShow]",
				calls.toString());
		// Video, interstitial and interstitial video each start a VActivity, which gives the three
		// queued intents checked here.
		for (int i = 0; i < 3; i++) {
			assertEquals(VActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void componentsForwardToEngine() {
		StubSDKConfig engine = new StubSDKConfig();
		SdkCore.sdkConfig = engine;
		AActivity a = Robolectric.buildActivity(AActivity.class).setup().get();
		assertSame(a, engine.mComponent);
		// 引擎不处理按键；未转交时返回键由 Activity 自身处理（true）
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		VActivity v = Robolectric.buildActivity(VActivity.class).setup().get();
		assertSame(v, engine.mComponent);
		// The content view holds exactly one child, the view that VActivityOnCreate installed
		// through the engine.
		assertEquals(1, ((ViewGroup) v.findViewById(android.R.id.content)).getChildCount());
		// The start intent reaches the engine as mIntent. The broadcast below then overwrites
		// mIntent, so both deliveries are checked in turn.
		DService s = Robolectric.buildService(DService.class, new Intent("start")).create().startCommand(0, 1).get();
		assertSame(s, engine.mComponent);
		assertEquals("start", engine.mIntent.getAction());
		new VAdReceiver().onReceive(ctx, new Intent("receive"));
		assertEquals("receive", engine.mIntent.getAction());
	}

	@Test
	public void adIdCacheMergesValidIdsAcrossCalls() {
		AdIdCache cache = AdIdCache.getInstance(ctx);
		// 过短、非十六进制、九个相同数字的 ID 被丢弃
		cache.mergeTokens("abcdef0123456_ABCDEF01234_ABCDEFGHIJKLM_A111111111B23");
		// From the first string only abcdef0123456 survives, stored as ABCDEF0123456. ABCDEF01234
		// is shorter, ABCDEFGHIJKLM has non-hex letters, and A111111111B23 has nine 1s in a row.
		// The second call adds 1234567890ABCDEF and returns both IDs upper-cased; the size check
		// rules out duplicates.
		List<String> ids = cache.mergeTokens("1234567890abcdef");
		assertEquals(new HashSet<>(Arrays.asList("ABCDEF0123456", "1234567890ABCDEF")), new HashSet<>(ids));
		assertEquals(2, ids.size());
	}

	@Test
	public void prefsManagerStoresTypedValues() {
		PrefsManager p = PrefsManager.getInstance(ctx);
		// Each value is stored under its own Java type in the sq_adsp_name preferences, as the
		// typed getters below show. A null value stores nothing, so the key stays absent and
		// getString falls back to an empty string.
		p.putValue("i", 1);
		p.putValue("b", true);
		p.putValue("f", 1.5f);
		p.putValue("l", 2L);
		p.putValue("s", "c");
		p.putValue("n", null);
		SharedPreferences sp = prefs("sq_adsp_name");
		assertEquals(Arrays.asList(1, true, 1.5f, 2L, "c", ""), Arrays.asList(sp.getInt("i", 0), sp.getBoolean("b", false),
				sp.getFloat("f", 0), sp.getLong("l", 0), p.getString("s"), p.getString("n")));
		assertFalse(sp.contains("n"));
	}

	@Test
	public void networkUtilFollowsActiveNetwork() {
		// Both calls get the same singleton, yet the answer changes once a DISCONNECTED Wi-Fi info
		// replaces the active network. So isConnected reads the current network each time rather
		// than a value cached at construction.
		assertTrue(NetworkUtil.getInstance(ctx).isConnected());
		shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(NetworkUtil.getInstance(ctx).isConnected());
	}
}
