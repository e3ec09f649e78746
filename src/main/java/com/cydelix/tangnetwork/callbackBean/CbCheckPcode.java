/*
 * Parses the reply to a PCODE validity check into HttpBaseData and keeps it for getData. No status
 * check is done here.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

import org.json.JSONException;

//检查PCODE有效性返回信息对象
public class CbCheckPcode extends CbHttpBase {
    private HttpBaseData data;

    public HttpBaseData getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException {
        data = HttpBaseData.parseJsonString(responseString);
    }

}
