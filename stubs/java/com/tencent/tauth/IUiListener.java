// 替身：QQ互联SDK（com.tencent.tauth，此处不提供）的回调接口，只有本项目调用到的成员。
package com.tencent.tauth;

/**
 * QQ操作结果回调
 */
public interface IUiListener {

	/**
	 * 完成
	 * @param response QQ返回的数据
	 */
	void onComplete(Object response);

	/**
	 * 出错
	 * @param e 错误
	 */
	void onError(UiError e);

	/**
	 * 取消
	 */
	void onCancel();
}
