/*
 * Wraps a remote-controller component, a CSteadyRCCom created with the model, behind the
 * IRemoteControllerModel interface and relays that component's callbacks to listeners registered
 * on this model. Command and query methods pass straight through to the component and return a
 * fixed fallback when the component reference is null. In init the model registers itself as the
 * component's listener. Each callback it then receives is handed to an inner broadcastor as an
 * event name plus value/Class pairs, and the broadcastor walks the inherited listener list. Apart
 * from the two helpers, the only state kept here is the last PTZ position list, so callbacks reach
 * listeners only between a successful init and unInit.
 */
package com.FenteFen.RemoteControllerModel;

import android.content.Context;
import android.util.SparseArray;

import com.FenteFen.QSShareDefinition.CommonBase.CListenerWrapper;
import com.FenteFen.QSShareDefinition.CommonBase.CMainThreadBroadcast;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPtzPositionInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRoleTypeSettingJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.RCComponents.CRCComBase;
import com.FenteFen.RemoteControllerModel.RCComponents.CSteadyRCCom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CRemoteControllerModel extends CListenerWrapper<IRemoteControllerModelListener> implements IRemoteControllerModel, IRemoteControllerModelListener {
	/**
	 * Component that does the remote-control work. Every command and query method checks it for
	 * null first and falls back to false, 0 or null, except getIdentity, which falls back to 1.
	 */
	protected CRCComBase m_clRCCom = new CSteadyRCCom();
	
	/**
	 * Relays component callbacks to this model's listeners. It is built together with the model,
	 * so no setup call is needed before callbacks can be broadcast.
	 */
	protected CRCModelBroadcastor m_clBroadcastor = new CRCModelBroadcastor();
	
	/**
	 * Last position list taken from onPTZInfoNotify. It stays null until a notification of type 1
	 * or 2 arrives, and other PTZ notification types leave it unchanged.
	 */
	protected List<CPtzPositionInfo> m_ptzPositionList = null;
	
	/**
	 * Initializes the component with the context and log path. Only if that succeeds does it
	 * subscribe this model to the component's callbacks. A failed init returns false and leaves
	 * the model unsubscribed, so no events will ever reach its listeners.
	 */
	public boolean init(Context clContext, String fullLogPath) {
		boolean bResult = false;
		
		if(null != m_clRCCom) {
			if(m_clRCCom.init(clContext, fullLogPath)) {
				m_clRCCom.registerListener(this);
				bResult = true;
			}
		}
		
		return bResult;
	}
	
	/**
	 * Undoes init in reverse. This model's own listeners are dropped first, then the model leaves
	 * the component's listener list, and then the component is uninitialized. Because of this
	 * order, a callback that slips in during shutdown finds an empty listener list. These steps
	 * run whether or not init succeeded.
	 */
	public void unInit() {
		if(null != m_clRCCom) {
			super.unRegisterAllListener();
			m_clRCCom.unRegisterListener(this);
			m_clRCCom.unInit();
		}
	}
	
	/**
	 * Overridden only to satisfy IRemoteControllerModel. The listener is kept in the inherited
	 * CListenerWrapper list, which the broadcastor traverses.
	 */
	@Override
	public void unRegisterListener(IRemoteControllerModelListener clListener){
		super.unRegisterListener(clListener);
	}
	
	/**
	 * Same list as unRegisterListener. Registering before init is possible, but events only flow
	 * once init has subscribed the model to the component.
	 */
	@Override
	public void registerListener(IRemoteControllerModelListener clListener){
		super.registerListener(clListener);
	}
	
	/**
	 * Returns the cached field itself rather than a copy made here. It is null until the first
	 * type 1 or 2 PTZ notification, and it changes only when a later notification of those types
	 * replaces it.
	 */
	@Override
	public List<CPtzPositionInfo> getPtzPositionList() {
		return m_ptzPositionList;
	}
	
	/**
	 * Overload that also hands the component a list of server URLs. Like the single-list overload,
	 * it returns false when there is no component.
	 */
	@Override
	public boolean startModel(ArrayList<String> clRCServerList, ArrayList<String> clRCServerUrlList) {
		return (null != m_clRCCom) ? m_clRCCom.startModel(clRCServerList, clRCServerUrlList) : false;
	}

	@Override
	public boolean startModel(ArrayList<String> clRCServerList) {
		return (null != m_clRCCom) ? m_clRCCom.startModel(clRCServerList) : false;
	}
	
	@Override
	public void stopModel() {
		if(null != m_clRCCom) {
			m_clRCCom.stopModel();
		}
	}
	
	@Override
	public boolean isStarted() {
		return (null != m_clRCCom) ? m_clRCCom.isStarted() : false;
	}

	@Override
	public boolean isRCServerConnected() {
		return (null != m_clRCCom) ? m_clRCCom.isRCServerConnected() : false;
	}
	
	@Override
	public boolean isBindedToBox() {
		return (null != m_clRCCom) ? m_clRCCom.isBindedToBox() : false;
	}
	
	@Override
	public boolean isReconnectingToBox() {
		return (null != m_clRCCom) ? m_clRCCom.isReconnectingToBox() : false;
	}
	
	@Override
	public boolean bindToBox(String clBindAuthCode) {
		return (null != m_clRCCom) ? m_clRCCom.bindToBox(clBindAuthCode) : false;
	}
	
	@Override
	public void unBindFromBox(long lUnBindType) {
		if(null != m_clRCCom) {
			m_clRCCom.unBindFromBox(lUnBindType);
		}
	}
	
	@Override
	public boolean enterConference(CUserLoginJSON clUserLoginJSON) {
		return (null != m_clRCCom) ? m_clRCCom.enterConference(clUserLoginJSON) : false;
	}
	
	@Override
	public boolean quitConference() {
		return (null != m_clRCCom) ? m_clRCCom.quitConference() : false;
	}
	
	@Override
	public boolean endConference() {
		return (null != m_clRCCom) ? m_clRCCom.endConference() : false;
	}
	
	@Override
	public boolean isConferenceEntered() {
		return (null != m_clRCCom) ? m_clRCCom.isConferenceEntered() : false;
	}
	
	@Override
	public boolean isConferenceDataReady() {
		return (null != m_clRCCom) ? m_clRCCom.isConferenceDataReady() : false;
	}
	
	@Override
	public long getLastLeaveConfReason() {
		// A missing component reports 0 here, just as the other numeric getters do (getIdentity
		// aside).
		return (null != m_clRCCom) ? m_clRCCom.getLastLeaveConfReason() : 0;
	}

	@Override
	public boolean selfIsConfMaster() {
		return (null != m_clRCCom) ? m_clRCCom.selfIsConfMaster() : false;
	}
	
	@Override
	public boolean selfIsConfSpeaker() {
		return (null != m_clRCCom) ? m_clRCCom.selfIsConfSpeaker() : false;
	}
	
	@Override
	public long getSelfUserID() {
		return (null != m_clRCCom) ? m_clRCCom.getSelfUserID() : 0;
	}
	
	@Override
	public long getMasterUserID() {
		return (null != m_clRCCom) ? m_clRCCom.getMasterUserID() : 0;
	}
	
	@Override
	public long getSpeakerUserID() {
		return (null != m_clRCCom) ? m_clRCCom.getSpeakerUserID() : 0;
	}
	
	@Override
	public long getCurConferenceID() {
		return (null != m_clRCCom) ? m_clRCCom.getCurConferenceID() : 0;
	}
	
	@Override
	public long getUserCount() {
		return (null != m_clRCCom) ? m_clRCCom.getUserCount() : 0;
	}
	
	@Override
	public int getIdentity() {
		// Unlike the other numeric getters, the fallback here is 1, not 0, when there is no
		// component.
		return (null != m_clRCCom) ? m_clRCCom.getIdentity() : 1;
	}
	
	@Override
	public long getAllowUserVideo() {
		return (null != m_clRCCom) ? m_clRCCom.getAllowUserVideo() : 0;
	}
	
	@Override
	public boolean isConferenceRoomMute() {
		return (null != m_clRCCom) ? m_clRCCom.isConferenceRoomMute() : false;
	}
	
	@Override
	public boolean isConfUserOverruned() {
		return (null != m_clRCCom) ? m_clRCCom.isConfUserOverruned() : false;
	}
	
	@Override
	public boolean isMultiAudioOpen() {
		return (null != m_clRCCom) ? m_clRCCom.isMultiAudioOpen() : false;
	}
	
	@Override
	public long getConfMode() {
		return (null != m_clRCCom) ? m_clRCCom.getConfMode() : 0;
	}
	
	@Override
	public int getLoudSpeakerVolume() {
		return (null != m_clRCCom) ? m_clRCCom.getLoudSpeakerVolume() : 0;
	}
	
	@Override
	public long getPTZZoomRatio() {
		return (null != m_clRCCom) ? m_clRCCom.getPTZZoomRatio() : 0;
	}

	@Override
	public HashMap<Long, CConfUserInfo> getConferenceUserInfos() {
		// Hands back whatever map the component provides. Callers must handle null, which is
		// returned when the component is absent.
		return (null != m_clRCCom) ? m_clRCCom.getConferenceUserInfos() : null;
	}
	
	@Override
	public CConfUserInfo getConferenceUserInfo(long lUserID) {
		return (null != m_clRCCom) ? m_clRCCom.getConferenceUserInfo(lUserID) : null;
	}
	
	@Override
	public CConfUserInfo getSpecialUserInfos(long lUserID, long lClientType) {
		return (null != m_clRCCom) ? m_clRCCom.getSpecialUserInfos(lUserID, lClientType) : null;
	}
	
	@Override
	public boolean isExistSelfMultiGroup() {
		return (null != m_clRCCom) ? m_clRCCom.isExistSelfMultiGroup() : false;
	}
	@Override
	public boolean isExistMasterMultiGroup() {
		return (null != m_clRCCom) ? m_clRCCom.isExistMasterMultiGroup() : false;
	}
	@Override
	public boolean isExistSpeakerMultiGroup() {
		return (null != m_clRCCom) ? m_clRCCom.isExistSpeakerMultiGroup() : false;
	}
	@Override
	public boolean isPTZEnable() {
		return (null != m_clRCCom) ? m_clRCCom.isPTZEnable() : false;
	}	
	@Override
	public HashMap<Long, Long> getSpecialMultiGroup(long lUserID) {
		return (null != m_clRCCom) ? m_clRCCom.getSpecialMultiGroup(lUserID) : null; 
	}
	/**
	 * Works with the next two getters. getConferenceUserGroupIndex yields the Character keys, and
	 * getConferenceUserSubGroup takes one of them to return the matching SparseArray. All three
	 * return null without a component.
	 */
	@Override
	public HashMap<Character, SparseArray<Long>> getConferenceUserGroup() {
		return (null != m_clRCCom) ? m_clRCCom.getConferenceUserGroup() : null;
	}
	
	@Override
	public Character[] getConferenceUserGroupIndex() {
		return (null != m_clRCCom) ? m_clRCCom.getConferenceUserGroupIndex() : null;
	}
	
	@Override
	public SparseArray<Long> getConferenceUserSubGroup(Character cInitial) {
		return (null != m_clRCCom) ? m_clRCCom.getConferenceUserSubGroup(cInitial) : null;
	}
	
	/**
	 * The Ref and Clone variants both come from the component, and any difference between them is
	 * decided there, not in this wrapper.
	 */
	@Override
	public CBoxPreviewInfo getBoxPreviewInfoRef() {
		return (null != m_clRCCom) ? m_clRCCom.getBoxPreviewInfoRef() : null;
	}
	
	@Override
	public CBoxPreviewInfo getBoxPreviewInfoClone() {
		return (null != m_clRCCom) ? m_clRCCom.getBoxPreviewInfoClone() : null;
	}
	
	@Override
	public boolean queryBoxPreviewInfo() {
		return (null != m_clRCCom) ? m_clRCCom.queryBoxPreviewInfo() : false;
	}
	
	@Override
	public boolean adjustBoxPreviewInfo(CBoxPreviewInfo clBoxPreviewInfo) {
		return (null != m_clRCCom) ? m_clRCCom.adjustBoxPreviewInfo(clBoxPreviewInfo) : false;
	}
	
	@Override
	public boolean selectAudio(CAudioSelectorJSON clAudioSelector) {
		return (null != m_clRCCom) ? m_clRCCom.selectAudio(clAudioSelector) : false;
	}

	@Override
	public boolean closeAudio(long lUserID) {
		return (null != m_clRCCom) ? m_clRCCom.closeAudio(lUserID) : false;
	}
	
	@Override
	public boolean muteAudio(long lUserID) {
		return (null != m_clRCCom) ? m_clRCCom.muteAudio(lUserID) : false;
	}
	
	@Override
	public boolean unMuteAudio(long lUserID) {
		return (null != m_clRCCom) ? m_clRCCom.unMuteAudio(lUserID) : false;
	}
	
	@Override
	public boolean muteAllAudio() {
		return (null != m_clRCCom) ? m_clRCCom.muteAllAudio() : false;
	}
	
	@Override
	public boolean unMuteAllAudio() {
		return (null != m_clRCCom) ? m_clRCCom.unMuteAllAudio() : false;
	}
	
	@Override
	public boolean switchConfMode(long lConfMode) {
		return (null != m_clRCCom) ? m_clRCCom.switchConfMode(lConfMode) : false;
	}
	
	@Override
	public boolean setLoudspeakerVolume(int iVolume) {
		return (null != m_clRCCom) ? m_clRCCom.setLoudspeakerVolume(iVolume) : false;
	}
	
	@Override
	public boolean setRoleType(CRoleTypeSettingJSON clRoleTypeSetting) {
		return (null != m_clRCCom) ? m_clRCCom.setRoleType(clRoleTypeSetting) : false;
	}
	
	@Override
	public boolean kickoutConfUser(long lUserID) {
		return (null != m_clRCCom) ? m_clRCCom.kickoutConfUser(lUserID) : false;
	}
	
	/**
	 * The PTZ command is passed on as a string, unparsed. Results arrive later through
	 * onPTZInfoNotify, which also refreshes the cached position list.
	 */
	@Override
	public boolean controlPTZ(String clCtrlPTZStr) {
		return (null != m_clRCCom) ? m_clRCCom.controlPTZ(clCtrlPTZStr) : false;
	}
	
	@Override
	public boolean queryBoxConfigInfo() {
		return (null != m_clRCCom) ? m_clRCCom.queryBoxConfigInfo() : false;
	}
	
	@Override
	public boolean switchResolution(int iResolution) {
		return (null != m_clRCCom) ? m_clRCCom.switchResolution(iResolution) : false;
	}
	
	@Override
	public boolean queryRecentUploadBoxLog() {
		return (null != m_clRCCom) ? m_clRCCom.queryRecentUploadBoxLog() : false;
	}
	
	@Override
	public boolean uploadBoxLog() {
		return (null != m_clRCCom) ? m_clRCCom.uploadBoxLog() : false;
	}
	
	@Override
	public boolean playTestTone() {
		return (null != m_clRCCom) ? m_clRCCom.playTestTone() : false;
	}

	@Override
	public boolean startPlayRecord() {
		return (null != m_clRCCom) ? m_clRCCom.startPlayRecord() : false;
	}
	
	@Override
	public boolean isLargeMeeting() {
		return (null != m_clRCCom) ? m_clRCCom.isLargeMeeting() : false;
	}

	@Override
	public CConfRoomInfo getConfRoomInfo() {
		return (null != m_clRCCom) ? m_clRCCom.getConfRoomInfo() : null;
	}

	@Override
	public boolean stopPlayRecord() {
		return (null != m_clRCCom) ? m_clRCCom.stopPlayRecord() : false;
	}
	
	@Override
	public boolean syncLanguage(String language) {
		return (null != m_clRCCom) ? m_clRCCom.syncLanguage(language) : false;
	}

	@Override
	public boolean transFromPreview(long tranFrom){ 
		return (null != m_clRCCom) ? m_clRCCom.transFromPreview(tranFrom) : false;
	}

	@Override
	public boolean startConfSync(){ 
		return (null != m_clRCCom) ? m_clRCCom.startConfSync() : false;
	}

	@Override
	public boolean stopConfSync(){ 
		return (null != m_clRCCom) ? m_clRCCom.stopConfSync() : false;
	}

	@Override
	public boolean isConferenceRoomSync(){ 
		return (null != m_clRCCom) ? m_clRCCom.isConferenceRoomSync() : false;
	}

	@Override
	public boolean isConferenceRoomMonitor(){ 
		return (null != m_clRCCom) ? m_clRCCom.isConferenceRoomMonitor() : false;
	}

	@Override
	public long getConfMonitor(){ 
		return (null != m_clRCCom) ? m_clRCCom.getConfMonitor() : 0;
	}

	@Override
	public boolean isAllowShareVideo(){ 
	   return (null != m_clRCCom) ? m_clRCCom.isAllowShareVideo() : false;
	}

	@Override
	public boolean openSpeechEnhancement(){
		return (null != m_clRCCom) ? m_clRCCom.openSpeechEnhancement() : false;
	}

	@Override
	public boolean closeSpeechEnhancement(){
		return (null != m_clRCCom) ? m_clRCCom.closeSpeechEnhancement() : false;
	}
	
	/**
	 * Component callbacks begin here. Each one is re-sent through the broadcastor under an event
	 * name identical to the listener method it mirrors, followed by value/Class pairs that match
	 * that method's parameter types. The interface and these strings should therefore change
	 * together. long.class names the primitive parameter type while the value itself is passed
	 * boxed.
	 */
	@Override
	public void onConnectStatusNotify(long lStatusCode) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onConnectStatusNotify",lStatusCode, long.class);
		}
	}

	@Override
	public void onEnterConferenceCommandRlt(long lResult, CUserLoginJSON clUserLoginJSON) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onEnterConferenceCommandRlt",lResult, long.class,clUserLoginJSON,CUserLoginJSON.class);
		}
	}
	
	@Override
	public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onQuitConferenceNotify",clUserLoginJSON,CUserLoginJSON.class);
		}
	}
	
	/**
	 * The no-argument form of onEvent carries only the event name.
	 */
	@Override
	public void onConferenceDataReadyNotify() {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onConferenceDataReadyNotify");
		}
	}
	
	@Override
	public void onConferenceRoomInfoNotify(CConfRoomInfo clConfRoomInfo) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onConferenceRoomInfoNotify",clConfRoomInfo,CConfRoomInfo.class);
		}
	}
	
	@Override
	public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onConfUserInfoUpdateNotify",clConfUserInfo,CConfUserInfo.class);
		}
	}
	
	@Override
	public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onChangeToSpeakerNotify",clConfUserInfo,CConfUserInfo.class);
		}
	}
	
	@Override
	public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> clConfUsersList) {
		if(null != m_clBroadcastor){
			// The raw ArrayList.class is passed because a Class object cannot carry the
			// CConfUserInfo element type.
			m_clBroadcastor.onEvent("onUserEnterConferenceNotify",clConfUsersList,ArrayList.class);
		}
	}
	
	@Override
	public void onConfUserQuitNotify(long lUserID) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onConfUserQuitNotify",lUserID,long.class);
		}
	}
	
	@Override
	public void onQueryBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onQueryBoxPreviewInfoCommandRlt",lResult, long.class,clBoxPreviewInfo,CBoxPreviewInfo.class);
		}
	}

	@Override
	public void onAdjustBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onAdjustBoxPreviewInfoCommandRlt",lResult, long.class,clBoxPreviewInfo,CBoxPreviewInfo.class);
		}
	}

	@Override
	public void onSelectAudioCommandRlt(long lResult, CAudioSelectorJSON clAudioSelector) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onSelectAudioCommandRlt",lResult, long.class,clAudioSelector,CAudioSelectorJSON.class);
		}
	}
	
	@Override
	public void onLoudSpeakerVolumeNotify(int iVolume) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onLoudSpeakerVolumeNotify",iVolume,int.class);
		}
	}
	
	@Override
	public void onQueryBoxConfigInfoCommandRlt(long lResult, CBoxConfigInfo clBoxConfigInfo) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onQueryBoxConfigInfoCommandRlt",lResult, long.class,clBoxConfigInfo,CBoxConfigInfo.class);
		}
	}
	
	@Override
	public void onQueryRecentUploadBoxLogCommandRlt(long lResult) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onQueryRecentUploadBoxLogCommandRlt",lResult, long.class);
		}
	}
	
	@Override
	public void onUploadBoxLogCommandRlt(long lResult) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onUploadBoxLogCommandRlt",lResult, long.class);
		}
	}
	
	/**
	 * The position list is cached before the broadcast, so a listener that calls
	 * getPtzPositionList while handling this event already sees the update. clPTZInfo is read here
	 * without a null check, so it must not be null. For example, a type 3 notification leaves the
	 * cached list as it was but is still broadcast.
	 */
	@Override
	public void onPTZInfoNotify(CPTZInfo clPTZInfo) {
		// 类型为1或2时更新位置列表
		if (clPTZInfo.getType() == 1 || clPTZInfo.getType() == 2) {
			// Stores the reference that getPositionList returns. A null list from a type 1 or 2
			// notification clears the cache back to null.
			m_ptzPositionList = clPTZInfo.getPositionList();
		}	
		
		// Runs for every PTZ type, not only types 1 and 2, so listeners see every notification
		// even when the cache was left alone.
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onPTZInfoNotify",clPTZInfo,CPTZInfo.class);
		}
	}
	
	@Override
	public void onBoxSMEventNotify(CBoxSMEvent clSMEvent) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onBoxSMEventNotify",clSMEvent,CBoxSMEvent.class);
		}
	}
	
	@Override
	public void onBoxConfigInfoSyncNotify(CBoxConfigInfo clBoxConfigInfo) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onBoxConfigInfoSyncNotify",clBoxConfigInfo,CBoxConfigInfo.class);
		}
	}
	
	@Override
	public void onBoxPreviewInfoSyncNotify(CBoxPreviewInfo clBoxPreviewInfo) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onBoxPreviewInfoSyncNotify",clBoxPreviewInfo,CBoxPreviewInfo.class);
		}
	}
	
	@Override
	public void onLanguageSyncRlt(long lResult) {
		if(null != m_clBroadcastor){
			m_clBroadcastor.onEvent("onLanguageSyncRlt",lResult, long.class);
		}
	}

	@Override
	public void onTransformPreviewRlt(long lResult, long transfromPreview){
		if(null != m_clBroadcastor){
			// Both values are sent as long-typed pairs, the result first and the transform value
			// second, in the same order as the listener method's parameters.
			m_clBroadcastor.onEvent("onTransformPreviewRlt",lResult, long.class, transfromPreview, long.class);
		}
	}
	
	/**
	 * Inner, non-static class, so that it can call the outer model's inherited traverseListeners.
	 * It overrides onEvent for four shapes: no parameter, one untyped parameter, one typed
	 * parameter and two typed parameters. Each passes its arguments through unchanged.
	 */
	public class CRCModelBroadcastor extends CMainThreadBroadcast {
		@Override
		protected void onEvent(String clEventName) {
			// CRemoteControllerModel.super reaches the CListenerWrapper implementation directly.
			// It walks the same listener list that registerListener fills and
			// unRegisterAllListener empties.
			CRemoteControllerModel.super.traverseListeners(clEventName);
		}
		
		@Override
		protected void onEvent(String clEventName, Object clParam) {
			CRemoteControllerModel.super.traverseListeners(clEventName, clParam);
		}

		@Override
		protected <ParamType> void onEvent(String clEventName, ParamType objParam, Class<ParamType> clazzParam) {
			// The typed single-parameter form is the one most callbacks above use. The Class
			// argument is forwarded with the value so the traversal knows the declared parameter
			// type.
			CRemoteControllerModel.super.traverseListeners(clEventName, objParam, clazzParam);
		}

		@Override
		protected <Param1Type, Param2Type> void onEvent(String clEventName, Param1Type objParam1, Class<Param1Type> clazzParam1, Param2Type objParam2, Class<Param2Type> clazzParam2) {
			// The two-parameter form keeps each value next to its Class, in the order given by the
			// callbacks above: the result first, then the payload.
			CRemoteControllerModel.super.traverseListeners(clEventName, objParam1, clazzParam1, objParam2, clazzParam2);
		}
	}
	
}
