package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;

import org.json.JSONException;

/**
 * Reply to a registration-code check; no caller reads more than that it parsed.
 */
public class RespVerifyPhoneCode
{
	private int returnCode;

	/**
	 * Returns null for an empty reply.
	 */
	public static RespVerifyPhoneCode parseJsonString(String sJsonString) throws JSONException
	{
		HttpBaseData clData = HttpBaseData.parseJsonString(sJsonString);
		RespVerifyPhoneCode returnData = null;
		if (null != clData)
		{
			returnData = new RespVerifyPhoneCode();
			returnData.returnCode = clData.status;
		}
		return returnData;
	}
}
