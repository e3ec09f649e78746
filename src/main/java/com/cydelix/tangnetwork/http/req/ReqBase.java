/*
 * Serializes any request subclass to JSON via Gson, using the object's runtime fields.
 */
package com.cydelix.tangnetwork.http.req;

import com.google.gson.Gson;

public abstract class ReqBase {
	/**
	 * @Title: toJsonString
	 * @Description: 转换为json请求串
	 **/
	public String toJsonString() {
		Gson gs = new Gson();
		String jsonstr = gs.toJson(this);

		return jsonstr;
	}
}
