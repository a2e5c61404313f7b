package com.games.hywl.sdk.plugin.ext.info;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏信息
 */
public class GameInfo {
	/**游戏ID*/
	@SerializedName("gameId")
	public int gameId = 0;
	
	/**游戏URL*/
	@SerializedName("gameUrl")
	public String gameUrl = "";
	
	/**游戏显示名称*/
	@SerializedName("gameDisplay")
	public String gameDisplay = "";
	
	/**游戏名称*/
	@SerializedName("gameName")
	public String gameName = "";
	
	/**游戏logo*/
	@SerializedName("gameLogo")
	public String gameLogo = "";
}
