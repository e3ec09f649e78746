/*
 * Parses the conference-list reply into RespConferenceList and keeps it for getData, without
 * checking its status.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespConferenceList;

public class CbGetConferenceList extends CbHttpBase {
    private RespConferenceList data;

    public RespConferenceList getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception {
        data = RespConferenceList.parseJsonString(responseString);
    }
}
