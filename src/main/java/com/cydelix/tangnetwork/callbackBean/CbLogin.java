/*
 * Parses the login reply as a RespLogin and caches it in CacheData.loginData only when it exists,
 * has return code 0 and carries contents.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.RespLogin;

import org.json.JSONException;

public class CbLogin extends CbHttpBase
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

        // The checks run in order, so later getters never see null. Any failure logs the raw
        // response and sets error 1002 without clearing data.
        if (null == this.data)
        {
            CLogCatAdapter.e(tag, "null==data, responseString=" + responseString);
            initError(1002);
        }
        else if (this.data.getReturnCode() != 0)
        {
            CLogCatAdapter.e(tag, "data.getReturnCode()!=0, responseString=" + responseString);
            initError(1002);
        }
        else if (null == this.data.getContents())
        {
            CLogCatAdapter.e(tag, "data.getContents()==null, responseString=" + responseString);
            initError(1002);
        }
        else
        {
            CacheData.loginData = this.data;
        }
    }
}
