/*
 * Defines the contract between the meeting settings screen and its presenter, in the
 * model-view-presenter style. The view hands user actions to the presenter, and the presenter
 * pushes box results and events back through the view callbacks.
 */
package com.sellelor.sdk.control.meetingSetting;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;

public interface MeetingSettingContract {

    /**
     * Most boolean commands return false when no model is available. Their outcomes arrive later
     * through the View callbacks, not through the return value.
     */
    interface Presenter extends IPresenter {
        boolean switchResolution(int resolution);

        boolean playTestTone();

        boolean startPlayRecord();

        boolean stopPlayRecord();

        /**
         * 上传日志给服务器
         * @param isOnlyControlUpload       是否只上传控制端日志
         * @return int
         */
        int uploadLocalLog(boolean isOnlyControlUpload);

        boolean queryRecentUploadBoxLog();

        boolean transFromPreview(long tranFrom);

        boolean openSpeechEnhancement();

        boolean closeSpeechEnhancement();

        CBoxConfigInfo getBoxConfigInfo();

        boolean queryBoxConfigInfo();
    }

    /**
     * Receives every result and event the presenter forwards from the remote controller model.
     */
    interface View extends BaseView<Presenter> {
        void updateBoxConfigInfo(CBoxConfigInfo clBoxConfigInfo);

        /**
         * Gets the raw box event code that reports the resolution switch, not a resolution value.
         */
        void switchResolutionResult(long result);

        /**
         * 摄像头故障提示
         */
        void cameraAbnormal();

        void finishPlayRecord();

        /**
         * Shared by the query-recent-upload result and the upload-box-log result.
         */
        void recentUploadBoxState(long lResult);
    }

}
