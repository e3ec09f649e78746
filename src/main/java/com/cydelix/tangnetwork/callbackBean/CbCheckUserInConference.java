/*
 * Parses the reply to a check of whether the requesting user is in a conference into
 * RespCheckUserInConference, returned by getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.resp.RespCheckUserInConference;

import org.json.JSONException;

//检查请求用户是否在会议中响应CallBack
public class CbCheckUserInConference extends CbHttpBase {
    private RespCheckUserInConference data;
    private static final String TAG = "CbCheckUserInConference";

    public RespCheckUserInConference getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException {
        // Logs the whole response body at debug level before parsing. It uses this class's own TAG
        // constant.
        CLogCatAdapter.d(TAG, "The response json string is: " + responseString);
        data = RespCheckUserInConference.parseJsonString(responseString);
    }
}
