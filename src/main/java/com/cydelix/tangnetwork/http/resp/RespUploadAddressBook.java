package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;

import org.json.JSONException;

/**
 * Reply to a page of uploaded contacts; only the status matters.
 */
public class RespUploadAddressBook
{
	private int returnCode;

	/**
	 * Returns null for an empty reply.
	 */
	public static RespUploadAddressBook parseJsonString(String sJsonString) throws JSONException
	{
		HttpBaseData clData = HttpBaseData.parseJsonString(sJsonString);
		RespUploadAddressBook returnData = null;
		if (null != clData)
		{
			returnData = new RespUploadAddressBook();
			returnData.returnCode = clData.status;
		}
		return returnData;
	}

	public int getReturnCode()
	{
		return returnCode;
	}
}
