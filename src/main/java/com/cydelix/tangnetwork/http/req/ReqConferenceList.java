package com.cydelix.tangnetwork.http.req;

/**
 * Request body for the conferences of a user between two dates.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqConferenceList extends ReqBase {

	private String userId;
	private String startDate;
	private String endDate;

	public ReqConferenceList(String userId, String startDate, String endDate) {
		super();
		this.userId = userId;
		this.startDate = startDate;
		this.endDate = endDate;
	}
}
