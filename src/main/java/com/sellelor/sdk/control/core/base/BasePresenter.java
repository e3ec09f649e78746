/*
 * Wraps the remote-controller model obtained at construction and exposes queries and actions on
 * the box connection and the current conference, while also listening for HTTP callbacks. Calling
 * start registers the instance with MainHttpBusiness and stop removes it; between the two, the
 * onCb handlers receive responses. All but one of those handlers are empty here, and that one
 * logs. Every model-backed method checks mModel first and returns a fixed fallback when it is
 * null, and the fallbacks differ from method to method. Login details for entering a conference
 * come from the LoginInfoData singleton.
 */
package com.sellelor.sdk.control.core.base;

import android.text.TextUtils;
import android.util.SparseArray;

import com.FenteFen.QSShareDefinition.ShareAnalytics.CUmengAnalyticsModel;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.util.StringUtils;
import com.cydelix.tangnetwork.broadcast.IHttpsBroadcastListener;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCancelReservConf;
import com.cydelix.tangnetwork.callbackBean.CbCheckPcode;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbConfLink;
import com.cydelix.tangnetwork.callbackBean.CbFeedback;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetConfCallstring;
import com.cydelix.tangnetwork.callbackBean.CbGetConfInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetConfList;
import com.cydelix.tangnetwork.callbackBean.CbGetConfSummaryList;
import com.cydelix.tangnetwork.callbackBean.CbGetConferenceList;
import com.cydelix.tangnetwork.callbackBean.CbGetContactsList;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetEnterpriseContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetMobileVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetSearchContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetSpaceList;
import com.cydelix.tangnetwork.callbackBean.CbGetStartArrange;
import com.cydelix.tangnetwork.callbackBean.CbGetUploadAddressBook;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
import com.cydelix.tangnetwork.callbackBean.CbLogout;
import com.cydelix.tangnetwork.callbackBean.CbMeetingInfo;
import com.cydelix.tangnetwork.callbackBean.CbModifyByPhone;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbMonitorServer;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbRemoteServerList;
import com.cydelix.tangnetwork.callbackBean.CbResetByEmail;
import com.cydelix.tangnetwork.callbackBean.CbResetByPhone;
import com.cydelix.tangnetwork.callbackBean.CbResetPassword;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbSiteLogin;
import com.cydelix.tangnetwork.callbackBean.CbUploadlog;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyModifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyResetPhoneCode;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasePresenter implements IPresenter,IHttpsBroadcastListener
{
    /**
     * Taken from CModelCreator in the constructor; every accessor below guards against it being
     * null rather than assuming it was created.
     */
    protected IRemoteControllerModel mModel;

    private final String TAG = BasePresenter.class.getSimpleName();

    public BasePresenter(){
        mModel = CModelCreator.getRCModel();
    }

    @Override
    public void start(){
    	
        // Registration is what routes HTTP results to the onCb methods; a subclass that overrides
        // start must keep this call or it receives no callbacks.
        MainHttpBusiness.getInstance().addSink(this);
    }

    @Override
    public void stop(){
       // Pairs with start; without this removal the sink would go on delivering callbacks to this
       // instance after its screen stops.
       MainHttpBusiness.getInstance().removeSink(this);
    }

    /**
     * Resumes the link to the last connected box. Nothing happens without a model or a stored box
     * ID. If the model is not yet bound it binds to that box, and if it is already bound it goes
     * straight to enterConference, so a single call never does both.
     */
    public void reConnect(){
        String connectedBoxID = LoginInfoData.getInstance().getConnectedBoxID();
        CLogCatAdapter.i(TAG,"reConnect connectedBoxID ->"+connectedBoxID);
        if (mModel != null&&!TextUtils.isEmpty(connectedBoxID)){
        	if(!mModel.isBindedToBox()){
                  mModel.bindToBox(connectedBoxID);
        	}else{
        		enterConference();
        	}
          
           
        }
    }

    /**
     * True only when a model exists and reports that it has started.
     */
    public boolean isStartModel(){
        return mModel!= null&&mModel.isStarted();
    }


    public void unBindFromBox(){
        if (mModel!=null){
            // Passes 0L to the model's unbind; does nothing when no model exists.
            mModel.unBindFromBox(0L);
        }
    }

    public boolean isBindedToBox(){
        return mModel!= null?mModel.isBindedToBox():false;
    }

    public HashMap<Character, SparseArray<Long>> getConferenceUserGroup(){
        return  mModel!= null?mModel.getConferenceUserGroup():null;
    }

    /**
     * Returns the model's sub-group for one initial character, or null without a model.
     */
    public SparseArray<Long> getConferenceUserSubGroup(Character cInitial){
        return  mModel!= null?mModel.getConferenceUserSubGroup(cInitial):null;
    }
    /**
     * Falls back to true when no model exists, unlike most boolean queries here, which fall back
     * to false.
     */
    public boolean switchConfMode(long iConfMode){
        return mModel!= null?mModel.switchConfMode(iConfMode):true;
    }

    /**
     * Empty hook; a subclass overrides it to show the all-mute tip that checkAutoMute triggers.
     */
    protected void tipsAllMute(){

    }
    /**
     * Walks a list copy of the attendee entries, skipping null entries, muted users and the local
     * user, and stops at the fourth match. For example, with five unmuted remote attendees it
     * returns true on the fourth. tipsAllMute runs only when the stored "allMuteTipsTime"
     * preference is 0. With three or fewer such attendees, or no attendee map, it returns false.
     */
    public boolean checkAutoMute(){
        HashMap<Long, CConfUserInfo> attendees = getAttendeeList();
        if (attendees!= null){
            List<Map.Entry<Long, CConfUserInfo>> snapIDs = new ArrayList<>(attendees.entrySet());
            int notMutePersonsCount = 0;
            for (Map.Entry<Long,CConfUserInfo>mapping:snapIDs){
                CConfUserInfo userInfo = mapping.getValue();
                if (userInfo != null&&!userInfo.isAudioMute()) {
                    // more than three unmuted attendees besides the local user
                    if (userInfo.getUserID() != getLocalUserID()){
                        if(++notMutePersonsCount>3){
                            int tipTime = StringUtils.getPreferencesIntValue(QSRemoteControllerSDK.getContext(),
                                    "allMuteTipsTime");
                            if (tipTime == 0)
                                tipsAllMute();
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }
    public boolean isPacketDisplay(){
        return QSRemoteControllerSDK.isDoneAllMute();
    }

    /**
     * Like switchConfMode, this reports true when there is no model.
     */
    public boolean isConfUserOverruned(){
        return  mModel!= null?mModel.isConfUserOverruned():true;
    }

    /**
     * False until the model reports the conference data as ready, and false whenever no model
     * exists.
     */
    public boolean isConferenceDataReady(){
        return  mModel!= null?mModel.isConferenceDataReady():false;
    }


    /**
     * Builds the login payload from LoginInfoData. A free-join session, or a user ID of zero or
     * less, logs in with the pcode alone; otherwise the user ID, join type and pcode are used.
     * Enter type, nickname, source, UC domain and conference ID are then set in both cases. The
     * analytics event begins before the model check, so it starts even when the call returns false
     * for a missing model.
     */
    public boolean enterConference(){
        CUserLoginJSON userLoginJSON = new CUserLoginJSON();
        if(LoginInfoData.getInstance().isFreeJoinConference()||LoginInfoData.getInstance().getUserId()<=0) {
            CLogCatAdapter.i(TAG,",ImmediatelyLogin ConferenceID:"+LoginInfoData.getInstance().getPcode()+",setJoinType:"+LoginInfoData.getInstance().getJoinType());
            userLoginJSON.setImmediatelyLoginInfo(LoginInfoData.getInstance().getPcode());
        }else {
            CLogCatAdapter.i(TAG,"UMSUserID:"+LoginInfoData.getInstance().getUserId()+",UMSUser ConferenceID:"+LoginInfoData.getInstance().getPcode()+",setJoinType:"+LoginInfoData.getInstance().getJoinType());
            userLoginJSON.setUMSUserIDExLoginInfo(LoginInfoData.getInstance().getUserId(),
                    LoginInfoData.getInstance().getJoinType(),
                    LoginInfoData.getInstance().getPcode());
        }
        userLoginJSON.setEnterType(LoginInfoData.getInstance().getEnterType());
        userLoginJSON.setNickName(LoginInfoData.getInstance().getNickName());
        userLoginJSON.setFrom(LoginInfoData.getFrom());
        userLoginJSON.setUCDomain(LoginInfoData.getUcDomain());
        userLoginJSON.setConferenceID(LoginInfoData.getInstance().getConferenceId());
        CUmengAnalyticsModel.onEventValueBegin();
        return  mModel!= null?mModel.enterConference(userLoginJSON):false;
    }


    public boolean isReconnectingToBox(){
        return mModel!= null?mModel.isReconnectingToBox():false;
    }

    public boolean isSelfAudioOpen(){
        if(mModel!= null) {
            CConfUserInfo userInfo = mModel.getConferenceUserInfo(getLocalUserID());
            if (userInfo != null && !userInfo.isAudioOpen()) {
                return true;
            }
        }
        return false;
    }

    public CConfUserInfo getUserInfo(long userID){
        return  mModel!= null&&userID>0?mModel.getConferenceUserInfo(userID):null;
    }
    /**
     * Returns whatever map the model supplies, or null without a model; checkAutoMute copies its
     * entries before iterating.
     */
    public HashMap<Long, CConfUserInfo> getAttendeeList(){
        return  mModel== null? null:mModel.getConferenceUserInfos();
    }
    public long getAttendees(){
        // Queries the model's map twice, once for the null check and once for its size; 0 covers
        // both a missing model and a missing map.
        return  mModel!= null&&mModel.getConferenceUserInfos()!=null?mModel.getConferenceUserInfos().size():0L;
    }
    public long getLocalUserID(){
        // Without a model this is 0, which is also the ID that checkAutoMute then compares each
        // attendee against.
        return  mModel!= null?mModel.getSelfUserID():0L;
    }
    /**
     * Looks up the local user's entry and returns its index, or 0 when there is no model or no
     * entry for the self ID.
     */
    public int getLocalUserIndex(){
        CConfUserInfo userInfo = mModel!= null?mModel.getConferenceUserInfo(mModel.getSelfUserID()):null;
        return  userInfo!= null?userInfo.getIndex():0;
    }

    public boolean getSelfMaster(){
        return mModel!= null ? mModel.selfIsConfMaster() : false;
    }
    public boolean getSelfSpeaker(){
        return mModel!= null ? mModel.selfIsConfSpeaker() : false;
    }
    public boolean getSelfAttendee(){
        // An attendee here means neither speaker nor master; without a model all three role
        // getters report false together.
        return mModel!= null&&!mModel.selfIsConfSpeaker()&&!mModel.selfIsConfMaster();
    }
    public boolean allMute(){
        return mModel!= null ? mModel.muteAllAudio() : false;
    }
    public boolean selfMute(){
        // Mutes the local user by passing the self ID to the model.
        return mModel!= null ? mModel.muteAudio(mModel.getSelfUserID()) : false;

    }
    public boolean isSelfMute(){
        // Reads the mute flag from the local user's conference entry; false when the model or that
        // entry is missing.
        if(mModel!= null) {
            CConfUserInfo userInfo = mModel.getConferenceUserInfo(mModel.getSelfUserID());
            if (userInfo != null) {
                return userInfo.isAudioMute();
            }
        }
        return false;
    }
    public boolean isAllMute(){
        return mModel!= null?mModel.isConferenceRoomMute():false;
    }
    public long getLastLeaveConfReason(){
        return mModel!= null?mModel.getLastLeaveConfReason():0;
    }
    public boolean isAutoMonitor(){
        // Converts the model's monitor status through the CConfRoomInfo helper; false without a
        // model.
        return mModel!= null?CConfRoomInfo.CConferenceMonitorStatus.isAutoMonitor(mModel.getConfMonitor()):false;
    }

    /**
     * Default no-op handlers, one per HTTP response type. Subclasses override only the ones their
     * screen needs, and these run only while the presenter is registered through start.
     */
    public void onCbLogin(CbLogin param){};
    public void onCbSiteLogin(CbSiteLogin param){};
    public void onCbGetConfList(CbGetConfList param){};
    public void onCbGetConfInviteeInfo(CbGetConfInviteeInfo param){};
    public void onCbGetConfSummaryList(CbGetConfSummaryList param){};
    public void onCbGetSpaceList(CbGetSpaceList param){};
    public void onCbGetConfCallstring(CbGetConfCallstring param){};
    public void onCbVerifyCode(CbVerifyCode param){};
    public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts param){};
    public void onCbMonitorServer(CbMonitorServer param){};
    public void onCbGetContactsList(CbGetContactsList param){};
    public void onCbGetUploadAddressBook(CbGetUploadAddressBook param){};
    public void onCbGetSearchContacts(CbGetSearchContacts param){};
    public void onCbGetMobileVersion(CbGetMobileVersion param){};
    public void onCbGetBoxVersion(CbGetBoxVersion param){};
    public void onCbModifyUserInfo(CbModifyUserInfo param){};
    public void onCbConfLink(CbConfLink param){};
    /**
     * The only handler with a body here: it logs the response's result string at debug level.
     */
    public void onCbMeetingInfo(CbMeetingInfo param){
        CLogCatAdapter.d(TAG,param.getData().getResultString());
    };
    public void onCbGetStartArrange(CbGetStartArrange param){};
    public void onCbPhoneCode(CbPhoneCode param){};
    public void onCbPhoneCodeNew(CbPhoneCodeNew param){};
    public void onCbResetPassword(CbResetPassword param){};
    public void onCbResetPasswordNew(CbResetPasswordNew param){};
    public void onCbResetByPhone(CbResetByPhone param){};
    public void onCbResetByEmail(CbResetByEmail param){};
    public void onCbModifyByPhone(CbModifyByPhone param){};
    public void onCbVerifyPhoneCode(CbVerifyPhoneCode param){};
    public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew param){};
    public void onCbVerifyModifyPhoneCode(CbVerifyModifyPhoneCode param){};
    public void onCbVerifyResetPhoneCode(CbVerifyResetPhoneCode param){};
    public void onCbGetConferenceList(CbGetConferenceList param){};
    public void onCbLogout(CbLogout param){};
    public void onCbCancelReservConf(CbCancelReservConf param){};
    public void onCbGetInviteeInfo(CbGetInviteeInfo param){};
    public void onCbBoxAccountStatus(CbBoxAccountStatus param){};
    public void onCbCheckUserInConference(CbCheckUserInConference param){};
    public void onCbValidActiveCodeNew(CbValidActiveCodeNew param){};
    public void onCbGetUserIcon(CbGetUserIcon param){};
    public void onCbApplyNew(CbApplyNew param){};
    public void onCbGetUserInfo(CbGetUserInfo param){};
    public void onCbResetRequestNew(CbResetRequestNew param){};
    public void onCbRemoteServerList(CbRemoteServerList param){};
    public void onCbGetSiteConfig(CbGetSiteConfig param){};
    public void onCbBoxConferences(CbBoxConferences param){};
    public void onCbGetDomainIp(CbGetDomainIp param){};
    public void onCbCheckPcode(CbCheckPcode param){};
    public void onCbUploadlog(CbUploadlog param){};
    public void onCbFeedback(CbFeedback param){};
    public void onCbGetBillingCode(CbGetBillingCode param){};

}
