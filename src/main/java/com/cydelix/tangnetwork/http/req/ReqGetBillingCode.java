package com.cydelix.tangnetwork.http.req;

/**
 * Request body for the billing code of a meeting code.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqGetBillingCode extends ReqBase {

	private String pcode;

	public ReqGetBillingCode(String pcode) {
		super();
		this.pcode = pcode;
	}
}
