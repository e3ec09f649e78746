/*
 * Carries one version string, serialized as {"version":...}; null is omitted.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSubVerInf extends ReqBase {
	
	String version;

	public ReqSetTrackingSubVerInf(String version) {
		super();
		this.version = version;
	}
}
