/*
 * Parses the reply to a conference-status check into HttpBaseData without looking at its status.
 * Callers read the result through getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

//检测会议状态的返回信息对象
public class CbConfLink extends CbHttpBase {
    private HttpBaseData data;

    public HttpBaseData getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception {
        data = HttpBaseData.parseJsonString(responseString);
    }
}
