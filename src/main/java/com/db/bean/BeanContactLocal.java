/*
 * Row type for table contact_local, holding one contact read from the device. The filling
 * constructor uses the device raw-contact id as the row id as well and marks the row with the
 * local status. toBeanContact copies every field into a plain BeanContact, so callers can treat it
 * like any other contact.
 */
package com.db.bean;

import com.db.DBConstant;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 设备联系人，表contact_local
 */
@DatabaseTable(tableName = "contact_local")
public class BeanContactLocal extends BeanContact {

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
