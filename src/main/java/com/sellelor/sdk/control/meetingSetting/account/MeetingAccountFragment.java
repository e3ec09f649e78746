/*
 * Shows how long the meeting account's membership stays valid and offers a button that dials a
 * fixed number. initData fills the validity text from the box config expiry and shows a renewal
 * tip when the base class reports under thirty days left. The pay button starts an ACTION_DIAL
 * intent and falls back to a permission dialog if that throws. A granted result for request code
 * PERMISSIONS_REQUEST_CALL_FLAG places the call with ACTION_CALL, and a denial shows the same
 * dialog. The single qsAlertDialog field keeps one dialog visible at a time and is dismissed in
 * onPause; the presenter is injected through setPresenter and started on every onResume.
 */
package com.sellelor.sdk.control.meetingSetting.account;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxConfigInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.components.QsAlertDialog;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.BaseSettingFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.meetingSetting.MeetingSettingContract;
import com.sellelor.sdk.control.scan.util.CameraPermissionUtils;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;
import com.sellelor.sdk.control.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Meeting account information fragment.
 */
public class MeetingAccountFragment extends BaseSettingFragment  implements MeetingSettingContract.View, View.OnClickListener {
    /**
     * Text for reminding users to renew membership.
     */
    private TextView mRenewTip;
    /**
     * Membership expiration dates.
     */
    private TextView mValidityPeriod;
    private Button mPay;
    private QsAlertDialog qsAlertDialog = null;

    /**
     * Set only through setPresenter; until then onResume skips start() and getPresenter returns
     * null.
     */
    private MeetingSettingContract.Presenter mMettingSettingPresenter = null;

    /**
     * Runs on every return to the foreground, so the presenter's start() may run many times over
     * one fragment's life.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMettingSettingPresenter != null) {
            mMettingSettingPresenter.start();
        }
    }

    /**
     * Attaches an empty argument bundle; no shown code reads arguments from it.
     */
    public static MeetingAccountFragment newInstance(){
        Bundle args = new Bundle();
        MeetingAccountFragment fragment = new MeetingAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates into the base class's contentFrame with attachToRoot true, so the returned view
        // is contentFrame itself, not the layout's root.
        return  inflater.inflate(R.layout.gsdk_control_fragment_setting_account, contentFrame, true);
    }

    @Override
    protected void getViews(View view) {
        if(view != null){
            mRenewTip = view.findViewById(R.id.renewTip);
            mValidityPeriod = view.findViewById(R.id.validity_period);
            mPay = view.findViewById(R.id.pay);
         }
    }

    @Override
    protected String getTitle() {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_account);
    }

    @Override
    protected void initData() {
        // Placeholder text only; both branches below always replace it.
        mValidityPeriod.setText(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_setting_account));
        // The expiry value is read as a long with 0 as the default. A value such as 15 is above 0
        // and selects the ending-time text filled with getExpireDay(). A value of 0 or below
        // selects the never-expires text.
        if(StringUtils.getLong(getBoxConfigInfo().getExpireDay(), 0) > 0){
            mValidityPeriod.setText(MessageFormat.format(QSRemoteControllerSDK.getContext().
                    getString(R.string.gsdk_control_ending_time), getExpireDay()));
        }else {
            mValidityPeriod.setText(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_never_expires));
        }
        // The tip is cleared in the else branch so a stale renewal message does not remain when
        // initData runs again with fresh data.
        if(isAccountLessThanThirtyDay()){
            mRenewTip.setText(MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_renew), getExpireDay()));
        }else {
            mRenewTip.setText("");
        }
    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {
        // Closing is left to whatever EventBus subscriber handles CloseMenuEvent; the toolbar back
        // button posts the same event.
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(0));
    }

    @Override
    protected IPresenter getPresenter() {
        return mMettingSettingPresenter;
    }

    @Override
    protected BaseFragment.TOOL_BAR_TYPE getToolBar(){
        return BaseFragment.TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    @Override
    protected void setListeners() {
        mPay.setOnClickListener(this);
    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected void onLeftBackButtonClick() {
        EventBus.getDefault().post(new SDKCoreEvents.CloseMenuEvent(0));
    }

    @Override
    public void setPresenter(@NonNull MeetingSettingContract.Presenter presenter) {
        mMettingSettingPresenter = CommonUtil.checkNotNull(presenter);
    }

    /**
     * Conference, connection and device callbacks are forwarded to BaseSettingFragment helpers, so
     * this screen shows the same notices as the settings list screen.
     */
    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {
        enterConferenceMessage(clConfUsersList);

    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {
        quitConferenceMessage(userNickName, isUserRoleCommon);
    }

    @Override
    public void disconnected(long errorCode) {
        disConnectedBox(errorCode);
    }

    @Override
    public void reConnected() {

    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {
        showCameraDeviceChangeTips(isPlugin);
    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {
        showAudioDeviceChangeTips(isPlugin);
    }

    @Override
    public void controlKickout() {
        super.controlKickOut();
    }

    /**
     * Box config updates are ignored here; the account text changes only when initData runs.
     */
    @Override
    public void updateBoxConfigInfo(CBoxConfigInfo clBoxConfigInfo) {

    }

    @Override
    public void finishPlayRecord() {

    }

    @Override
    public void onClick(View v) {
        // ACTION_DIAL only opens the dialer with the number filled in and needs no CALL_PHONE
        // permission. Any exception from startActivity, such as no activity handling the intent,
        // leads to the permission dialog instead.
        if (v == mPay){
                try {
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_DIAL);
                    it.setData(Uri.parse("tel:4000000000"));
                    startActivity(it);
                }catch (Exception e){
                    showPermissionDialog();
                    e.printStackTrace();
                }
        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public final static int PERMISSIONS_REQUEST_CALL_FLAG = 2;

    /**
     * Returns true only when no dialog is showing and calling is allowed. On API 23 and above
     * without the grant, it asks for the permission and returns false; the answer arrives later in
     * onRequestPermissionsResult. On API 21–22 it checks the app-op through checkCallPermisssion
     * and shows the dialog if that reports a denial.
     */
    private boolean checkCameraPermission() {
        boolean bPermissionStatus = false;
        if (null == qsAlertDialog || !qsAlertDialog.isShowing()) {
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_FLAG);
            } else if (Build.VERSION.SDK_INT < 23 && Build.VERSION.SDK_INT >= 21 && !checkCallPermisssion(getActivity().getApplicationContext(), 13)) {
                showPermissionDialog();
            } else {
                bPermissionStatus = true;
            }
        }
        return bPermissionStatus;
    }

    private void showPermissionDialog(){
        // A new dialog is built only when none is showing, so repeated failures do not stack
        // dialogs.
        if (null == qsAlertDialog || !qsAlertDialog.isShowing()) {
            QsAlertDialog.Builder dialogBuilder = new QsAlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("");
            dialogBuilder.setMessage(getString(R.string.gsdk_control_call_phone_permission));
            dialogBuilder.setPositiveButton(R.string.gsdk_control_go_setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The positive button sends the user to the app's permission page through
                    // CameraPermissionUtils.
                    CameraPermissionUtils.gotoPermissionEditPage(getActivity().getApplicationContext());
                }
            });

            dialogBuilder.setNegativeButton(R.string.gsdk_control_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    qsAlertDialog.dismiss();
                }
            });

            qsAlertDialog = dialogBuilder.create();
            // Not cancelable, so only the two buttons or onPause close it.
            qsAlertDialog.setCancelable(false);
            qsAlertDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int reqID, String[] permissions, int[] grantResults) {
        switch (reqID) {
            case PERMISSIONS_REQUEST_CALL_FLAG: {
                // An empty grantResults array counts as a denial, as does any result other than
                // PERMISSION_GRANTED.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent it = new Intent();
                    // ACTION_CALL places the call at once, so this path is taken only after the
                    // permission is granted.
                    it.setAction(Intent.ACTION_CALL);
                    it.setData(Uri.parse("tel:4000000000"));
                    startActivity(it);
                } else {
                    showPermissionDialog();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * On API 20–22 only, it calls AppOpsManager.checkOp(op, uid, packageName) through reflection.
     * Any mode other than MODE_IGNORED counts as allowed, and a reflection or lookup exception
     * counts as denied. On every other API level it returns true without checking.
     */
    public boolean checkCallPermisssion(Context context, int intWhatsPermission) {
        boolean bResult = true;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < 23){
            AppOpsManager optManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            Method[] dispatchMethod = {null};
            try {
                dispatchMethod[0] = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
                // The uid comes from the package manager's entry for this app's own package name.
                int intState = (Integer)dispatchMethod[0].invoke(optManager, intWhatsPermission, getActivity().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(),0).applicationInfo.uid, context.getApplicationContext().getPackageName());
                if(intState != AppOpsManager.MODE_IGNORED){
                    bResult = true;
                }else {
                    bResult = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                bResult = false;
            }
        }
        return bResult;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause so the dialog does not outlive the visible screen; the next
        // showPermissionDialog call builds a fresh one.
        if(qsAlertDialog != null){
            qsAlertDialog.dismiss();
        }
    }

}
