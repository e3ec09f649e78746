package com.cydelix.tangnetwork.http.req;

/**
 * Request body of an application for an account.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqApplyNew extends ReqBase {

	private String port;
	private String userId;
	private String email;
	private String countryCode;
	private String mobile;
	private String name;
	private String clientPV;

	public ReqApplyNew(String port, String userId, String email, String countryCode, String mobile, String name, String clientPV) {
		super();
		this.port = port;
		this.userId = userId;
		this.email = email;
		this.countryCode = countryCode;
		this.mobile = mobile;
		this.name = name;
		this.clientPV = clientPV;
	}
}
