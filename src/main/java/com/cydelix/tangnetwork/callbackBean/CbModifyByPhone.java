/*
 * Keeps the modify-by-phone reply as generic HttpBaseData. The parse is delegated entirely, and
 * its exceptions pass to the caller.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

public class CbModifyByPhone extends CbHttpBase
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
