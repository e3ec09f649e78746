package com.cydelix.tangnetwork.http.req;

/**
 * Request body setting a new password. The password comes first.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqResetPwdNew extends ReqBase {

	private String password;
	private String userId;
	private String countryCode;
	private String mobile;
	private String clientPV;

	public ReqResetPwdNew(String password, String userId, String countryCode, String mobile, String clientPV) {
		super();
		this.password = password;
		this.userId = userId;
		this.countryCode = countryCode;
		this.mobile = mobile;
		this.clientPV = clientPV;
	}
}
