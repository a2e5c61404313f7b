/*
 * Gson-mapped page settings: the page type, whether the system back key is taken over, and the
 * display mode, defaulting to empty or false.
 */
package com.games.hywl.sdk.plugin.ext.info;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏页面信息
 */
public class PageInfo {
	/**页面类型*/
	@SerializedName("pageType")
	public String pageType = "";
	
	/**是否覆盖系统返回键事件*/
	@SerializedName("overBackButton")
	public boolean overBackButton = false;
	
	/**显示信息{常规控制:normal,最大化:max,全屏:full}*/
	@SerializedName("display")
	public String display = "";
	
	public PageInfo(){}
}
