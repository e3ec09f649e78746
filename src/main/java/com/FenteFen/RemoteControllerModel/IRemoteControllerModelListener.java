/*
 * Callbacks that a remote-controller model delivers to its listeners. Methods ending in CommandRlt
 * answer a command: they carry a long result code together with the data the command concerned.
 * Methods ending in Notify pass on reported data without a result code. onLanguageSyncRlt and
 * onTransformPreviewRlt pass only result values.
 */
package com.FenteFen.RemoteControllerModel;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;

import java.util.ArrayList;

/**
 * Events of the remote-controller model. The model calls them by name through reflection, so the
 * names and parameter types must stay as they are.
 */
public interface IRemoteControllerModelListener
{
	public void onConnectStatusNotify(long lStatusCode);
	/**
	 * The login data is handed over together with the result code, so the listener can tell which
	 * entry attempt the result belongs to.
	 */
	public void onEnterConferenceCommandRlt(long lResult, CUserLoginJSON clUserLoginJSON);
	public void onQuitConferenceNotify(CUserLoginJSON clUserLoginJSON);
	public void onConferenceDataReadyNotify();
	public void onConferenceRoomInfoNotify(CConfRoomInfo clConfRoomInfo);
	public void onConfUserInfoUpdateNotify(CConfUserInfo clConfUserInfo);
	public void onChangeToSpeakerNotify(CConfUserInfo clConfUserInfo);
	/**
	 * Takes a list, so several users who enter can be reported in one call.
	 */
	public void onUserEnterConferenceNotify(ArrayList<CConfUserInfo> clConfUsersList);
	/**
	 * A departing user is identified only by user id, unlike an arrival, which carries the full
	 * CConfUserInfo.
	 */
	public void onConfUserQuitNotify(long lUserID);
	public void onQueryBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo);
	public void onAdjustBoxPreviewInfoCommandRlt(long lResult, CBoxPreviewInfo clBoxPreviewInfo);
	/**
	 * The box's answer is in the selector's AudioStatus; isValidEx returns true only when the user
	 * id is positive and that status is valid.
	 */
	public void onSelectAudioCommandRlt(long lResult, CAudioSelectorJSON clAudioSelector);
	public void onLoudSpeakerVolumeNotify(int iVolume);
	public void onQueryBoxConfigInfoCommandRlt(long lResult, CBoxConfigInfo clBoxConfigInfo);
	public void onQueryRecentUploadBoxLogCommandRlt(long lResult);
	public void onUploadBoxLogCommandRlt(long lResult);
	public void onPTZInfoNotify(CPTZInfo clPTZInfo);
	public void onBoxSMEventNotify(CBoxSMEvent clSMEvent);
	public void onBoxConfigInfoSyncNotify(CBoxConfigInfo clBoxConfigInfo);
	public void onBoxPreviewInfoSyncNotify(CBoxPreviewInfo clBoxPreviewInfo);
	public void onLanguageSyncRlt(long lResult);
	public void onTransformPreviewRlt(long lResult, long transfromPreview);
}
