/*
 * Turns a WeChat pay response into a plugin result and sends it to the page as payCallback through
 * GameSDKAndroid.onPostResult.
 */
package com.games.hywl.sdk.plugin.ext.pay;

import android.content.Context;

import com.games.hywl.sdk.GameSDKAndroid;
import com.games.hywl.sdk.plugin.core.GamePluginResult;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付结果处理
 */
public class WxPayHandler {
	
	/**上下文环境*/
	public Context mContext;
	
	/**
	 * 构造
	 * @param context 上下文
	 */
	public WxPayHandler(Context context) {
		this.mContext = context;
	}
	
	/**
	 * 把微信支付结果以payCallback推送给页面
	 * @param resp 微信支付结果
	 */
	public void onHandlePayResponse(BaseResp resp) {
		GamePluginResult result;
		// For example, ERR_USER_CANCEL gives status CANCEL with code "cancel"; any code other than
		// OK or cancel counts as a failure. Data is empty in every case.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			result = new GamePluginResult(GamePluginResult.Status.SUCCESS, "success", "支付成功", "");
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			result = new GamePluginResult(GamePluginResult.Status.CANCEL, "cancel", "支付取消", "");
		} else {
			result = new GamePluginResult(GamePluginResult.Status.ERROR, "error", "支付失败", "");
		}
		GameSDKAndroid.onPostResult("payCallback", result);
	}
}
