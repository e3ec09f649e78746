/*
 * Parses the contacts list reply: HttpBaseData splits the envelope, and on status 0 the result
 * text is handed to ContactsListData. The full response text is kept alongside the parsed
 * contents.
 */
package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.ContactsListData;

import org.json.JSONException;

public class RespContractsList
{

	private int returnCode;
	/**
	 * Stays null unless status is 0, so check getReturnCode before using getContents.
	 */
	private ContactsListData contents;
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
	 * @throws JSONException
	 */
	public static RespContractsList parseJsonString(String sJsonString)
			throws JSONException
	{
		HttpBaseData clData;
		RespContractsList returnData;

		clData = HttpBaseData.parseJsonString(sJsonString);

		// 数据部分中是Json 中的Json
		if (null == clData)
		{
			// An unparsable envelope yields null rather than an object with an error code.
			returnData = null;
		}
		else
		{
			// 创建对象
			returnData = new RespContractsList();

			// 获取返回值
			returnData.returnCode = clData.status;
			// Stores the whole response, not just the result part.
			returnData.resultString = sJsonString;
			if (clData.status == 0)
			{
				// 状态正常
				returnData.contents = ContactsListData
						.parseJsonString(clData.result);
			}
			else
			{
				// 状态错误

			}
		}
		return returnData;
	}

	public ContactsListData getContents()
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
