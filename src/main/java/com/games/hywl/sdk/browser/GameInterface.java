package com.games.hywl.sdk.browser;

import android.app.Activity;

import com.games.hywl.sdk.plugin.core.GamePluginResult;

/**
 * 游戏容器接口，由承载游戏页面的Activity实现
 */
public interface GameInterface {

	/**
	 * 获取承载游戏的Activity
	 * @return 当前Activity
	 */
	Activity getActivity();

	/**
	 * 插件未处理的消息由容器处理
	 * @param id 消息标识
	 * @param data 消息数据
	 * @return 处理结果，未处理返回null
	 */
	Object onMessage(String id, Object data);

	/**
	 * 向游戏页面推送插件结果
	 * @param action 页面回调名称
	 * @param result 插件结果
	 */
	void onPostResult(String action, GamePluginResult result);

	/**
	 * 重新加载游戏页面
	 */
	void onReload();

	/**
	 * 关闭游戏
	 */
	void onCloseApp();
}
