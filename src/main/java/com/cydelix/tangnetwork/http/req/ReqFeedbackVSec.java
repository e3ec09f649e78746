package com.cydelix.tangnetwork.http.req;

/**
 * Feedback request body with the conference the user was in. Gson uses the field names as JSON
 * keys; null values are left out.
 */
public class ReqFeedbackVSec extends ReqFeedback {

	private String conferenceId;
	private String tempConferenceId;
	private String billingCode;
	private String pcode1;
	private String pcode2;
	private long hostUserId;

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
