/*
 * Parses a JSON object into four string fields with Gson, then passes hostName and selfName
 * through Util.decodeUnicode and stores the results before returning; pcode2 and deployment keep
 * the text as parsed.
 */
package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;
import com.cydelix.tangnetwork.utils.Util;

public class ConfInfo {

    /**
     * Starts as "" because Gson runs the implicit no-arg constructor, so a key missing from the
     * JSON leaves "" rather than null; an explicit JSON null still sets null.
     */
    private String hostName = "";
    private String pcode2 = "";
    private String selfName = "";
    private String deployment = "";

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

    public String getSelfName() {
        return selfName;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    public void setDeployment(String deployment) {
        this.deployment = deployment;
    }


    public String getDeployment() {
        return deployment;
    }

    public void decodeUnicode() {

        setHostName(Util.decodeUnicode(getHostName()));
        setSelfName(Util.decodeUnicode(getSelfName()));
    }

    public static ConfInfo parseJsonString(String jsonStr) {
        Gson gson = new Gson();
        // The result is dereferenced with no null check, so input that Gson maps to null makes
        // this throw NullPointerException.
        ConfInfo data = gson.fromJson(jsonStr, ConfInfo.class);
        data.decodeUnicode();
        return data;
    }
}
