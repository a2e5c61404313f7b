// 替身：QQ互联SDK（com.tencent.tauth，此处不提供）的入口。此处没有QQ应用：实例只记下所请求的内容和监听，
// 不作应答；QQ返回的Activity结果经onActivityResultData交给监听。
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * QQ互联入口
 */
public class Tencent {

	/**最后创建的实例*/
	public static Tencent sInstance;

	/**QQ appid*/
	public String mAppId;

	/**登录所请求的权限*/
	public String mScope;

	/**分享参数*/
	public Bundle mShareParams;

	/**最后一次登录或分享的监听*/
	public IUiListener mListener;

	/**
	 * 创建实例
	 * @param appId QQ appid
	 * @param context 上下文
	 */
	public static Tencent createInstance(String appId, Context context) {
		sInstance = new Tencent();
		sInstance.mAppId = appId;
		return sInstance;
	}

	/**
	 * QQ登录
	 * @param activity 当前Activity
	 * @param scope 权限
	 * @param listener 结果监听
	 */
	public void login(Activity activity, String scope, IUiListener listener) {
		mScope = scope;
		mListener = listener;
	}

	/**
	 * 分享到QQ
	 * @param activity 当前Activity
	 * @param params 分享参数
	 * @param listener 结果监听
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		mShareParams = params;
		mListener = listener;
	}

	/**
	 * 把QQ返回的Activity结果交给监听：RESULT_OK为完成，RESULT_CANCELED为取消，其余为出错
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 返回数据
	 * @param listener 结果监听
	 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete(data);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else {
			listener.onError(new UiError("resultCode " + resultCode));
		}
		return true;
	}
}
