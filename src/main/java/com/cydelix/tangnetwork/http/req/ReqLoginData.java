package com.cydelix.tangnetwork.http.req;

/**
 * Login request body (account, e-mail or mobile). The timestamp and its MD5 signature come from MainHttp.login.
 * Gson uses the field names as JSON keys; null values are left out.
 */
public class ReqLoginData extends ReqBase {

	private String loginName;
	private String password;
	private String appId;
	private String productId;
	private String clientType;
	private String countryCode;
	private String timestamp;
	private String sign;

	public ReqLoginData(String loginName, String password, String appId, String productId, String clientType, String countryCode, String timestamp, String sign) {
		super();
		this.loginName = loginName;
		this.password = password;
		this.appId = appId;
		this.productId = productId;
		this.clientType = clientType;
		this.countryCode = countryCode;
		this.timestamp = timestamp;
		this.sign = sign;
	}
}
