/*
 * Callback that parses the response body into a RespRegistActiveCodeNew, not a
 * RespVerifyPhoneCode, and exposes it through getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespRegistActiveCodeNew;

import org.json.JSONException;

public class CbVerifyPhoneCodeNew extends CbHttpBase
{
	public RespRegistActiveCodeNew getData()
	{
		return data;
	}

	private RespRegistActiveCodeNew data;
	
	@Override
	public void onGetResponseString(String body) throws JSONException
	{
		// A JSONException propagates to the caller.
		data = RespRegistActiveCodeNew.parseJsonString(body);
	}
	
}
