package com.cydelix.tangnetwork.http.req;

/**
 * Request body asking whether a meeting code exists.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqCheckPcode extends ReqBase {

	private String pcode;

	public ReqCheckPcode(String pcode) {
		super();
		this.pcode = pcode;
	}
}
