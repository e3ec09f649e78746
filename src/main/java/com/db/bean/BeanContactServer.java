/*
 * Row type for table contact_server, built from one entry of the server contacts list and marked
 * with the server status. The server contact id is stored twice: as the string row id, and
 * converted to the int cId.
 */
package com.db.bean;

import com.cydelix.tangnetwork.http.resp.bean.ContactsListData;
import com.db.DBConstant;
import com.ralsaren.control.util.StringUtils;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 服务器联系人，表contact_server
 */
@DatabaseTable(tableName = "contact_server")
public class BeanContactServer extends BeanContact {

	public BeanContactServer() {
	}

	public BeanContactServer(ContactsListData.ContactsListBean bean) {
		// 0 is the default given to getInt, while id below keeps the raw string unchanged.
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
