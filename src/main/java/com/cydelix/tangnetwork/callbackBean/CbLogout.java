/*
 * Stores the logout reply parsed by RespLogout.parseJsonString(). No status check happens here,
 * and parse errors surface as JSONException.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespLogout;

import org.json.JSONException;

public class CbLogout extends CbHttpBase
{
    private RespLogout data;

    public RespLogout getData()
    {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException
    {
        this.data = RespLogout.parseJsonString(responseString);
    }
}
