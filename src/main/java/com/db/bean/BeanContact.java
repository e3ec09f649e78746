package com.db.bean;

import com.cydelix.tangnetwork.http.req.ReqUploadAddressBook;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 通讯录联系人（服务器与设备合并后），表contact
 */
@DatabaseTable(tableName = "contact")
public class BeanContact {
	@DatabaseField(columnName = "gid", generatedId = true)
	private int gid;
	@DatabaseField(columnName = "id", canBeNull = true)
	private String id;
	@DatabaseField(columnName = "cId", canBeNull = true)
	private int cId;
	@DatabaseField(columnName = "userId", canBeNull = true)
	private String userId;
	@DatabaseField(columnName = "name", canBeNull = true)
	private String name;
	@DatabaseField(columnName = "szm", canBeNull = true)
	private String szm;
	@DatabaseField(columnName = "avatar", canBeNull = true)
	private String avatar;
	@DatabaseField(columnName = "phone", canBeNull = true)
	private String phone;
	@DatabaseField(columnName = "email", canBeNull = true)
	private String email;
	@DatabaseField(columnName = "company", canBeNull = true)
	private String company;
	@DatabaseField(columnName = "nameAbb", canBeNull = true)
	private String nameAbb;
	@DatabaseField(columnName = "letters", canBeNull = true)
	private String letters;
	@DatabaseField(columnName = "rawDataId", canBeNull = true)
	private String rawDataId;
	@DatabaseField(columnName = "status", canBeNull = true)
	private String status;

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
		return new ReqUploadAddressBook.Contact(String.valueOf(cId), name, phone, email, company);
	}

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
