package com.cydelix.tangnetwork.http.req;

/**
 * Request body asking for a password-reset code by mobile number.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqResetByPhone extends ReqBase {

	private String countryCode;
	private String mobile;

	public ReqResetByPhone(String countryCode, String mobile) {
		super();
		this.countryCode = countryCode;
		this.mobile = mobile;
	}
}
