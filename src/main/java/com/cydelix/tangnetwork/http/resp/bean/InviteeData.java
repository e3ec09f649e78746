/*
 * Holds two lists of InviteeBean parsed from one JSON object by Gson; parseJsonString returns null
 * when Gson yields null and otherwise calls the empty decodeUnicode.
 */
package com.cydelix.tangnetwork.http.resp.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Writing an instance with Java serialization also needs the runtime class of the list elements to
 * be serializable.
 */
public class InviteeData implements Serializable {
    private List<InviteeBean> inviteeList;
    private List<InviteeBean> attendeeList;

    public List<InviteeBean> getInviteeList() {
        return inviteeList;
    }

    public void setInviteeList(List<InviteeBean> inviteeList) {
        this.inviteeList = inviteeList;
    }

    public List<InviteeBean> getAttendeeList() {
        return attendeeList;
    }

    public void setAttendeeList(List<InviteeBean> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public static InviteeData parseJsonString(String jsonStr) {
        Gson gson = new Gson();
        InviteeData data = gson.fromJson(jsonStr, InviteeData.class);
        if (data != null) {
            data.decodeUnicode();
        }
        return data;
    }

    public void decodeUnicode() {

    }

}
