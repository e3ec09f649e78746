/*
 * Builds the JSON body of a conference reservation step by step: a caller creates the object,
 * calls the setters it needs, and Gson then writes every private field under its own name,
 * including the nested SetingBean options and the invitee lists. The class has no getters; its
 * values leave it through Gson reading the private fields.
 */
package com.cydelix.tangnetwork.http.req;

import java.util.List;

/**
 * Request body reserving a conference or updating a reservation. Gson uses the field names as JSON
 * keys; null values (such as conferenceId of a new reservation) are left out.
 */
public class ReqStartArrange extends ReqBase {

	private String appId;
	/**
	 * Keys such as password_type, email_notify and sms_notify keep their underscores in the JSON,
	 * since Gson takes field names unchanged.
	 */
	private int password_type;
	private String title;
	private String starttime;
	private String length;
	private String location;
	private SetingBean seting;
	private List<InviteeListBean> inviteeList;
	private List<?> inviteeGroupList;
	private String action;
	private String userId;
	/**
	 * Primitive int and boolean fields are always written, so one that is never set goes out as 0
	 * or false rather than being left out.
	 */
	private boolean email_notify;
	private boolean sms_notify;
	private Long conferenceId;
	private int joinType;
	private int confType;
	private int notifyCS1;
	private int notifyCS2;
	private String from;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setPassword_type(int password_type) {
		this.password_type = password_type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setSeting(SetingBean seting) {
		this.seting = seting;
	}

	public void setInviteeList(List<InviteeListBean> inviteeList) {
		this.inviteeList = inviteeList;
	}

	public void setInviteeGroupList(List<?> inviteeGroupList) {
		this.inviteeGroupList = inviteeGroupList;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setEmail_notify(boolean email_notify) {
		this.email_notify = email_notify;
	}

	public void setSms_notify(boolean sms_notify) {
		this.sms_notify = sms_notify;
	}

	/**
	 * Takes a primitive long and boxes it, so once this is called the id is always sent; the
	 * object has no way back to the left-out state.
	 */
	public void setConferenceId(long conferenceId) {
		this.conferenceId = conferenceId;
	}

	public void setJoinType(int joinType) {
		this.joinType = joinType;
	}

	public void setConfType(int confType) {
		this.confType = confType;
	}

	public void setNotifyCS1(int notifyCS1) {
		this.notifyCS1 = notifyCS1;
	}

	public void setNotifyCS2(int notifyCS2) {
		this.notifyCS2 = notifyCS2;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * Options of the reserved conference.
	 */
	public static class SetingBean {
		/**
		 * Gson writes these as isShowInfo, isShowVideo, isAllowUnmute and isOnly, with the is
		 * prefix included.
		 */
		private boolean isShowInfo;
		private boolean isShowVideo;
		private boolean isAllowUnmute;
		private boolean isOnly;

		public void setIsShowInfo(boolean isShowInfo) {
			this.isShowInfo = isShowInfo;
		}

		public void setIsShowVideo(boolean isShowVideo) {
			this.isShowVideo = isShowVideo;
		}

		public void setIsAllowUnmute(boolean isAllowUnmute) {
			this.isAllowUnmute = isAllowUnmute;
		}

		public void setIsOnly(boolean isOnly) {
			this.isOnly = isOnly;
		}
	}

	/**
	 * One invitee of the reserved conference; no caller fills one in.
	 */
	public static class InviteeListBean {
	}
}
