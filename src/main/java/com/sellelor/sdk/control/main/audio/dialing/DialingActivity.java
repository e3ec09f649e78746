/*
 * Hosts the dialing screen: it keeps the display on, inflates a layout with a content frame, and
 * puts a DialingFragment in that frame, reusing one already attached there. It then builds a
 * DialingPresenter around the fragment. Pause and resume are passed to the fragment as visibility
 * changes, which lets the fragment redirect when it becomes visible. The activity's own contract
 * callbacks have empty bodies.
 */
package com.sellelor.sdk.control.main.audio.dialing;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.core.base.BaseActivity;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.util.ActivityUtils;

import java.util.ArrayList;

/**
 * @Description dialing view
 */
public class DialingActivity extends BaseActivity implements DialingContract.View {

    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {

    }

    /**
     * Visibility is forwarded to the fragment: false on pause and true on resume. On resume the
     * fragment may send the user to the PTZ screen instead of showing itself.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (fragment != null) {
            fragment.setVisible(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragment != null) {
            fragment.setVisible(true);
        }
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gsdk_control_activity_dialing);
    }

    @Override
    protected void setViewsValue() {
        // An existing DialingFragment in content_frame is reused. Anything else there, or nothing,
        // is replaced by a newly added instance, so the cast below always holds.
        fragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null || !(fragment instanceof DialingFragment)) {
            fragment = DialingFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment, R.id.content_frame);
        }
        // The presenter is built with the fragment as its view and is not kept in a field here.
        DialingPresenter dialingPresenter = new DialingPresenter((DialingFragment) fragment);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    /**
     * This and the following contract callbacks do nothing in the activity; DialingFragment
     * implements the same View interface with working bodies.
     */
    @Override
    public void showQsDialog() {

    }

    @Override
    public void cancelQsDialog() {

    }

    @Override
    public void setPresenter(DialingContract.Presenter presenter) {

    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {

    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {

    }

    @Override
    public void disconnected(long errorCode) {

    }

    @Override
    public void reConnected() {

    }

    @Override
    public void entryBigConfMode(boolean isEntry, boolean isMaster) {

    }

    @Override
    public void switchBigConfMode(int persons) {

    }

    @Override
    public void shareTips(long shareType) {

    }

    @Override
    public void tipsSelfMute() {

    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {

    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {

    }

    @Override
    public void boxQuitConference(CUserLoginJSON clUserLoginJSON) {

    }

    @Override
    public void controlKickout() {

    }

    @Override
    public void tipsAllMute() {

    }

    @Override
    public void audioOverrunSixteenMix() {

    }

    @Override
    public void monitorByMaster() {

    }

    @Override
    public void confMonitorTips(CConfRoomInfo clConfRoomInfo) {

    }

    @Override
    public void confSyncTips(CConfRoomInfo clConfRoomInfo) {

    }
}
