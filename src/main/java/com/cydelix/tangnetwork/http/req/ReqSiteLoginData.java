package com.cydelix.tangnetwork.http.req;

/**
 * Company (site) login request body; no timestamp or signature.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqSiteLoginData extends ReqBase {

	private String loginName;
	private String password;
	private String appId;
	private String productId;
	private String clientType;
	private String siteUrl;

	public ReqSiteLoginData(String loginName, String password, String appId, String productId, String clientType, String siteUrl) {
		super();
		this.loginName = loginName;
		this.password = password;
		this.appId = appId;
		this.productId = productId;
		this.clientType = clientType;
		this.siteUrl = siteUrl;
	}
}
