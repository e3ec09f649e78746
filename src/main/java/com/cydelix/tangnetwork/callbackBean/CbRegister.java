/*
 * Discards the response body; nothing is parsed or stored here.
 */
package com.cydelix.tangnetwork.callbackBean;

public class CbRegister extends CbHttpBase
{
    @Override
    public void onGetResponseString(String responseString)
    {
    }
}
