package com.cydelix.tangnetwork.http.req;

/**
 * Request body asking for a code to a new mobile number of a user. The number comes before the country code.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqModifyByPhone extends ReqBase {

	private String userId;
	private String mobile;
	private String countryCode;

	public ReqModifyByPhone(String userId, String mobile, String countryCode) {
		super();
		this.userId = userId;
		this.mobile = mobile;
		this.countryCode = countryCode;
	}
}
