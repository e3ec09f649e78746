package com.cydelix.tangnetwork.http.req;

/**
 * Request body for the join link of a conference.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqConfLink extends ReqBase {

	private String userName;
	private String email;
	private String pcode;
	private String conferenceId;
	private String appId;
	private String productId;
	private String tempUserId;

	public ReqConfLink(String userName, String email, String pcode, String conferenceId, String appId, String productId, String tempUserId) {
		super();
		this.userName = userName;
		this.email = email;
		this.pcode = pcode;
		this.conferenceId = conferenceId;
		this.appId = appId;
		this.productId = productId;
		this.tempUserId = tempUserId;
	}
}
