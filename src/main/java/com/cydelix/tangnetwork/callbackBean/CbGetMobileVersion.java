/*
 * Parses the mobile-client version reply into RespMobileVersion and keeps it for getData. No
 * status check is done here.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespMobileVersion;

import org.json.JSONException;

//获取移动端版本信息的返回信息对象
public class CbGetMobileVersion extends CbHttpBase {
    private RespMobileVersion data;

    public RespMobileVersion getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException {
        data = RespMobileVersion.parseJsonString(responseString);
    }
}
