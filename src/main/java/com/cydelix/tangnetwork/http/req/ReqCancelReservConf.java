package com.cydelix.tangnetwork.http.req;

/**
 * Request body cancelling a reserved conference.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqCancelReservConf extends ReqBase {

	private String userId;
	private String conferenceId;

	public ReqCancelReservConf(String userId, String conferenceId) {
		super();
		this.userId = userId;
		this.conferenceId = conferenceId;
	}
}
