/*
 * Hosts the conference information fragment in a full-screen activity that keeps the screen on,
 * and wires that fragment to a new presenter. onCreate applies the app language before inflating
 * the layout, then initView either reuses the fragment already in the container or creates one,
 * passes it the conference field as an argument and attaches a ConferenceInfoPresenter. Pause and
 * resume toggle the fragment's visibility. The back key either closes the activity or forwards to
 * another fragment in the container, and disconnected opens PTZActivity with the error code.
 */
package com.sellelor.sdk.control.ptz.conferenceInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.sellelor.sdk.control.R;
import com.ralsaren.control.bean.ConferenceBean;
import com.sellelor.sdk.control.core.base.BaseActivity;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.sellelor.sdk.control.util.LocaleUtils;

public class ConferenceInfoActivity extends BaseActivity {
    private ConferenceBean conference;
    private ConferenceInfoFragment meetingInfoFragment;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The language is changed before setContentView so that the inflated layout resolves its
        // resources in the chosen locale.
        LocaleUtils.changeAppLanguage(this);

        // 保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.gsdk_control_layout_meeting_info);
        initView();
    }

    @Override
    protected void getViews() {

    }

    @Override
    protected int getMode() {
        return 0;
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
        return null;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fragment's visibility follows the activity lifecycle: hidden on pause and shown
        // again on resume.
        if (meetingInfoFragment != null) {
            meetingInfoFragment.setVisible(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (meetingInfoFragment != null) {
            meetingInfoFragment.setVisible(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever the container holds a fragment: the info fragment finishes the
        // activity, and any other BaseFragment gets backKeyClick. With an empty container, the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentById(
                    R.id.fragment_meeting_info);
            if (fragment != null) {
                if (fragment instanceof ConferenceInfoFragment) {
                    finish();
                }else {
                    fragment.backKeyClick();
                }

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        meetingInfoFragment = (ConferenceInfoFragment) getFragmentManager().findFragmentById(
                R.id.fragment_meeting_info);
        // When the fragment manager already holds the fragment, as after recreation, it is reused,
        // and no new fragment, arguments or presenter are created.
        if (meetingInfoFragment == null) {
            meetingInfoFragment = ConferenceInfoFragment.newInstance();
            // 将会议信息传递给会议信息的Fragment
            Bundle bundle = new Bundle();
            bundle.putSerializable("conference", conference);
            meetingInfoFragment.setArguments(bundle);

            ActivityUtils.addFragmentToActivity(getFragmentManager(),
                    meetingInfoFragment,
                    R.id.fragment_meeting_info);
            new ConferenceInfoPresenter(meetingInfoFragment);
        }
    }

    public void disconnected(long errorCode){
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NO_USER_ACTION keeps this activity's onUserLeaveHint from firing when
        // PTZActivity starts; the code travels under the extra key ERROR_CODE.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("ERROR_CODE", errorCode);
        intent.setClass(this, PTZActivity.class);
        startActivity(intent);
    }
}
