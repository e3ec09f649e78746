package com.cydelix.tangnetwork.http.req;

/**
 * Request body for the account status of a box, named by its serial number.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqBoxAccountStatus extends ReqBase {

	private String serialNumber;

	public ReqBoxAccountStatus(String serialNumber) {
		super();
		this.serialNumber = serialNumber;
	}
}
