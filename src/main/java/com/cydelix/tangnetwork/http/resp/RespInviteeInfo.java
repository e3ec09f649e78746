/*
 * Parses the invitee-info reply in two steps: HttpBaseData splits the envelope, then for status 0
 * only the result text goes to InviteeData. The full response text is kept in resultString.
 */
package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.InviteeData;

import org.json.JSONException;

public class RespInviteeInfo
{

	private int returnCode;
	/**
	 * Left null for any non-zero status.
	 */
	private InviteeData contents;
	// 服务器返回的原始数据
	private String resultString;
	// 服务器返回的消息错误信息
	private String errorMsg;

	/**
	 * 解析json数据
	 * 
	 * @param sJsonString
	 *            json 数据格式
	 * @return 返回数据对象
	 * @throws JSONException
	 */
	public static RespInviteeInfo parseJsonString(String sJsonString)
			throws JSONException
	{
		HttpBaseData clData;
		RespInviteeInfo returnData;

		clData = HttpBaseData.parseJsonString(sJsonString);

		// 数据部分中是Json 中的Json
		if (null == clData)
		{
			// A null return means the envelope could not be read, not that the server sent an
			// error code.
			returnData = null;
		} else
		{
			// 创建对象
			returnData = new RespInviteeInfo();

			// 获取返回值
			returnData.returnCode = clData.status;
			// Holds the full response string, including the status, not only the result.
			returnData.resultString = sJsonString;
			if (clData.status == 0)
			{
				// 状态正常
				returnData.contents = InviteeData
						.parseJsonString(clData.result);
			} else
			{
				// 状态错误

			}
		}
		return returnData;
	}

	public InviteeData getContents()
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
