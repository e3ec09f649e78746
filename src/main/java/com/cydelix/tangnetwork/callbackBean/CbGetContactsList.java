/*
 * Parses the address-book reply into RespContractsList and keeps it for getData. No status check
 * is done here.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespContractsList;

import org.json.JSONException;

//获取通讯录返回信息对象
public class CbGetContactsList extends CbHttpBase {
    private RespContractsList data;

    public RespContractsList getData() {
        return data;
    }


    @Override
    public void onGetResponseString(String responseString) throws JSONException {

        data = RespContractsList.parseJsonString(responseString);
    }

}
