package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.ConfInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedList;
import java.util.List;

/**
 * Reply listing the user's current conferences; result is an array of ConfInfo, read only when
 * status is 0.
 */
public class RespTimelyConfList
{
	public int status = -1;

	public List<ConfInfo> confList;

	/**
	 * Returns null when the reply is empty or not valid JSON.
	 */
	public static RespTimelyConfList parseJsonString(String sJsonString)
	{
		try
		{
			HttpBaseData clData = HttpBaseData.parseJsonString(sJsonString);
			if (null == clData)
			{
				return null;
			}
			RespTimelyConfList returnData = new RespTimelyConfList();
			returnData.status = clData.status;
			if (clData.status == 0)
			{
				returnData.confList = new LinkedList<ConfInfo>();
				JSONArray array = new JSONArray(clData.result);
				for (int i = 0; i < array.length(); i++)
				{
					returnData.confList.add(ConfInfo.parseJsonString(array.getString(i)));
				}
			}
			return returnData;
		}
		catch (JSONException e)
		{
			return null;
		}
	}
}
