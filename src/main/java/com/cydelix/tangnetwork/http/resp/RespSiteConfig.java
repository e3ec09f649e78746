package com.cydelix.tangnetwork.http.resp;

import com.cydelix.tangnetwork.http.HttpBaseData;
import com.google.gson.Gson;

import org.json.JSONException;

/**
 * Company site configuration: result {siteId, siteUrl, siteName}. A site is valid when siteId is
 * not empty; on an error status siteId stays null.
 */
public class RespSiteConfig
{
	private String siteId;

	public String getSiteId()
	{
		return siteId;
	}

	public static RespSiteConfig parseJsonString(String sJsonString) throws JSONException
	{
		HttpBaseData clData = HttpBaseData.parseJsonString(sJsonString);
		RespSiteConfig returnData = null;
		if (clData != null && clData.status == 0 && clData.result != null)
		{
			returnData = new Gson().fromJson(clData.result, RespSiteConfig.class);
		}
		return (returnData != null) ? returnData : new RespSiteConfig();
	}
}
