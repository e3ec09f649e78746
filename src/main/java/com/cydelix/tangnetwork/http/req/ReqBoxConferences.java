package com.cydelix.tangnetwork.http.req;

/**
 * Request body for the conferences of a box, named by its serial number.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqBoxConferences extends ReqBase {

	private String serialNumber;

	public ReqBoxConferences(String serialNumber) {
		super();
		this.serialNumber = serialNumber;
	}
}
