package com.tormevex.sdk.listener;

/**
 * 初始化结果回调
 */
public interface IInitListener {

	/**
	 * 初始化完成
	 * @param code 0成功，1失败
	 * @param msg 结果说明
	 */
	void onInit(int code, String msg);
}
