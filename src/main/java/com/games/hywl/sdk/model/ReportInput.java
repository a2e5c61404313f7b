/*
 * Collects request parameters in the order they were added and turns them into a UTF-8 URL-encoded
 * form body. Adding the same name twice keeps both pairs, so the field is sent twice.
 */
package com.games.hywl.sdk.model;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 上报接口的输入参数
 */
public class ReportInput implements InputBuilder {

	private ArrayList<NameValueObj> mParams = new ArrayList<NameValueObj>();

	/**
	 * 添加参数
	 * @param name 参数名
	 * @param value 参数值
	 */
	public void add(String name, String value) {
		mParams.add(new NameValueObj(name, value));
	}

	@Override
	public HttpEntity buildEntity() throws UnsupportedEncodingException {
		// Builds from the live list, so parameters added later show up in the next entity that is
		// built.
		return buildEntity(mParams);
	}

	@Override
	public HttpEntity buildEntity(ArrayList<NameValueObj> nameValueObjs) throws UnsupportedEncodingException {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		for (NameValueObj obj : nameValueObjs) {
			params.add(new BasicNameValuePair(obj.name, obj.value));
		}
		// For example, add("a", "1") and add("b", "x y") produce the body a=1&b=x+y.
		return new UrlEncodedFormEntity(params, "utf-8");
	}
}
