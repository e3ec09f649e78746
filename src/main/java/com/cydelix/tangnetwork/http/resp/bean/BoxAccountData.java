/*
 * Carries a day count and a message parsed from JSON by Gson; parseJsonString creates it and then
 * calls decodeUnicode, which is empty here.
 */
package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;

public class BoxAccountData {

    private int remainingDays;
    private String errorMessage;

    public int getRemainingDays() {
        return remainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    public static BoxAccountData parseJsonString(String jsonStr) {
        Gson gson = new Gson();
        // Gson matches the JSON keys remainingDays and errorMessage to the fields, and absent keys
        // leave 0 and null.
        BoxAccountData data = gson.fromJson(jsonStr, BoxAccountData.class);
        data.decodeUnicode();
        return data;
    }

    public void decodeUnicode() {

    }
}
