/*
 * Parses the user-info reply: HttpBaseData extracts the status and result text, and on status 0
 * UserInfo parses the result into contents. The full response text is kept as resultString.
 */
package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.UserInfo;

import org.json.JSONException;

public class RespGetUserInfo
{

	private int returnCode;
	/**
	 * Null unless the status was 0.
	 */
	private UserInfo contents;
	// 服务器返回的原始Json 数据
	private String resultString;
	// 服务器返回的消息错误信息
	private String errorMsg;

	/**
	 * 解析jsontring
	 * 
	 * @param sJsonString
	 *            数据
	 * @return 返回数据对象
	 * 
	 * @throws JSONException
	 */
	public static RespGetUserInfo parseJsonString(String sJsonString)
			throws JSONException
	{
		HttpBaseData clData;
		RespGetUserInfo returnData;

		clData = HttpBaseData.parseJsonString(sJsonString);

		// 数据部分中是Json 中的Json
		if (null == clData)
		{
			// Only an unparsable envelope gives null; a non-zero status still yields an object
			// with contents null.
			returnData = null;
		}
		else
		{
			// 创建对象
			returnData = new RespGetUserInfo();

			// 获取返回值
			returnData.returnCode = clData.status;
			// The whole response is kept, not just its result part.
			returnData.resultString = sJsonString;
			if (clData.status == 0)
			{
				// 状态正常
				returnData.contents = UserInfo.parseJsonString(clData.result);
			}
			else
			{
				// 状态错误

			}
		}
		return returnData;
	}

	public UserInfo getContents()
	{
		return contents;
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
