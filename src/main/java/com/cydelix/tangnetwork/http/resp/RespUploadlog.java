/*
 * Turns the reply to a log upload into a status, the raw reply text and, on success, the stored
 * log record parsed from result.
 */
package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.Uploadlog;

import org.json.JSONException;

/**
 * Reply to one log upload; contents is set only when status is 0.
 */
public class RespUploadlog
{
	private int returnCode;
	private Uploadlog contents;
	// 服务器返回的原始数据
	private String resultString;

	/**
	 * Returns null for an empty reply.
	 */
	public static RespUploadlog parseJsonString(String sJsonString) throws JSONException
	{
		HttpBaseData clData = HttpBaseData.parseJsonString(sJsonString);
		RespUploadlog returnData = null;
		if (null != clData)
		{
			returnData = new RespUploadlog();
			returnData.returnCode = clData.status;
			// Keeps the whole reply, status included, not only its result part.
			returnData.resultString = sJsonString;
			if (clData.status == 0)
			{
				// For any non-zero status contents stays null, so callers of getContents must
				// check it.
				returnData.contents = Uploadlog.parseJsonString(clData.result);
			}
		}
		return returnData;
	}

	public Uploadlog getContents()
	{
		return contents;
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
