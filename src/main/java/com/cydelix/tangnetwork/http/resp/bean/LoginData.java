/*
 * Carries the fields of one JSON object as read by Gson through parseJsonString, which returns
 * null when Gson does and otherwise calls decodeUnicode, empty here. Fields are matched to JSON
 * keys by their exact names, so names such as icon_url and msg_token must stay as they are. A few
 * getters adjust data on read: getUserId and getIdentity convert string fields to int and fall
 * back to 0, and the getters for userName, email, mobile and password replace a null field with an
 * empty string and store it. The class is Serializable, and so is its nested ClientVersionBean,
 * which it holds in clientVersion.
 */
package com.cydelix.tangnetwork.http.resp.bean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.google.gson.Gson;

import java.io.Serializable;

public class LoginData implements Serializable {

    /**
     * Log tag passed to CLogCatAdapter.e by the two parse-failure paths and by setBillingCode.
     */
    private static final String TAG = "LoginData";

    /**
     * Kept as a string even though getUserId returns an int, so Gson accepts the value whether the
     * JSON sends a number or a quoted string; null until set.
     */
    private String userId = null;
    /**
     * userName, password, email and mobile start as "" for keys the JSON omits; a JSON null still
     * overwrites them, and their getters turn that back into "".
     */
    private String userName = "";
    private String icon_url;
    private String productType;
    private String pcode1;
    private String pcode2;
    /**
     * Like the other int fields, this reads 0 when the key is absent, and Gson throws
     * JsonSyntaxException if the value is not numeric.
     */
    private int listConf;
    private int balanceEnough;
    private String siteUrl;
    private String selfName;
    private int loginType;
    private String us;
    private String up;
    private String password = "";                // 用户在填写登录信息时的密码
    /**
     * A string for the same reason as userId; getIdentity is the only read access and returns it
     * as an int.
     */
    private String identity = null;
    private String email = "";
    private String mobile = "";
    private String countryCode;
    private String expireday;
    private String pwdType;
    private String userStatus;
    private String customerName;
    private String organizationId;
    private String msg_token;
    private String billingCode;
    private int bindMobile;
    private int bindMail;
    private int deployment;
    private int usedAPP;
    private int allowHostCall;
    private int confscalePC;
    private String mailTemplateLanguage;
    private String contactsVersion;
    private String groupVersion;
    private String loginPass;
    private String updatePasswdTip;
    private String showContacts;
    /**
     * Null when the response has no clientVersion object.
     */
    private ClientVersionBean clientVersion;
    private int isSyncBook;
    private String customerCode;

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Parses the stored string on each call: "42" gives 42, null gives 0 without logging, and "4x"
     * or "3000000000" (beyond int range) throws inside parseInt, is logged at error level and also
     * gives 0, so 0 cannot tell an absent or bad id from a real zero.
     */
    public int getUserId() {
        int tmpUserId = 0;
        if (null != userId) {
            try {
                tmpUserId = Integer.parseInt(userId);
            } catch (Exception exception) {
                CLogCatAdapter.e(TAG, "Data error! The user Id field is :" + userId);
            }
        }
        return tmpUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        // Replaces a null, set by a JSON null or by setUserName(null), with "" and stores it, so
        // this getter never returns null and later reads see the stored value.
        if (userName == null) {
            userName = "";
        }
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

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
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

    public int getBalanceEnough() {
        return balanceEnough;
    }

    public void setBalanceEnough(int balanceEnough) {
        this.balanceEnough = balanceEnough;
    }

    /**
     * Same conversion as getUserId: null gives 0 silently, a non-numeric or out-of-range string is
     * logged and gives 0, and "7" gives 7.
     */
    public int getIdentity() {
        int tmpIdentity = 0;
        if (null != identity) {
            try {
                tmpIdentity = Integer.parseInt(identity);
            } catch (Exception exception) {
                CLogCatAdapter.e(TAG, "Data error! The identity field is :" + identity);
            }
        }
        return tmpIdentity;
    }

    public void setIdentity(String identity) {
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
        if (email == null) {
            email = "";
        }
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        if (mobile == null) {
            mobile = "";
        }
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
        // Logs every value passed in, including null, at error level under TAG before storing it;
        // Gson sets the field directly by reflection, so parsing does not go through this log.
        CLogCatAdapter.e(TAG, "setBillingCode :" + billingCode);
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

    public String getExpireday() {
        return expireday;
    }

    public void setExpireday(String expireday) {
        this.expireday = expireday;
    }

    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String pwdType) {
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

    public String getLoginPass() {
        return loginPass;
    }

    public void setLoginPass(String loginPass) {
        this.loginPass = loginPass;
    }

    public void setUpdatePasswdTip(String updatePasswdTip) {
        this.updatePasswdTip = updatePasswdTip;
    }

    public String getUpdatePasswdTip() {
        return updatePasswdTip;
    }

    public String getShowContacts() {
        return showContacts;
    }

    public void setShowContacts(String showContacts) {
        this.showContacts = showContacts;
    }

    public ClientVersionBean getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(ClientVersionBean clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getUs() {
        return us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getPassword() {
        // Like getUserName, this turns a null password into "" and stores it, so callers comparing
        // or measuring it need no null check.
        if (password == null) {
            password = "";
        }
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

    public static LoginData parseJsonString(String jsonStr) {
        Gson gson = new Gson();
        // Gson returns null for null input, and the check below lets that null reach the caller
        // instead of failing.
        LoginData data = gson.fromJson(jsonStr, LoginData.class);
        if (data != null) {
            data.decodeUnicode();
        }
        return data;
    }

    public void decodeUnicode() {

    }

    /**
     * Static nested and Serializable, so Gson can build it without a LoginData instance and Java
     * serialization can write it along with LoginData.
     */
    public static class ClientVersionBean implements Serializable {

        /**
         * Gson matches this field to the JSON key Version with a capital V; a lowercase version
         * key would leave it null.
         */
        private String Version;
        private String mv;

        public String getVersion() {
            return Version;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        public String getMv() {
            return mv;
        }

        public void setMv(String mv) {
            this.mv = mv;
        }
    }

    /**
     * Static nested, so it can be created and parsed on its own without a LoginData instance;
     * unlike ClientVersionBean it does not implement Serializable.
     */
    public static class ConfListBean {
        private String hostName;
        private String pcode2;
        private String email;
        private String selfName;

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getPcode2() {
            return pcode2;
        }

        public void setPcode2(String pcode2) {
            this.pcode2 = pcode2;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSelfName() {
            return selfName;
        }

        public void setSelfName(String selfName) {
            this.selfName = selfName;
        }

    }

    public static final int LOGIN_TYPE_EMAIL    = 0;
    public static final int LOGIN_TYPE_PHONE    = 1;
    public static final int LOGIN_TYPE_PHONE_EX = 2;
}
