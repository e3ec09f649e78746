/*
 * Full-screen activity that keeps the screen on and hosts ParticipantListFragment in
 * content_frame. It reuses a fragment the FragmentManager already holds instead of adding a second
 * one. The back key closes the activity when the list fragment is shown; otherwise it goes to the
 * current fragment. disconnected() opens PTZActivity with the error code.
 */
package com.sellelor.sdk.control.ptz.participantlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.core.base.BaseActivity;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.util.ActivityUtils;

public class ParticipantListActivity extends BaseActivity {

    private ParticipantListFragment mParticipantListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, when the layout holding content_frame exists.
        initView();
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gsdk_control_activity_participant_list);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getSnackbarOfParentView() {
        // No parent view is supplied for snackbars.
        return null;
    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected IPresenter getPresenter() {
        // This activity supplies no presenter of its own.
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Whatever fragment currently fills content_frame is cast to BaseFragment.
            BaseFragment baseFragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.content_frame);
            if (baseFragment != null) {
                if (baseFragment instanceof ParticipantListFragment) {
                    // The list itself is the root screen, so back closes the activity.
                    finish();
                    return true;
                } else {
                    // Any other fragment in the frame handles back itself, and the key is
                    // consumed.
                    baseFragment.backKeyClick();
                    return true;
                }
            }
        }
        // Other keys, and back when the frame is empty, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // After the activity is recreated, the FragmentManager may already hold the fragment, so
        // it is looked up before a new one is created.
        mParticipantListFragment = (ParticipantListFragment) getFragmentManager().findFragmentById(R.id.content_frame);
        if (mParticipantListFragment == null) {
            // Create the fragment
            mParticipantListFragment = ParticipantListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), mParticipantListFragment, R.id.content_frame);
        }
    }

    // 设备状态发生改变，直接跳转到提示界面
    public void disconnected(long errorCode) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NO_USER_ACTION stops this activity from getting onUserLeaveHint when
        // PTZActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // The code is stored as a long under "ERROR_CODE". This activity is not finished here.
        intent.putExtra("ERROR_CODE", errorCode);
        intent.setClass(this, PTZActivity.class);
        startActivity(intent);
    }
}
