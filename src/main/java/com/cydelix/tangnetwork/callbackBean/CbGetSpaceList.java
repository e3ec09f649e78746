/*
 * Builds a paged search request for a user's space list and parses the reply into groups keyed by
 * date. The caller sets the user id, search text and start row before calling getReqJsonString();
 * the end row is derived from the start. onGetResponseString() checks the status, stores the total
 * count and appends one RespSpaceDayList per date key to allList.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.http.HttpErrorCode;
import com.cydelix.tangnetwork.http.resp.RespSpaceDayList;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbGetSpaceList extends CbHttpBase
{
    private long userId;// 用户id,如123456
    private String searchValue;// 查询值，搜索用户名或者邮箱或者手机号

    private int startNum;// 开始行数，如0
    private int endNum;// 结束行数，如20

    /**
     * Appended to by onGetResponseString(), one entry per date key.
     */
    private List<RespSpaceDayList> allList = new LinkedList<RespSpaceDayList>();   //按日期分组的列表

    private int totalNum;//列表中总条目数

    public List<RespSpaceDayList> getAllList()
    {
        return allList;
    }

    public int getTotalNum()
    {
        return totalNum;
    }

    public String getSearchValue()
    {
        return searchValue;
    }

    /**
     * Stores an empty string for null, so the request sends an empty search rather than dropping
     * the key.
     */
    public void setSearchValue(String searchValue)
    {
        if (searchValue == null)
        {
            this.searchValue = "";
        }
        else
        {
            this.searchValue = searchValue;
        }
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public int getEndNum()
    {
        return endNum;
    }

    public static final int PAGE_SIZE = 20;
    public int getStartNum()
    {
        return startNum;
    }

    /**
     * Example: startNum 40 gives endNum 60, one 20-row page.
     */
    public void setStartNum(int startNum)
    {
        this.startNum = startNum;
        this.endNum = startNum + PAGE_SIZE;
    }

    /**
     * userId goes out as a decimal string. On a JSONException the trace is printed and null is
     * returned.
     */
    public String getReqJsonString()
    {
        String str = null;
        try
        {
            JSONObject json = new JSONObject();
            json.put("userId", Long.toString(this.userId));
            json.put("search", this.searchValue);
            json.put("startNum", this.startNum);
            json.put("endNum", this.endNum);

            str = json.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return str;
    }
    private static final String JSON_LIST = "list";
    private static final String JSON_TOTALNUM = "totalNum";
    @Override
    public void onGetResponseString(String responseString) throws Exception
    {
        JSONObject json = new JSONObject(responseString);
        int status = json.getInt("status");
        // On failure the code and its message are stored and nothing is parsed.
        if (!HttpErrorCode.isSuccess(status))
        {
            initError(status);
            return;
        }

        JSONObject jsonResult = json.getJSONObject("result");
        if (null == jsonResult)
        {
            CLogCatAdapter.e(tag, "null==jsonResult");
            initError(1002);
        }
        else
        {
            //解析查询结果的总条目数
            String strTotalNum = jsonResult.getString(JSON_TOTALNUM);
            // The count arrives as a string, and a non-numeric value makes parseInt throw out of
            // this method.
            this.totalNum = Integer.parseInt(strTotalNum);

            JSONObject jsonList = jsonResult.getJSONObject(JSON_LIST);
            JSONArray dateArray = jsonList.names();

            // names() gives null for an empty list object, hence the null check in the loop
            // condition.
            for (int i = 0; dateArray != null && i < dateArray.length(); i++)
            {
                String oneDate = dateArray.getString(i);
                RespSpaceDayList date = new RespSpaceDayList();

                date.parseFromJson(oneDate, jsonList);

                allList.add(date);
            }
        }
    }

}
