/*
 * Parses the user-info reply as a RespLogin and publishes it as the shared CacheData.loginData
 * only when it is present, has return code 0 and has contents. Each failed check logs the raw
 * response and records error 1002, while data keeps whatever was parsed.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.RespLogin;

import org.json.JSONException;

public class CbGetUserInfo extends CbHttpBase
{
    private RespLogin data;

    public RespLogin getData()
    {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException
    {

        this.data = RespLogin.parseJsonString(responseString);

        // The checks run in order, so getReturnCode() and getContents() are never called on a null
        // result.
        if (null == this.data)
        {
            CLogCatAdapter.e(tag, "CbGetUserInfo.onGetResponseString: null==data, responseString="
                    + responseString);
            initError(1002);
        }
        else if (this.data.getReturnCode() != 0)
        {
            CLogCatAdapter.e(tag,
                    "CbGetUserInfo.onGetResponseString: data.getReturnCode()!=0, responseString="
                            + responseString);
            initError(1002);
        }
        else if (null == this.data.getContents())
        {
            CLogCatAdapter.e(tag,
                    "CbGetUserInfo.onGetResponseString: data.getContents()==null, responseString="
                            + responseString);
            initError(1002);
        }
        else
        {
            CacheData.loginData = this.data;
        }
    }
}
