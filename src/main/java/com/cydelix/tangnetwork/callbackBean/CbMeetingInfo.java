/*
 * Holds the meeting-info reply as a RespMeetingInfo parsed in one call. getData() returns null
 * until a response has been handled.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespMeetingInfo;

public class CbMeetingInfo extends CbHttpBase
{
    private RespMeetingInfo data;

    public RespMeetingInfo getData()
    {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception
    {
        this.data = RespMeetingInfo.parseJsonString(responseString);
    }
}
