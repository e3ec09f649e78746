/*
 * Parses the billing-code reply and copies its code into the cached login data. The parsed reply
 * itself is not stored on this object.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.RespGetBillingCode;

import org.json.JSONException;

//获取账单代码返回对象
public class CbGetBillingCode extends CbHttpBase {
    @Override
    public void onGetResponseString(String responseString) throws JSONException {
        CLogCatAdapter.e(tag, "CbGetBillingCode.onGetResponseString: null==data, responseString=" + responseString);
        RespGetBillingCode respGetBillingCode = RespGetBillingCode.parseJsonString(responseString);
        // Only overwrites a cached billing code that is null or shorter than two characters. A
        // stored "AB12" is kept, while a stored "X" is replaced.
        if(null == CacheData.loginData.getContents().getBillingCode() || CacheData.loginData.getContents().getBillingCode().length() < 2)
        {
            CacheData.loginData.getContents().setBillingCode(respGetBillingCode.getResult().getBillingCode());
        }
    }

}
