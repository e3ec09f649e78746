/*
 * Carries the fields of a join-conference request, filled by one of several constructors and sent
 * as JSON through ReqBase.toJsonString. Every constructor copies the current CacheData.m_clFrom,
 * m_clUCDomain and m_lConferenceID into from, ucDomain and conferenceId. Those static values must
 * therefore be set before the object is built, and later changes to CacheData are not seen by it.
 * Only the three-argument constructor or setLanguage sets language; otherwise it stays null and
 * Gson leaves it out.
 */
package com.cydelix.tangnetwork.http.req;

import com.cydelix.tangnetwork.http.CacheData;

public class ReqJoinConferenceData extends ReqBase {
	private int appId;
	private int clientType;
	private String userId;
	/**
	 * Because these start as empty strings, their keys appear in the JSON even when no constructor
	 * assigns them.
	 */
	private String name = "";
	private String countryCode = "";
	private String tempUserId = "";
	private String from = "";
	private String ucDomain = "";
	private String conferenceId = "";
	private String boxId = "";
	
	private String nickName = "";
	private String pcode;
	
	private String language;
	
	/**
	 * Only the three-argument constructor sets productId; the others leave it 0, which Gson still
	 * writes because primitives are never omitted.
	 */
	private int productId;
	
	/**
	 * Set only by the constructor that takes iJoinType; every other constructor leaves it 0.
	 */
	private int joinConfType;
	
	/**
	 * Uses fixed values: appId 0, productId 60001, clientType 14, name "#", userId "0" and
	 * language "zh-cn". Only the nickname, pcode and box serial come from the caller.
	 */
	public ReqJoinConferenceData(String nickName,String pcode,String clBoxSN){
		setAppId(0);
		setProductId(60001);
		setClientType(14);
		setName("#");
		// A null nickName is ignored here, leaving the empty default.
		setNickName(nickName);
		setPcode(pcode);
		setUserId("0");
		setLanguage("zh-cn");
		setTempUserId("");
		setBoxId(clBoxSN);
		setFrom(CacheData.m_clFrom);
		setUcDomain(CacheData.m_clUCDomain);
		// String.valueOf turns the cached conference ID into text, so 123 becomes "123".
		setConferenceId(String.valueOf(CacheData.m_lConferenceID));
	
	}

	public void setLanguage(String language){
		this.language = language;
	}
	
	public String getLanguage(){
		return this.language;
	}
	
	public void setProductId(int productId){
		this.productId = productId;
	}
	
	public int getProductId(){
		return this.productId;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getTempUserId() {
		return tempUserId;
	}

	public void setTempUserId(String tempUserId) {
		this.tempUserId = tempUserId;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUcDomain() {
		return ucDomain;
	}

	public void setUcDomain(String ucDomain) {
		this.ucDomain = ucDomain;
	}

	public String getConferenceId() {
		return conferenceId;
	}

	public void setConferenceId(String conferenceId) {
		this.conferenceId = conferenceId;
	}

	public String getBoxId() {
		return boxId;
	}

	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		// Null is skipped, so nickName never becomes null and its key is always sent; any other
		// value, including an empty string, replaces it.
		if (nickName != null) {
			this.nickName = nickName;
		}
	}

	/**
	 * This is the only constructor that sets joinConfType; language stays null and productId stays
	 * 0.
	 */
	public ReqJoinConferenceData(int clientType, int iJoinType, String pcode, String userName, int userId,
								 String tempUserId, String boxId, String nickName) {
		super();
		setAppId(0);
		setClientType(clientType);
		setJoinConfType(iJoinType);
		setPcode(pcode);
		setName(userName);
		// The int userId is sent as text, so 42 becomes "42".
		setUserId(Integer.toString(userId));
		setTempUserId(tempUserId);
		setBoxId(boxId);
		setNickName(nickName);
		setFrom(CacheData.m_clFrom);
		setUcDomain(CacheData.m_clUCDomain);
		setConferenceId(String.valueOf(CacheData.m_lConferenceID));
	}

	/**
	 * Instantiate your request join conference object.
	 * 
	 * @param clientType
	 *            client type.
	 * @param userName
	 *            user name.
	 * @param clBoxSN
	 *            box id.
	 * @param pcode
	 *            conference pcode.
	 * @param userId
	 *            userId.
	 */
	public ReqJoinConferenceData(int clientType, String pcode, String userName, int userId, String clBoxSN) {
		// Leaves tempUserId and nickName at their empty defaults.
		super();
		setAppId(0);
		setClientType(clientType);
		setPcode(pcode);
		setName(userName);
		setUserId(Integer.toString(userId));
		setBoxId(clBoxSN);
		setFrom(CacheData.m_clFrom);
		setUcDomain(CacheData.m_clUCDomain);
		setConferenceId(String.valueOf(CacheData.m_lConferenceID));
	}

	/**
	 * Instantiate your request join conference object.
	 * 
	 * @param clientType
	 *            client type.
	 * @param userName
	 *            user name.
	 * @param clBoxSN
	 *            box id.
	 * @param pcode
	 *            conference pcode.
	 * @param userId
	 *            userId.
	 * @param tempUserId
	 *            temp userID.
	 */
	public ReqJoinConferenceData(int clientType, String pcode, String userName, int userId, String tempUserId,
			String clBoxSN) {
		// Same as the five-argument form, but it also sets tempUserId.
		super();
		setAppId(0);
		setClientType(clientType);
		setPcode(pcode);
		setName(userName);
		setUserId(Integer.toString(userId));
		setTempUserId(tempUserId);
		setBoxId(clBoxSN);
		setFrom(CacheData.m_clFrom);
		setUcDomain(CacheData.m_clUCDomain);
		setConferenceId(String.valueOf(CacheData.m_lConferenceID));
	}

	/**
	 * Instantiate your request join conference object.
	 * 
	 * @param clientType
	 *            client type.
	 * @param userName
	 *            user name.
	 * @param boxId
	 *            box id.
	 * @param pcode
	 *            conference pcode.
	 * @param userId
	 *            userId.
	 */
	public ReqJoinConferenceData(int clientType, String pcode, String userName, int userId, String tempUserId,
			String boxId, String nickName) {
		// Adds nickName to the six-argument form; a null nickName keeps the empty default.
		super();
		setAppId(0);
		setClientType(clientType);
		setPcode(pcode);
		setName(userName);
		setUserId(Integer.toString(userId));
		setTempUserId(tempUserId);
		setBoxId(boxId);
		setNickName(nickName);
		setFrom(CacheData.m_clFrom);
		setUcDomain(CacheData.m_clUCDomain);
		setConferenceId(String.valueOf(CacheData.m_lConferenceID));
	}

	/**
	 * Instantiate your request join conference object.
	 * 
	 * @param clientType
	 *            client type.
	 * @param phone
	 *            phone num.
	 * @param nickName
	 *            nick name.
	 * @param boxId
	 *            box id.
	 * @param pcode
	 *            conference pcode.
	 * @param userId
	 *            userId.
	 * @param tempUserId
	 *            temp userID.
	 */
	public ReqJoinConferenceData(int clientType, String pcode, String phone, String countryCode, int userId,
			String tempUserId, String boxId, String nickName) {
		// The phone number is stored in name, and this is the only constructor that sets
		// countryCode.
		super();
		setAppId(0);
		setClientType(clientType);
		setPcode(pcode);
		setName(phone);
		setCountryCode(countryCode);
		setUserId(Integer.toString(userId));
		setTempUserId(tempUserId);
		setBoxId(boxId);
		setNickName(nickName);
		setFrom(CacheData.m_clFrom);
		setUcDomain(CacheData.m_clUCDomain);
		setConferenceId(String.valueOf(CacheData.m_lConferenceID));
	}

	/**
	 * Overwrites whatever value a constructor set; the value is sent as the joinConfType key.
	 */
	public void setJoinConfType(int iJoinConfType)
	{
		this.joinConfType = iJoinConfType;
	}
	
	public int getJoinConfType(){
		return  this.joinConfType;
	}
}
