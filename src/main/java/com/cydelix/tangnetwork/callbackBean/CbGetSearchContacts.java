/*
 * Parses the keyword search for a user id's related contacts into RespSearchContracts and keeps it
 * for getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespSearchContracts;

import org.json.JSONException;

//通过关键字查询某userid的关联联系人列表返回信息对象
public class CbGetSearchContacts extends CbHttpBase {
    private RespSearchContracts data;

    public RespSearchContracts getData() {
        return data;
    }


    @Override
    public void onGetResponseString(String responseString) throws JSONException {

        data = RespSearchContracts.parseJsonString(responseString);
    }

}
