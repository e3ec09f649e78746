/*
 * Builds the request and parses the reply for the summaries of one conference and user.
 * getReqJsonString builds the request body from the ids given to the constructor.
 * onGetResponseString turns each top-level key of result into one RespSummaryDayList, and the list
 * is rebuilt on every response.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.HttpErrorCode;
import com.cydelix.tangnetwork.http.resp.RespSpaceData;
import com.cydelix.tangnetwork.http.resp.RespSummaryDayList;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CbGetConfSummaryList extends CbHttpBase {
    public static final String tag = "CbGetSummaryList";
    private String confId;
    private String userId;
    private List<RespSummaryDayList> allList = new LinkedList<>();
    public RespSpaceData confData;

    public CbGetConfSummaryList(String conferenceId, String userId) {
        this.confId = conferenceId;
        this.userId = userId;
    }

    public String getConfId() {
        return confId;
    }

    public String getUserId() {
        return userId;
    }

    public List<RespSummaryDayList> getAllList() {
        return allList;
    }

    /**
     * Produces a JSON object with conferenceId and userId. A null id is left out, because
     * JSONObject.put with a null value removes the key; a failing put is only logged.
     */
    public String getReqJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("conferenceId", getConfId());
            json.put("userId", getUserId());
        } catch (Exception e) {
            CLogCatAdapter.e(tag, CLogCatAdapter.getExceptionString(e).toString());
        }
        return json.toString();
    }


    @Override
    public void onGetResponseString(String responseString) throws Exception {
        CLogCatAdapter.d(tag, "onGetResponseString() responseString=" + responseString);
        JSONObject json = new JSONObject(responseString);
        int status = json.getInt("status");
        // Cleared after the status is read but before either branch runs, so an error reply leaves
        // the list empty.
        allList.clear();
        if (!HttpErrorCode.isSuccess(status)) {
            initError(status);
        } else {
            JSONObject jsonResult = json.getJSONObject("result");
            if (null == jsonResult) {
                initError(1002);
            } else {
                // Each key of result names one day. parseFromJson gets that key together with the
                // whole result object. names() returns null for an empty object, which the loop
                // condition guards against, leaving the list empty.
                JSONArray dateArray = jsonResult.names();
                for (int i = 0; dateArray != null && i < dateArray.length(); ++i) {
                    String oneDate = dateArray.getString(i);
                    RespSummaryDayList dayList = new RespSummaryDayList();
                    dayList.parseFromJson(oneDate, jsonResult);
                    allList.add(dayList);
                }

            }

        }

    }
}
