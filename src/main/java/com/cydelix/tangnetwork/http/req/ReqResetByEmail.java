package com.cydelix.tangnetwork.http.req;

/**
 * Request body asking for a password-reset mail.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqResetByEmail extends ReqBase {

	private String email;

	public ReqResetByEmail(String email) {
		super();
		this.email = email;
	}
}
