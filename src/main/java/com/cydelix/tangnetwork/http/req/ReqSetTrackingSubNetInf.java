/*
 * Carries one type string, serialized as {"type":...}; null is omitted.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSubNetInf extends ReqBase {

	String type;
	public ReqSetTrackingSubNetInf(String type) {
		super();
		this.type = type;
	}
}
