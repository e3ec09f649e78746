/*
 * Holds the reset-request reply as HttpBaseData. The whole parse is delegated, and nothing is
 * checked or cached here.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

public class CbResetRequestNew extends CbHttpBase
{
    private HttpBaseData data;
    public HttpBaseData getData()
    {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception
    {
        this.data = HttpBaseData.parseJsonString(responseString);
    }
}
