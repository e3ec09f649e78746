/*
 * Callback that parses the response body into a RespVerifyPhoneCode and exposes it through
 * getData.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespVerifyPhoneCode;

import org.json.JSONException;

public class CbVerifyPhoneCode extends CbHttpBase
{
	public RespVerifyPhoneCode getData()
	{
		return data;
	}

	private RespVerifyPhoneCode data;
	
	@Override
	public void onGetResponseString(String body) throws JSONException
	{
		// A JSONException from parsing propagates, and getData returns null until a parse
		// succeeds.
		data = RespVerifyPhoneCode.parseJsonString(body);
	}
	
}
