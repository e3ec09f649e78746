/*
 * Holds the country code, mobile number, activation code and clientPV for a validation request;
 * toJsonString emits them under their field names.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqValidActiveCodeNew extends ReqBase {

	/**
	 * Java allows the fields to be declared below this constructor. Any argument passed as null is
	 * dropped from the JSON, because Gson omits null fields by default.
	 */
	public ReqValidActiveCodeNew(String countryCode,String mobile,String activeCode,String clientPV) {
		super();
		this.countryCode = countryCode;
		this.mobile = mobile;
		this.activeCode = activeCode;
		this.clientPV = clientPV;
	}

	private String activeCode;
	
	private String countryCode;
	
	private String mobile;

	private String clientPV;
	public String getActiveCode() {
		return activeCode;
	}

	public void setActiveCode(String activeCode) {
		this.activeCode = activeCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setClientPV(String clientPV){
		this.clientPV = clientPV;
	}
	
	public String getClientPV(){
		return this.clientPV;
	}
}
