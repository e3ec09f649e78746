/*
 * Defines the presenter and view interfaces for the participant list screen. The presenter exposes
 * queries about roles, groups and preview state, plus commands such as kick-out, mute and role
 * changes. The view receives notifications for preview, room and user updates. Both interfaces are
 * package-private, so only classes in this package can implement them.
 */
package com.sellelor.sdk.control.ptz.participantlist;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class ParticipantListContract {

    interface Presenter extends IPresenter {
        /**
         * Both sort methods return void, so any new order has to be applied to the list that is
         * passed in.
         */
        void sortOtherAttendeeList(ArrayList<CConfUserPreviewInfo> arrayList);
        void sortUnShowList(ArrayList<CConfUserPreviewInfo> arrayList);
        void kickOut(long userId);
        void setUserSpeaker(long userId);
        boolean muteAudio(long lUserID);
        boolean unMuteAudio(long lUserID);
        boolean muteAllAudio();
        boolean unMuteAllAudio();
        CBoxPreviewInfo previewInfo();
        boolean isConferenceRoomMute();
        /**
         * Looks up a user by ID plus a second long argument, and returns the matching
         * CConfUserInfo.
         */
        CConfUserInfo getSpecialUserInfos(long userId, long key);
        long getSpeakerUserID();
        boolean isLocalUserRoleMaster();
        ArrayList<Long> getFirstGroupList();
        Character[] getGroupList();
        /**
         * Converts a string to a long.
         */
        long stringToAscii(String value);
        boolean isShowAllAttendee();
        /**
         * Overloaded: this form takes a user ID and returns a map of longs to longs, while the
         * form below takes no arguments and returns a boolean.
         */
        HashMap<Long, Long> isExistSpeakerMultiGroup(long userId);
        boolean isExistSpeakerMultiGroup();
        boolean isExistSelfMultiGroup();
        boolean isSelfMultiClient(long userId);
        long getMasterUserID();
        boolean isExistMasterMultiGroup();
        boolean isExistMultiMaster();
        boolean canKickoutUser(long userID);
        boolean canSetSpeaker(long userId);
        boolean canMuteAlone(long userID);
        boolean canAdjustDisplayMode();
        boolean canAdjustDisplayLayout();
        boolean isLargeMeeting();
        boolean isAllowShareVideo();
        boolean isConferenceRoomMonitor();
        boolean isConferenceRoomSync();
        /**
         * Returns a boolean, while the overload with a user ID below returns one member's
         * CConfUserPreviewInfo.
         */
        boolean getPreviewInfo();
        boolean adjustBoxPreviewInfo(CBoxPreviewInfo clBoxPreviewInfo);
        boolean startConfSync();
        boolean stopConfSync();
        CConfRoomInfo getConfRoomInfo();
        boolean canOperateMore(long userId);//当前更多操作是否能操作
        long getSelfRole();
        long getUserCount();
        /**
         * Returns group indexes as a Character array, the same type as getGroupList().
         */
        Character[] getConferenceUserGroupIndex();
        CConfUserPreviewInfo getPreviewInfo(long userId);//会议成员预览信息
    }

    /**
     * Parameterized with this contract's Presenter, so the view is typed to the participant list
     * presenter.
     */
    interface View extends BaseView<ParticipantListContract.Presenter> {
        /**
         * Unlike some other preview notifications, this one passes the new CBoxPreviewInfo
         * directly.
         */
        void boxPreviewInfoNotify(CBoxPreviewInfo clBoxPreviewInfo);// 预览窗口发生变化
        void switchGroupShow();//切换分组展示
        void conferenceRoomInfo(CConfRoomInfo userInfos);// 会议信息更新
        void changeShareDocFilename();//共享文档名称
        /**
         * Passes the changed CConfUserInfo to the view along with the notification.
         */
        void userInfoUpdate(CConfUserInfo clConfUserInfo);// 与会人员发生变化
        /**
         * Receives only the result code of the preview adjustment, not the new preview info.
         */
        void adjustBoxPreviewInfoNotify(long lResult);//调整会议预览模式
        void showPreviewInfo();//预览模式
    }
}
