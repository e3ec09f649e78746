/*
 * Turns a leave reason into a confirm/cancel dialog fragment. crateDialog picks the message,
 * button texts and request code for the reason. It stores the fragment in newFragment and reports
 * whether one was built, and the caller then fetches the fragment with getNewFragment.
 */
package com.sellelor.sdk.control.sdk;

import android.app.Activity;

import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.view.SimpleDialogFragment;

public class QSRemoteControlDialogUtil {
    /**
     * Public and overwritten by each crateDialog call that matches a reason, so one instance holds
     * only the newest dialog.
     */
    public SimpleDialogFragment newFragment;
    /**
     * Request codes handed to makeConfirmCancel along with each dialog.
     */
    private static int NETWORK_INTERRUPT_REQUEST_CODE = 0;
    private static int DIFFERENT_ACCOUNT_REQUEST_CODE = 1;
    private static int PASSWORD_REQUEST_CODE = 2;
    private static int USE_OTHER_PCODE1 = 2;        //use_other_pcode1
    private static int USE_SELF_PCODE2 = 4;        //use_self_pcode2

    /**
     * Example: leaveReason 1004 builds the password dialog and returns true. A reason such as 0 or
     * 4000 matches no branch and returns false, leaving newFragment unchanged, so it still holds
     * the last dialog built, or null if none was.
     */
    public boolean crateDialog(long leaveReason, Activity context) {
        boolean isShowDiaLog = false;
        if (leaveReason == 2) { //current network interuption

            newFragment = SimpleDialogFragment.makeConfirmCancel(
                    NETWORK_INTERRUPT_REQUEST_CODE, 0, R.string.gsdk_control_sdk_error_network_interrupt_message, context, false,
                    R.string.gsdk_control_sdk_error_network_interrupt_positivebuttontext,
                    R.string.gsdk_control_sdk_error_network_interrupt_negativebuttontext);
            isShowDiaLog = true;
        }else if(leaveReason == 7 || leaveReason == 1003) {
            newFragment = SimpleDialogFragment.makeConfirmCancel(
                    DIFFERENT_ACCOUNT_REQUEST_CODE, 0, R.string.gsdk_control_sdk_error_different_account_message, context, false,
                    R.string.gsdk_control_sdk_error_network_interrupt_positivebuttontext,
                    R.string.gsdk_control_sdk_error_network_interrupt_negativebuttontext);
            isShowDiaLog = true;
        }else if(leaveReason == 1004) {
            newFragment = SimpleDialogFragment.makeConfirmCancel(
                    PASSWORD_REQUEST_CODE, 0, R.string.gsdk_control_sdk_error_password_message, context, false,
                    R.string.gsdk_control_sdk_error_password_positivebuttontext,
                    R.string.gsdk_control_sdk_error_password_negativebuttontext);
            isShowDiaLog = true;
        }else if(leaveReason == 1044) {
            newFragment = SimpleDialogFragment.makeConfirmCancel(
                    USE_OTHER_PCODE1, 0, R.string.gsdk_control_sdk_error_use_other_pcode1_message, context, false,
                    R.string.gsdk_control_sdk_error_use_other_pcode1_positivebuttontext,
                    R.string.gsdk_control_sdk_error_use_other_pcode1_negativebuttontext);
            isShowDiaLog = true;
        }else if(leaveReason == 1045) {
            newFragment = SimpleDialogFragment.makeConfirmCancel(
                    USE_SELF_PCODE2, 0, R.string.gsdk_control_sdk_error_use_self_pcode2_message, context, false,
                    R.string.gsdk_control_sdk_error_use_self_pcode2_positivebuttontext,
                    R.string.gsdk_control_sdk_error_use_self_pcode2_negativebuttontext);
            isShowDiaLog = true;
        }
        return isShowDiaLog;
    }

    /**
     * Returns whatever crateDialog last stored; check that method's return value first, because a
     * false result does not clear this field.
     */
    public SimpleDialogFragment getNewFragment() {
        return newFragment;
    }
}
