// 替身：QQ互联SDK（com.tencent.tauth，此处不提供）的错误信息，只有本项目调用到的成员。
package com.tencent.tauth;

/**
 * QQ操作错误
 */
public class UiError {
	/**错误信息*/
	public String errorMessage;

	/**
	 * 构造
	 * @param errorMessage 错误信息
	 */
	public UiError(String errorMessage) {
		// Only a message here; the QQ SDK's UiError also carries errorCode and errorDetail.
		this.errorMessage = errorMessage;
	}
}
