/*
 * Holds the status, result, content type and timestamp common to the service's JSON responses,
 * filled by parseJsonString.
 */
package com.cydelix.tangnetwork.http;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBaseData
{

    /**
     * Stays -1 only on an instance that was never parsed.
     */
    public int status = -1;

    public String result;

    public String content_type;

    public String timestamp;

    /**
     * Description: parses the common response fields<br>
     * 
     * @param body response JSON
     * @return parsed data, or null for an empty body
     */
    public static HttpBaseData parseJsonString(String body) throws JSONException
    {
        if (body == null || TextUtils.isEmpty(body))
        {
            return null;
        }
        HttpBaseData data = new HttpBaseData();
        // Throws JSONException when the text is not a JSON object.
        JSONObject json = new JSONObject(body);
        // getInt throws when status is missing, so such a body fails, while the other three fields
        // are optional and stay null.
        data.status = json.getInt("status");
        if (json.has("result"))
        {
            data.result = json.getString("result");
        }
        if (json.has("content_type"))
        {
            data.content_type = json.getString("content_type");
        }
        if (json.has("timestamp"))
        {
            data.timestamp = json.getString("timestamp");
        }
        return data;

    }
}
