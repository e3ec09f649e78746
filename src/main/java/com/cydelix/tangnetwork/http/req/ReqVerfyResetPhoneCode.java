package com.cydelix.tangnetwork.http.req;

/**
 * Request body checking a password-reset code.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqVerfyResetPhoneCode extends ReqBase {

	private String countryCode;
	private String mobile;
	private String activeCode;

	public ReqVerfyResetPhoneCode(String countryCode, String mobile, String activeCode) {
		super();
		this.countryCode = countryCode;
		this.mobile = mobile;
		this.activeCode = activeCode;
	}
}
