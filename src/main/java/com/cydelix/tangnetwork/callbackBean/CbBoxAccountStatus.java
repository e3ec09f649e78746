/*
 * Receives the reply to a query about the meeting-room box's login status. The reply is parsed
 * into RespBoxAccountStatus and kept for getData to return.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespBoxAccountStatus;

import org.json.JSONException;

//查询会议室盒子登陆状态的返回信息对象
public class CbBoxAccountStatus extends CbHttpBase {
    private RespBoxAccountStatus data;

    public RespBoxAccountStatus getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException {
        data = RespBoxAccountStatus.parseJsonString(responseString);
    }
}
