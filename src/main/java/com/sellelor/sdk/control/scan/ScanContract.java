/*
 * Pairs the box connection screens with ScanPresenter. The View receives connection, account,
 * binding and error outcomes, and shows and hides a dialog. The Presenter starts a connection from
 * scanned text or from a box ID and reports several permission flags.
 */
package com.sellelor.sdk.control.scan;

import com.sellelor.sdk.control.core.base.BaseView;
import com.sellelor.sdk.control.core.base.IPresenter;

/**
 * Contract of the box connection screens (CaptureActivity, InputBoxIDConnectActivity / ScanPresenter).
 */
public interface ScanContract {
    interface View extends BaseView<Presenter> {
        void boxAccountStatus(boolean isValid);
        void showBDevGetServerListFailed();
        void showMainActivity();
        void invalidNetwork();
        void showQsAlertMessage(String title, String message);
        void finishView(long errorCode, String errorMessage);
        void boxHadUsed();
        void showArrearsDisable();
        void showErrorMessage(String message);
        void showEnterConferenceFailed(long errorCode, String boxNickName);
        void showBindStatus(long errorCode);
        void showDialog();
        void cancelDialog();
    }

    /**
     * connectBox and connectBoxWitchBoxID both take the isReControl flag; the first gets a scanned
     * string, the second a box ID.
     */
    interface Presenter extends IPresenter {
        void connectBox(String resultString, boolean isReControl);
        boolean checkBoxAccountStatus(String boxID);
        void connectBoxWitchBoxID(String boxID, boolean isReControl);
        boolean getRemoteControl();
        boolean getIgnorePcodeAttendee();
        boolean getIgnorePcodeCompere();
    }
}
