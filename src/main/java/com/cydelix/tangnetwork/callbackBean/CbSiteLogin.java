/*
 * Handles the site-login reply. The text is parsed as a RespLogin, and only a non-null result with
 * return code 0 and contents becomes the shared CacheData.loginData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.RespLogin;

import org.json.JSONException;

public class CbSiteLogin extends CbHttpBase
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

        // The checks run in order, so later getters never run on null. Each failure logs the raw
        // response and records 1002, but data is left as parsed.
        if (null == this.data)
        {
            CLogCatAdapter
                    .e(tag, "CbSiteLogin.onGetResponseString: null==data, responseString=" + responseString);
            initError(1002);
        }
        else if (this.data.getReturnCode() != 0)
        {
            CLogCatAdapter.e(tag, "CbSiteLogin.onGetResponseString: data.getReturnCode()!=0, responseString="
                    + responseString);
            initError(1002);
        }
        else if (null == this.data.getContents())
        {
            CLogCatAdapter
                    .e(tag, "CbSiteLogin.onGetResponseString: data.getContents()==null, responseString="
                            + responseString);
            initError(1002);
        }
        else
        {
            CacheData.loginData = this.data;
        }
    }
}
