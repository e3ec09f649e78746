/*
 * Keeps the log-upload reply parsed by RespUploadlog.parseJsonString(). getData() returns null
 * until a response is handled, and JSON errors propagate.
 */
package com.cydelix.tangnetwork.callbackBean;

import com.cydelix.tangnetwork.http.resp.RespUploadlog;

import org.json.JSONException;

public class CbUploadlog extends CbHttpBase
{
    private RespUploadlog data;

    public RespUploadlog getData()
    {
        return data;
    }

    @Override
    public void onGetResponseString(String responseString) throws JSONException
    {
        this.data = RespUploadlog.parseJsonString(responseString);
    }
}
