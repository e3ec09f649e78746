/*
 * Parses a conference's invitee-list reply for a temporary conference id given at construction.
 * After HttpErrorCode.isSuccess accepts the status, each element of result.attendeeList is parsed
 * into a RespAttendee. Each is appended to the list that getAttendeeList returns.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.HttpErrorCode;
import com.cydelix.tangnetwork.http.resp.RespAttendee;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CbGetConfInviteeInfo extends CbHttpBase {
    public static final String tag = "CbGetConfInviteeInfo";

    /**
     * Supplied by the constructor and only read back through getTmpConfId; the response never
     * changes it.
     */
    private String tmpConfId;
    private List<RespAttendee> attendeeList = new LinkedList<>();

    public String getTmpConfId() {
        return tmpConfId;
    }

    public CbGetConfInviteeInfo(String tmpId) {
        tmpConfId = tmpId;
    }

    public List<RespAttendee> getAttendeeList() {
        return attendeeList;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception {
        // Cleared first so a reused callback never mixes in attendees from an earlier reply. On a
        // failing status the list stays empty.
        attendeeList.clear();
        JSONObject json = new JSONObject(responseString);
        int status = json.getInt("status");
        if (!HttpErrorCode.isSuccess(status)) {
            // A failing status value is passed straight to initError as the error code.
            initError(status);
        } else {
            JSONObject jsonResult = json.getJSONObject("result");
            if (null == jsonResult) {
                CLogCatAdapter.e(tag, "null==jsonResult");
                initError(1002);
            } else {
                JSONArray jsArrayAttendeeList = jsonResult.getJSONArray("attendeeList");
                for (int i = 0; i < jsArrayAttendeeList.length(); ++i) {
                    // Each array element is taken as text and parsed again, so
                    // RespAttendee.parseJsonString receives one attendee's JSON.
                    String attendeeString = jsArrayAttendeeList.getString(i);
                    RespAttendee attendee = RespAttendee.parseJsonString(attendeeString);
                    attendeeList.add(attendee);
                }
            }
        }
    }
}
