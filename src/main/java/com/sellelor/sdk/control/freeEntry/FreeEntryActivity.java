/*
 * Builds a bare FrameLayout with id content_frame as its content in getViews. On a first create it
 * adds the fragment to that frame. The other BaseActivity hooks do nothing, and the activity
 * supplies no presenter and no snackbar parent. Back lets the fragment react, then calls leaveSDK
 * with 1001 and finishes.
 */
package com.sellelor.sdk.control.freeEntry;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.core.base.BaseActivity;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.util.ActivityUtils;

/**
 * Hosts the SDK's FreeEntryFragment (nickname + meeting code, no account) in R.id.content_frame;
 * QSRemoteControllerSDK.joinConference(Context) opens it. Back leaves the SDK.
 */
public class FreeEntryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a second copy in the frame.
        if (getFragmentManager().findFragmentById(R.id.content_frame) == null) {
            ActivityUtils.addFragmentToActivity(getFragmentManager(), FreeEntryFragment.newInstance(), R.id.content_frame);
        }
    }

    @Override
    protected void getViews() {
        FrameLayout contentFrame = new FrameLayout(this);
        // onCreate and onKeyDown look up the fragment by this id, so it must stay the same in all
        // three places.
        contentFrame.setId(R.id.content_frame);
        setContentView(contentFrame);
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
    protected int getMode() {
        return 0;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of back is handled; other keys and back's key-up go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The cast expects the frame to hold a BaseFragment; any other fragment type there
            // would throw ClassCastException.
            BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null) {
                // The fragment reacts first, but the activity leaves the SDK and finishes whatever
                // backKeyClick does.
                fragment.backKeyClick();
            }
            LoginInfoData.getInstance().leaveSDK(1001L);
            finish();
            // Consuming the key keeps the default back handling from acting a second time.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
