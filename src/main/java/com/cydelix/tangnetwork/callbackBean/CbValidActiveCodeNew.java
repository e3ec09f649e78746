/*
 * Stores the active-code validation reply as generic HttpBaseData parsed in one call. A
 * JSONException from parsing reaches the caller.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

import org.json.JSONException;

public class CbValidActiveCodeNew extends CbHttpBase
{
    private HttpBaseData data;

    public HttpBaseData getData()
    {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException
    {
        this.data = HttpBaseData.parseJsonString(responseString);
    }
}
