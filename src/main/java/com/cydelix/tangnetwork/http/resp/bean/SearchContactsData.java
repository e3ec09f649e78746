package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Result of a contact search: {"contacts":[{user_id,name,mobile,email,avatar,position,
 * organization}]}. Gson fills the fields by key.
 */
public class SearchContactsData {

    private List<ContactsBean> contacts;

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public static SearchContactsData parseJsonString(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, SearchContactsData.class);
    }

    /**
     * One search hit. user_id is kept as text (a JSON number is read as its digits).
     */
    public static class ContactsBean {
        private String user_id;
        private String name;
        private String mobile;
        private String email;
        private String avatar;
        private String position;
        private String organization;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPosition() {
            return position;
        }

        public String getOrganization() {
            return organization;
        }
    }
}
