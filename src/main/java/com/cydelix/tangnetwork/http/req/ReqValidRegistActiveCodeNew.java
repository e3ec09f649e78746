package com.cydelix.tangnetwork.http.req;

/**
 * Request body checking a registration code.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqValidRegistActiveCodeNew extends ReqBase {

	private String port;
	private String countryCode;
	private String mobile;
	private String activeCode;
	private String clientPV;

	public ReqValidRegistActiveCodeNew(String port, String countryCode, String mobile, String activeCode, String clientPV) {
		super();
		this.port = port;
		this.countryCode = countryCode;
		this.mobile = mobile;
		this.activeCode = activeCode;
		this.clientPV = clientPV;
	}
}
