package com.cydelix.tangnetwork.http.req;

/**
 * Request body asking for a password-reset code by mobile number.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqResetRequestNew extends ReqBase {

	private String countryCode;
	private String mobile;
	private String clientPV;

	public ReqResetRequestNew(String countryCode, String mobile, String clientPV) {
		super();
		this.countryCode = countryCode;
		this.mobile = mobile;
		this.clientPV = clientPV;
	}
}
