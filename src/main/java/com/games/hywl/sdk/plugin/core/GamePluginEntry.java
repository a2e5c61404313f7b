/*
 * Describes one registered plugin. The plugin field starts null and is filled the first time
 * GamePluginManager.getPlugin loads the class.
 */
package com.games.hywl.sdk.plugin.core;

/**
 * 插件注册项：服务名、插件类名、是否随容器加载
 */
public class GamePluginEntry {

	/**服务名*/
	public String service;

	/**插件类名*/
	public String pluginClass;

	/**是否在初始化时加载*/
	public boolean onload;

	/**插件实例*/
	public GamePlugin plugin;

	public GamePluginEntry(String service, String pluginClass, boolean onload) {
		this.service = service;
		this.pluginClass = pluginClass;
		this.onload = onload;
	}
}
