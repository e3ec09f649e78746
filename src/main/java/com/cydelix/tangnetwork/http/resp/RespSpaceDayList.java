package com.cydelix.tangnetwork.http.resp;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * The entries of one day of the space list; the reply groups them under the date as key.
 */
public class RespSpaceDayList
{
	private String date;
	private List<RespSpaceData> list = new LinkedList<RespSpaceData>();

	/**
	 * Reads the array stored under dateKey in parent.
	 */
	public void parseFromJson(String dateKey, JSONObject parent) throws JSONException
	{
		date = dateKey;
		JSONArray array = parent.getJSONArray(dateKey);
		Gson gson = new Gson();
		for (int i = 0; i < array.length(); i++)
		{
			list.add(gson.fromJson(array.getString(i), RespSpaceData.class));
		}
	}
}
