/*
 * Parses the meeting-info reply: HttpBaseData splits the envelope, status 0 sends the result text
 * to MeetingInfoData, and the whole response text is kept as resultString.
 */
package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.MeetingInfoData;

import org.json.JSONException;

public class RespMeetingInfo
{

	private int returnCode;
	/**
	 * Null for any non-zero status, so test getReturnCode before use.
	 */
	private MeetingInfoData contents;
	// 服务器返回的原始数据
	private String resultString;
	// 服务器返回的消息错误信息
	private String errorMsg;

	public static RespMeetingInfo parseJsonString(String sJsonString)
			throws JSONException
	{
		HttpBaseData clData;
		RespMeetingInfo returnData;

		clData = HttpBaseData.parseJsonString(sJsonString);

		// 数据部分中是Json 中的Json
		if (null == clData)
		{
			// An unreadable envelope gives null rather than an error object.
			returnData = null;
		}
		else
		{
			// 创建对象
			returnData = new RespMeetingInfo();

			// 获取返回值
			returnData.returnCode = clData.status;
			// The full response, not just the result part.
			returnData.resultString = sJsonString;
			if (clData.status == 0)
			{
				// 状态正常
				returnData.contents = MeetingInfoData
						.parseJsonString(clData.result);
			}
			else
			{
				// 状态错误

			}
		}
		return returnData;
	}

	public MeetingInfoData getContents()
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
