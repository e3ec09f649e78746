/*
 * Pairs a long user id with an integer action, serialized as {"uid":n,"action":m}.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSubUsrIdAction extends ReqBase {

	private long uid;
	private int action;
	public ReqSetTrackingSubUsrIdAction(long uid, int action) {
		super();
		this.uid = uid;
		this.action = action;
	}
}
