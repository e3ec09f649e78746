package com.cydelix.tangnetwork.http.req;

/**
 * Request body for the data of a user.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqGetUserInfo extends ReqBase {

	private String userId;

	public ReqGetUserInfo(String userId) {
		super();
		this.userId = userId;
	}
}
