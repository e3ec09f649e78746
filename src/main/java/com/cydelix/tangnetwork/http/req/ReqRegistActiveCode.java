package com.cydelix.tangnetwork.http.req;

/**
 * Request body asking for a registration code sent to a mobile number.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqRegistActiveCode extends ReqBase {

	private String countryCode;
	private String mobile;
	private String name;

	public ReqRegistActiveCode(String countryCode, String mobile, String name) {
		super();
		this.countryCode = countryCode;
		this.mobile = mobile;
		this.name = name;
	}
}
