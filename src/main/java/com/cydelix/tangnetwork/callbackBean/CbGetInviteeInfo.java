/*
 * Parses the reply to an invitee-information request into RespInviteeInfo and keeps it for
 * getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespInviteeInfo;

//请求被邀请人信息的返回信息对象
public class CbGetInviteeInfo  extends CbHttpBase {
    private RespInviteeInfo data;

    public RespInviteeInfo getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception {
        data = RespInviteeInfo.parseJsonString(responseString);
    }
}
