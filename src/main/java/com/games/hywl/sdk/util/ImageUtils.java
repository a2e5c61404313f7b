package com.games.hywl.sdk.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具
 */
public class ImageUtils {

	/**
	 * 把图片压缩为PNG数据
	 * @param bmp 图片
	 * @param needRecycle 压缩后是否回收图片
	 * @return PNG数据
	 */
	public static byte[] bitmapToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Callers passing true must not use bmp after this call.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
