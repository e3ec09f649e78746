/*
 * Keeps the address-book upload reply parsed by RespUploadAddressBook.parseJsonString(). getData()
 * is null until onGetResponseString() runs, and parse errors propagate as JSONException.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespUploadAddressBook;

import org.json.JSONException;

public class CbGetUploadAddressBook extends CbHttpBase
{
    private RespUploadAddressBook data;

    public RespUploadAddressBook getData()
    {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException
    {
        this.data = RespUploadAddressBook.parseJsonString(responseString);
    }
}
