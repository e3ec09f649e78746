/*
 * Carries one join string, serialized as {"joinstring":...}; null is omitted.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSubJoinStr extends ReqBase {

	String joinstring;
	public ReqSetTrackingSubJoinStr(String joinstring) {
		super();
		this.joinstring = joinstring;
	}
}
