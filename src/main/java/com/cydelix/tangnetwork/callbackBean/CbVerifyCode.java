package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespVerifyCode;

public class CbVerifyCode extends CbHttpBase
{
	private RespVerifyCode data;

	// data is supplied through the constructor, the response body is not parsed
	@Override
	public void onGetResponseString(String body)
	{

	}

	/**
	 * The response body is never parsed, so getData returns only what was passed here, which may
	 * be null.
	 */
	public CbVerifyCode(RespVerifyCode data)
	{
		this.data=data;
	}
	
	public RespVerifyCode getData()
	{
		return data;
	}
	
}
