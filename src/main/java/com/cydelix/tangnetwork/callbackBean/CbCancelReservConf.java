/*
 * Parses the reply to cancelling a reserved conference into HttpBaseData. If parsing yields null,
 * the method logs it and calls initError(1002), and getData then returns null.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.HttpBaseData;

public class CbCancelReservConf extends CbHttpBase {
    private HttpBaseData data;

    public HttpBaseData getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception {
        data = HttpBaseData.parseJsonString(responseString);
        if (data==null){
            CLogCatAdapter.e(tag,"data==null");
            initError(1002);
        }

    }
}
