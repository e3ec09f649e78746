/*
 * Holds two integer version counters and a list of contact records parsed from one JSON object by
 * Gson. parseJsonString is the entry point: Gson fills the outer fields and builds one
 * ContactsListBean per element of the contactsList array, then decodeUnicode runs, which is empty
 * here, so every string keeps its parsed form.
 */
package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;

import java.util.List;

public class ContactsListData {
    /**
     * Primitive ints read as 0 when the key is absent, so a zero here cannot be told apart from a
     * missing value.
     */
    private int contactsVersion;
    private int groupVersion;
    /**
     * Null when the JSON has no contactsList key; an empty JSON array gives an empty list instead.
     */
    private List<ContactsListBean> contactsList;

    public int getContactsVersion() {
        return contactsVersion;
    }

    public void setContactsVersion(int contactsVersion) {
        this.contactsVersion = contactsVersion;
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    public List<ContactsListBean> getContactsList() {
        return contactsList;
    }

    public void setContactsList(List<ContactsListBean> contactsList) {
        this.contactsList = contactsList;
    }

    public static ContactsListData parseJsonString(String jsonStr) {
        Gson gson = new Gson();
        // Unlike EnterpriseContactsData, there is no null check on the result, so input that Gson
        // maps to null throws NullPointerException on the next line.
        ContactsListData data = gson.fromJson(jsonStr, ContactsListData.class);
        data.decodeUnicode();
        return data;
    }

    public void decodeUnicode() {

    }

    /**
     * Static nested so Gson can instantiate it without an enclosing ContactsListData; every field
     * is a string that stays null when its key is absent.
     */
    public static class ContactsListBean {

        /**
         * Gson maps by field name, so the JSON key must be cId with this exact casing, even though
         * the accessors are named getCId and setCId.
         */
        private String cId;
        private String userId;
        private String name;
        private String nameAbb;
        private String letters;
        private String company;
        private String phoneDefault;
        private String emailDefault;
        private String avatar;
        private String szm;

        public String getCId() {
            return cId;
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameAbb() {
            return nameAbb;
        }

        public void setNameAbb(String nameAbb) {
            this.nameAbb = nameAbb;
        }

        public String getLetters() {
            return letters;
        }

        public void setLetters(String letters) {
            this.letters = letters;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getPhoneDefault() {
            return phoneDefault;
        }

        public void setPhoneDefault(String phoneDefault) {
            this.phoneDefault = phoneDefault;
        }

        public String getEmailDefault() {
            return emailDefault;
        }

        public void setEmailDefault(String emailDefault) {
            this.emailDefault = emailDefault;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSzm() {
            return szm;
        }

        public void setSzm(String szm) {
            this.szm = szm;
        }

    }
}
