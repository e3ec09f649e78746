/*
 * Parses the timely conference-list reply into RespTimelyConfList. A non-null result with status 0
 * is also stored through CacheData.setConfList; anything else calls initError(1002), though data
 * is still kept.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.RespTimelyConfList;

//获取会议列表返回信息对象
public class CbGetConfList extends CbHttpBase {
    private RespTimelyConfList data;

    public RespTimelyConfList getData() {
        return data;
    }


    @Override
    public void onGetResponseString(String responseString) {
        data = RespTimelyConfList.parseJsonString(responseString);
        if (null != data && data.status == 0) {
            CacheData.setConfList(data);
        }else{
            initError(1002);
        }

    }


}
