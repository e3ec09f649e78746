package com.cydelix.tangnetwork.http.req;

/**
 * Request body asking whether a user is in a conference.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqCheckUserInConference extends ReqBase {

	private String userId;
	private int clientType;

	public ReqCheckUserInConference(String userId, int clientType) {
		super();
		this.userId = userId;
		this.clientType = clientType;
	}
}
