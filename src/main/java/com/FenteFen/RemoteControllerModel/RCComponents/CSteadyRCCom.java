/*
 * Keeps the phone-side state of a remote controller bound to a TV box and relays commands and
 * notifications between the app and that box through an ITVBoxRemoteCenter. One numeric status in
 * m_lStatus orders the lifecycle: init, startModel, the box find and connect callbacks, entering a
 * conference and the first full user sync each raise it, and the is... checks gate the outgoing
 * commands on it. Outgoing calls wrap a payload in a CRCCommandWrapper with a command id and hand
 * the JSON to the remote center in sendCommandToBox. Incoming JSON reaches CTVBoxRemoteListener,
 * which dispatches by command id to named handlers; these update the cached conference, PTZ and
 * preview state and then notify the single registered IRemoteControllerModelListener.
 * CConfUserGroupMgr indexes conference users by name initial and folds users linked to self,
 * master or speaker into per-owner groups.
 */
package com.FenteFen.RemoteControllerModel.RCComponents;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxSMEvent;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserAudioStatus;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserMediaStatus;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CJSONIOStream;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPTZInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPtzPositionInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRCCommandDefinition;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRCCommandRespWrapper;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRCCommandWrapper;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRoleTypeSettingJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModelListener;
import com.FenteFen.RemoteControllerModel.RCCommonBase.CChineseUtil;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.google.gson.reflect.TypeToken;
import com.qs.tvboxremote.ITVBoxRemoteCenter;
import com.qs.tvboxremote.ITVBoxRemoteCenterLitener;
import com.qs.tvboxremote.impl.TVBoxRemoteCenterImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Status values as the checks below read them: 0 not initialized, non-zero initialized, 2 started,
 * 3 server connected, 4 bound to a box, 5 conference entered, 6 conference data ready. Every check
 * compares with >=, so a higher status also passes all lower checks, and updateStatus can move the
 * value down as well as up.
 */
public class CSteadyRCCom extends CRCComBase {
    private static final String TAG = "CSteadyRCCom";

    /**
     * Written only through updateStatus; init sets 1, startModel 2, onFindTVBox 3,
     * onConnectedTVBox 4, onEnterConferenceCommandRlt 5 and onSyncConferenceUserInfos 6, while
     * stop, unbind, disconnect and quit notifications lower it again.
     */
    protected long m_lStatus = 0;
    /**
     * Set from the enter-conference response and reset to 0 by clearConfCache; while it is 0
     * getSelfConfUserInfo finds no entry, so every self-based role check returns false.
     */
    protected long m_lSelfUserID = 0;
    protected long m_lCurConfID = 0;
    protected long m_lAllowUserVideo = 0;
    /**
     * Recorded from a quit notification only while a conference is entered, and reset to 0 when
     * enterConference sends successfully; clearConfCache leaves it alone so it survives the cache
     * wipe that follows the notification.
     */
    protected long m_lLastLeaveConfReason = 0;
    protected int m_iLoudSpeakerVolume = 0;
    /**
     * Starts at 1 and clearConfCache puts it back to 1, so outside a conference getIdentity
     * reports 1.
     */
    protected int m_iIdentity = 1;

    /**
     * Created with the object, so m_clTVBosRemote is non-null from construction on; start and stop
     * in init and unInit bracket its use.
     */
    protected ITVBoxRemoteCenter m_clTVBosRemote = new TVBoxRemoteCenterImpl();
    /**
     * The argument 20 is passed to CRCCmdIDToEvent as its initial capacity; building the listener
     * here also creates its main-looper Handler at construction time.
     */
    protected CTVBoxRemoteListener m_clTVBoxRemoteListener = new CTVBoxRemoteListener(20);

    /**
     * A single slot: registerListener replaces any previous listener, and every callback checks it
     * for null before notifying.
     */
    protected IRemoteControllerModelListener m_clListener = null;
    /**
     * Holds the code given to bindToBox and is passed to connectTVBox by tryToConnectToBox; null
     * whenever the model is not bound or binding.
     */
    protected String m_clBoxSN = null;
    /**
     * Keyed by user id and holding every conference user, linked clients included;
     * CConfUserGroupMgr stores only ids and indices, and resolves them back through this map.
     */
    protected HashMap<Long, CConfUserInfo> m_clConfUserInfosMap = new HashMap<Long, CConfUserInfo>();
    protected CConfUserGroupMgr m_clConfUserGroupMgr = new CConfUserGroupMgr();
    protected CPTZInfo m_clPTZInfo = new CPTZInfo();
    protected ConnectivityManager m_clConnectivityMgr = null;
    /**
     * Null until the box reports preview info, then the object received from the box is kept as is
     * and handed out by reference.
     */
    protected CBoxPreviewInfo m_clBoxPreviewInfo = null;
    protected CConfRoomInfo m_clConfRoomInfo = new CConfRoomInfo();
    /**
     * Changed only through setReConnecting, which refuses when status is below 2; while true,
     * onFindTVBox skips its own connect attempt and failure codes are reported differently.
     */
    protected boolean m_bReConnecting = false;

    /**
     * Returns false without any change when already initialized (status non-zero). The remote
     * center must start first; only then are the connectivity manager, status 1, box code and
     * conference cache set up, and the listener attached last. A failed start leaves status at 0
     * so init can be tried again.
     */
    @Override
    public boolean init(Context clContext, String fullLogPath) {
        boolean bResult = false;
        if(null != m_clTVBosRemote && null != m_clTVBoxRemoteListener && !isInited()) {
            if(m_clTVBosRemote.start(clContext, fullLogPath)) {
                initConnectivityManager(clContext);
                updateStatus(1);
                setBoxSN(null);
                clearConfCache();
                m_clTVBosRemote.addListener(m_clTVBoxRemoteListener);
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Clears the app listener before stopping the remote center, so any callback that still runs
     * during stop finds m_clListener null and notifies nothing. Status drops to 0, after which
     * isInited is false and init may run again.
     */
    @Override
    public void unInit() {
        if(isInited()) {
            registerListener(null);

            if(null != m_clTVBosRemote) {
                if (null != m_clTVBoxRemoteListener) {
                    m_clTVBosRemote.removeListener(m_clTVBoxRemoteListener);
                }
                m_clTVBosRemote.stop();
            }
            updateStatus(0);
            setBoxSN(null);
            clearConfCache();
            unInitConnectivityManager();
        }
    }

    /**
     * Passing null detaches the current listener; unInit uses this.
     */
    @Override
    public void registerListener(IRemoteControllerModelListener clListener) {
        m_clListener = clListener;
    }

    /**
     * Detaches only when the same instance is registered, so a stale caller cannot remove a newer
     * listener.
     */
    @Override
    public void unRegisterListener(IRemoteControllerModelListener clListener) {
        if(m_clListener == clListener) {
            m_clListener = null;
        }
    }

    /**
     * Returns null, so callers must treat the position list as absent.
     */
    @Override
    public List<CPtzPositionInfo> getPtzPositionList(){
        return null;
    }

    /**
     * Requires status 1 (initialized, not started) and a non-null list. Hosts are joined with a
     * ';' after each, for example ["a","b"] becomes "a;b;" and an empty list becomes "". Only a 0
     * return from setServerAddress moves status to 2 and resets the box code and conference cache.
     */
    @Override
    public boolean startModel(ArrayList<String> clRCServerList) {
        boolean bResult = false;
        if(isInited() && !isStarted() && null != m_clTVBosRemote) {
            String clRCServer = new String();
            for(String clRCServerHost: clRCServerList) {
                clRCServer += clRCServerHost + ";";
            }

            CLogCatAdapter.i(TAG, "startModel(ArrayList<String> clRCServerList):  "+clRCServer);
            if(0 == m_clTVBosRemote.setServerAddress(clRCServer)) {
                updateStatus(2);
                setBoxSN(null);
                clearConfCache();
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Joins both lists the same way; when the URL list joins to an empty string the call falls
     * back to the single-argument setServerAddress, so an empty URL list behaves like the other
     * startModel. Both lists must be non-null.
     */
    @Override
    public boolean startModel(ArrayList<String> clRCServerList,ArrayList<String> clRCServerUrlList) {
        boolean bResult = false;
        if(isInited() && !isStarted() && null != m_clTVBosRemote) {
            String clRCServer = new String();
            for(String clRCServerHost: clRCServerList) {
                clRCServer += clRCServerHost + ";";
            }
            String clRCServerUrlLists = new String();
            for(String clRServerUrl:clRCServerUrlList){
                clRCServerUrlLists += clRServerUrl+";";
            }
            CLogCatAdapter.i(TAG, "ArrayList<String> clRCServerList:  "+clRCServer+"++++ArrayList<String> clRCServerUrlList:"+clRCServerUrlList);
            if(clRCServerUrlLists.length() > 0) {
                if(0 == m_clTVBosRemote.setServerAddress(clRCServer,clRCServerUrlLists)) {
                    updateStatus(2);
                    setBoxSN(null);
                    clearConfCache();
                    bResult = true;
                }
            } else {
                if(0 == m_clTVBosRemote.setServerAddress(clRCServer)) {
                    updateStatus(2);
                    setBoxSN(null);
                    clearConfCache();
                    bResult = true;
                }
            }
        }
        return bResult;
    }

    /**
     * Clears the server address and returns status to 1 even though the return value of
     * setServerAddress is not checked; a bound box is not disconnected first here.
     */
    @Override
    public void stopModel() {
        if(isStarted() && null != m_clTVBosRemote) {
            m_clTVBosRemote.setServerAddress("");
            updateStatus(1);
            setBoxSN(null);
            clearConfCache();
        }
    }

    /**
     * True from status 2 on, which includes connected, bound and in-conference states.
     */
    @Override
    public boolean isStarted() {
        return 2 <= m_lStatus;
    }

    @Override
    public boolean isRCServerConnected() {
        return 3 <= m_lStatus;
    }

    @Override
    public boolean isBindedToBox() {
        return 4 <= m_lStatus;
    }

    /**
     * Reports the flag set by onDisconnectTVBox when the remote center says it is reconnecting.
     */
    @Override
    public boolean isReconnectingToBox() { return isReConnecting(); }

    /**
     * Needs status 2 or higher and a non-empty code. A 0 return from findTVBox stores the code for
     * later connectTVBox calls, but status stays where it is; onFindTVBox raises it to 3 and
     * onConnectedTVBox to 4.
     */
    @Override
    public boolean bindToBox(String clBindAuthCode) {
        boolean bResult = false;
        if(isStarted() && null != m_clTVBosRemote && null != clBindAuthCode && !clBindAuthCode.isEmpty()) {
            if(0 == m_clTVBosRemote.findTVBox(clBindAuthCode)) {
                setReConnecting(false);
                setBoxSN(clBindAuthCode);
                clearConfCache();
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * Type 1 sends quit; type 2 tries end first and falls back to quit when end returns false, as
     * it does for anyone who is not master. Any other type, including the 0 the box callbacks
     * pass, sends no conference command. Quit and end both need status 4, so below that nothing is
     * sent, yet disconnect, status 2 and the cache reset still happen.
     */
    @Override
    public void unBindFromBox(long lUnBindType) {
        if(isStarted()) {
            if(1 == lUnBindType) {
                quitConference();
            } else if(2 == lUnBindType) {
                if(!endConference()) {
                    quitConference();
                }
            }

            if(null != m_clTVBosRemote) {
                m_clTVBosRemote.disconnectTVBox();
            }
            updateStatus(2);
            setReConnecting(false);
            setBoxSN(null);
            clearConfCache();
        }
    }

    /**
     * Needs status 4; clUserLoginJSON must be non-null because adjustLoginInfo is called on it.
     * Status stays at 4 here; onEnterConferenceCommandRlt sets 5 and the self and conference ids
     * when the box answers with result 0.
     */
    @Override
    public boolean enterConference(CUserLoginJSON clUserLoginJSON) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<CUserLoginJSON> clRCCmd = new CRCCommandWrapper<CUserLoginJSON>(
                    2, clUserLoginJSON.adjustLoginInfo());
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
                if (bResult) {
                    setLastLeaveConfReason(0);
                    clearConfCache();
                }
            }
        }
        return bResult;
    }

    /**
     * The local cache is cleared as soon as the send succeeds, while status keeps its value until
     * onQuitConferenceNotify lowers it to 4.
     */
    @Override
    public boolean quitConference() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                    4, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
                if (bResult) {
                    clearConfCache();
                }
            }
        }
        return bResult;
    }

    /**
     * Sent only when selfIsConfMaster is true, which itself needs status 6 and a self entry;
     * otherwise false is returned and unBindFromBox type 2 falls back to quit.
     */
    @Override
    public boolean endConference() {
        boolean bResult = false;
        if(isBindedToBox() && selfIsConfMaster() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                    31, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
                if (bResult) {
                    clearConfCache();
                }
            }
        }
        return bResult;
    }

    @Override
    public boolean isConferenceEntered() {
        return 5 <= m_lStatus;
    }

    @Override
    public boolean isConferenceDataReady() {
        return 6 <= m_lStatus;
    }

    @Override
    public long getLastLeaveConfReason() {
        return m_lLastLeaveConfReason;
    }

    /**
     * Master only when the self entry is master and neither the self's linked client of type 2 nor
     * of type 6 is master. Example: self 100 is master but its type-2 client 205 is also master,
     * so the result is false. With no self entry, as before status 6 or after clearConfCache, the
     * result is false.
     */
    @Override
    public boolean selfIsConfMaster() {
        boolean bResult = false;
        CConfUserInfo clUserInfo = getSelfConfUserInfo();
        if(null != clUserInfo) {
            CConfUserInfo clPCInfo = getSpecialUserInfos(clUserInfo.getUserID(), 2L);
            if(null == clPCInfo || !clPCInfo.isRoleMaster()) {
                CConfUserInfo clPhoneInfo = getSpecialUserInfos(clUserInfo.getUserID(), 6L);
                if(null == clPhoneInfo || !clPhoneInfo.isRoleMaster()) {
                    bResult = clUserInfo.isRoleMaster();
                }
            }
        }
        return bResult;
    }

    /**
     * False until conference data is ready or when the self id is not in the map.
     */
    @Override
    public boolean selfIsConfSpeaker() {
        CConfUserInfo clUserInfo = getSelfConfUserInfo();
        return null != clUserInfo ? clUserInfo.isRoleMainSpeaker() : false;
    }

    @Override
    public long getSelfUserID() {
        return m_lSelfUserID;
    }

    /**
     * Reads the master tracked by the group manager, so it is 0 until updateSpecial or an insert
     * has recorded one, and after any clear.
     */
    @Override
    public long getMasterUserID() {
        if(null != m_clConfUserGroupMgr) {
            CConfUserInfo clUserInfo = m_clConfUserGroupMgr.getMasterInfo();
            if(null != clUserInfo) {
                return clUserInfo.getUserID();
            }
        }
        return 0;
    }

    @Override
    public long getSpeakerUserID() {
        if(null != m_clConfUserGroupMgr) {
            CConfUserInfo clUserInfo = m_clConfUserGroupMgr.getSpeakerInfo();
            if(null != clUserInfo) {
                return clUserInfo.getUserID();
            }
        }
        return 0;
    }

    @Override
    public long getCurConferenceID() {
        return m_lCurConfID;
    }

    /**
     * Counts every entry in the map, linked clients included, and reports 0 below status 6 even if
     * the map is not empty.
     */
    @Override
    public long getUserCount() {
        return isConferenceDataReady() && null != m_clConfUserInfosMap ? m_clConfUserInfosMap.size() : 0;
    }

    @Override
    public int getIdentity() {
        return m_iIdentity;
    }

    @Override
    public long getAllowUserVideo() {
        return m_lAllowUserVideo;
    }

    @Override
    public boolean isConferenceRoomMute() {
        return null != m_clConfRoomInfo ? m_clConfRoomInfo.isConfMute() : false;
    }

    @Override
    public boolean isConfUserOverruned() {
        return null != m_clConfRoomInfo ? m_clConfRoomInfo.isConfOverruned() : false;
    }

    /**
     * True when any of the self's linked clients of types 2, 6 or 13 reports open audio; the self
     * entry's own audio is not examined, and the result is false below status 6.
     */
    @Override
    public boolean isMultiAudioOpen() {
        return (isConferenceDataReady() &&
                (isSpecialClientAudioOpen(getSelfUserID(), 2L) ||
                isSpecialClientAudioOpen(getSelfUserID(), 6L) ||
                isSpecialClientAudioOpen(getSelfUserID(), 13L)));
    }

    @Override
    public long getConfMode() {
        return null != m_clConfRoomInfo ? m_clConfRoomInfo.getConfMode() : 0;
    }

    @Override
    public int getLoudSpeakerVolume() {
        return m_iLoudSpeakerVolume;
    }

    @Override
    public long getPTZZoomRatio() {
        return null != m_clPTZInfo ? m_clPTZInfo.getZoomRatio() : 0;
    }

    /**
     * Returns the live map itself, with no status check, so changes by callers alter the cache
     * used by every other method.
     */
    @Override
    public HashMap<Long, CConfUserInfo> getConferenceUserInfos() {
        return m_clConfUserInfosMap;
    }

    /**
     * Null below status 6, even though m_clConfRoomInfo exists from construction.
     */
    @Override
    public CConfRoomInfo getConfRoomInfo() {
        return isConferenceDataReady() ? m_clConfRoomInfo : null;
    }

    /**
     * Ids of 0 or less and any status below 6 give null.
     */
    @Override
    public CConfUserInfo getConferenceUserInfo(long lUserID) {
        CConfUserInfo clConfUserInfo = null;
        if(lUserID > 0 && isConferenceDataReady() && null != m_clConfUserInfosMap) {
            clConfUserInfo = m_clConfUserInfosMap.get(new Long(lUserID));
        }
        return clConfUserInfo;
    }

    /**
     * Looks in the multi-client group of lUserID for a member whose client type equals lClientType
     * and returns that member's entry. Example: group of 100 is {205 → 2}; asking for (100, 2)
     * returns the entry of 205, asking for (100, 6) returns null.
     */
    @Override
    public CConfUserInfo getSpecialUserInfos(long lUserID, long lClientType) {
        CConfUserInfo clConfUserInfo = null;
        if(lUserID > 0 && isConferenceDataReady() && null != m_clConfUserInfosMap && null != m_clConfUserGroupMgr) {
            long lMCUserID = m_clConfUserGroupMgr.getSpecialUserID(lUserID, lClientType);
            if(lMCUserID > 0) {
                clConfUserInfo = m_clConfUserInfosMap.get(new Long(lMCUserID));
            }
        }
        return clConfUserInfo;
    }

    /**
     * Reflects whether the group manager holds a group for the current self id; the group exists
     * only after self was recorded as an owner.
     */
    @Override
    public boolean isExistSelfMultiGroup() {
        return null != m_clConfUserGroupMgr ? m_clConfUserGroupMgr.isExistSelfMultiGroup() : false;
    }

    @Override
    public boolean isExistMasterMultiGroup() {
        return null != m_clConfUserGroupMgr ? m_clConfUserGroupMgr.isExistMasterMultiGroup() : false;
    }

    @Override
    public boolean isExistSpeakerMultiGroup() {
        return null != m_clConfUserGroupMgr ? m_clConfUserGroupMgr.isExistSpeakerMultiGroup() : false;
    }

    @Override
    public boolean isPTZEnable() {
        return null != m_clPTZInfo ? m_clPTZInfo.isPTZEnable() : false;
    }

    /**
     * Returns the manager's own inner map, or null when lUserID has no group.
     */
    @Override
    public HashMap<Long, Long> getSpecialMultiGroup(long lUserID) {
       return   null != m_clConfUserGroupMgr ? m_clConfUserGroupMgr.getSpecialMultiGroup(lUserID) : null;
    }

    /**
     * Initial → SparseArray of user index → user id; self, master, speaker and users folded into
     * their groups are not listed here.
     */
    @Override
    public HashMap<Character, SparseArray<Long>> getConferenceUserGroup() {
        return null != m_clConfUserGroupMgr ? m_clConfUserGroupMgr.getConfUserGroupMap() : null;
    }

    @Override
    public Character[] getConferenceUserGroupIndex() {
        return null != m_clConfUserGroupMgr ? m_clConfUserGroupMgr.getConfUserGroupIndex() : null;
    }

    /**
     * The initial is lower-cased before the lookup.
     */
    @Override
    public SparseArray<Long> getConferenceUserSubGroup(Character cInitial) {
        return null != m_clConfUserGroupMgr ? m_clConfUserGroupMgr.getConferenceUserSubGroup(cInitial) : null;
    }

    /**
     * The stored object itself; changes made through it alter the cache until a new preview
     * message replaces it.
     */
    @Override
    public CBoxPreviewInfo getBoxPreviewInfoRef() {
        return m_clBoxPreviewInfo;
    }

    /**
     * Returns a copy, or null when nothing is cached or clone throws CloneNotSupportedException,
     * which is only printed.
     */
    @Override
    public CBoxPreviewInfo getBoxPreviewInfoClone() {
        CBoxPreviewInfo clBoxPreviewInfo = null;
        if(null != m_clBoxPreviewInfo) {
            try {
                clBoxPreviewInfo = (CBoxPreviewInfo) m_clBoxPreviewInfo.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return clBoxPreviewInfo;
    }

    /**
     * Sends command id 5 with an empty payload; the cache changes only when a reply dispatched to
     * onQueryBoxPreviewInfoCommandRlt arrives.
     */
    @Override
    public boolean queryBoxPreviewInfo() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<>(
                    5, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 7 carrying the caller's object; the local preview is not updated until the
     * box replies.
     */
    @Override
    public boolean adjustBoxPreviewInfo(CBoxPreviewInfo clBoxPreviewInfo) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<CBoxPreviewInfo> clRCCmd = new CRCCommandWrapper<>(
                    7, clBoxPreviewInfo);
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 9; the local user audio status is updated only by onSelectAudioCommandRlt.
     */
    @Override
    public boolean selectAudio(CAudioSelectorJSON clAudioSelector) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<CAudioSelectorJSON> clRCCmd = new CRCCommandWrapper<>(
                    9, clAudioSelector);
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 11 with the boxed user id; nothing local changes until a later audio status
     * sync.
     */
    @Override
    public boolean closeAudio(long lUserID) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<Long> clRCCmd = new CRCCommandWrapper<>(
                    11, new Long(lUserID));
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 12 with the boxed user id and changes no local state.
     */
    @Override
    public boolean muteAudio(long lUserID) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<Long> clRCCmd = new CRCCommandWrapper<>(
                    12, new Long(lUserID));
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 13 with the boxed user id and changes no local state.
     */
    @Override
    public boolean unMuteAudio(long lUserID) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<Long> clRCCmd = new CRCCommandWrapper<>(
                    13, new Long(lUserID));
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 14; after a successful send the room mute flag is pre-set to true so
     * isConferenceRoomMute answers at once, before onConferenceRoomInfoNotify brings the box's
     * view.
     */
    @Override
    public boolean muteAllAudio() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<>(
                    14, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
                if (bResult) {
                    preUpdateConfRoomMute(true);
                }
            }
        }
        return bResult;
    }

    /**
     * Sends command id 15 and pre-sets the room mute flag to false on success, like muteAllAudio.
     */
    @Override
    public boolean unMuteAllAudio() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<>(
                    15, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
                if (bResult) {
                    preUpdateConfRoomMute(false);
                }
            }
        }
        return bResult;
    }

    /**
     * Rejects modes that isValideConfMode refuses and callers who are not master; on a successful
     * send of command id 30 the mode is pre-set locally.
     */
    @Override
    public boolean switchConfMode(long lConfMode) {
        boolean bResult = false;
        if(CConfRoomInfo.CConferenceMode.isValideConfMode(lConfMode) && isBindedToBox() && selfIsConfMaster() && null != m_clTVBosRemote) {
            CRCCommandWrapper<Long> clRCCmd = new CRCCommandWrapper<>(
                    30, new Long(lConfMode));
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
                if (bResult) {
                    preUpdateConfMode(lConfMode);
                }
            }
        }
        return bResult;
    }

    /**
     * Sends command id 16; the cached volume is set to iVolume on a successful send without any
     * range check, and onLoudSpeakerVolumeNotify overwrites it with the box's value later.
     */
    @Override
    public boolean setLoudspeakerVolume(int iVolume) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<Integer> clRCCmd = new CRCCommandWrapper<>(
                    16, new Integer(iVolume));
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
                if(bResult) {
                    setLoudSpeakerVolume(iVolume);
                }
            }
        }
        return bResult;
    }

    /**
     * Sends command id 17 with the role setting; role changes show up locally only through later
     * user syncs.
     */
    @Override
    public boolean setRoleType(CRoleTypeSettingJSON clRoleTypeSetting) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<CRoleTypeSettingJSON> clRCCmd = new CRCCommandWrapper<>(
                    17, clRoleTypeSetting);
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 18; the user stays in the map until onSyncConfUserQuit removes it.
     */
    @Override
    public boolean kickoutConfUser(long lUserID) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<Long> clRCCmd = new CRCCommandWrapper<>(
                    18, new Long(lUserID));
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 19 with the caller's string unchanged as payload.
     */
    @Override
    public boolean controlPTZ(String clCtrlPTZStr) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                    19, clCtrlPTZStr);
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 20; the reply goes to the listener through onQueryBoxConfigInfoCommandRlt
     * and is not cached here.
     */
    @Override
    public boolean queryBoxConfigInfo() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                    20, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 22 with the autoboxed resolution value.
     */
    @Override
    public boolean switchResolution(int iResolution) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<Integer> clRCCmd = new CRCCommandWrapper<Integer>(
                    22, iResolution);
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 28 with an empty payload.
     */
    @Override
    public boolean queryRecentUploadBoxLog() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                    28, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 23 with an empty payload.
     */
    @Override
    public boolean uploadBoxLog() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                    23, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 25 with an empty payload.
     */
    @Override
    public boolean playTestTone() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                    25, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 26 with an empty payload.
     */
    @Override
    public boolean startPlayRecord() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                    26, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 27 with an empty payload.
     */
    @Override
    public boolean stopPlayRecord() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                    27, "");
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 32 with the language string as payload.
     */
    @Override
    public boolean syncLanguage(String language) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                    32, language);
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 34 with the autoboxed value.
     */
    @Override
    public boolean transFromPreview(long tranFrom) {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<Long> clRCCmd = new CRCCommandWrapper<Long>(
                    34, tranFrom);
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
            }
        }
        return bResult;
    }

    /**
     * Sends command id 36 with payload 1 and pre-sets the room sync flag to 1 on success.
     */
    @Override
    public boolean startConfSync() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<Long> clRCCmd = new CRCCommandWrapper<Long>(
                    36, new Long(1));
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
                if(bResult) {
                    preUpdateConfSync(1);
                }
            }
        }
        return bResult;
    }

    /**
     * Sends command id 37 with payload 0 and pre-sets the room sync flag to 0 on success.
     */
    @Override
    public boolean stopConfSync() {
        boolean bResult = false;
        if(isBindedToBox() && null != m_clTVBosRemote) {
            CRCCommandWrapper<Long> clRCCmd = new CRCCommandWrapper<Long>(
                    37, new Long(0));
            if (null != clRCCmd) {
                bResult = sendCommandToBox(clRCCmd);
                if(bResult) {
                    preUpdateConfSync(0);
                }
            }
        }
        return bResult;
    }

    /**
     * No status check precedes the send here, so the result depends only on serialization and the
     * return code of toTVBoxCommand; command id 38.
     */
    @Override
    public boolean openSpeechEnhancement() {
        boolean bResult = false;
        CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                38, "");
        if (null != clRCCmd) {
            bResult = sendCommandToBox(clRCCmd);
        }
        return bResult;
    }

    /**
     * Same shape as openSpeechEnhancement with command id 39.
     */
    @Override
    public boolean closeSpeechEnhancement() {
        boolean bResult = false;
        CRCCommandWrapper<String> clRCCmd = new CRCCommandWrapper<String>(
                39, "");
        if (null != clRCCmd) {
            bResult = sendCommandToBox(clRCCmd);
        }
        return bResult;
    }

    /**
     * Reads the room info without the status 6 check that getConfRoomInfo applies, so after
     * clearConfCache it reports whatever clear left.
     */
    @Override
    public boolean isConferenceRoomSync() {
        return null != m_clConfRoomInfo ? m_clConfRoomInfo.isConfSync() : false;
    }

    @Override
    public boolean isConferenceRoomMonitor() {
        return null != m_clConfRoomInfo ? m_clConfRoomInfo.isConfMonitor() : false;
    }

    @Override
    public boolean isAllowShareVideo() {
        return null != m_clConfRoomInfo ? m_clConfRoomInfo.isAllowShareVideo() : false;
    }

    @Override
    public boolean isLargeMeeting() {
        return null != m_clConfRoomInfo ? m_clConfRoomInfo.isMaxMode() : false;
    }

    /**
     * Returns 0 only when the room info is null; otherwise whatever the room info holds, cleared
     * or not.
     */
    @Override
    public long getConfMonitor() {
        return null != m_clConfRoomInfo ?  m_clConfRoomInfo.getConfMonitor() : 0;
    }

    /**
     * No ordering check: any value is accepted, so callers are responsible for the lifecycle
     * order.
     */
    protected void updateStatus(long lStatus) {
        m_lStatus = lStatus;
    }

    /**
     * Status 0 is the uninitialized state set by the field default and by unInit.
     */
    protected boolean isInited() {
        return 0 != m_lStatus;
    }

    protected void setSelfUserID(long lSelfUserID) {
        m_lSelfUserID = lSelfUserID;
    }

    protected void setCurConfID(long lCurConfID) {
        m_lCurConfID = lCurConfID;
    }

    protected void setIdentity(int iIdentity) {
        m_iIdentity = iIdentity;
    }

    protected void setAUV(long lAllowUserVideo) {
        m_lAllowUserVideo = lAllowUserVideo;
    }

    protected void setLoudSpeakerVolume(int iLoudSpeakerVolume) {
        m_iLoudSpeakerVolume = iLoudSpeakerVolume;
    }

    protected void setLastLeaveConfReason(long lLeaveConfReason) {
        m_lLastLeaveConfReason = lLeaveConfReason;
    }

    protected String getBoxSN() {
        return m_clBoxSN;
    }

    /**
     * Keeps a separate String rather than the caller's reference; null clears it.
     */
    protected void setBoxSN(String clBoxSN) {
        if(null == clBoxSN) {
            m_clBoxSN = null;
        } else {
            m_clBoxSN = new String(clBoxSN);
        }
    }

    /**
     * Used for the full user list: entries with the same id are replaced, entries missing from the
     * list stay, and the group manager is not touched, since onConfUserDataReady rebuilds it
     * afterwards. The user-count check runs after each put, so with status already 6 a count that
     * passes through exactly 10, 15 or 50 can post an event.
     */
    protected void syncConfUserInfos(ArrayList<CConfUserInfo> clConfUserInfosList) {
        if(null != m_clConfUserInfosMap && null != clConfUserInfosList) {
            for(CConfUserInfo clConfUserInfo: clConfUserInfosList) {
                if(null != clConfUserInfo) {
                    updateInitial(clConfUserInfo);
                    m_clConfUserInfosMap.put(clConfUserInfo.getUserID(), clConfUserInfo);
                    onConferenceUserChanged();
                }
            }
        }
    }

    /**
     * Incremental variant: each user goes into the group manager before it is put into the map, so
     * an owner sweep started by that insert does not yet see this user; insertConfUserToGroupMgr
     * then places it. The sorted initial index is rebuilt once after the loop.
     */
    protected void syncConfUserInfosEx(ArrayList<CConfUserInfo> clConfUserInfosList) {
        if(null != m_clConfUserInfosMap && null != clConfUserInfosList) {
            for(CConfUserInfo clConfUserInfo: clConfUserInfosList) {
                if(null != clConfUserInfo) {
                    updateInitial(clConfUserInfo);
                    if(null != m_clConfUserGroupMgr) {
                        m_clConfUserGroupMgr.insert(clConfUserInfo);
                    }
                    m_clConfUserInfosMap.put(clConfUserInfo.getUserID(), clConfUserInfo);
                    onConferenceUserChanged();
                }
            }

            if(null != m_clConfUserGroupMgr) {
                m_clConfUserGroupMgr.resetConfUserGroupIndex();
            }
        }
    }

    protected boolean isExistConfUser(long lUserID) {
        return null != m_clConfUserInfosMap ? m_clConfUserInfosMap.containsKey(lUserID) : false;
    }

    /**
     * Must be called before updateConfUserInfo replaces the stored entry, because it compares with
     * that old entry; a user not yet in the map gives false.
     */
    protected boolean isChangeToSpeaker(CConfUserInfo clConfUserInfo) {
        if(null != m_clConfUserInfosMap && null != clConfUserInfo) {
            CConfUserInfo clOldUserInfo = m_clConfUserInfosMap.get(clConfUserInfo.getUserID());
            if(null != clOldUserInfo && !clOldUserInfo.isRoleMainSpeaker() && clConfUserInfo.isRoleMainSpeaker()) {
                return true;
            }
        }
        return false;
    }

    /**
     * put returns the previous entry, which decides the path: a new user is inserted into the
     * group manager and counted, a known one is updated in place. Either way updateChangeMark
     * receives the old entry, which is null for a new user.
     */
    protected void updateConfUserInfo(CConfUserInfo clConfUserInfo) {
        if(null != m_clConfUserInfosMap && null != clConfUserInfo) {
            updateInitial(clConfUserInfo);

            CConfUserInfo clOldUserInfo = m_clConfUserInfosMap.put(clConfUserInfo.getUserID(), clConfUserInfo);

            if(null == clOldUserInfo) {
                if(null != m_clConfUserGroupMgr) {
                    m_clConfUserGroupMgr.insert(clConfUserInfo);
                    m_clConfUserGroupMgr.resetConfUserGroupIndex();
                }

                onConferenceUserChanged();
            } else if(null != m_clConfUserGroupMgr) {
                m_clConfUserGroupMgr.update(clOldUserInfo, clConfUserInfo);
                m_clConfUserGroupMgr.resetConfUserGroupIndex();
            }

            clConfUserInfo.updateChangeMark(clOldUserInfo);
        }
    }

    /**
     * Ignores selectors that fail isValidEx and users not in the map; only the audio status field
     * is changed.
     */
    protected void updateConfUserInfo(CAudioSelectorJSON clAudioSelector) {
        if(null != m_clConfUserInfosMap && null != clAudioSelector && clAudioSelector.isValidEx()) {
            CConfUserInfo clConfUserInfo = m_clConfUserInfosMap.get(clAudioSelector.getUserID());
            if(null != clConfUserInfo) {
                clConfUserInfo.setAudioStatus(clAudioSelector.getAudioStatus());
            }
        }
    }

    /**
     * Returns the changed entry, or null for an invalid status or unknown user;
     * onUserAudioStatusSyncNotify passes that null on to the listener.
     */
    protected CConfUserInfo updateConfUserInfo(CConfUserAudioStatus clAudioStatus) {
        if(null != m_clConfUserInfosMap && null != clAudioStatus && clAudioStatus.isValid()) {
            CConfUserInfo info = m_clConfUserInfosMap.get(clAudioStatus.getUserID());
            if(null != info) {
                info.updateConfUserInfo(clAudioStatus);
                return info;
            }
        }
        return null;
    }

    /**
     * Applies a room mute change to each user's audio status. Muting (true) skips master and
     * speaker and maps 1-3 to 3 and 4-6 to 6; unmuting (false) touches every user and maps 1-3 to
     * 1 and 4-6 to 4. Example: status 5 under mute becomes 6, then 4 after unmute. Values outside
     * 1-6 are left as they are.
     */
    protected void updateConfUserInfo(boolean audioStatus) {
        if(null != m_clConfUserInfosMap) {
            Iterator <Map.Entry<Long, CConfUserInfo>> iterator = m_clConfUserInfosMap.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Long, CConfUserInfo> entry = iterator.next();
                CConfUserInfo clConfUserInfo = entry.getValue();
                if(null != clConfUserInfo && !(audioStatus && clConfUserInfo.isRoleMaster()) && !(audioStatus && clConfUserInfo.isRoleMainSpeaker())) {
                    switch ((int) clConfUserInfo.getAudioStatus()) {
                        case 1:
                            clConfUserInfo.updateConfUserInfo(audioStatus ? 3L : 1L);
                            break;
                        case 2:
                            clConfUserInfo.updateConfUserInfo(audioStatus ? 3L : 1L);
                            break;
                        case 3:
                            clConfUserInfo.updateConfUserInfo(audioStatus ? 3L : 1L);
                            break;
                        case 4:
                            clConfUserInfo.updateConfUserInfo(audioStatus ? 6L : 4L);
                            break;
                        case 5:
                            clConfUserInfo.updateConfUserInfo(audioStatus ? 6L : 4L);
                            break;
                        case 6:
                            clConfUserInfo.updateConfUserInfo(audioStatus ? 6L : 4L);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Same lookup rules as the audio status overload; returns null for an invalid status or
     * unknown user.
     */
    protected CConfUserInfo updateConfUserInfo(CConfUserMediaStatus clMediaStatus) {
        if(null != m_clConfUserInfosMap && null != clMediaStatus && clMediaStatus.isValid()) {
            CConfUserInfo info = m_clConfUserInfosMap.get(clMediaStatus.getUserID());
            if(null != info) {
                info.updateConfUserInfo(clMediaStatus);
                return info;
            }
        }
        return null;
    }

    /**
     * An unknown id makes remove return null; the group manager's delete ignores null, so only the
     * index is rebuilt.
     */
    protected void removeConfUserInfo(long lUserID) {
        if(null != m_clConfUserInfosMap && lUserID > 0) {
            CConfUserInfo clUserInfo = m_clConfUserInfosMap.remove(lUserID);
            if(null != m_clConfUserGroupMgr) {
                m_clConfUserGroupMgr.delete(clUserInfo);
                m_clConfUserGroupMgr.resetConfUserGroupIndex();
            }
        }
    }

    protected void clearConfUserInfos() {
        if(null != m_clConfUserInfosMap) {
            m_clConfUserInfosMap.clear();
        }

        if(null != m_clConfUserGroupMgr) {
            m_clConfUserGroupMgr.clear();
        }
    }

    /**
     * Resets only the per-conference state; volume, PTZ, preview, box code and the last leave
     * reason survive.
     */
    protected void clearConfCache() {
        setSelfUserID(0);
        setCurConfID(0);
        setIdentity(1);
        setAUV(0);
        clearConfRoomInfo();
        clearConfUserInfos();
    }

    /**
     * Works only in status 3 (server connected, not yet bound) and uses the code stored by
     * bindToBox; a 0 return means the connect request was accepted, with the outcome reported
     * later to onConnectedTVBox.
     */
    protected boolean tryToConnectToBox() {
        boolean bResult = false;
        if(isRCServerConnected() && !isBindedToBox() && null != m_clTVBosRemote) {
            if(0 == m_clTVBosRemote.connectTVBox(getBoxSN())) {
                bResult = true;
            }
        }
        return bResult;
    }

    /**
     * A null context leaves the manager null, after which isLocalConnectValid reports false.
     */
    protected void initConnectivityManager(Context clContext) {
        if(null != clContext) {
            m_clConnectivityMgr = (ConnectivityManager) clContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
    }

    protected void unInitConnectivityManager() {
        m_clConnectivityMgr = null;
    }

    /**
     * Decides between the two failure codes used by the converters: 2 when an active network is
     * connected, otherwise 1.
     */
    protected boolean isLocalConnectValid() {
        if(null != m_clConnectivityMgr) {
            NetworkInfo clNetworkInfo = m_clConnectivityMgr.getActiveNetworkInfo();
            if(null != clNetworkInfo && clNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refuses below status 2 and returns false; onDisconnectTVBox uses that return to decide
     * whether to log an error instead of lowering status.
     */
    protected boolean setReConnecting(boolean bReConnecting) {
        boolean bResult = false;
        if(isStarted()) {
            m_bReConnecting = bReConnecting;
            bResult = true;
        }
        return bResult;
    }

    protected boolean isReConnecting() {
        return m_bReConnecting;
    }

    /**
     * Merges the received info into the existing object rather than replacing it.
     */
    protected void updatePTZInfo(CPTZInfo clPTZInfo) {
        if(null != m_clPTZInfo) {
            m_clPTZInfo.updatePTZInfo(clPTZInfo);
        }
    }

    /**
     * Changes only the enable flag, used by box events and camera reports.
     */
    protected void updatePTZInfo(boolean bPTZEnable) {
        if(null != m_clPTZInfo) {
            m_clPTZInfo.setPTZEnable(bPTZEnable);
        }
    }

    /**
     * Stores the reference as received; null is allowed and clears the cache.
     */
    protected void setBoxPreviewInfo(CBoxPreviewInfo clBoxPreviewInfo) {
        m_clBoxPreviewInfo = clBoxPreviewInfo;
    }

    /**
     * Merges into the existing room object, so references held by callers see the change.
     */
    protected void updateConfRoomInfo(CConfRoomInfo clConfRoomInfo) {
        if(null != m_clConfRoomInfo) {
            m_clConfRoomInfo.updateConfRoomInfo(clConfRoomInfo);
        }
    }

    protected void clearConfRoomInfo() {
        if(null != m_clConfRoomInfo) {
            m_clConfRoomInfo.clear();
        }
    }

    /**
     * Optimistic local change after a successful mute-all send; the next room info notification
     * replaces it.
     */
    protected void preUpdateConfRoomMute(boolean bConfMute) {
        if(null != m_clConfRoomInfo) {
            m_clConfRoomInfo.preSetConfMute(bConfMute);
        }
    }

    protected void preUpdateConfMode(long lConfMode) {
        if(null != m_clConfRoomInfo) {
            m_clConfRoomInfo.preSetConfMode(lConfMode);
        }
    }

    protected void preUpdateConfSync(long lConfSync) {
        if(null != m_clConfRoomInfo) {
            m_clConfRoomInfo.preSetConfSync(lConfSync);
        }
    }

    /**
     * Serializes the wrapper with CJSONIOStream; a null JSON string or a non-zero return from
     * toTVBoxCommand counts as failure and is logged with the wrapper's class name.
     * m_clTVBosRemote is dereferenced without a check here.
     */
    protected <ObjectType> boolean sendCommandToBox(ObjectType clRCCmd) {
        boolean bResult;
        String clJSONStr = CJSONIOStream.makeJSONStringGT(clRCCmd);
        if(null != clJSONStr && 0 == m_clTVBosRemote.toTVBoxCommand(clJSONStr)) {
            bResult = true;
            CLogCatAdapter.i(TAG, "CSteadyRCCom.sendCommandToBox: Successed, "+clJSONStr);
        } else {
            bResult = false;
            if(null != clRCCmd) {
                CLogCatAdapter.i(TAG, "CSteadyRCCom.sendCommandToBox: Failed, "+clRCCmd.getClass().getName());
            } else {
                CLogCatAdapter.i(TAG, "CSteadyRCCom.sendCommandToBox: Failed!");
            }
        }

        return bResult;
    }

    /**
     * Null below status 6 or when the self id is not in the map, for example 0 after
     * clearConfCache.
     */
    protected CConfUserInfo getSelfConfUserInfo() {
        return isConferenceDataReady() && null != m_clConfUserInfosMap ? m_clConfUserInfosMap.get(m_lSelfUserID) : null;
    }

    /**
     * Treats a missing room object as small mode, so the user-count events stay enabled.
     */
    protected boolean isSmallConfMode() {
        return null != m_clConfRoomInfo ? m_clConfRoomInfo.isSmallConfMode() : true;
    }

    /**
     * Runs after a full sync, when the map holds every user, to rebuild owners and initial groups
     * from scratch.
     */
    protected void onConfUserDataReady() {
        if(isConferenceDataReady() && null != m_clConfUserGroupMgr) {
            m_clConfUserGroupMgr.updateSpecial();
            m_clConfUserGroupMgr.resetConfUserGroupIndex();
        }
    }

    /**
     * Posts event 9 with the user count after one second when the count falls in the master's
     * range or the others' range. The two ranges in each branch join: master 15 to 399, others 10
     * to 399. Example: 12 users posts nothing for a master but posts for anyone else; 400 posts
     * for neither.
     */
    protected void onEnterConference() {
        if(isConferenceDataReady() && isSmallConfMode() && null != m_clConfUserInfosMap && null != m_clTVBoxRemoteListener) {
            Integer iUserNum = m_clConfUserInfosMap.size();

            if(selfIsConfMaster()) {
                if((iUserNum >= 15 && iUserNum < 50) ||
                   (iUserNum >= 50 && iUserNum < 400)) {
                    m_clTVBoxRemoteListener.postBoxSMEventDelayed(new CBoxSMEvent(9L, iUserNum), 1000);
                }
            } else {
                if((iUserNum >= 10 && iUserNum < 50) ||
                   (iUserNum >= 50 && iUserNum < 400)) {
                    m_clTVBoxRemoteListener.postBoxSMEventDelayed(new CBoxSMEvent(9L, iUserNum), 1000);
                }
            }
        }
    }

    /**
     * Unlike onEnterConference this fires only on an exact count: 15 or 50 for a master, 10 or 50
     * otherwise. Example: a master's map grows from 14 to 15 and an event with 15 is posted a
     * second later; a replaced entry keeps the count, so an unchanged count of 15 posts again.
     */
    protected void onConferenceUserChanged() {
        if(isConferenceDataReady() && isSmallConfMode() && null != m_clConfUserInfosMap && null != m_clTVBoxRemoteListener) {
            Integer iUserNum = m_clConfUserInfosMap.size();

            if(selfIsConfMaster()) {
                if(15 == iUserNum || 50 == iUserNum) {
                    m_clTVBoxRemoteListener.postBoxSMEventDelayed(new CBoxSMEvent(9L, iUserNum), 1000);
                }
            } else {
                if(10 == iUserNum || 50 == iUserNum) {
                    m_clTVBoxRemoteListener.postBoxSMEventDelayed(new CBoxSMEvent(9L, iUserNum), 1000);
                }
            }
        }
    }

    /**
     * Keeps the user's existing initial when CChineseUtil returns null for the name.
     */
    protected void updateInitial(CConfUserInfo clUserInfo) {
        if(null != clUserInfo) {
            Character cUserNameInitial = CChineseUtil.getChineseInitial(clUserInfo.getUserName());
            if(null != cUserNameInitial) {
                clUserInfo.setUserNameInitial(cUserNameInitial);
            }
        }
    }

    /**
     * Resolves lUserID's linked client of the given type through the group manager and reads its
     * audio flag; 0 as a resolved id means no linked client and gives false.
     */
    protected boolean isSpecialClientAudioOpen(long lUserID, long lClientType) {
        if(null != m_clConfUserGroupMgr && null != m_clConfUserInfosMap) {
            long lSpecialUserID = m_clConfUserGroupMgr.getSpecialUserID(lUserID, lClientType);
            if(lSpecialUserID > 0) {
                CConfUserInfo clUserInfo = m_clConfUserInfosMap.get(lSpecialUserID);
                if(null != clUserInfo && clUserInfo.isAudioOpen()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Maintains two views over the enclosing map. m_clMultiClientGroupMap gives each owner (self,
     * master, speaker) a map of linked member id → client type; m_clConfUserGroupMap puts every
     * other user under its name initial, keyed by user index. A user placed in an owner's group is
     * taken out of the initial groups, and m_clConfUserGroupIndex must be rebuilt after changes.
     */
    protected class CConfUserGroupMgr {
        /**
         * These three are the owners; a single user can hold several roles, and
         * isExist...MultiGroup compare them by reference.
         */
        protected CConfUserInfo m_clSelfInfo = null;
        protected CConfUserInfo m_clMasterInfo = null;
        protected CConfUserInfo m_clSpeakerInfo = null;
        /**
         * Owner id → (member id → client type); the owner's own entry exists even when it has no
         * members yet.
         */
        protected HashMap<Long, HashMap<Long, Long>> m_clMultiClientGroupMap = new HashMap<Long, HashMap<Long, Long>>();
        /**
         * SparseArray keys are user indices, so two users with the same initial and index
         * overwrite each other.
         */
        protected HashMap<Character, SparseArray<Long>> m_clConfUserGroupMap = new HashMap<Character, SparseArray<Long>>();
        /**
         * Sorted initials, or null when the initial map is empty.
         */
        protected Character[] m_clConfUserGroupIndex = null;

        public CConfUserGroupMgr() {

        }

        public HashMap<Long, HashMap<Long, Long>> getMultiClientGroupMap() {
            return m_clMultiClientGroupMap;
        }

        public HashMap<Character, SparseArray<Long>> getConfUserGroupMap() {
            return m_clConfUserGroupMap;
        }

        public Character[] getConfUserGroupIndex() { return m_clConfUserGroupIndex; }

        public SparseArray<Long> getConferenceUserSubGroup(Character cInitial) {
            return null != m_clConfUserGroupMap && null != cInitial ? m_clConfUserGroupMap.get(Character.toLowerCase(cInitial)) : null;
        }

        /**
         * Walks the owner's group and returns the first member with the wanted client type; with
         * two such members the one returned follows HashMap order. Returns 0 when there is no
         * group or no match.
         */
        public long getSpecialUserID(long lUserID, long lClientType) {
            long lSpecialUserID = 0;
            if(lUserID > 0 && null != m_clMultiClientGroupMap) {
                HashMap<Long, Long> clMCSubGroup = m_clMultiClientGroupMap.get(lUserID);
                if(null != clMCSubGroup) {
                    Iterator<Map.Entry<Long, Long>> clIter = clMCSubGroup.entrySet().iterator();
                    if(null != clIter) {
                        while (clIter.hasNext()) {
                            Map.Entry<Long, Long> clEntry = clIter.next();
                            if(null != clEntry) {
                                if(lClientType == clEntry.getValue()) {
                                    lSpecialUserID = clEntry.getKey();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return lSpecialUserID;
        }

        /**
         * Returns the group map itself, not a copy, or null.
         */
        public HashMap<Long, Long> getSpecialMultiGroup(long lUserID) {
            if(lUserID > 0 && null != m_clMultiClientGroupMap) {
                HashMap<Long, Long> map = m_clMultiClientGroupMap.get(lUserID);
                if(null != map) {
                    return map;
                }
            }
            return null;
        }

        public final CConfUserInfo getSelfInfo() {
            return m_clSelfInfo;
        }

        public final CConfUserInfo getMasterInfo() {
            return m_clMasterInfo;
        }

        public final CConfUserInfo getSpeakerInfo() {
            return m_clSpeakerInfo;
        }

        /**
         * Uses the enclosing self id, which can exist in the map before the group manager has
         * recorded self.
         */
        public boolean isExistSelfMultiGroup() {
            return null != getSpecialMultiGroup(getSelfUserID());
        }

        /**
         * False when master and self are the same object, so a self master is reported only by
         * isExistSelfMultiGroup.
         */
        public boolean isExistMasterMultiGroup() {
            return null != m_clMasterInfo && m_clSelfInfo != m_clMasterInfo &&
                    null != getSpecialMultiGroup(m_clMasterInfo.getUserID());
        }

        /**
         * Excludes a speaker that is also self or master, so each group is reported by one check
         * only.
         */
        public boolean isExistSpeakerMultiGroup() {
            return null != m_clSpeakerInfo && m_clSelfInfo != m_clSpeakerInfo && m_clMasterInfo != m_clSpeakerInfo &&
                    null != getSpecialMultiGroup(m_clSpeakerInfo.getUserID());
        }

        /**
         * Order matters: owner registration first, so a new owner's group exists before the user
         * is placed, and users that are linked to an owner go into that owner's group instead of
         * the initial groups.
         */
        public void insert(CConfUserInfo clUserInfo) {
            initMultiClientMapEx(clUserInfo);
            insertConfUserToGroupMgr(clUserInfo);
        }

        /**
         * Mirror of insert: roles are dropped first, which puts the owner's members back into
         * initial groups, then the user leaves every group.
         */
        public void delete(CConfUserInfo clUserInfo) {
            resetMultiClientMap(clUserInfo);
            deleteConfUserFromGroupMgr(clUserInfo);
        }

        /**
         * A role change rebuilds through resetMultiClient. Otherwise only a plain user (not self,
         * speaker or master) whose index changed is moved within the initial groups; other field
         * changes leave the groups untouched.
         */
        public void update(CConfUserInfo clOldUserInfo, CConfUserInfo clNewUserInfo) {
            if(null != clOldUserInfo && null != clNewUserInfo) {
                if(clNewUserInfo.isMasterChange(clOldUserInfo) || clNewUserInfo.isSpeakerChange(clOldUserInfo)) {
                    resetMultiClient(clOldUserInfo, clNewUserInfo);
                } else if(clNewUserInfo.getUserID() != getSelfUserID() && !clNewUserInfo.isRoleMainSpeaker() &&
                        !clNewUserInfo.isRoleMaster() && clOldUserInfo.getIndex() != clNewUserInfo.getIndex()) {
                    updateConfUser(clOldUserInfo, clNewUserInfo);
                }
            }
        }

        /**
         * First pass records owners and removes them from the initial groups; owners are set
         * during this pass, so a second pass is needed to place everyone once all owners are
         * known.
         */
        public void updateSpecial() {
            if(null != m_clConfUserInfosMap) {
                clearMultiClientGroup();

                Iterator<Map.Entry<Long, CConfUserInfo>> clIter = m_clConfUserInfosMap.entrySet().iterator();
                if(null != clIter) {
                    while(clIter.hasNext()) {
                        Map.Entry<Long, CConfUserInfo> clEntry = clIter.next();
                        if(null != clEntry) {
                            CConfUserInfo clUserInfo = clEntry.getValue();
                            if(initMultiClientMap(clUserInfo)) {
                                deleteConfUser(clUserInfo);
                            }
                        }
                    }
                }

                // Owners themselves also pass through here and end up outside the initial groups,
                // because insertMultiClientSucc reports true when an owner is compared with
                // itself.
                clIter = m_clConfUserInfosMap.entrySet().iterator();
                if(null != clIter) {
                    while(clIter.hasNext()) {
                        Map.Entry<Long, CConfUserInfo> clEntry = clIter.next();
                        if(null != clEntry) {
                            insertConfUserToGroupMgr(clEntry.getValue());
                        }
                    }
                }
            }
        }

        /**
         * Example: keys {'z','a','m'} give the index ['a','m','z']; an empty map leaves it null.
         */
        public void resetConfUserGroupIndex() {
            if(null != m_clConfUserGroupMap) {
                m_clConfUserGroupIndex = null;
                Set<Character> clKeySet = m_clConfUserGroupMap.keySet();
                if(null != clKeySet && clKeySet.size() > 0) {
                    m_clConfUserGroupIndex = new Character[clKeySet.size()];
                    if(null != m_clConfUserGroupIndex) {
                        m_clConfUserGroupMap.keySet().toArray(m_clConfUserGroupIndex);
                        if (null != m_clConfUserGroupIndex && m_clConfUserGroupIndex.length > 0) {
                            Arrays.sort(m_clConfUserGroupIndex);
                        } else {
                            m_clConfUserGroupIndex = null;
                        }
                    }
                }
            }

        }

        /**
         * Drops owners and both maps; the enclosing user map is cleared separately by
         * clearConfUserInfos.
         */
        public void clear() {
            clearMultiClientGroup();

            if(null != m_clConfUserGroupMap) {
                m_clConfUserGroupMap.clear();
            }
            m_clConfUserGroupIndex = null;
        }

        protected void clearMultiClientGroup() {
            m_clSelfInfo = null;
            m_clMasterInfo = null;
            m_clSpeakerInfo = null;

            if(null != m_clMultiClientGroupMap) {
                m_clMultiClientGroupMap.clear();
            }
        }

        /**
         * Each role makes the user an owner with an empty group and returns true. A previous
         * master or speaker gives its members back to the initial groups, though not itself; used
         * by updateSpecial, whose second pass places everyone afterwards.
         */
        protected boolean initMultiClientMap(CConfUserInfo clUserInfo) {
            boolean bResult = false;
            if(null != clUserInfo) {
                if(clUserInfo.getUserID() == getSelfUserID()) {
                    m_clSelfInfo = clUserInfo;

                    if(null != m_clMultiClientGroupMap && !m_clMultiClientGroupMap.containsKey(clUserInfo.getUserID())) {
                        m_clMultiClientGroupMap.put(clUserInfo.getUserID(), new HashMap<Long, Long>());
                    }

                    bResult = true;
                }

                if(clUserInfo.isRoleMaster()) {
                    if(null != m_clMasterInfo) {
                        resetMultiClientSubGroup(m_clMasterInfo.getUserID());
                    }
                    m_clMasterInfo = clUserInfo;

                    if(null != m_clMultiClientGroupMap && !m_clMultiClientGroupMap.containsKey(clUserInfo.getUserID())) {
                        m_clMultiClientGroupMap.put(clUserInfo.getUserID(), new HashMap<Long, Long>());
                    }

                    bResult = true;
                }

                if(clUserInfo.isRoleMainSpeaker()) {
                    if(null != m_clSpeakerInfo) {
                        resetMultiClientSubGroup(m_clSpeakerInfo.getUserID());
                    }
                    m_clSpeakerInfo = clUserInfo;
                    if(null != m_clMultiClientGroupMap && !m_clMultiClientGroupMap.containsKey(clUserInfo.getUserID())) {
                        m_clMultiClientGroupMap.put(clUserInfo.getUserID(), new HashMap<Long, Long>());
                    }
                    bResult = true;
                }
            }

            return bResult;
        }

        /**
         * Same role handling as initMultiClientMap, plus two steps for incremental updates: the
         * previous master or speaker is put back into the initial groups, and a newly created
         * owner group is filled by sweeping every user in the map.
         */
        protected boolean initMultiClientMapEx(CConfUserInfo clUserInfo) {
            boolean bResult = false;
            if(null != clUserInfo) {
                if(clUserInfo.getUserID() == getSelfUserID()) {
                    m_clSelfInfo = clUserInfo;

                    if(null != m_clMultiClientGroupMap && !m_clMultiClientGroupMap.containsKey(clUserInfo.getUserID())) {
                        m_clMultiClientGroupMap.put(clUserInfo.getUserID(), new HashMap<Long, Long>());
                        initMultiClientSubGroup(m_clSelfInfo);
                    }

                    bResult = true;
                }

                if(clUserInfo.isRoleMaster()) {
                    if(null != m_clMasterInfo) {
                        resetMultiClientSubGroup(m_clMasterInfo.getUserID());
                        insertConfUser(m_clMasterInfo.getUserID());
                    }
                    m_clMasterInfo = clUserInfo;

                    if(null != m_clMultiClientGroupMap && !m_clMultiClientGroupMap.containsKey(clUserInfo.getUserID())) {
                        m_clMultiClientGroupMap.put(clUserInfo.getUserID(), new HashMap<Long, Long>());
                        initMultiClientSubGroup(m_clMasterInfo);
                    }

                    bResult = true;
                }

                if(clUserInfo.isRoleMainSpeaker()) {
                    if(null != m_clSpeakerInfo) {
                        resetMultiClientSubGroup(m_clSpeakerInfo.getUserID());
                        insertConfUser(m_clSpeakerInfo.getUserID());
                    }
                    m_clSpeakerInfo = clUserInfo;

                    if(null != m_clMultiClientGroupMap && !m_clMultiClientGroupMap.containsKey(clUserInfo.getUserID())) {
                        m_clMultiClientGroupMap.put(clUserInfo.getUserID(), new HashMap<Long, Long>());
                        initMultiClientSubGroup(m_clSpeakerInfo);
                    }

                    bResult = true;
                }
            }

            return bResult;
        }

        /**
         * clOwner is only null-checked; every user in the map is offered to all current owners, so
         * members of older owners are rewritten too.
         */
        protected void initMultiClientSubGroup(CConfUserInfo clOwner) {
            if(null != clOwner && null != m_clConfUserInfosMap) {
                Iterator<Map.Entry<Long, CConfUserInfo>> clIter = m_clConfUserInfosMap.entrySet().iterator();
                if(null != clIter) {
                    while(clIter.hasNext()) {
                        Map.Entry<Long, CConfUserInfo> clEntry = clIter.next();
                        if(null != clEntry) {
                            insertConfUserToGroupMgr(clEntry.getValue());
                        }
                    }
                }
            }
        }

        /**
         * The master and speaker slots are cleared only when the stored owner has the same id;
         * returns whether any role was dropped, which resetMultiClient uses to choose its
         * fallback.
         */
        protected boolean resetMultiClientMap(CConfUserInfo clUserInfo) {
            boolean bResult = false;
            if( null != clUserInfo) {
                if(clUserInfo.getUserID() == getSelfUserID()) {
                    m_clSelfInfo = null;
                    resetMultiClientSubGroup(clUserInfo.getUserID());
                    bResult = true;
                }

                if(clUserInfo.isRoleMaster() && null != m_clMasterInfo && m_clMasterInfo.getUserID() == clUserInfo.getUserID()) {
                    m_clMasterInfo = null;
                    resetMultiClientSubGroup(clUserInfo.getUserID());
                    bResult = true;
                }

                if(clUserInfo.isRoleMainSpeaker() && null != m_clSpeakerInfo && m_clSpeakerInfo.getUserID() == clUserInfo.getUserID()) {
                    m_clSpeakerInfo = null;
                    resetMultiClientSubGroup(clUserInfo.getUserID());
                    bResult = true;
                }
            }

            return bResult;
        }

        /**
         * Members return to the initial groups through insertConfUser(long), which looks them up
         * with getConferenceUserInfo and so adds nothing below status 6; the owner's group is
         * removed either way.
         */
        protected void resetMultiClientSubGroup(long lUserID) {
            if(lUserID > 0 && null != m_clMultiClientGroupMap) {
                HashMap<Long, Long> clMultiSubGroup = m_clMultiClientGroupMap.get(lUserID);
                if(null != clMultiSubGroup) {
                    Iterator<Long> clIter = clMultiSubGroup.keySet().iterator();
                    if(null != clIter) {
                        while (clIter.hasNext()) {
                            insertConfUser(clIter.next());
                        }
                    }

                    m_clMultiClientGroupMap.remove(lUserID);
                }
            }
        }

        /**
         * True when clObj is clCur itself or is linked to clCur, in which case clObj is recorded
         * with its client type under clCur. False for a null owner or an unlinked user, so the
         * caller tries the next owner.
         */
        protected boolean insertMultiClientSucc(CConfUserInfo clCur, CConfUserInfo clObj) {
            boolean bResult = true;
            if(null != m_clMultiClientGroupMap && null != clCur && null != clObj) {
                if(clCur == clObj) {
                    return bResult;
                } else if(clObj.isMultiClient(clCur)) {
                    if(!m_clMultiClientGroupMap.containsKey(clCur.getUserID())) {
                        m_clMultiClientGroupMap.put(clCur.getUserID(), new HashMap<Long, Long>());
                    }

                    HashMap<Long, Long> clMCSubGroup = m_clMultiClientGroupMap.get(clCur.getUserID());
                    if(null != clMCSubGroup) {
                        clMCSubGroup.put(clObj.getUserID(), clObj.getUserClientType());
                        return bResult;
                    }
                }
            }

            return false;
        }

        /**
         * Removes clObj from clCur's group only when they are linked; the result is not used by
         * its caller.
         */
        protected boolean deleteMultiClientSucc(CConfUserInfo clCur, CConfUserInfo clObj) {
            if(null != m_clMultiClientGroupMap && null != clCur && null != clObj && clObj.isMultiClient(clCur)) {
                HashMap<Long, Long> clMCSubGroup = m_clMultiClientGroupMap.get(clCur.getUserID());
                if(null != clMCSubGroup) {
                    clMCSubGroup.remove(clObj.getUserID());
                    return true;
                }
            }

            return false;
        }

        /**
         * Goes through getConferenceUserInfo, so ids of 0 or less and any status below 6 add
         * nothing.
         */
        protected void insertConfUser(long lUserID) {
            if(lUserID > 0) {
                insertConfUser(getConferenceUserInfo(lUserID));
            }
        }

        /**
         * Creates the initial's group on first use; the user's index is the key, so re-inserting
         * the same user is harmless.
         */
        protected void insertConfUser(CConfUserInfo clUserInfo) {
            if(null != clUserInfo && null != m_clConfUserGroupMap) {
                if(!m_clConfUserGroupMap.containsKey(clUserInfo.getUserNameInitial())) {
                    m_clConfUserGroupMap.put(clUserInfo.getUserNameInitial(), new SparseArray<Long>());
                }

                SparseArray<Long> clSubGroup =  m_clConfUserGroupMap.get(clUserInfo.getUserNameInitial());
                if(null != clSubGroup) {
                    clSubGroup.put(clUserInfo.getIndex(), clUserInfo.getUserID());
                }
            }
        }

        /**
         * An initial whose group becomes empty is removed, so the index never lists empty groups
         * once rebuilt.
         */
        protected void deleteConfUser(CConfUserInfo clUserInfo) {
            if(null != clUserInfo && null != m_clConfUserGroupMap && null != clUserInfo) {
                SparseArray<Long> clSubGroup = m_clConfUserGroupMap.get(clUserInfo.getUserNameInitial());
                if(null != clSubGroup) {
                    clSubGroup.remove(clUserInfo.getIndex());
                    if(clSubGroup.size() <= 0) {
                        m_clConfUserGroupMap.remove(clUserInfo.getUserNameInitial());
                    }
                }
            }
        }

        /**
         * Used when the index changed; the old entry must be removed first because its index is
         * the key.
         */
        protected void updateConfUser(CConfUserInfo clOldUserInfo, CConfUserInfo clNewUserInfo) {
            deleteConfUser(clOldUserInfo);
            insertConfUser(clNewUserInfo);
        }

        /**
         * Owners are tried in the order self, master, speaker; the first that accepts wins, so a
         * user linked to both self and master lands only in self's group.
         */
        protected void insertConfUserToGroupMgr(CConfUserInfo clUserInfo) {
            if(null != clUserInfo) {
                if(insertMultiClientSucc(m_clSelfInfo, clUserInfo) ||
                   insertMultiClientSucc(m_clMasterInfo, clUserInfo) ||
                   insertMultiClientSucc(m_clSpeakerInfo, clUserInfo)) {
                    deleteConfUser(clUserInfo);
                } else {
                    insertConfUser(clUserInfo);
                }
            }
        }

        /**
         * Removes the user from every owner group that links it and from its initial group.
         */
        protected void deleteConfUserFromGroupMgr(CConfUserInfo clUserInfo) {
            if(null != clUserInfo) {
                deleteMultiClientSucc(m_clSelfInfo, clUserInfo);
                deleteMultiClientSucc(m_clMasterInfo, clUserInfo);
                deleteMultiClientSucc(m_clSpeakerInfo, clUserInfo);
                deleteConfUser(clUserInfo);
            }
        }

        /**
         * The old entry leaves the initial groups when it was no owner, and the new one falls back
         * to a full insert when it takes no role. Example: a speaker losing that role drops its
         * group, and insert then puts it back under its initial.
         */
        protected void resetMultiClient(CConfUserInfo clOldUserInfo, CConfUserInfo clNewUserInfo) {
            if(null != clOldUserInfo && null != clNewUserInfo) {
                if(!resetMultiClientMap(clOldUserInfo)) {
                    deleteConfUser(clOldUserInfo);
                }

                if(!initMultiClientMapEx(clNewUserInfo)) {
                    insert(clNewUserInfo);
                }
            }
        }
    }

    /**
     * Runs the remote center callbacks against the enclosing model's state; command JSON is routed
     * by id to the on... methods below through m_clRCCmdIDToEvent, so each handler's name must
     * match its registered string.
     */
    protected class CTVBoxRemoteListener implements ITVBoxRemoteCenterLitener {
        /**
         * Bound to the main looper, so delayed events reach the app listener on the main thread.
         */
        protected Handler m_clMainHandler = new Handler(Looper.getMainLooper());
        /**
         * Built in the constructor and used by onFromTVBoxCommand for every incoming command.
         */
        protected CRCCommandDefinition.CRCCmdIDToEvent m_clRCCmdIDToEvent = null;

        public CTVBoxRemoteListener(int initialCapacity) {
            m_clRCCmdIDToEvent = new CRCCommandDefinition.CRCCmdIDToEvent(initialCapacity);
            if(null == m_clRCCmdIDToEvent) throw new NullPointerException("CSteadyRCCom.CTVBoxRemoteListener : m_clRCCmdIDToEvent is null.");

            // Handlers are invoked by name through the command id
            m_clRCCmdIDToEvent.addCommandID(1, "onVersionDetectRlt");
            m_clRCCmdIDToEvent.addCommandID(3, "onEnterConferenceCommandRlt");
            m_clRCCmdIDToEvent.addCommandID(6, "onQueryBoxPreviewInfoCommandRlt");
            m_clRCCmdIDToEvent.addCommandID(8, "onAdjustBoxPreviewInfoCommandRlt");
            m_clRCCmdIDToEvent.addCommandID(10, "onSelectAudioCommandRlt");
            m_clRCCmdIDToEvent.addCommandID(1000, "onSyncConferenceUserInfos");
            m_clRCCmdIDToEvent.addCommandID(1001, "onSyncConferenceUserInfo");
            m_clRCCmdIDToEvent.addCommandID(1002, "onSyncConfUserQuit");
            m_clRCCmdIDToEvent.addCommandID(21, "onQueryBoxConfigInfoCommandRlt");
            m_clRCCmdIDToEvent.addCommandID(29, "onQueryRecentUploadBoxLogCommandRlt");
            m_clRCCmdIDToEvent.addCommandID(24, "onUploadBoxLogCommandRlt");
            m_clRCCmdIDToEvent.addCommandID(1003, "onQuitConferenceNotify");
            m_clRCCmdIDToEvent.addCommandID(1004, "onLoudSpeakerVolumeNotify");
            m_clRCCmdIDToEvent.addCommandID(1006, "onPTZInfoNotify");
            m_clRCCmdIDToEvent.addCommandID(1005, "onConferenceRoomInfoNotify");
            m_clRCCmdIDToEvent.addCommandID(1007, "onBoxSMEventNotify");
            m_clRCCmdIDToEvent.addCommandID(1008, "onBoxConfigInfoSyncNotify");
            m_clRCCmdIDToEvent.addCommandID(1009, "onBoxPreviewInfoSyncNotify");
            m_clRCCmdIDToEvent.addCommandID(1010, "onUserEnterConferenceNotify");
            m_clRCCmdIDToEvent.addCommandID(1011, "onUserAudioStatusSyncNotify");
            m_clRCCmdIDToEvent.addCommandID(1012, "onUserMediaStatusSyncNotify");
            m_clRCCmdIDToEvent.addCommandID(33, "onLanguageSyncRlt");
            m_clRCCmdIDToEvent.addCommandID(35, "onTranformPreviewRlt");
        }

        /**
         * Error codes go through convertToConnectStatusForFind; 0 raises status to 3, notifies,
         * and, unless a reconnect is in progress, connects using the stored code. A failed connect
         * request or any other code falls back to unBindFromBox(0), which sends no conference
         * command.
         */
        @Override
        public void onFindTVBox(int iErrorCode, String strBoxSN) {
            long lConnectStatus = convertToConnectStatusForFind(iErrorCode);
            if(0 == lConnectStatus) {
                updateStatus(3);

                if(null != m_clListener) {
                    m_clListener.onConnectStatusNotify(lConnectStatus);
                }

                if(!isReConnecting() && !tryToConnectToBox()) {
                    unBindFromBox(0);
                }
            } else {
                if(null != m_clListener) {
                    m_clListener.onConnectStatusNotify(lConnectStatus);
                }
                unBindFromBox(0);
            }
        }

        /**
         * Code 0 maps to 4 and sets status 4; a reconnect that succeeds also wipes the conference
         * cache, because the box state may differ. On failure, code 5 during a reconnect is
         * replaced by the local-network result, for example 2 when the phone still has a connected
         * network.
         */
        @Override
        public void onConnectedTVBox(int iErrorCode) {
            long lConnectStatusCode = convertToConnectStatusForConnect(iErrorCode);
            if(4 == lConnectStatusCode) {
                updateStatus(4);

                if(isReConnecting()) {
                    setReConnecting(false);
                    clearConfCache();
                }

                if (null != m_clListener) {
                    m_clListener.onConnectStatusNotify(lConnectStatusCode);
                }
            } else {
                if(null != m_clListener) {
                    if(5 == lConnectStatusCode && isReConnecting()) {
                        lConnectStatusCode = isLocalConnectValid() ? 2 : 1;
                    }

                    m_clListener.onConnectStatusNotify(lConnectStatusCode);
                }

                unBindFromBox(0);
            }
        }

        /**
         * While the remote center reconnects, status drops to 2 and the listener gets 3, but no
         * unbind happens, so the stored box code stays available. Without reconnecting, the mapped
         * code is reported and the model unbinds.
         */
        @Override
        public void onDisconnectTVBox(int iErrorCode, boolean bReConnnecting) {
            if(bReConnnecting) {
                if(setReConnecting(bReConnnecting)) {
                    updateStatus(2);

                    if(null != m_clListener) {
                        m_clListener.onConnectStatusNotify(3);
                    }
                } else {
                    CLogCatAdapter.e(TAG, "CTVBoxRemoteListener.onDisconnectTVBox: RCModel status error!");
                }
            } else {
                updateStatus(2);

                if(null != m_clListener) {
                    m_clListener.onConnectStatusNotify(convertToConnectStatusForDisc(iErrorCode));
                }
                unBindFromBox(0);
            }
        }

        /**
         * Each JSON command is dispatched by its id to the handler registered in the constructor.
         */
        @Override
        public void onFromTVBoxCommand(String clJSONStr) {
            m_clRCCmdIDToEvent.invokeEventFucByJSONStr(this, clJSONStr);
        }

        /**
         * Pan-tilt commands are accepted and ignored.
         */
        @Override
        public void onFromPanTiltCommand(String clJSONStr) {

        }

        /**
         * Version replies are accepted and ignored.
         */
        public void onVersionDetectRlt(String clJSONStr) {

        }

        /**
         * Result 0 sets status 5 and copies self id, conference id, identity and video allowance
         * from the reply data. The listener is told in every case, with the raw result.
         */
        public void onEnterConferenceCommandRlt(String clJSONStr) {
            CRCCommandRespWrapper<CUserLoginJSON> clRCCmdResp = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandRespWrapper<CUserLoginJSON>>(){}.getType());
            if(null != clRCCmdResp) {
                if(0 == clRCCmdResp.getResult()) {
                    updateStatus(5);
                    setSelfUserID(clRCCmdResp.getCommandData().getUserID());
                    setCurConfID(clRCCmdResp.getCommandData().getConfID());
                    setIdentity(clRCCmdResp.getCommandData().getIdentity());
                    setAUV(clRCCmdResp.getCommandData().getAUV());
                }

                if (null != m_clListener) {
                    m_clListener.onEnterConferenceCommandRlt(clRCCmdResp.getResult(), clRCCmdResp.getCommandData());
                }
            }
        }

        /**
         * The cache is replaced only on result 0 with data, while the listener receives the data
         * and result either way.
         */
        public void onQueryBoxPreviewInfoCommandRlt(String clJSONStr) {
            CRCCommandRespWrapper<CBoxPreviewInfo> clRCCmdResp = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandRespWrapper<CBoxPreviewInfo>>(){}.getType());
            if(null != clRCCmdResp) {
                CBoxPreviewInfo clBoxPreviewInfo = clRCCmdResp.getCommandData();
                if(null != clBoxPreviewInfo && 0 == clRCCmdResp.getResult()) {
                    setBoxPreviewInfo(clBoxPreviewInfo);
                }
                if(null != m_clListener) {
                    m_clListener.onQueryBoxPreviewInfoCommandRlt(clRCCmdResp.getResult(), clBoxPreviewInfo);
                }
            }
        }

        /**
         * Unlike the query reply, any non-null data replaces the cache whatever the result.
         */
        public void onAdjustBoxPreviewInfoCommandRlt(String clJSONStr) {
            CRCCommandRespWrapper<CBoxPreviewInfo> clRCCmdResp = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandRespWrapper<CBoxPreviewInfo>>(){}.getType());
            if(null != clRCCmdResp) {
                CBoxPreviewInfo clBoxPreviewInfo = clRCCmdResp.getCommandData();
                if(null != clBoxPreviewInfo) {
                    setBoxPreviewInfo(clBoxPreviewInfo);
                }
                if(null != m_clListener) {
                    m_clListener.onAdjustBoxPreviewInfoCommandRlt(clRCCmdResp.getResult(), clBoxPreviewInfo);
                }
            }
        }

        /**
         * updateConfUserInfo drops data that fails isValidEx or belongs to no known user before
         * the listener is told.
         */
        public void onSelectAudioCommandRlt(String clJSONStr) {
            CRCCommandRespWrapper<CAudioSelectorJSON> clRCCmdResp = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandRespWrapper<CAudioSelectorJSON>>(){}.getType());
            if(null != clRCCmdResp) {
                updateConfUserInfo(clRCCmdResp.getCommandData());

                if(null != m_clListener) {
                    m_clListener.onSelectAudioCommandRlt(clRCCmdResp.getResult(), clRCCmdResp.getCommandData());
                }
            }
        }

        /**
         * Status 6 is set before the sync on purpose: syncConfUserInfos, onConfUserDataReady and
         * the lookups they use all check isConferenceDataReady, and below 6 the group rebuild
         * would be skipped.
         */
        public void onSyncConferenceUserInfos(String clJSONStr) {
            CRCCommandWrapper<ArrayList<CConfUserInfo>> clRCCmdSync = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<ArrayList<CConfUserInfo>>>(){}.getType());
            if(null != clRCCmdSync) {
                updateStatus(6);

                syncConfUserInfos(clRCCmdSync.getCommandData());
                onConfUserDataReady();

                if(null != m_clListener) {
                    m_clListener.onConferenceDataReadyNotify();
                }
            }
        }

        /**
         * The speaker change is computed before the entry is replaced, since it compares with the
         * old entry; onChangeToSpeakerNotify follows the ordinary update notification.
         */
        public void onSyncConferenceUserInfo(String clJSONStr) {
            CRCCommandWrapper<CConfUserInfo> clRCCmdSync = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<CConfUserInfo>>(){}.getType());
            if(null != clRCCmdSync) {
                CConfUserInfo clConfUserInfo = clRCCmdSync.getCommandData();
                if(null != clConfUserInfo) {
                    boolean bChangeToSpeaker = isChangeToSpeaker(clConfUserInfo);

                    updateConfUserInfo(clConfUserInfo);
                    if(null != m_clListener) {
                        m_clListener.onConfUserInfoUpdateNotify(clConfUserInfo);
                        if(bChangeToSpeaker) {
                            m_clListener.onChangeToSpeakerNotify(clConfUserInfo);
                        }
                    }
                } else {
                    CLogCatAdapter.w(TAG, "CSteadyRCCom.onSyncConferenceUserInfo: ConfUserInfo is null!");
                }
            }
        }

        /**
         * The listener is told before the user is removed, so it can still read that user's entry.
         */
        public void onSyncConfUserQuit(String clJSONStr) {
            CRCCommandWrapper<Long> clRCCmdSync = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<Long>>(){}.getType());
            if(null != clRCCmdSync) {
                if(null != m_clListener) {
                    m_clListener.onConfUserQuitNotify(clRCCmdSync.getCommandData());
                }
                removeConfUserInfo(clRCCmdSync.getCommandData());
            }
        }

        public void onQueryBoxConfigInfoCommandRlt(String clJSONStr) {
            CRCCommandRespWrapper<CBoxConfigInfo> clRCCmdResp = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                            new TypeToken<CRCCommandRespWrapper<CBoxConfigInfo>>(){}.getType());
            if(null != clRCCmdResp) {
                if(null != m_clListener) {
                    m_clListener.onQueryBoxConfigInfoCommandRlt(clRCCmdResp.getResult(), clRCCmdResp.getCommandData());
                }
            }
        }

        public void onQueryRecentUploadBoxLogCommandRlt(String clJSONStr) {
            CRCCommandRespWrapper<String> clRCCmdResp = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandRespWrapper<String>>(){}.getType());
            if(null != clRCCmdResp) {
                if(null != m_clListener) {
                    m_clListener.onQueryRecentUploadBoxLogCommandRlt(clRCCmdResp.getResult());
                }
            }
        }

        public void onUploadBoxLogCommandRlt(String clJSONStr) {
            CRCCommandRespWrapper<String> clRCCmdResp = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandRespWrapper<String>>(){}.getType());
            if(null != clRCCmdResp) {
                if(null != m_clListener) {
                    m_clListener.onUploadBoxLogCommandRlt(clRCCmdResp.getResult());
                }
            }
        }

        /**
         * The leave reason is kept only while a conference is entered. The listener is told before
         * status drops to 4 and the cache is cleared, so it can still read conference state.
         */
        public void onQuitConferenceNotify(String clJSONStr) {
            CRCCommandWrapper<CUserLoginJSON> clRCCmdNotify = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<CUserLoginJSON>>(){}.getType());
            if(null != clRCCmdNotify) {
                if(null != clRCCmdNotify.getCommandData() && isConferenceEntered()) {
                    setLastLeaveConfReason(clRCCmdNotify.getCommandData().getLeaveConfReason());
                }

                if (null != m_clListener) {
                    m_clListener.onQuitConferenceNotify(clRCCmdNotify.getCommandData());
                }

                updateStatus(4);
                clearConfCache();
            }
        }

        /**
         * Caches the box's volume, replacing the value set optimistically by setLoudspeakerVolume.
         */
        public void onLoudSpeakerVolumeNotify(String clJSONStr) {
            CRCCommandWrapper<Integer> clRCCmdNotify = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<Integer>>(){}.getType());
            if(null != clRCCmdNotify) {
                setLoudSpeakerVolume(clRCCmdNotify.getCommandData());

                if(null != m_clListener) {
                    m_clListener.onLoudSpeakerVolumeNotify(clRCCmdNotify.getCommandData());
                }
            }
        }

        /**
         * PTZ data is merged and forwarded only when present.
         */
        public void onPTZInfoNotify(String clJSONStr) {
            CRCCommandWrapper<CPTZInfo> clRCCmdNotify = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<CPTZInfo>>(){}.getType());
            if(null != clRCCmdNotify) {
                CPTZInfo clPTZInfo = clRCCmdNotify.getCommandData();
                if(null != clPTZInfo) {
                    updatePTZInfo(clPTZInfo);
                    if (null != m_clListener) {
                        m_clListener.onPTZInfoNotify(clPTZInfo);
                    }
                }
            }
        }

        /**
         * The room info is merged first, then user audio statuses are remapped by the mute flag;
         * the listener gets getConfRoomInfo(), which is null below status 6.
         */
        public void onConferenceRoomInfoNotify(String clJSONStr) {
            CRCCommandWrapper<CConfRoomInfo> clRCCmdNotify = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<CConfRoomInfo>>(){}.getType());
            if(null != clRCCmdNotify) {
                CConfRoomInfo clConfRoomInfo = clRCCmdNotify.getCommandData();
                if(null != clConfRoomInfo) {
                    updateConfRoomInfo(clConfRoomInfo);
                    updateConfUserInfo(clConfRoomInfo.isConfMute());

                    if (null != m_clListener) {
                        m_clListener.onConferenceRoomInfoNotify(getConfRoomInfo());
                    }
                }
            }
        }

        /**
         * Event 1 enables PTZ, events 2 and 18 disable it, and other events only pass through to
         * the listener.
         */
        public void onBoxSMEventNotify(String clJSONStr) {
            CRCCommandWrapper<CBoxSMEvent> clRCCmdNotify = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<CBoxSMEvent>>(){}.getType());
            if(null != clRCCmdNotify) {
                CBoxSMEvent clBoxSMEvent = clRCCmdNotify.getCommandData();
                if(null != clBoxSMEvent) {
                    if(1 == clBoxSMEvent.getSMEvent()) {
                        updatePTZInfo(true);
                    } else if(2 == clBoxSMEvent.getSMEvent()) {
                        updatePTZInfo(false);
                    } else if(18 == clBoxSMEvent.getSMEvent()) {
                        updatePTZInfo(false);
                    }

                    if (null != m_clListener) {
                        m_clListener.onBoxSMEventNotify(clBoxSMEvent);
                    }
                }
            }
        }

        /**
         * A camera reported abnormal disables PTZ locally before the listener is told.
         */
        public void onBoxConfigInfoSyncNotify(String clJSONStr) {
            CRCCommandWrapper<CBoxConfigInfo> clRCCmdNotify = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<CBoxConfigInfo>>(){}.getType());
            if(null != clRCCmdNotify && null != clRCCmdNotify.getCommandData()) {
                CBoxConfigInfo clBoxConfigInfo = clRCCmdNotify.getCommandData();
                if(null != clBoxConfigInfo && clBoxConfigInfo.isCameraAbnormal()) {
                    updatePTZInfo(false);
                }

                if(null != m_clListener) {
                    m_clListener.onBoxConfigInfoSyncNotify(clBoxConfigInfo);
                }
            }
        }

        /**
         * Replaces the cached preview with the box's copy and forwards it.
         */
        public void onBoxPreviewInfoSyncNotify(String clJSONStr) {
            CRCCommandWrapper<CBoxPreviewInfo> clRCCmdNotify = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<CBoxPreviewInfo>>(){}.getType());
            if(null != clRCCmdNotify) {
                CBoxPreviewInfo clBoxPreviewInfo = clRCCmdNotify.getCommandData();
                if(null != clBoxPreviewInfo) {
                    setBoxPreviewInfo(clBoxPreviewInfo);
                    if (null != m_clListener) {
                        m_clListener.onBoxPreviewInfoSyncNotify(clBoxPreviewInfo);
                    }
                }
            }
        }

        /**
         * Adds or replaces users incrementally, keeping group manager and index current, unlike
         * the full sync.
         */
        public void onUserEnterConferenceNotify(String clJSONStr) {
            CRCCommandWrapper<ArrayList<CConfUserInfo>> clRCCmdSync = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<ArrayList<CConfUserInfo>>>(){}.getType());
            if(null != clRCCmdSync) {
                syncConfUserInfosEx(clRCCmdSync.getCommandData());

                if(null != m_clListener) {
                    m_clListener.onUserEnterConferenceNotify(clRCCmdSync.getCommandData());
                }
            }
        }

        /**
         * The listener receives null when the status was invalid or the user unknown.
         */
        public void onUserAudioStatusSyncNotify(String clJSONStr) {
            CRCCommandWrapper<CConfUserAudioStatus> clRCCmdSync = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<CConfUserAudioStatus>>(){}.getType());
            if(null != clRCCmdSync) {
                CConfUserInfo clUserInfo = updateConfUserInfo(clRCCmdSync.getCommandData());
                if(null != m_clListener) {
                    m_clListener.onConfUserInfoUpdateNotify(clUserInfo);
                }
            }
        }

        /**
         * As for audio status, the listener may receive null.
         */
        public void onUserMediaStatusSyncNotify(String clJSONStr) {
            CRCCommandWrapper<CConfUserMediaStatus> clRCCmdSync = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandWrapper<CConfUserMediaStatus>>(){}.getType());
            if(null != clRCCmdSync) {
                CConfUserInfo clUserInfo = updateConfUserInfo(clRCCmdSync.getCommandData());
                if(null != m_clListener) {
                    m_clListener.onConfUserInfoUpdateNotify(clUserInfo);
                }
            }
        }

        public void onLanguageSyncRlt(String clJSONStr) {
            CRCCommandRespWrapper<String> clRCCmdResp = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandRespWrapper<String>>(){}.getType());
            if(null != clRCCmdResp) {
                if(null != m_clListener) {
                    m_clListener.onLanguageSyncRlt(clRCCmdResp.getResult());
                }
            }
        }

        /**
         * Forwards result and data from the reply; nothing is cached.
         */
        public void onTranformPreviewRlt(String clJSONStr) {
            CRCCommandRespWrapper<Long> clRCCmdResp = CJSONIOStream.analyzeJSONStringGT(clJSONStr,
                    new TypeToken<CRCCommandRespWrapper<Long>>(){}.getType());
            if(null != clRCCmdResp) {
                if(null != m_clListener) {
                    m_clListener.onTransformPreviewRlt(clRCCmdResp.getResult(),clRCCmdResp.getCommandData());
                }
            }
        }

        /**
         * Example: 0 → 0, -10 → 1, -2 → 2, and any other code, say -7, becomes 2 with an active
         * connected network and 1 without.
         */
        protected long convertToConnectStatusForFind(int iErrorCode) {
            long lConnectStatus;
            switch(iErrorCode) {
                case 0:
                    lConnectStatus = 0;
                    break;
                case -10:
                    lConnectStatus = 1;
                    break;
                case -2:
                    lConnectStatus = 2;
                    break;
                default:
                    lConnectStatus = isLocalConnectValid() ? 2 : 1;
                    break;
            }
            return lConnectStatus;
        }

        /**
         * Example: 0 → 4, -5 → 6, -6 → 7, anything else → 5; onConnectedTVBox treats 4 as success.
         */
        protected long convertToConnectStatusForConnect(int iErrorCode) {
            long lConnectStatus;
            switch(iErrorCode) {
                case 0:
                    lConnectStatus = 4;
                    break;
                case -5:
                    lConnectStatus = 6;
                    break;
                case -6:
                    lConnectStatus = 7;
                    break;
                default:
                    lConnectStatus = 5;
                    break;
            }
            return lConnectStatus;
        }

        /**
         * Example: 0 → 3, -10 or -11 → 1, -4 or -2 → 2, -5 → 6, -6 → 7, and other codes follow the
         * local network as in the find converter.
         */
        protected long convertToConnectStatusForDisc(int iErrorCode) {
            long lConnectStatus;
            switch(iErrorCode) {
                case 0:
                    lConnectStatus = 3;
                    break;
                case -10:
                case -11:
                    lConnectStatus = 1;
                    break;
                case -4:
                case -2:
                    lConnectStatus = 2;
                    break;
                case -5:
                    lConnectStatus = 6;
                    break;
                case -6:
                    lConnectStatus = 7;
                    break;
                default:
                    lConnectStatus = isLocalConnectValid() ? 2 : 1;
                    break;
            }
            return lConnectStatus;
        }

        /**
         * The listener is read when the Runnable runs, not when it is posted, so one unregistered
         * during the delay receives nothing; a null event posts nothing.
         */
        public void postBoxSMEventDelayed(final CBoxSMEvent clBoxSMEvent, long lDelayMillis) {
            if(null != clBoxSMEvent && null != m_clMainHandler) {
                m_clMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != m_clListener) {
                            m_clListener.onBoxSMEventNotify(clBoxSMEvent);
                        }
                    }
                }, lDelayMillis);
            }
        }
    }
}
