/*
 * Parses the login reply and holds the login data for later updates. HttpBaseData splits the
 * envelope; the status and timestamp are copied for any status, and only status 0 replaces
 * contents with LoginData parsed from the result. contents starts as an empty LoginData, and
 * setContents swaps null for a fresh one, so setIconUrl and setUserName can write into it without
 * a null check.
 */
package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;

import org.json.JSONException;

public class RespLogin
{

	private int returnCode;
	// data 的数据
	private LoginData contents = new LoginData();
	// 服务器返回的数据
	private String resultString;
	// 服务器返回的消息错误信息
	private String errorMsg;
	// 登录是获得的时间戳
	public String timestamp;

	/**
	 * 解析jsontring
	 * 
	 * @param sJsonString
	 *            数据
	 * @return 返回数据对象
	 * @throws JSONException
	 */
	public static RespLogin parseJsonString(String sJsonString)
			throws JSONException
	{
		HttpBaseData clData;
		RespLogin returnData;

		clData = HttpBaseData.parseJsonString(sJsonString);

		// 数据部分中是Json 中的Json
		if (null == clData)
		{
			returnData = null;
		} else
		{
			// 创建对象
			returnData = new RespLogin();

			// 获取返回值
			returnData.returnCode = clData.status;
			returnData.resultString = sJsonString;
			// 时间戳数据
			returnData.timestamp = clData.timestamp;
			if (clData.status == 0)
			{
				// 成功
				returnData.contents = LoginData
						.parseJsonString(clData.result);
			}
		}
		return returnData;
	}

	public void setContents(LoginData contents)
	{
		if (contents == null)
		{
			this.contents = new LoginData();
		} else
		{
			this.contents = contents;
		}
	}

	/**
	 * 获取登录信息
	 * 
	 * @return LoginData 登录信息
	 */
	public LoginData getContents()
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
	
	public void setIconUrl(String icon_url)
	{
		contents.setIcon_url(icon_url);
	}
	
	public void setUserName(String userName)
	{
		contents.setUserName(userName);
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
