/*
 * Maps one row of the contact table through ORMLite: each annotated field is a column of the same
 * name, copyFrom fills every stored column except the generated key, and toAddressBook turns the
 * row into the shape sent when uploading contacts.
 */
package com.db.bean;

import com.cydelix.tangnetwork.http.req.ReqUploadAddressBook;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 通讯录联系人（服务器与设备合并后），表contact
 */
@DatabaseTable(tableName = "contact")
public class BeanContact {
	/**
	 * ORMLite assigns gid on insert; copyFrom never writes it, so refilling a row keeps its key.
	 */
	@DatabaseField(columnName = "gid", generatedId = true)
	protected int gid;
	@DatabaseField(columnName = "id", canBeNull = true)
	protected String id;
	@DatabaseField(columnName = "cId", canBeNull = true)
	protected int cId;
	@DatabaseField(columnName = "userId", canBeNull = true)
	protected String userId;
	@DatabaseField(columnName = "name", canBeNull = true)
	protected String name;
	@DatabaseField(columnName = "szm", canBeNull = true)
	protected String szm;
	@DatabaseField(columnName = "avatar", canBeNull = true)
	protected String avatar;
	@DatabaseField(columnName = "phone", canBeNull = true)
	protected String phone;
	@DatabaseField(columnName = "email", canBeNull = true)
	protected String email;
	@DatabaseField(columnName = "company", canBeNull = true)
	protected String company;
	@DatabaseField(columnName = "nameAbb", canBeNull = true)
	protected String nameAbb;
	@DatabaseField(columnName = "letters", canBeNull = true)
	protected String letters;
	@DatabaseField(columnName = "rawDataId", canBeNull = true)
	protected String rawDataId;
	@DatabaseField(columnName = "status", canBeNull = true)
	protected String status;

	/**
	 * ORMLite needs a no-argument constructor to build objects when it reads rows.
	 */
	public BeanContact() {
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCompany() {
		return company;
	}

	/**
	 * 上传通讯录时的联系人
	 */
	public ReqUploadAddressBook.Contact toAddressBook() {
		// Only cId, name, phone, email and company are sent; cId becomes text, e.g. 42 gives "42",
		// and a row whose cId was never set sends "0".
		return new ReqUploadAddressBook.Contact(String.valueOf(cId), name, phone, email, company);
	}

	/**
	 * Package-private, so only classes in com.db.bean can call it; it replaces all thirteen stored
	 * columns other than gid at once.
	 */
	void copyFrom(String id, int cId, String userId, String name, String szm, String avatar, String phone,
			String email, String company, String nameAbb, String letters, String rawDataId, String status) {
		this.id = id;
		this.cId = cId;
		this.userId = userId;
		this.name = name;
		this.szm = szm;
		this.avatar = avatar;
		this.phone = phone;
		this.email = email;
		this.company = company;
		this.nameAbb = nameAbb;
		this.letters = letters;
		this.rawDataId = rawDataId;
		this.status = status;
	}
}
