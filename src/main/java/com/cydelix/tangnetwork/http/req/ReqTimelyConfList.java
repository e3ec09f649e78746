package com.cydelix.tangnetwork.http.req;

/**
 * Request body for the list of current conferences of a user.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqTimelyConfList extends ReqBase {

	private int userId;

	public ReqTimelyConfList(int userId) {
		super();
		this.userId = userId;
	}
}
