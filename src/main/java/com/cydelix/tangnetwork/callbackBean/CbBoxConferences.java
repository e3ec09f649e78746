/*
 * Parses a meeting room's conference-list reply into RespBoxConferences and can flatten it into
 * one string. onGetResponseString must run before makeString, because makeString reads the stored
 * data.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.resp.RespBoxConferences;

import org.json.JSONException;

//查询会议室会议列表的回复对象
public class CbBoxConferences extends CbHttpBase {
    private RespBoxConferences data;

    public RespBoxConferences getData() {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException {
        CLogCatAdapter.v(tag,"responseString:" + responseString);
        data = RespBoxConferences.parseJsonString(responseString);
    }

    //把会议列表和会议室信息拼接成一个字符串
    public String makeString(){
        String returnStr = null;
        // For each conference, appends its id, title, start time and end time with no separators.
        // With conferences A and B the result is A.id A.title A.start A.end, then B.id and so on.
        for (int i = 0; i < data.getResult().getConference().size(); i++) {
            RespBoxConferences.ResultBean.ConferenceBean conferenceBean = new RespBoxConferences.ResultBean.ConferenceBean();
            conferenceBean = data.getResult().getConference().get(i);
            // A null returnStr marks the first entry, so the string starts from that entry instead
            // of being appended to.
            if (returnStr == null) {
                returnStr = conferenceBean.getConferenceId() + conferenceBean.getConferenceTitle() +
                        conferenceBean.getStartTime() + conferenceBean.getEndTime();
            } else {
                returnStr = returnStr + conferenceBean.getConferenceId() + conferenceBean.getConferenceTitle() +
                        conferenceBean.getStartTime() + conferenceBean.getEndTime();
            }
        }
        // An empty conference list leaves returnStr null. It becomes "" here, so the result is
        // just the box id followed by the room name.
        returnStr = (returnStr == null ? "" : returnStr) + data.getResult().getBoxId() + data.getResult().getConferenceRoomName();
        return returnStr;
    }
}
