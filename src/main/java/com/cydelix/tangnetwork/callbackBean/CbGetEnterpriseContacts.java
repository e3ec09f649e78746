/*
 * Parses the enterprise address-book reply into RespEnterpriseContacts and keeps it for getData.
 * No status check is done here.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespEnterpriseContacts;

import org.json.JSONException;

//获取企业通讯录返回信息对象
public class CbGetEnterpriseContacts extends CbHttpBase {
    private RespEnterpriseContacts data;

    public RespEnterpriseContacts getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException {
        data = RespEnterpriseContacts.parseJsonString(responseString);
    }
}
