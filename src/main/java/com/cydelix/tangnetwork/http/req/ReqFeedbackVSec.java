package com.cydelix.tangnetwork.http.req;

/**
 * Feedback request body with the conference the user was in. Gson uses the field names as JSON
 * keys; null values are left out.
 */
public class ReqFeedbackVSec extends ReqBase {

	private int userId;
	private String name;
	private String phone;
	private String email;
	private int logId;
	private int deployment;
	private String logUrl;
	private String productVersion;
	private String description;
	private String boxId;
	private String conferenceId;
	private String tempConferenceId;
	private String billingCode;
	private String pcode1;
	private String pcode2;
	private long hostUserId;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLogId(int logId) {
		this.logId = logId;
	}

	public void setDeployment(int deployment) {
		this.deployment = deployment;
	}

	public void setLogUrl(String logUrl) {
		this.logUrl = logUrl;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}

	public void setConferenceId(String conferenceId) {
		this.conferenceId = conferenceId;
	}

	public void setTempConferenceId(String tempConferenceId) {
		this.tempConferenceId = tempConferenceId;
	}

	public void setBillingCode(String billingCode) {
		this.billingCode = billingCode;
	}

	public void setPcode1(String pcode1) {
		this.pcode1 = pcode1;
	}

	public void setPcode2(String pcode2) {
		this.pcode2 = pcode2;
	}

	public void setHostUserId(long hostUserId) {
		this.hostUserId = hostUserId;
	}
}
