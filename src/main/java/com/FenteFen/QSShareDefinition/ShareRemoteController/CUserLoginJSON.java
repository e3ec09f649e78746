/*
 * Holds the details one client gives to join a conference, and is serialized through Gson under
 * the JSON names in the annotations. isValid decides per login type which fields must be present.
 * Each set*LoginInfo method stores its fields, sets the login type and returns isValid. Each
 * compare*LoginInfo method checks candidate values against the stored entry. They return 0 on a
 * match, 1003 when the conference code differs, 1004 when the credentials differ, and 3 when the
 * stored login type does not match or the entry is invalid.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CUserLoginJSON implements Serializable
{
	/**
	 * Required, non-empty, only when the login type is 1.
	 */
	@SerializedName("EnterpriseURL")
	protected String m_clENPURL;
	/**
	 * Used only by the phone login type 3, together with the password and country code, when no
	 * positive UMS user id is set.
	 */
	@SerializedName("Phone")
	protected String m_clPhone;
	@SerializedName("CountryCode")
	protected String m_clCountryCode;
	@SerializedName("User")
	protected String m_clUserName;
	/**
	 * Required for login types 0 and 1, and for the phone path of type 3.
	 */
	@SerializedName("Pwd")
	protected String m_clUserPW;
	@SerializedName("ConfCode")
	protected String m_clConferenceCode;
	@SerializedName("NickName")
	protected String m_clNickName;
	@SerializedName("CurConfTitle")
	protected String m_clCurConfTitle;
	@SerializedName("From")
	protected String m_clFrom;
	@SerializedName("UCDomain")
	protected String m_clUCDomain;
	/**
	 * A positive value alone satisfies isValid for login types 3, 4 and 5.
	 */
	@SerializedName("UMSUserID")
	protected long m_lUMSUserID;
	/**
	 * Only isValidEx looks at this, and it requires a value above zero.
	 */
	@SerializedName("UserID")
	protected long m_lUserID;
	@SerializedName("ConferenceID")
	protected long m_lConfID;
	/**
	 * isValid accepts only 0 to 5; the values are listed in CLoginType.
	 */
	@SerializedName("LoginType")
	protected long m_lLoginType;
	/**
	 * isValid accepts only 0 or 1; with 1 every field check is skipped.
	 */
	@SerializedName("EnterType")
	protected long m_lEnterType;
	/**
	 * Any value other than CJoinType.DEFAULT makes adjustLoginInfo switch the login type to 5.
	 */
	@SerializedName("JoinType")
	protected int  m_iJoinType;
	@SerializedName("LeaveConfReason")
	protected long m_lLeaveConfReason;
	@SerializedName("Identity")
	protected int  m_iIdentity;
	@SerializedName("AUV")
	protected long m_lAllowUserVideo;
	@SerializedName("Timestamp")
	protected String m_clTimestamp;

	/**
	 * With login type 0 and enter type 0, a new object is invalid until a user name, password and
	 * conference code are set; the identity starts at ACCOUNT_IDENTITY, not 0.
	 */
	public CUserLoginJSON()
	{
		m_clENPURL = null;
		
		m_clPhone = null;
		
		m_clCountryCode = null;
		
		m_clUserName = null;
		
		m_clUserPW = null;
		
		m_clConferenceCode = null;
		
		m_clNickName = null;
		
		m_clCurConfTitle = null;

		m_clFrom = null;

		m_clUCDomain = null;
		
		m_lUMSUserID = 0L;
		
		m_lUserID = 0L;
		
		m_lConfID = 0L;
		
		m_lLoginType = 0L;
		
		m_lEnterType = 0L;

		m_iJoinType = CJoinType.DEFAULT;
		
		m_lLeaveConfReason = 0L;

		m_iIdentity = CIdentity.ACCOUNT_IDENTITY;
		
		m_lAllowUserVideo = 0L;
		
		m_clTimestamp = null;
	}

	/**
	 * User enter enumeration. It is independent of CLoginType.
	 */
	public class CEnterType
	{
		/**
		 * Enter type 1 makes isValid true no matter which login fields are set.
		 */
		public final static long ENTT_USER_LOGIN = 0L;
		public final static long ENTT_USER_ENTERED = 1L;
	}

	public class CJoinType
	{
		/**
		 * compareUMSUserIDExLoginInfo checks the conference code only if the stored or the given
		 * join type is DEFAULT.
		 */
		public final static int DEFAULT = 0;
		public final static int IGNORE_PCODE_MASTER = 1;
		public final static int IGNORE_PCODE_ATTENDEE = 2;
	}

	public class CIdentity
	{
		public final static int NORMARL_IDENTITY = 0;
		public final static int ACCOUNT_IDENTITY = 1;
	}

	/**
	 * Login type enumeration
	 */
	public class CLoginType
	{
		/**
		 * isValid reads these numbers directly rather than through the constants, so the ranges
		 * there must follow any change here.
		 */
		public final static long LGNT_USER_NORMAL 	  = 0L; /* local user */
		public final static long LGNT_USER_ENTERPRISE = 1L; /* enterprise directory user */
		public final static long LGNT_IMMEDIATELY 	  = 2L; /* immediately join */
		public final static long LGNT_USER_PHONE 	  = 3L; /* ums user phone */
		public final static long LGNT_UMSUSERID   	  = 4L; /* ums user id */
		public final static long LGNT_UMSUSERID_EX 	  = 5L; /* ums user id with join type */
	}
	
	public class CAllowUserVideo
	{
		public final static long AUV_PSTN_AND_VOIP = 0L;
		public final static long AUV_PSTN 		   = 1L;
		public final static long AUV_VOIP 		   = 2L;
		public final static long AUV_VOIP_AND_LOC  = 3L;
	}

	/**
	 * Gets a "user_conferencecode" label for a valid login entry, otherwise an empty string.
	 */
	@Override
	public String toString()
	{
		// For example, a valid entry with enter type 0, user "u1" and code "123" gives "u1_123";
		// an entry with enter type 1 gives "", even when valid.
		return (isValid() && 0 == m_lEnterType) ? m_clUserName + "_" + m_clConferenceCode : "";
	}

	public boolean isValid()
	{
		// Outside the enter type 1 case, types 0, 1 and 3 need their own fields and a non-empty
		// conference code. Types 4 and 5 need a positive UMS user id, and type 2 needs only the
		// code. For example, type 3 with UMS user id 7 and code "A" passes without a phone. With
		// id 0, the phone, password and country code must all be non-empty.
		return m_lEnterType >= 0 && m_lEnterType <= 1L && 
			   m_lLoginType >= 0 && m_lLoginType <= 5L && 
		       (1L == m_lEnterType || 
		        ((0L == m_lLoginType) ? 
		          m_clUserName != null && !m_clUserName.isEmpty() && m_clUserPW != null && !m_clUserPW.isEmpty() : 
		         ((1L == m_lLoginType) ? 
		           m_clENPURL != null && !m_clENPURL.isEmpty() && m_clUserName != null && !m_clUserName.isEmpty() && m_clUserPW != null && !m_clUserPW.isEmpty()  : 
		          ((3L == m_lLoginType) ?
		            m_lUMSUserID > 0 || (m_clPhone != null && !m_clPhone.isEmpty() && m_clUserPW != null && !m_clUserPW.isEmpty() && m_clCountryCode != null && !m_clCountryCode.isEmpty()) :
		           ((4L == m_lLoginType || 5L == m_lLoginType) ? 
		              m_lUMSUserID > 0 : 
		             true))) && 
		         (m_clConferenceCode != null && !m_clConferenceCode.isEmpty())));
	}

	public boolean isValidEx()
	{
		// Adds the server-assigned ids on top of isValid; both must be positive.
		return isValid() && m_lUserID > 0 && m_lConfID > 0;
	}

	public long compareNormalLoginInfo(String clUserName, String clUserPW, String clConferenceCode)
	{
		// Starts at 0, so a match is the result when no check below changes it.
		long lRet = 0;

		if(0 == m_lLoginType && isValid())
		{
			// A null candidate code counts as a mismatch, even though the stored code can't be
			// null in a valid entry; each compare method checks the code this way.
			if(clConferenceCode == null || (clConferenceCode != null && !clConferenceCode.equals(m_clConferenceCode)))
			{
				lRet = 1003L;
			}
			else
			{
				// A null or different user name gives 1004 without a password check.
				if(clUserName != null && clUserName.equals(m_clUserName))
				{
					if(clUserPW == null || (clUserPW != null && !clUserPW.equals(m_clUserPW)))
					{
						lRet = 1004L;
					}
				}
				else
				{
					lRet = 1004L;
				}
			}
		}
		else
		{
			lRet = 3L;
		}

		return lRet;
	}

	public long compareEnterpriseLoginInfo(String clENPURL, String clUserName, String clUserPW, String clConferenceCode)
	{
		// Starts at 1004, so it stays 1004 unless the URL, user name and password all match
		// exactly.
		long lRet = 1004L;

		if(1L == m_lLoginType && isValid())
		{
			if(clConferenceCode == null || (clConferenceCode != null && !clConferenceCode.equals(m_clConferenceCode)))
			{
				lRet = 1003L;
			}
			else
			{
				if(clENPURL != null && clENPURL.equals(m_clENPURL))
				{
					if(clUserName != null && clUserName.equals(m_clUserName))
					{
						if(clUserPW != null && clUserPW.equals(m_clUserPW))
						{
							lRet = 0L;
						}
					}
				}
			}
		}
		else
		{
			lRet = 3L;
		}

		return lRet;
	}

	public long comparePhoneLoginInfo(String clPhone, String clUserPW, String clCountryCode, long lUMSUserID, String clConferenceCode)
	{
		long lRet = 1004L;

		if(3L == m_lLoginType && isValid())
		{
			if(clConferenceCode == null || (clConferenceCode != null && !clConferenceCode.equals(m_clConferenceCode)))
			{
				lRet = 1003L;
			}
			else
			{
				// A candidate id of 0 or less selects the phone path. Any positive id is matched
				// only against the stored id. For example, stored 7 and candidate 7 give 0
				// whatever the phone values are.
				if(lUMSUserID <= 0)
				{
					if(clPhone != null && clPhone.equals(m_clPhone))
					{
						if(clUserPW != null && clUserPW.equals(m_clUserPW))
						{
							if(clCountryCode != null && clCountryCode.equals(m_clCountryCode))
							{
								lRet = 0L;
							}
						}
					}
				}
				else if(lUMSUserID == m_lUMSUserID)
				{
					lRet = 0L;
				}
			}
		}
		else
		{
			lRet = 3L;
		}

		return lRet;
	}

	public long compareImmediatelyLoginInfo(String clConferenceCode)
	{
		// Only the conference code is checked for this login type.
		long lRet = 0;

		if(2L == m_lLoginType && isValid())
		{
			if(clConferenceCode == null || (clConferenceCode != null && !clConferenceCode.equals(m_clConferenceCode)))
			{
				lRet = 1003L;
			}
		}
		else
		{
			lRet = 3;
		}

		return lRet;
	}

	public long compareUMSUserIDLoginInfo(long lUMSUserID, String clConferenceCode)
	{
		long lRet = 0;

		if(4L == m_lLoginType && isValid())
		{
			if(clConferenceCode == null || (clConferenceCode != null && !clConferenceCode.equals(m_clConferenceCode)))
			{
				lRet = 1003L;
			}
			else if(0 != lUMSUserID && 0 != m_lUMSUserID)
			{
				// Reached only when both ids are non-zero. If either is zero the code check alone
				// decides, so candidate 0 against stored 9 returns 0.
				if(lUMSUserID != m_lUMSUserID)
				{
					lRet = 1004L;
				}
			}
		}
		else
		{
			lRet = 3L;
		}

		return lRet;
	}

	public long compareUMSUserIDExLoginInfo(long lUMSUserID, int iJoinType, String clConferenceCode)
	{
		long lRet = 0;

		if(5L == m_lLoginType && isValid())
		{
			// When both the stored and the given join type are non-default, nothing else is
			// checked and 0 is returned.
			if(m_iJoinType == CJoinType.DEFAULT || iJoinType == CJoinType.DEFAULT)
			{
				if(clConferenceCode == null || (clConferenceCode != null && !clConferenceCode.equals(m_clConferenceCode)))
				{
					lRet = 1003L;
				}
				else if(0 != lUMSUserID && 0 != m_lUMSUserID)
				{
					if(lUMSUserID != m_lUMSUserID)
					{
						lRet = 1004L;
					}
				}
			}
		}
		else
		{
			lRet = 3L;
		}

		return lRet;
	}

	public boolean setNormalLoginInfo(String clUserName, String clUserPW, String clConferenceCode)
	{
		// Fields that belong to other login types keep their previous values; only the login type
		// changes which fields isValid reads.
		setUserName(clUserName);
		setUserPW(clUserPW);
		setConferenceCode(clConferenceCode);
		setLoginType(0L);

		return isValid();
	}

	public boolean setEnterpriseLoginInfo(String clENPURL, String clUserName, String clUserPW, String clConferenceCode)
	{
		setENPURL(clENPURL);
		setUserName(clUserName);
		setUserPW(clUserPW);
		setConferenceCode(clConferenceCode);
		setLoginType(1L);

		return isValid();
	}

	public boolean setPhoneLoginInfo(String clPhone, String clUserPW, String clCountryCode, long lUMSUserID, String clConferenceCode)
	{
		setPhone(clPhone);
		setUserPW(clUserPW);
		setCountryCode(clCountryCode);
		setUMSUserID(lUMSUserID);
		setConferenceCode(clConferenceCode);
		setLoginType(3L);
		
		return isValid();
	}
	
	public boolean setImmediatelyLoginInfo(String clConferenceCode)
	{
		setConferenceCode(clConferenceCode);
		setLoginType(2L);

		return isValid();
	}

	public boolean setUMSUserIDLoginInfo(long lUMSUserID, String clConferenceCode)
	{
		setUMSUserID(lUMSUserID);
		setConferenceCode(clConferenceCode);
		setLoginType(4L);

		return isValid();
	}

	public boolean setUMSUserIDExLoginInfo(long lUMSUserID, int iJoinType, String clConferenceCode)
	{
		setUMSUserID(lUMSUserID);
		setJoinType(iJoinType);
		setConferenceCode(clConferenceCode);
		setLoginType(4L);

		return isValid();
	}

	public CUserLoginJSON adjustLoginInfo()
	{
		// Returns this so the call can be chained after deserialization or setup.
		if(m_iJoinType != CJoinType.DEFAULT)
		{
			/* a non-default join type switches the login type to LGNT_UMSUSERID_EX */
			setLoginType(CLoginType.LGNT_UMSUSERID_EX);
		}

		return this;
	}

	public void setENPURL(String clENPURL)
	{
		// Each string setter keeps a null as null and otherwise stores a new String with the same
		// characters.
		if(clENPURL == null)
			m_clENPURL = null;
		else
			m_clENPURL = new String(clENPURL);
	}

	public void setPhone(String clPhone)
	{
		if(clPhone == null)
			m_clPhone = null;
		else
			m_clPhone = new String(clPhone);
	}

	public void setCountryCode(String clCountryCode)
	{
		if(clCountryCode == null)
			m_clCountryCode = null;
		else
			m_clCountryCode = new String(clCountryCode);
	}	
	
	public void setUserName(String clUserName)
	{
		if(clUserName == null)
			m_clUserName = null;
		else
			m_clUserName = new String(clUserName);
	}

	public void setUserPW(String clUserPW)
	{
		if(clUserPW == null)
			m_clUserPW = null;
		else
			m_clUserPW = new String(clUserPW);
	}

	public void setConferenceCode(String clConferenceCode)
	{
		if(clConferenceCode == null)
			m_clConferenceCode = null;
		else
			m_clConferenceCode = new String(clConferenceCode);

	}

	public void setNickName(String clNickName)
	{
		if(clNickName == null)
			m_clNickName = null;
		else
			m_clNickName = new String(clNickName);		
	}
	
	public void setCurConfTitle(String clCurConfTitle) {
		if(clCurConfTitle == null)
			m_clCurConfTitle = null;
		else
			m_clCurConfTitle = new String(clCurConfTitle);
	}

	public void setFrom(String clFrom)
	{
		if(clFrom == null)
			m_clFrom = null;
		else
			m_clFrom = new String(clFrom);
	}
	
	public void setUCDomain(String clUCDomain)
	{
		if(clUCDomain == null)
			m_clUCDomain = null;
		else
			m_clUCDomain = new String(clUCDomain);
	}

	public void setUMSUserID(long lUMSUserID)
	{
		m_lUMSUserID = lUMSUserID;
	}

	public void setJoinType(int iJoinType)
	{
		m_iJoinType = iJoinType;
	}

	public void setUserID(long lUserID)
	{
		m_lUserID = lUserID;
	}

	public void setConferenceID(long lConfID)
	{
		m_lConfID = lConfID;
	}

	public String getENPURL()
	{
		return m_clENPURL;
	}

	public String getPhone()
	{
		return m_clPhone;
	}

	public String getCountryCode()
	{
		return m_clCountryCode;
	}
	
	public String getUserName()
	{
		return m_clUserName;
	}

	public String getUserPW()
	{
		return m_clUserPW;
	}

	public String getConferenceCode()
	{
		return m_clConferenceCode;
	}

	public String getNickName()
	{
		return m_clNickName;
	}
	
	public String getCurConfTitle() {
		return m_clCurConfTitle;
	}

	public String getFrom()
	{
		// Unlike the other string getters, a null field reads back as "" here and in getUCDomain.
		return (null != m_clFrom)?m_clFrom:"";
	}
	
	public String getUCDomain()
	{
		return (null != m_clUCDomain)?m_clUCDomain:"";
	}
	
	public long getUMSUserID()
	{
		return m_lUMSUserID;
	}

	public int getJoinType()
	{
		return m_iJoinType;
	}

	public long getUserID()
	{
		return m_lUserID;
	}

	public long getConfID()
	{
		return m_lConfID;
	}

	/**
	 * No range check is made; a value outside 0 to 5 makes isValid return false.
	 */
	public void setLoginType(long lLoginType)
	{
		m_lLoginType = lLoginType;
	}

	final public long getLoginType()
	{
		return m_lLoginType;
	}

	/**
	 * Values other than 0 or 1 make isValid return false.
	 */
	public void setEnterType(long lEnterType)
	{
		m_lEnterType = lEnterType;
	}

	public long getEnterType()
	{
		return m_lEnterType;
	}

	public void setLeaveConfReason(long lLeaveConfReason)
	{
		m_lLeaveConfReason = lLeaveConfReason;
	}

	public long getLeaveConfReason()
	{
		return m_lLeaveConfReason;
	}

	public void setIdentity(int iIdentity)
	{
		m_iIdentity = iIdentity;
	}

	public int getIdentity()
	{
		return m_iIdentity;
	}
	
	public void setAUV(long lAllowUserVideo)
	{
		m_lAllowUserVideo = lAllowUserVideo;
	}

	public long getAUV()
	{
		return m_lAllowUserVideo;
	}

	public String getM_clTimestamp() {
		return m_clTimestamp;
	}
	
	/**
	 * Stores the given reference directly, unlike the other string setters, which copy.
	 */
	public void setM_clTimestamp(String clTimestamp) {
		m_clTimestamp = clTimestamp;
	}

}
