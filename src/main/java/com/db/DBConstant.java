/*
 * Holds the database file name, the schema version, and the table and column name strings for
 * three contact tables and one login table, so SQL and mappings use the same spellings. DB_VERSION
 * and the login columns tie into DatabaseManager, whose upgrade step adds two of these login
 * columns by name.
 */
package com.db;

public class DBConstant {
	/**
	 * File name the helper opens; DatabaseManager passes it to the superclass and also appends it
	 * to the external storage directory for its path constant.
	 */
	public static final String DB_NAME = "control.db";
	/**
	 * Schema version handed to the open helper; a stored version of 1 against this value of 2 is
	 * what makes DatabaseManager.onUpgrade run fixLoginDataTable, so any further bump needs its
	 * own branch there.
	 */
	public static final int DB_VERSION = 2;

	/**
	 * Tag strings kept beside the three contact tables, each of which declares a status column.
	 */
	public static final String STATUS_SERVER = "SERVER";
	public static final String STATUS_LOCAL = "LOCAL";

	/**
	 * 联系人表
	 */
	public static class TABLE_CONTACT {
		/**
		 * The primary key column is gid, not id; id is an ordinary column here, so keep the two
		 * apart when building queries.
		 */
		public static final String TABLE_NAME = "contact";// 表名
		public static final String ID = "gid";// 主键id
		public static final String COLUMN_USERID = "userId";
		public static final String COLUMN_ID = "id";
		public static final String COLUMN_CID = "cId";
		public static final String COLUMN_NAME = "name";
		public static final String COLUMN_SZM = "szm";
		public static final String COLUMN_AVATAR = "avatar";
		public static final String COLUMN_PHONE = "phone";
		public static final String COLUMN_EMAIL = "email";
		public static final String COLUMN_COMPANY = "company";
		public static final String COLUMN_NAMEABB = "nameAbb";
		public static final String COLUMN_LETTERS = "letters";
		public static final String COLUMN_RAWDATAID = "rawDataId";
		public static final String COLUMN_STATUS = "status";
	}

	/**
	 * 联系人表(服务器获取)
	 */
	public static class TABLE_CONTACT_SERVER {
		/**
		 * Same column names as TABLE_CONTACT with only the table name changed; renaming a column
		 * in one of the three contact classes leaves the others untouched, so they must be kept in
		 * step by hand.
		 */
		public static final String TABLE_NAME = "contact_server";// 表名
		public static final String ID = "gid";// 主键id
		public static final String COLUMN_USERID = "userId";
		public static final String COLUMN_ID = "id";
		public static final String COLUMN_CID = "cId";
		public static final String COLUMN_NAME = "name";
		public static final String COLUMN_SZM = "szm";
		public static final String COLUMN_AVATAR = "avatar";
		public static final String COLUMN_PHONE = "phone";
		public static final String COLUMN_EMAIL = "email";
		public static final String COLUMN_COMPANY = "company";
		public static final String COLUMN_NAMEABB = "nameAbb";
		public static final String COLUMN_LETTERS = "letters";
		public static final String COLUMN_RAWDATAID = "rawDataId";
		public static final String COLUMN_STATUS = "status";
	}

	/**
	 * 设备联系人表
	 */
	public static class TABLE_CONTACT_LOCAL {
		/**
		 * Third copy of the contact layout under the table name contact_local; its constants are
		 * separate fields, not shared, so each class has to be edited on its own.
		 */
		public static final String TABLE_NAME = "contact_local";// 表名
		public static final String ID = "gid";// 主键id
		public static final String COLUMN_USERID = "userId";
		public static final String COLUMN_ID = "id";
		public static final String COLUMN_CID = "cId";
		public static final String COLUMN_NAME = "name";
		public static final String COLUMN_SZM = "szm";
		public static final String COLUMN_AVATAR = "avatar";
		public static final String COLUMN_PHONE = "phone";
		public static final String COLUMN_EMAIL = "email";
		public static final String COLUMN_COMPANY = "company";
		public static final String COLUMN_NAMEABB = "nameAbb";
		public static final String COLUMN_LETTERS = "letters";
		public static final String COLUMN_RAWDATAID = "rawDataId";
		public static final String COLUMN_STATUS = "status";
	}

	/**
	 * 账号登录信息表
	 */
	public static class TABLE_LOGIN_DATA {
		/**
		 * Unlike the contact tables, the primary key here is named id rather than gid.
		 */
		public static final String TABLE_NAME = "login_data";
		public static final String ID = "id";
		public static final String COLUMN_USERID = "userId";
		public static final String COLUMN_MOBILE = "mobile";
		public static final String COLUMN_PASSWORD = "password";
		public static final String COLUMN_ICON_URL = "icon_url";
		public static final String COLUMN_BINDMOBILE = "bindMobile";
		public static final String COLUMN_BINDMAIL = "bindMail";
		public static final String COLUMN_SELFNAME = "selfName";
		public static final String COLUMN_USERNAME = "userName";
		public static final String COLUMN_CUSTOMERNAME = "customerName";
		public static final String COLUMN_SHOWCONTACTS = "showContacts";
		public static final String COLUMN_USERSTATUS = "userStatus";
		public static final String COLUMN_IDENTITY = "identity";
		public static final String COLUMN_LISTCONF = "listConf";
		public static final String COLUMN_CONFSCALEPC = "confscalePC";
		public static final String COLUMN_DEPLOYMENT = "deployment";
		public static final String COLUMN_CONTACTSVERSION = "contactsVersion";
		public static final String COLUMN_ORGANIZATIONID = "organizationId";
		public static final String COLUMN_GROUPVERSION = "groupVersion";
		public static final String COLUMN_EMAIL = "email";
		public static final String COLUMN_PCODE1 = "pcode1";
		public static final String COLUMN_PCODE2 = "pcode2";
		public static final String COLUMN_PWDTYPE = "pwdType";
		public static final String COLUMN_BILLINGCODE = "billingCode";
		public static final String COLUMN_EXPIREDAY = "expireday";
		public static final String COLUMN_ALLOWHOSTCALL = "allowHostCall";
		/**
		 * Added to version 1 databases by fixLoginDataTable as INTEGER DEFAULT 0, so upgraded rows
		 * read 0 until they are written.
		 */
		public static final String COLUMN_LOGINTYPE = "loginType";
		public static final String COLUMN_ISSYNCBOOK = "isSyncBook";
		public static final String COLUMN_SITEURL = "siteUrl";
		public static final String COLUMN_USEDAPP = "usedAPP";
		public static final String COLUMN_PRODUCTTYPE = "productType";
		public static final String COLUMN_MSG_TOKEN = "msg_token";
		public static final String COLUMN_MAILTEMPLATELANGUAGE = "mailTemplateLanguage";
		public static final String COLUMN_LOGINPASS = "loginPass";
		/**
		 * Added during the 1 to 2 upgrade as VARCHAR(50) with no default, so rows that existed
		 * before the upgrade hold null here.
		 */
		public static final String COLUMN_COUNTRYCODE = "countryCode";
	}

}
