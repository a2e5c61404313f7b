/*
 * Base class for share handlers. share downloads the optional image, then passes it to
 * onSendShareData; subclasses send the share and handle its result. Without an image,
 * onSendShareData runs on the caller's thread; with one, it runs on a new background thread, so
 * subclasses must work from either.
 */
package com.games.hywl.sdk.plugin.ext.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 第三方分享处理
 */
public abstract class ThirdShareHandler {
	
	/**上下文环境*/
	public Context mContext;
	
	/**接口语句上下文*/
	protected GamePluginCallbackContext mCallbackContext;
	
	/**
	 * 构造
	 * @param context 上下文
	 * @param callbackContext 接口语句上下文
	 */
	public ThirdShareHandler(Context context, GamePluginCallbackContext callbackContext) {
		this.mContext = context;
		this.mCallbackContext = callbackContext;
	}
	
	/**
	 * 构造
	 * @param context 上下文
	 */
	public ThirdShareHandler(Context context) {
		// This constructor leaves mCallbackContext null, so subclasses built this way cannot
		// answer the page through it.
		this.mContext = context;
	}
	
	/**
	 * 分享：有图片地址时先在后台线程下载图片（放入"bundle_download_icon"），再发送分享数据
	 * @param shareData 分享数据
	 */
	public void share(final ShareData shareData) {
		final Bundle bundle = new Bundle();
		// A null or empty image URL skips the download, so the share is sent at once with an empty
		// bundle.
		if (TextUtils.isEmpty(shareData.img_url)) {
			onSendShareData(bundle, shareData);
			return;
		}
		// The download runs off the calling thread because network access on the main thread is
		// rejected on Android.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					InputStream is = new URL(shareData.img_url).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					// If decoding fails, the bitmap is null and no image is added; the share still
					// goes out.
					if (bitmap != null) {
						bundle.putParcelable("bundle_download_icon", bitmap);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// This is called even after an IOException, so a failed image download only drops
				// the picture, not the share.
				onSendShareData(bundle, shareData);
			}
		}).start();
	}
	
	/**
	 * 处理分享结果
	 * @param resp 分享结果
	 */
	public abstract void onHandleShareResponse(Object resp);
	
	/**
	 * 发送分享数据
	 * @param bundle 附加数据（下载的图片）
	 * @param shareData 分享数据
	 */
	public abstract void onSendShareData(Bundle bundle, ShareData shareData);
}
