/*
 * Defines how request parameters become a POST form entity; NameValueObj holds one name and its
 * value.
 */
package com.games.hywl.sdk.model;

import org.apache.http.HttpEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 接口请求参数，构造POST表单
 */
public interface InputBuilder {

	/**
	 * 构造请求表单
	 */
	HttpEntity buildEntity() throws UnsupportedEncodingException;

	/**
	 * 以给定的参数构造请求表单
	 * @param nameValueObjs 参数
	 */
	HttpEntity buildEntity(ArrayList<NameValueObj> nameValueObjs) throws UnsupportedEncodingException;

	/**
	 * 参数名和值
	 */
	class NameValueObj {
		/**
		 * Both fields are public and mutable; each becomes one form field when an entity is built.
		 */
		public String name;
		public String value;

		public NameValueObj(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}
}
