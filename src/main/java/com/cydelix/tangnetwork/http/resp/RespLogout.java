/*
 * Parses the logout reply into just the envelope status and the full response text; no result data
 * is decoded.
 */
package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;

import org.json.JSONException;

public class RespLogout
{
	/**
	 * Both fields are public and are written directly by parseJsonString.
	 */
	public int returnCode;
	// 服务器返回的数据
	public String resultString;

	/**
	 * 解析jsontring
	 * 
	 * @param sJsonString
	 *            数据
	 * @return 返回数据对象
	 * @throws JSONException
	 */
	public static RespLogout parseJsonString(String sJsonString)
			throws JSONException
	{
		HttpBaseData clData;
		RespLogout returnData;

		clData = HttpBaseData.parseJsonString(sJsonString);

		// 数据部分中是Json 中的Json
		if (null == clData)
		{
			// Null only when the envelope cannot be read; a non-zero status still produces an
			// object.
			returnData = null;
		}
		else
		{
			// 创建对象
			returnData = new RespLogout();

			// 获取返回值
			returnData.returnCode = clData.status;
			returnData.resultString = sJsonString;
			if (clData.status == 0)
			{
				// 成功
			}
		}
		return returnData;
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
