/*
 * Carries layout settings; Gson always writes all four numeric fields, since primitives are never
 * omitted.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSubLayout extends ReqBase {
	long layout;
	int loop;
	int interval;
	int count;
	public ReqSetTrackingSubLayout(long layout, int loop, int interval, int count) {
		super();
		this.layout = layout;
		this.loop = loop;
		this.interval = interval;
		this.count = count;
	}
}
