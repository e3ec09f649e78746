package com.cydelix.tangnetwork.http.resp;

import com.google.gson.Gson;

import org.json.JSONException;

import java.util.List;

/**
 * Conferences booked on a box. Gson binds the whole reply:
 * {"status":0,"result":{"boxId","conferenceRoomName","conference":[{conferenceId,
 * conferenceTitle,startTime,endTime}]}}.
 */
public class RespBoxConferences
{
	private int status;
	/**
	 * Stays null when the key is missing.
	 */
	private ResultBean result;

	public ResultBean getResult()
	{
		return result;
	}

	/**
	 * Gson returns null for empty input and throws its own unchecked exception on malformed text.
	 */
	public static RespBoxConferences parseJsonString(String sJsonString) throws JSONException
	{
		return new Gson().fromJson(sJsonString, RespBoxConferences.class);
	}

	public static class ResultBean
	{
		private String boxId;
		private String conferenceRoomName;
		private List<ConferenceBean> conference;

		public String getBoxId()
		{
			return boxId;
		}

		public String getConferenceRoomName()
		{
			return conferenceRoomName;
		}

		public List<ConferenceBean> getConference()
		{
			return conference;
		}

		public static class ConferenceBean
		{
			private String conferenceId;
			private String conferenceTitle;
			private String startTime;
			private String endTime;

			public String getConferenceId()
			{
				return conferenceId;
			}

			public String getConferenceTitle()
			{
				return conferenceTitle;
			}

			public String getStartTime()
			{
				return startTime;
			}

			public String getEndTime()
			{
				return endTime;
			}
		}
	}
}
