/*
 * Carries one integer type, serialized as {"type":n}, always present.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSubType extends ReqBase {
	
	private int type;

	public ReqSetTrackingSubType(int type) {
		super();
		this.type = type;
	}
	
}
