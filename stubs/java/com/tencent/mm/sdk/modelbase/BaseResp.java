// 替身：微信SDK（com.tencent.mm.sdk，此处不提供）的响应，只有本项目调用到的成员；由宿主应用的WXEntryActivity交给SDK。
package com.tencent.mm.sdk.modelbase;

/**
 * 微信返回的响应
 */
public class BaseResp {

	/**
	 * 错误码
	 */
	public interface ErrCode {
		/**成功*/
		int ERR_OK = 0;
		/**用户取消*/
		int ERR_USER_CANCEL = -2;
	}

	/**错误码*/
	public int errCode;

	/**
	 * 响应类型（授权登录为1）
	 */
	public int getType() {
		return 0;
	}
}
