/*
 * Carries one language string, serialized as {"lang":...}; null is omitted.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSubLang extends ReqBase {

	private String lang;

	public ReqSetTrackingSubLang(String lang) {
		super();
		this.lang = lang;
	}
	
}
