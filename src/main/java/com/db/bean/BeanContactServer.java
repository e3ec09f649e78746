package com.db.bean;

import com.cydelix.tangnetwork.http.resp.bean.ContactsListData;
import com.db.DBConstant;
import com.ralsaren.control.util.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 服务器联系人，表contact_server
 */
@DatabaseTable(tableName = "contact_server")
public class BeanContactServer {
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

	public BeanContactServer() {
	}

	public BeanContactServer(ContactsListData.ContactsListBean bean) {
		this.cId = StringUtils.getInt(bean.getCId(), 0);
		this.id = bean.getCId();
		this.userId = bean.getUserId();
		this.name = bean.getName();
		this.nameAbb = bean.getNameAbb();
		this.letters = bean.getLetters();
		this.company = bean.getCompany();
		this.phone = bean.getPhoneDefault();
		this.email = bean.getEmailDefault();
		this.avatar = bean.getAvatar();
		this.szm = bean.getSzm();
		this.status = DBConstant.STATUS_SERVER;
	}
}
