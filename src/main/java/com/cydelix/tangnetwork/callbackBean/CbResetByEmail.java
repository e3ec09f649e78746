/*
 * Holds the reset-by-email reply as generic HttpBaseData parsed in one call. No status check is
 * done in this class.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

public class CbResetByEmail extends CbHttpBase
{
    private HttpBaseData data;

    public HttpBaseData getData()
    {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception{
        this.data = HttpBaseData.parseJsonString(responseString);
    }
}
