/*
 * Holds one user's account record read from a JSON response: parseJsonString has Gson fill the
 * private fields by reflection, and the rest of the program reads them through the getters. Each
 * JSON key must match a field name exactly, including icon_url. A key absent from the JSON leaves
 * an int field at 0 and a String field at null. The setters let code change or build a record by
 * hand, but parsing writes the fields directly and never calls them.
 */
package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;

public class UserInfo {
    /**
     * The underscore matters because Gson matches this field to the JSON key spelled the same way,
     * so renaming it, or any other field, changes which key fills it.
     */
    private String icon_url;
    private int productType;
    /**
     * As with the other int fields, a missing key reads as 0, so a 0 here cannot be told apart
     * from a value the JSON left out.
     */
    private int isApply;
    private int identity;
    private String userId;
    private String selfName;
    private String email;
    private String mobile;
    private int userStatus;
    /**
     * pcode1 and pcode2 are strings here, while UserStatusData declares fields with the same names
     * as long.
     */
    private String pcode1;
    private String pcode2;
    private String billingCode;
    private String siteId;
    private String customerCode;
    private String organizationId;
    private String customerName;
    private int pwdType;
    private int confscalePC;
    private int allowHostCall;
    private int isSyncBook;
    private int deployment;
    private int bindMobile;
    private int bindMail;
    private String siteUrl;
    private String userName;
    private int groupVersion;
    private int contactsVersion;
    private int updatePasswdTip;
    private int loginPass;
    private int showContacts;
    private int daysLeft;
    private String conferencePass;

    /**
     * This and the other setters store the value unchecked, so any int, including a negative one,
     * is kept as given.
     */
    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public void setConferencePass(String conferencePass) {
        this.conferencePass = conferencePass;
    }

    public String getConferencePass() {
        return conferencePass;
    }

    public void setShowContacts(int showContacts) {
        this.showContacts = showContacts;
    }

    public int getShowContacts() {
        return showContacts;
    }

    public void setLoginPass(int loginPass) {
        this.loginPass = loginPass;
    }

    public int getLoginPass() {
        return loginPass;
    }

    public void setUpdatePasswdTip(int tip) {
        this.updatePasswdTip = tip;
    }

    public int getUpdatePasswdTip() {
        return updatePasswdTip;
    }

    public void setGroupVersion(int version) {
        this.groupVersion = version;
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public void setContactsVersion(int version) {
        this.contactsVersion = version;
    }

    public int getContactsVersion() {
        return contactsVersion;
    }


    public void setSiteId(String id) {
        this.siteId = id;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setCustomerCode(String code) {
        this.customerCode = code;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setOrganizationId(String id) {
        this.organizationId = id;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setCustomerName(String name) {
        this.customerName = name;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setPwdType(int pwdType) {
        this.pwdType = pwdType;
    }

    public int getPwdType() {
        return pwdType;
    }

    public void setConfscalePC(int confscalePC) {
        this.confscalePC = confscalePC;
    }

    public int getConfscalePC() {
        return confscalePC;
    }

    public void setAllowHostCall(int allowHostCall) {
        this.allowHostCall = allowHostCall;
    }

    public int getAllowHostCall() {
        return allowHostCall;
    }

    public void setIsSyncBook(int isSyncBook) {
        this.isSyncBook = isSyncBook;
    }

    public int getIsSyncBook() {
        return isSyncBook;
    }

    public void setDeployment(int deployment) {
        this.deployment = deployment;
    }

    public int getDeployment() {
        return deployment;
    }

    public void setBindMobile(int bindMobile) {
        this.bindMobile = bindMobile;
    }

    public int getBindMobile() {
        return bindMobile;
    }

    public void setBindMail(int bindMail) {
        this.bindMail = bindMail;
    }

    public int getBindMail() {
        return bindMail;
    }

    public void setSiteUrl(String url) {
        this.siteUrl = url;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The accessor names keep the field's underscore, so tools that derive property names from
     * getters see icon_url rather than a camel-case name.
     */
    public void setIcon_url(String url) {
        this.icon_url = url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setProductType(int type) {
        this.productType = type;
    }

    public int getProductType() {
        return productType;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getIdentity() {
        return identity;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setSelfName(String name) {
        this.selfName = name;
    }

    public String getSelfName() {
        return selfName;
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

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int status) {
        this.userStatus = status;
    }

    public String getPcode2() {
        return pcode2;
    }

    public void setPcode2(String code) {
        this.pcode2 = code;
    }

    public String getPcode1() {
        return pcode1;
    }

    public void setPcode1(String code) {
        this.pcode1 = code;
    }

    public String getBillingCode() {
        return billingCode;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    /**
     * Builds a new Gson on each call, maps the whole JSON object onto a new UserInfo, and runs
     * decodeUnicode on it before returning it; keys with no matching field are ignored. Malformed
     * JSON makes Gson throw JsonSyntaxException. A null or empty string makes fromJson return
     * null, and the next line then throws NullPointerException, so callers must pass a JSON
     * object.
     */
    public static UserInfo parseJsonString(String jsonString) {
        Gson gson = new Gson();
        UserInfo data = gson.fromJson(jsonString, UserInfo.class);
        data.decodeUnicode();
        return data;
    }

    /**
     * parseJsonString calls this after every successful parse, so any code added here runs on each
     * parsed record before the caller receives it.
     */
    public void decodeUnicode() {

    }
}
