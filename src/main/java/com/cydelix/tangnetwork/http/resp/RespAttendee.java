package com.cydelix.tangnetwork.http.resp;

import com.google.gson.Gson;

/**
 * One attendee of a conference's attendee list. No caller reads its fields, so Gson fills
 * nothing here.
 */
public class RespAttendee
{
	public static RespAttendee parseJsonString(String sJsonString)
	{
		return new Gson().fromJson(sJsonString, RespAttendee.class);
	}
}
