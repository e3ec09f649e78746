/*
 * Pairs a long user id with a long role, serialized as {"uid":n,"role":m}.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSubUsrIdRole extends ReqBase {

	private long uid;
	private long role;
	public ReqSetTrackingSubUsrIdRole(long uid, long role) {
		super();
		this.uid = uid;
		this.role = role;
	}
	
}
