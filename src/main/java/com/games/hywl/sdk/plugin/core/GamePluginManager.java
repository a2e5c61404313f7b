/*
 * Holds the plugin entries keyed by service name in registration order and creates each plugin on
 * first use by reflection. Page calls run through exec, which reports every failure to the page as
 * an error callback. Messages, activity results and new intents reach only plugins already loaded,
 * in registration order. For messages, the first non-null answer wins and the container is asked
 * last.
 */
package com.games.hywl.sdk.plugin.core;

import android.content.Intent;

import com.games.hywl.sdk.browser.GameInterface;
import com.games.hywl.sdk.browser.base.GameWebView;
import com.games.hywl.sdk.util.LOG;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 插件管理：按服务名加载插件，分发页面调用、容器消息和Activity事件
 */
public class GamePluginManager {

	private static final String TAG = "GamePluginManager";

	private GameWebView mWebView;

	private GameInterface mInterface;

	/**
	 * If two entries share a service name, the later entry replaces the earlier one but keeps the
	 * first one's place in the order.
	 */
	private LinkedHashMap<String, GamePluginEntry> mEntries = new LinkedHashMap<String, GamePluginEntry>();

	public GamePluginManager(GameWebView webView, GameInterface gameInterface, ArrayList<GamePluginEntry> entries) {
		this.mWebView = webView;
		this.mInterface = gameInterface;
		for (GamePluginEntry entry : entries) {
			mEntries.put(entry.service, entry);
		}
	}

	/**
	 * 加载随容器启动的插件
	 */
	public void init() {
		// Loading onload plugins here lets them receive messages and activity results before the
		// page first calls them; the others load on their first exec.
		for (GamePluginEntry entry : mEntries.values()) {
			if (entry.onload) {
				getPlugin(entry.service);
			}
		}
	}

	/**
	 * 按服务名获取插件，未加载时按类名创建
	 * @param service 服务名
	 * @return 插件，服务未注册或插件类不存在时返回null
	 */
	public GamePlugin getPlugin(String service) {
		GamePluginEntry entry = mEntries.get(service);
		if (entry == null) {
			return null;
		}
		if (entry.plugin == null) {
			try {
				// The class needs a public no-argument constructor. If creation fails, the error
				// is logged and plugin stays null, so the next call tries again.
				GamePlugin plugin = (GamePlugin) Class.forName(entry.pluginClass).newInstance();
				plugin.initialize(mInterface, mWebView);
				entry.plugin = plugin;
			} catch (Exception e) {
				LOG.d(TAG, "plugin not loaded: " + entry.service + " " + entry.pluginClass + " " + e);
			}
		}
		return entry.plugin;
	}

	/**
	 * 执行页面调用，结果按回调id回传
	 * @param service 服务名
	 * @param action 操作
	 * @param args 参数（Json字符串）
	 * @param callbackId 回调id
	 */
	public void exec(String service, String action, String args, String callbackId) {
		GamePluginCallbackContext callbackContext = new GamePluginCallbackContext(callbackId, mWebView);
		GamePlugin plugin = getPlugin(service);
		if (plugin == null) {
			// For example, exec("XX", ...) with no "XX" entry gives the page an error reading
			// 服务不可用：XX.
			callbackContext.error("服务不可用：" + service);
		} else if (!plugin.execute(action, args, callbackContext)) {
			callbackContext.error("无效的操作：" + action);
		}
	}

	/**
	 * 依次交给各插件处理消息，首个非null结果即为答复；插件均未处理时交给容器
	 * @param id 消息标识
	 * @param data 消息数据
	 * @return 处理结果
	 */
	public Object postMessage(String id, Object data) {
		// For example, when GameShortCutPlugin posts GAME_INFO, the info plugin returns its saved
		// info and the search stops there; plugins not yet loaded are never asked.
		for (GamePluginEntry entry : mEntries.values()) {
			if (entry.plugin != null) {
				Object result = entry.plugin.onMessage(id, data);
				if (result != null) {
					return result;
				}
			}
		}
		// Reached only when no loaded plugin answered; the container may return null too.
		return mInterface.onMessage(id, data);
	}

	/**
	 * 分发Activity结果
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		for (GamePluginEntry entry : mEntries.values()) {
			if (entry.plugin != null) {
				entry.plugin.onActivityResult(requestCode, resultCode, intent);
			}
		}
	}

	/**
	 * 分发新的Intent
	 */
	public void onNewIntent(Intent intent) {
		for (GamePluginEntry entry : mEntries.values()) {
			if (entry.plugin != null) {
				entry.plugin.onNewIntent(intent);
			}
		}
	}
}
