/*
 * Holds the reply to a request to create a new space. The response string is parsed into generic
 * HttpBaseData, which callers read through getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

import org.json.JSONException;

//申请创建新空间的返回信息对象
public class CbApplyNew extends CbHttpBase {
    private HttpBaseData data;

    public HttpBaseData getData() {
        return data;
    }


    @Override
    public void onGetResponseString(String responseString) throws JSONException {
        data = HttpBaseData.parseJsonString(responseString);
    }
}
