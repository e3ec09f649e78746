package com.cydelix.tangnetwork.http.req;

/**
 * Body of a tracking report, sent by MainHttp.setTracking. No report is built anywhere, so it
 * carries no fields.
 */
public class ReqSetTracking extends ReqBase {
}
