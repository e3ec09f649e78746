/*
 * Callback that parses the response body into the common status fields and exposes the result
 * through getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

public class CbVerifyModifyPhoneCode extends CbHttpBase
{
	public HttpBaseData getData()
	{
		return data;
	}

	private HttpBaseData data;
	
	@Override
	public void onGetResponseString(String body) throws Exception
	{
		// Stays null for an empty body.
		data = HttpBaseData.parseJsonString(body);
	}
	
}
