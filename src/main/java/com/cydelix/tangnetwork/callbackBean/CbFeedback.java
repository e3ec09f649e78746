/*
 * Parses the reply to a feedback submission into HttpBaseData. The result, which may be null, is
 * kept for getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

//解析反馈返回对象
public class CbFeedback extends CbHttpBase {
    private HttpBaseData data;

    public HttpBaseData getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception {
        data = HttpBaseData.parseJsonString(responseString);
        if (data==null){
        }
    }
}
