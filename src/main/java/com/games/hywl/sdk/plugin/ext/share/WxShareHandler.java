/*
 * Shares a web page link to WeChat, either to a chat or to the timeline, and turns WeChat's
 * response into a "shareCallback" result for the game. Each handler creates one IWXAPI with the
 * game's app key. share filters on the type, registers the app and passes on to the base class,
 * while onSendShareData builds the message with a 100×100 thumbnail and sends it.
 * onHandleShareResponse maps the response's error code to success, cancel or error.
 */
package com.games.hywl.sdk.plugin.ext.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.games.hywl.sdk.GameSDKAndroid;
import com.games.hywl.sdk.plugin.core.GamePluginCallbackContext;
import com.games.hywl.sdk.plugin.core.GamePluginResult;
import com.games.hywl.sdk.util.ImageUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;

public class WxShareHandler extends ThirdShareHandler{
	private IWXAPI mWXapi;

	public WxShareHandler(Context context, GamePluginCallbackContext callbackContext) {
		super(context, callbackContext);
		mWXapi = WXAPIFactory.createWXAPI(context, GameSDKAndroid.gethGameWXAppKey());
	}
	
	public WxShareHandler(Context context) {
		super(context);
		mWXapi = WXAPIFactory.createWXAPI(context, GameSDKAndroid.gethGameWXAppKey());
	}
	
	@Override
	public void share(ShareData shareData){
		if(shareData == null || !(shareData.type.equals("wx") || shareData.type.equals("wxtl"))){
			return;
		}
		// The app is registered with its key before every share, ahead of whatever send the base
		// class triggers.
		mWXapi.registerApp(GameSDKAndroid.gethGameWXAppKey());
		super.share(shareData);
	}
	
	@Override
	public void onHandleShareResponse(Object resp){
			// resp must be a WeChat BaseResp; any other object makes this cast throw
			// ClassCastException.
			BaseResp baseResp = (BaseResp)resp;
			if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
				GamePluginResult result = new GamePluginResult(GamePluginResult.Status.SUCCESS, "success", "分享成功", "");
				GameSDKAndroid.onPostResult("shareCallback", result);
			}else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
				GamePluginResult result = new GamePluginResult(GamePluginResult.Status.CANCEL, "cancel", "分享取消", "");
				GameSDKAndroid.onPostResult("shareCallback", result);
			} else {
				GamePluginResult result = new GamePluginResult(GamePluginResult.Status.ERROR, "error", "分享失败", "");
				GameSDKAndroid.onPostResult("shareCallback", result);
			}
	}
	
	@Override
	public void onSendShareData(Bundle data, ShareData shareData){

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareData.url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareData.title;
		msg.description = shareData.message;
		
		// data must be non-null here. A Bitmap under "bundle_download_icon" becomes the thumbnail;
		// without one, the game's icon resource is decoded instead.
		if(data.get("bundle_download_icon") == null){
			try (InputStream is = mContext.getResources().openRawResource(GameSDKAndroid.gethGameIconResId())) {
				BitmapDrawable bmpDraw = new BitmapDrawable(is);
				Bitmap bmp = bmpDraw.getBitmap();
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
				// createScaledBitmap returns the source itself when it is already 100×100, so the
				// source is recycled only when a new bitmap was made.
				if (thumbBmp != bmp) bmp.recycle();
				msg.thumbData = ImageUtils.bitmapToByteArray(thumbBmp, true);
			} catch (Resources.NotFoundException | IOException e) {
				e.printStackTrace();
			}
			
		}else{
			msg.thumbData = ImageUtils.bitmapToByteArray(Bitmap.createScaledBitmap((Bitmap)data.get("bundle_download_icon"), 100, 100, true),true);
		}
				
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Gives "webapage" followed by the current time in milliseconds.
		req.transaction = buildTransaction("webapage");
		req.message = msg;
		// "wx" goes to a chat session and "wxtl" to the timeline; share lets only these two types
		// through.
		if(shareData.type.equals("wx")){
			req.scene = SendMessageToWX.Req.WXSceneSession;	
		}else if(shareData.type.equals("wxtl")){
			req.scene = SendMessageToWX.Req.WXSceneTimeline;	
		}
		mWXapi.sendReq(req);
	}
	
	/**
	 * Falls back to the bare millisecond timestamp when type is null or empty.
	 */
	private String buildTransaction(final String type) {
		return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}


}
