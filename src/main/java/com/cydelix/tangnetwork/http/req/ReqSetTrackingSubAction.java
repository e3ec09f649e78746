/*
 * Carries a single integer action, serialized as {"action":n}.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSubAction extends ReqBase {
	
	private int action;

	public ReqSetTrackingSubAction(int action) {
		super();
		this.action = action;
	}
	
}
