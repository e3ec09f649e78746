/*
 * Pairs the attendee layout screen with its presenter. The View receives box preview and user
 * updates on top of the BaseView events. The Presenter adds calls to read and adjust the box
 * preview and to check the local user's role.
 */
package com.sellelor.sdk.control.ptz.attendee;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;

import java.util.ArrayList;

/**
 * Contract of the attendee layout screen (AttendeeFragment / AttendeePresenter).
 */
public interface AttendeeContract {
    interface View extends BaseView<Presenter> {
        void showPreviewInfo();
        void userInfoUpdate(CConfUserInfo clConfUserInfo, boolean bNewUser);
        void newJoinConf(ArrayList<CConfUserInfo> clConfUsersList);
        void adjustBoxPreviewInfoNotify(long lResult);
        void boxPreviewInfoNotify();
    }

    /**
     * getPreviewInfo returns only a boolean, while previewInfo returns the CBoxPreviewInfo object
     * itself.
     */
    interface Presenter extends IPresenter {
        boolean adjustBoxPreviewInfo(CBoxPreviewInfo clBoxPreviewInfo);
        boolean isLocalUserRoleMaster();
        boolean getPreviewInfo();
        CBoxPreviewInfo previewInfo();
        long getSelfRole();
    }
}
