/*
 * Carries one user id as a long, serialized as {"uid":n}.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSubUsrId extends ReqBase {
	
	private long uid;

	public ReqSetTrackingSubUsrId(long uid) {
		super();
		this.uid = uid;
	}
}
