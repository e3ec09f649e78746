package com.cydelix.tangnetwork.http.req;

/**
 * Request body checking the code sent to a new mobile number of a user.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqVerfyModifyPhoneCode extends ReqBase {

	private String userId;
	private String countryCode;
	private String mobile;
	private String activeCode;

	public ReqVerfyModifyPhoneCode(String userId, String countryCode, String mobile, String activeCode) {
		super();
		this.userId = userId;
		this.countryCode = countryCode;
		this.mobile = mobile;
		this.activeCode = activeCode;
	}
}
