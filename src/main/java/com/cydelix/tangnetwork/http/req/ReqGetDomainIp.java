/*
 * Builds a query-style string from a list of names, alongside the inherited JSON form.
 */
package com.cydelix.tangnetwork.http.req;

import java.util.List;

public class ReqGetDomainIp extends ReqBase {
	private List<String> dnl;

	public ReqGetDomainIp(List<String> dnl) {
		super();

		this.dnl = dnl;
	}

	/**
	 * For the list [a, b] this returns dnl=["a","b"]; an empty list gives dnl=[].
	 */
	public String toGetString() {
		String geturl = "dnl" + "=" + "[";

		int size = dnl.size();
		for (int i = 0; i < size; i++) {

			if (i > 0) {
				geturl = geturl + ",";
			}

			String str = dnl.get(i);
			geturl = geturl + "\"";
			geturl = geturl + str;
			geturl = geturl + "\"";
		}

		geturl = geturl + "]";

		return geturl;
	}

}
