/*
 * Wraps the conference list reply, keeping only the envelope status and the full response text.
 * The list itself is not decoded here, so callers parse resultString themselves.
 */
package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;

import org.json.JSONException;

public class RespConferenceList
{

	private int returnCode;
	// 服务器返回的原始数据
	private String resultString;
	// 服务器返回的消息错误信息
	private String errorMsg;

	public static RespConferenceList parseJsonString(String sJsonString) throws JSONException
	{
		HttpBaseData clData;
		RespConferenceList returnData;

		clData = HttpBaseData.parseJsonString(sJsonString);
		// A null envelope gives a null return; otherwise an object is built whatever the status.
		if (null == clData)
		{
			returnData = null;
		} else
		{
			// 创建对象
			returnData = new RespConferenceList();

			// 获取返回值
			returnData.returnCode = clData.status;
			returnData.resultString = sJsonString;
			if (clData.status == 0)
			{
				// 状态正常
			} else
			{
				// 状态错误

			}
		}
		return returnData;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public String getResultString()
	{
		return resultString;
	}

	public int getReturnCode()
	{
		return returnCode;
	}

}
