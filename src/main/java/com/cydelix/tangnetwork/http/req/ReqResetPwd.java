package com.cydelix.tangnetwork.http.req;

/**
 * Request body setting a new password for a user or a mobile number.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqResetPwd extends ReqBase {

	private String userId;
	private String password;
	private String countryCode;
	private String mobile;

	public ReqResetPwd(String userId, String password, String countryCode, String mobile) {
		super();
		this.userId = userId;
		this.password = password;
		this.countryCode = countryCode;
		this.mobile = mobile;
	}
}
