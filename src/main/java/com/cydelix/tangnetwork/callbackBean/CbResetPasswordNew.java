/*
 * Parses the password-reset reply into HttpBaseData and exposes it through getData(), which stays
 * null before a response arrives.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

public class CbResetPasswordNew extends CbHttpBase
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
