/*
 * Parses the reply to a meeting-room box version check into RespBoxVersion and keeps it for
 * getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespBoxVersion;

import org.json.JSONException;

//检测会议室盒子版本信息的返回信息对象
public class CbGetBoxVersion extends CbHttpBase {
    private RespBoxVersion data;

    public RespBoxVersion getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException {
        data = RespBoxVersion.parseJsonString(responseString);
    }
}
