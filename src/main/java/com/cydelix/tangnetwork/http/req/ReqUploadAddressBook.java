package com.cydelix.tangnetwork.http.req;

import java.util.List;

/**
 * Request body uploading a page of the user's local contacts. Gson uses the field names as JSON
 * keys; the contact keys follow the columns of the contact table.
 */
public class ReqUploadAddressBook extends ReqBase {

	private String userId;
	private List<Contact> contacts;

	public ReqUploadAddressBook(String userId, List<Contact> contacts) {
		super();
		this.userId = userId;
		this.contacts = contacts;
	}

	/**
	 * One local contact as the server takes it.
	 */
	public static class Contact {
		private String cId;
		private String name;
		private String phone;
		private String email;
		private String company;

		public Contact(String cId, String name, String phone, String email, String company) {
			this.cId = cId;
			this.name = name;
			this.phone = phone;
			this.email = email;
			this.company = company;
		}
	}
}
