/*
 * Keeps the password-reset reply as generic HttpBaseData, delegating the parse entirely and
 * letting any exception reach the caller.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

public class CbResetPassword extends CbHttpBase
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
