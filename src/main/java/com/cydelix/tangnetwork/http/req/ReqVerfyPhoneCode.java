package com.cydelix.tangnetwork.http.req;

/**
 * Request body checking a registration code.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqVerfyPhoneCode extends ReqBase {

	private String countryCode;
	private String mobile;
	private String activeCode;

	public ReqVerfyPhoneCode(String countryCode, String mobile, String activeCode) {
		super();
		this.countryCode = countryCode;
		this.mobile = mobile;
		this.activeCode = activeCode;
	}
}
