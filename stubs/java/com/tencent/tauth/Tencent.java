// 替身：QQ互联SDK（com.tencent.tauth，此处不提供）的入口。此处没有QQ应用：只记下所请求的内容、请求码和监听，
// 不作应答；宿主（或测试）把QQ的应答作为Activity结果交回：请求码为最后一次请求的REQUEST_*，
// RESULT_OK时返回Intent的EXTRA_RESPONSE带QQ返回的Json字符串；onActivityResultData把它交给该请求的监听。
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ互联入口
 */
public class Tencent {

	/**登录的请求码*/
	public static final int REQUEST_LOGIN = 0x5101;

	/**分享到QQ的请求码*/
	public static final int REQUEST_QQ_SHARE = 0x5102;

	/**返回Intent中QQ应答（Json字符串）的extra名*/
	public static final String EXTRA_RESPONSE = "response";

	/**最后一次请求的请求码*/
	public static int sRequestCode;

	/**最后一次登录或分享的监听*/
	public static IUiListener sListener;

	/**最后创建的实例*/
	public static Tencent sInstance;

	/**QQ appid*/
	public String mAppId;

	/**登录所请求的权限*/
	public String mScope;

	/**分享参数*/
	public Bundle mShareParams;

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
		sRequestCode = REQUEST_LOGIN;
		sListener = listener;
	}

	/**
	 * 分享到QQ
	 * @param activity 当前Activity
	 * @param params 分享参数
	 * @param listener 结果监听
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		mShareParams = params;
		sRequestCode = REQUEST_QQ_SHARE;
		sListener = listener;
	}

	/**
	 * 把QQ返回的Activity结果交给最后一次请求的监听：RESULT_OK为完成（EXTRA_RESPONSE的Json，没有时为空对象），
	 * RESULT_CANCELED为取消，其余为出错
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 返回数据
	 * @param listener 结果监听
	 * @return 是否为最后一次请求的结果
	 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != sRequestCode || listener != sListener) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK) {
			String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
			try {
				listener.onComplete(new JSONObject(response == null ? "{}" : response));
			} catch (JSONException e) {
				listener.onError(new UiError(e.getMessage()));
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else {
			listener.onError(new UiError("resultCode " + resultCode));
		}
		return true;
	}
}
