/*
 * Holds a user's status fields from a JSON response, parsed by Gson in parseJsonString as UserInfo
 * is: keys must match field names exactly, and a missing key leaves a field at zero or null.
 */
package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;

public class UserStatusData {
    /**
     * Declared long, so a fractional or out-of-range number for pcode1 or pcode2 makes Gson throw
     * JsonSyntaxException.
     */
    private long pcode2;
    private long pcode1;
    private int userStatus;
    private String tempUserId;

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int status) {
        this.userStatus = status;
    }

    public String getTempUserId() {
        return tempUserId;
    }

    public void setTempUserId(String newTempID) {
        this.tempUserId = newTempID;
    }

    public long getPcode2() {
        return pcode2;
    }

    public void setPcode2(long code) {
        this.pcode2 = code;
    }

    public long getPcode1() {
        return pcode1;
    }

    public void setPcode1(long code) {
        this.pcode1 = code;
    }

    public static UserStatusData parseJsonString(String jsonString) {
        Gson gson = new Gson();
        UserStatusData data = gson.fromJson(jsonString, UserStatusData.class);
        data.decodeUnicode();
        return data;
    }

    public void decodeUnicode() {

    }
}
