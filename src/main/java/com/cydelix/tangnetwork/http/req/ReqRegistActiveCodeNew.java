package com.cydelix.tangnetwork.http.req;

/**
 * Request body asking for a registration code sent to a mobile number.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqRegistActiveCodeNew extends ReqBase {

	private String countryCode;
	private String mobile;
	private String name;
	private String locale;
	private String clientPV;

	public ReqRegistActiveCodeNew(String countryCode, String mobile, String name, String locale, String clientPV) {
		super();
		this.countryCode = countryCode;
		this.mobile = mobile;
		this.name = name;
		this.locale = locale;
		this.clientPV = clientPV;
	}
}
