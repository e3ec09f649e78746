/*
 * Same shape as the other phone-code handler: the reply is parsed into HttpBaseData and exposed
 * through getData(), which is null until then.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

import org.json.JSONException;

public class CbPhoneCodeNew extends CbHttpBase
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
