/*
 * Parses the site-configuration reply into RespSiteConfig and keeps it for getData, without
 * checking its status.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespSiteConfig;

public class CbGetSiteConfig extends CbHttpBase{
    private RespSiteConfig data;

    public RespSiteConfig getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws Exception {
        data = RespSiteConfig.parseJsonString(responseString);
    }
}
