package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;

/**
 * One uploaded log file as the server stored it: its id and URL, and the user it belongs to. Gson
 * fills the fields by key.
 */
public class Uploadlog {

    private int logId;
    private String logUrl;
    private int userId;
    private String name;
    private String phone;
    private String email;

    public int getLogId() {
        return logId;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public static Uploadlog parseJsonString(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, Uploadlog.class);
    }
}
