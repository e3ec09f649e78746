/*
 * Maps one login record between the network response type LoginData and an ORMLite row in the
 * login_data table. The constructor that takes a LoginData copies a response into this bean,
 * running six of its fields through StringUtils.getInt so they can be stored as ints. toLoginData
 * goes the other way, building a fresh LoginData and turning those ints back into strings with
 * String.valueOf. The row id exists only on the database side: it is never read from a response
 * and never copied into one.
 */
package com.db.bean;

import com.ralsaren.control.util.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;

/**
 * Each instance is one row of login_data. Every column except id and loginType is declared
 * nullable in the schema.
 */
@DatabaseTable(tableName="login_data")
public class BeanLoginData {
	  /**
	   * ORMLite lets the database assign this id on insert and writes it back into the field. A
	   * bean built from LoginData therefore holds 0 until it has been created through a Dao.
	   */
	  @DatabaseField(columnName  = "id",generatedId = true,canBeNull = false)
	  private int id;
	  /**
	   * Held as an int here although the response value goes through StringUtils.getInt on the way
	   * in and String.valueOf on the way out.
	   */
	  @DatabaseField(columnName = "userStatus", canBeNull = true)
	  private int userStatus;
	  @DatabaseField(columnName = "userId", canBeNull = true)
	  private int userId;
	  @DatabaseField(columnName = "userName", canBeNull = true)
	  private String userName;
	  @DatabaseField(columnName = "icon_url", canBeNull = true)
	  private String icon_url;
	  @DatabaseField(columnName = "productType", canBeNull = true)
	  private int productType;
	  @DatabaseField(columnName = "mailTemplateLanguage", canBeNull = true)
	  private String mailTemplateLanguage;
	  @DatabaseField(columnName = "pcode1", canBeNull = true)
	  private String pcode1;
	  @DatabaseField(columnName = "pcode2", canBeNull = true)
	  private String pcode2;
	  @DatabaseField(columnName = "identity", canBeNull = true)
	  private int identity;
	  @DatabaseField(columnName = "siteUrl", canBeNull = true)
	  private String siteUrl;
	  @DatabaseField(columnName = "selfName", canBeNull = true)
	  private String selfName;
	  @DatabaseField(columnName = "email", canBeNull = true)
	  private String email;
	  @DatabaseField(columnName = "mobile", canBeNull = true)
	  private String mobile;
	  @DatabaseField(columnName = "listConf", canBeNull = true)
	  private int listConf;
	  @DatabaseField(columnName = "billingCode", canBeNull = true)
	  private String billingCode;
	  @DatabaseField(columnName = "msg_token", canBeNull = true)
	  private String msg_token;
	  @DatabaseField(columnName = "bindMobile", canBeNull = true)
	  private int bindMobile;
	  @DatabaseField(columnName = "bindMail", canBeNull = true)
	  private int bindMail;
	  @DatabaseField(columnName = "deployment", canBeNull = true)
	  private int deployment;
	  @DatabaseField(columnName = "usedAPP", canBeNull = true)
	  private int usedAPP;
	  @DatabaseField(columnName = "isSyncBook", canBeNull = true)
	  private int isSyncBook;
	  @DatabaseField(columnName = "allowHostCall", canBeNull = true)
	  private int allowHostCall;
	  @DatabaseField(columnName = "confscalePC", canBeNull = true)
	  private int confscalePC;
	  @DatabaseField(columnName = "expireday", canBeNull = true)
	  private int expireday;
	  @DatabaseField(columnName = "pwdType", canBeNull = true)
	  private int pwdType;
	  @DatabaseField(columnName = "customerName", canBeNull = true)
	  private String customerName;
	  @DatabaseField(columnName = "organizationId", canBeNull = true)
	  private String organizationId;
	  @DatabaseField(columnName = "contactsVersion", canBeNull = true)
	  private String contactsVersion;
	  @DatabaseField(columnName = "groupVersion", canBeNull = true)
	  private String groupVersion;
	  @DatabaseField(columnName = "loginPass", canBeNull = true)
	  private int loginPass;
	  @DatabaseField(columnName = "showContacts", canBeNull = true)
	  private int showContacts;
	  /**
	   * Holds the password exactly as the response supplied it; the constructor and toLoginData
	   * both pass it through unchanged.
	   */
	  @DatabaseField(columnName = "password", canBeNull = true)
	  private String password;
	  /**
	   * This is the only column besides id that is declared NOT NULL, and "0" is its default in
	   * the table definition. As a primitive int the field always has a value to write.
	   */
	  @DatabaseField(columnName = "loginType", defaultValue = "0", canBeNull = false)
	  private int loginType;
	  @DatabaseField(columnName = "countryCode",  canBeNull = true)
	  private String  countryCode;

	  
	
	  
	  /**
	   * ORMLite needs this no-argument constructor to create instances when it maps query results.
	   * It leaves every field at its Java default: 0 for ints and null for strings.
	   */
	  public BeanLoginData() {
	  }
	  
	  /**
	   * loginData must not be null. Status, product type, expiry day, password type, loginPass and
	   * showContacts are converted through StringUtils.getInt with 0 as the fallback. Every other
	   * field is handed over as its getter returns it, and id is left untouched.
	   */
	  public BeanLoginData(LoginData loginData) {
		// If StringUtils.getInt answers with its fallback, the stored userStatus is 0, and
		// toLoginData later reports it as "0".
		setUserStatus(StringUtils.getInt(loginData.getUserStatus(), 0));
		// userId and identity (set below) are not parsed here, but toLoginData converts both with
		// String.valueOf on the way back.
		setUserId(loginData.getUserId());
		setUserName(loginData.getUserName());
		setPassword(loginData.getPassword());
		setIcon_url(loginData.getIcon_url());
		setProductType(StringUtils.getInt(loginData.getProductType(), 0));
		setMailTemplateLanguage(loginData.getMailTemplateLanguage());
		setPcode1(loginData.getPcode1());
		setPcode2(loginData.getPcode2());
		setIdentity(loginData.getIdentity());
		setSiteUrl(loginData.getSiteUrl());
		setSelfName(loginData.getSelfName());
		setEmail(loginData.getEmail());
		setMobile(loginData.getMobile());
		setListConf(loginData.getListConf());
		setBillingCode(loginData.getBillingCode());
		setMsg_token(loginData.getMsg_token());
		setBindMobile(loginData.getBindMobile());
		setBindMail(loginData.getBindMail());
		setDeployment(loginData.getDeployment());
		setUsedAPP(loginData.getUsedAPP());
		setIsSyncBook(loginData.getIsSyncBook());
		setAllowHostCall(loginData.getAllowHostCall());
		setConfscalePC(loginData.getConfscalePC());
		// expireday is kept as an int between the two conversions. A response value that getInt
		// reads as 30 comes back from toLoginData as "30".
		setExpireday(StringUtils.getInt(loginData.getExpireday(), 0));
		setPwdType(StringUtils.getInt(loginData.getPwdType(), 0));
		setCustomerName(loginData.getCustomerName());
		setOrganizationId(loginData.getOrganizationId());
		setContactsVersion(loginData.getContactsVersion());
		setGroupVersion(loginData.getGroupVersion());
		setLoginPass(StringUtils.getInt(loginData.getLoginPass(), 0));
		setShowContacts(StringUtils.getInt(loginData.getShowContacts(), 0));
		// loginType feeds the NOT NULL column.
		setLoginType(loginData.getLoginType());
		setCountryCode(loginData.getCountryCode());
	}
	  

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public String getMailTemplateLanguage() {
		return mailTemplateLanguage;
	}

	public void setMailTemplateLanguage(String mailTemplateLanguage) {
		this.mailTemplateLanguage = mailTemplateLanguage;
	}

	public String getPcode1() {
		return pcode1;
	}

	public void setPcode1(String pcode1) {
		this.pcode1 = pcode1;
	}

	public String getPcode2() {
		return pcode2;
	}

	public void setPcode2(String pcode2) {
		this.pcode2 = pcode2;
	}

	public int getIdentity() {
		return identity;
	}

	public void setIdentity(int identity) {
		this.identity = identity;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public String getSelfName() {
		return selfName;
	}

	public void setSelfName(String selfName) {
		this.selfName = selfName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getListConf() {
		return listConf;
	}

	public void setListConf(int listConf) {
		this.listConf = listConf;
	}

	public String getBillingCode() {
		return billingCode;
	}

	public void setBillingCode(String billingCode) {
		this.billingCode = billingCode;
	}

	public String getMsg_token() {
		return msg_token;
	}

	public void setMsg_token(String msg_token) {
		this.msg_token = msg_token;
	}

	public int getBindMobile() {
		return bindMobile;
	}

	public void setBindMobile(int bindMobile) {
		this.bindMobile = bindMobile;
	}

	public int getBindMail() {
		return bindMail;
	}

	public void setBindMail(int bindMail) {
		this.bindMail = bindMail;
	}

	public int getDeployment() {
		return deployment;
	}

	public void setDeployment(int deployment) {
		this.deployment = deployment;
	}

	public int getUsedAPP() {
		return usedAPP;
	}

	public void setUsedAPP(int usedAPP) {
		this.usedAPP = usedAPP;
	}

	public int getIsSyncBook() {
		return isSyncBook;
	}

	public void setIsSyncBook(int isSyncBook) {
		this.isSyncBook = isSyncBook;
	}

	public int getAllowHostCall() {
		return allowHostCall;
	}

	public void setAllowHostCall(int allowHostCall) {
		this.allowHostCall = allowHostCall;
	}

	public int getConfscalePC() {
		return confscalePC;
	}

	public void setConfscalePC(int confscalePC) {
		this.confscalePC = confscalePC;
	}

	public int getExpireday() {
		return expireday;
	}

	public void setExpireday(int expireday) {
		this.expireday = expireday;
	}

	public int getPwdType() {
		return pwdType;
	}

	public void setPwdType(int pwdType) {
		this.pwdType = pwdType;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getContactsVersion() {
		return contactsVersion;
	}

	public void setContactsVersion(String contactsVersion) {
		this.contactsVersion = contactsVersion;
	}

	public String getGroupVersion() {
		return groupVersion;
	}

	public void setGroupVersion(String groupVersion) {
		this.groupVersion = groupVersion;
	}

	public int getLoginPass() {
		return loginPass;
	}

	public void setLoginPass(int loginPass) {
		this.loginPass = loginPass;
	}

	public int getShowContacts() {
		return showContacts;
	}

	public void setShowContacts(int showContacts) {
		this.showContacts = showContacts;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * Builds a new LoginData, the inverse of the copying constructor. Ints are turned into text
	 * with String.valueOf, so a stored userStatus of 1 becomes "1" and an unset field becomes "0",
	 * never null. String columns are handed over unchanged, including nulls. The row id is not
	 * carried across.
	 */
	public LoginData toLoginData(){
		LoginData res = new LoginData();
		res.setUserStatus(String.valueOf(getUserStatus()));
		// userId and identity are read into the bean as is but are written back as strings here.
		res.setUserId(String.valueOf(getUserId()));
		res.setUserName(getUserName());
		res.setPassword(getPassword());
		res.setIcon_url(getIcon_url());
		res.setProductType(String.valueOf(getProductType()));
		res.setMailTemplateLanguage(getMailTemplateLanguage());
		res.setPcode1(getPcode1());
		res.setPcode2(getPcode2());
		res.setIdentity(String.valueOf(getIdentity()));
		res.setSiteUrl(getSiteUrl());
		res.setSelfName(getSelfName());
		res.setEmail(getEmail());
		res.setMobile(getMobile());
		// listConf through confscalePC are passed as ints in both directions, so no string
		// conversion applies to them.
		res.setListConf(getListConf());
		res.setBillingCode(getBillingCode());
		res.setMsg_token(getMsg_token());
		res.setBindMobile(getBindMobile());
		res.setBindMail(getBindMail());
		res.setDeployment(getDeployment());
		res.setUsedAPP(getUsedAPP());
		res.setIsSyncBook(getIsSyncBook());
		res.setAllowHostCall(getAllowHostCall());
		res.setConfscalePC(getConfscalePC());
		// The six fields parsed by the constructor are turned back into text here and on the
		// following lines.
		res.setExpireday(String.valueOf(getExpireday()));
		res.setPwdType(String.valueOf(getPwdType()));
		res.setCustomerName(getCustomerName());
		res.setOrganizationId(getOrganizationId());
		res.setContactsVersion(getContactsVersion());
		res.setGroupVersion(getGroupVersion());
		res.setLoginPass(String.valueOf(getLoginPass()));
		res.setShowContacts(String.valueOf(getShowContacts()));
		// loginType and countryCode are copied directly, mirroring the constructor.
		res.setLoginType(getLoginType());
		res.setCountryCode(getCountryCode());
		return res;
	}
	  
	  
}
