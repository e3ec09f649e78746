/*
 * Callback that parses the response body into the common status fields and exposes the result
 * through getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.HttpBaseData;

public class CbVerifyResetPhoneCode extends CbHttpBase
{
	public HttpBaseData getData()
	{
		return data;
	}

	private HttpBaseData data;
	
	@Override
	public void onGetResponseString(String body) throws Exception
	{
		// An empty body leaves data null.
		data = HttpBaseData.parseJsonString(body);
	}
	
}
