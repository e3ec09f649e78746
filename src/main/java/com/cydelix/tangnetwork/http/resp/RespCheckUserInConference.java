/*
 * Parses the reply to a check of whether a user is already in a conference, and answers questions
 * about it. Parsing splits the envelope with HttpBaseData, then routes the result text by shape: a
 * JSON object becomes UserStatusData in newResult, and anything else is kept as text in oldResult.
 * All three query methods read only newResult and need status 0 and a user status of 1. An
 * old-style reply therefore always answers false or an empty ID.
 */
package com.cydelix.tangnetwork.http.resp;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.UserStatusData;

import org.json.JSONException;

public class RespCheckUserInConference {
	// 返回码
	// 0：成功 
	private int status;
	// 保存老的Json数据结构信息
	private String oldResult;
	// 保存新的Json对象
	private UserStatusData newResult;

	public String getOldResult()
	{
		return oldResult;
	}

	public void setOldResult(String oldResult)
	{
		this.oldResult = oldResult;
	}

	public UserStatusData getNewResult()
	{
		return newResult;
	}

	public void setNewResult(UserStatusData newResult)
	{
		this.newResult = newResult;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 判断用户是否已经在会议中
	 *
	 * @return true 在会议中  false 不在会议中
	 */
	public boolean isAlreadyInConf()
	{
		boolean bResult;
		bResult = false;
		if (0 == status)
		{
			if (null != newResult)
			{
				if (1 == newResult.getUserStatus())
				{
					bResult = true;
				}
			}
		}
		return bResult;
	}

	/**
	 * 判断用户是否已经在同一个会议中
	 *
	 * @param clPCode 会议码
	 *
	 * @return true 在相同的会议中  false 不在相同的会议中
	 */
	public boolean isSameConference(String clPCode)
	{
		boolean bResult;
		bResult = false;
		// A null or empty code returns false before the reply is looked at.
		if ((null != clPCode) && (clPCode.length() > 0))
		{
			if (0 == status)
			{
				if (null != newResult)
				{
					if (1 == newResult.getUserStatus())
					{
						// The code is compared case-insensitively against the text form of each
						// stored code. For example "ab12cd" matches a pcode1 of "AB12CD", and if
						// pcode1 differs, a match on pcode2 still gives true.
						if (0 == clPCode.compareToIgnoreCase(String.valueOf(newResult.getPcode1())))
						{
							bResult = true;
						}
						else if (0 == clPCode.compareToIgnoreCase(String.valueOf(newResult.getPcode2())))
						{
							bResult = true;
						}
					}
				}
			}
		}
		return bResult;
	}

	/**
	 * 获取临时用户ID
	 *
	 * @return 返回临时用户ID， 没有获取到返回""
	 */
	public String getTempUserID()
	{
		String clResult;

		clResult = "";
		if (0 == status)
		{
			if (null != newResult)
			{
				if (1 == newResult.getUserStatus())
				{
					clResult = newResult.getTempUserId();
				}
			}
		}
		return clResult;
	}

	/**
	 * 解析jsontring
	 * 
	 * @param sJsonString
	 *            数据
	 * @return 返回数据对象
	 * @throws JSONException
	 */
	public static RespCheckUserInConference parseJsonString(String sJsonString)
			throws JSONException
	{
		HttpBaseData clData;
		RespCheckUserInConference returnData;
		clData = HttpBaseData.parseJsonString(sJsonString);

		// 数据部分中是Json 中的Json
		if (null == clData)
		{
			returnData = null;
		}
		else
		{
			// 创建对象
			returnData = new RespCheckUserInConference();

			// 获取返回值
			returnData.status = clData.status;
			JsonParser clJsonParser;
			clJsonParser = new JsonParser();
			if (null == clJsonParser)
			{
				// 创建json 解析类失败了
				returnData.oldResult = null;
				returnData.newResult = null;
			}
			else
			{
				// 可能是新Json结构，可能是老的Json结构
				JsonElement clElement;
				// A missing result leaves both results null, keeping the status.
				clElement = null;
				if (null != clData.result)
				{
					// Unlike RespBoxAccountStatus, this parse is not inside a try block, so
					// malformed result text throws Gson's unchecked JsonSyntaxException out of
					// this method.
					clElement = clJsonParser.parse(clData.result);
				}
				if (null == clElement)
				{
					// 解析结果为空
					returnData.oldResult = null;
					returnData.newResult = null;
				}
				else
				{
					if (clElement.isJsonObject())
					{
						// 新接口
						returnData.oldResult = null;
						returnData.newResult = UserStatusData
								.parseJsonString(clElement.toString());
					}
					else
					{
						// 老接口
						returnData.oldResult = clElement.toString();
						returnData.newResult = null;
					}
				}
			}
		}
		return returnData;
	}
}
