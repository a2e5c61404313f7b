/*
 * Wraps ticket data as the JSON payload of a plugin result. The constructor serializes a
 * TicketResultData into the result's data field, and getPackageResultStr returns that encoded
 * data.
 */
package com.games.hywl.sdk.plugin.ext.ticket;

import android.text.TextUtils;

import com.games.hywl.sdk.plugin.core.GamePluginResult;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TicketResult extends GamePluginResult{

	public TicketResult(Status status, TicketResultData ticketResultData) {
		super(status, "", "", ticketResultData.toJsonString());
	}
	
	@Override
	public String getPackageResultStr() {
		return getEncodeData();
	}
	
	public static class TicketResultData{
		@SerializedName("ticket")
		public String ticket;
		@SerializedName("nonce")
		public String nonce;
		@SerializedName("timestamp")
		public String timestamp;
		@SerializedName("app_key")
		public String app_key;
		@SerializedName("signature")
		public String signature;
		@SerializedName("user_type")
		public String user_type;
		
		/**
		 * Raw JSON that, when non-empty, is returned unchanged and takes the place of the separate
		 * fields.
		 */
		public String jsonData;
		
		public TicketResultData(String jsonData){
			this.jsonData = jsonData;
		}
		
		public String toJsonString(){
			if(!TextUtils.isEmpty(jsonData)){
				return jsonData;
			}
			
			Gson gson = new Gson();
			// Reached only when jsonData is null or empty; Gson writes the annotated fields and by
			// default skips null ones.
			return gson.toJson(this, this.getClass());
		}
	}

}
