/*
 * Holds the four string fields of a contacts-list request; ReqBase.toJsonString turns them into a
 * JSON object keyed by the field names.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqContactsList extends ReqBase {

	private String userId;
	private String contactsVersion;
	private String countryCode;
	private String groupVersion;

	/**
	 * Gson omits null fields by default, so passing null for any argument drops that key from the
	 * JSON rather than sending an empty value.
	 */
	public ReqContactsList(String userId, String contactsVersion,
			String countryCode, String groupVersion) {
		super();
		this.userId = userId;
		this.contactsVersion = contactsVersion;
		this.countryCode = countryCode;
		this.groupVersion = groupVersion;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContactsVersion() {
		return contactsVersion;
	}

	public void setContactsVersion(String contactsVersion) {
		this.contactsVersion = contactsVersion;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getGroupVersion() {
		return groupVersion;
	}

	public void setGroupVersion(String groupVersion) {
		this.groupVersion = groupVersion;
	}

}
