/*
 * Holds the start-arrange reply, parsed in one step by RespStartArrange.parseJsonString().
 * getData() returns null until a response arrives.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespStartArrange;

public class CbGetStartArrange extends CbHttpBase
{
    private RespStartArrange data;

    public RespStartArrange getData()
    {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception
    {
        this.data = RespStartArrange.parseJsonString(responseString);

    }
}
