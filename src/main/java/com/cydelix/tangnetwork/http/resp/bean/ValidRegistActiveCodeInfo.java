package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;

/**
 * The account a valid registration code created: {"id","mobileNumber","loginName"}. Gson fills the
 * fields by key; a numeric id is read as its digits.
 */
public class ValidRegistActiveCodeInfo {

    private String id;
    private String mobileNumber;
    private String loginName;

    public String getId() {
        return id;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getLoginName() {
        return loginName;
    }

    public static ValidRegistActiveCodeInfo parseJsonString(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, ValidRegistActiveCodeInfo.class);
    }
}
