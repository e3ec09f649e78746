package com.db.bean;

import com.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 设备联系人，表contact_local
 */
@DatabaseTable(tableName = "contact_local")
public class BeanContactLocal {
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

	public BeanContactLocal() {
	}

	/**
	 * 设备联系人（rawDataId为设备联系人的id）
	 */
	public BeanContactLocal(String rawDataId, String name, String phone, String email, String szm, String letters) {
		this.rawDataId = rawDataId;
		this.id = rawDataId;
		this.name = name;
		this.phone = phone;
		this.email = email;
		this.szm = szm;
		this.letters = letters;
		this.status = DBConstant.STATUS_LOCAL;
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

	public String getSzm() {
		return szm;
	}

	public String getLetters() {
		return letters;
	}

	public BeanContact toBeanContact() {
		BeanContact contact = new BeanContact();
		contact.copyFrom(id, cId, userId, name, szm, avatar, phone, email, company, nameAbb, letters, rawDataId, status);
		return contact;
	}
}
