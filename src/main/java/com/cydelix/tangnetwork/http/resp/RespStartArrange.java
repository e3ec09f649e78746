package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;

import org.json.JSONException;

/**
 * Reply to a conference reservation; no caller reads more than that it parsed.
 */
public class RespStartArrange
{
	private int returnCode;

	/**
	 * Returns null for an empty reply.
	 */
	public static RespStartArrange parseJsonString(String sJsonString) throws JSONException
	{
		HttpBaseData clData = HttpBaseData.parseJsonString(sJsonString);
		RespStartArrange returnData = null;
		if (null != clData)
		{
			returnData = new RespStartArrange();
			returnData.returnCode = clData.status;
		}
		return returnData;
	}
}
