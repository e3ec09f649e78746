/*
 * Hosts the contact search screen: it inflates the layout, places a SearchAddrFragment in the
 * content frame and builds a SearchAddrPresenter that binds itself to that fragment. The static
 * mSearchType, set from outside, decides whether the presenter also searches the server.
 */
package com.ralsaren.control.addressbook.search;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.ralsaren.control.R;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.core.base.BaseActivity;
import com.core.base.IPresenter;

public class SearchAddrActivity extends BaseActivity {
    //0：同时搜索服务器和本地，其他：只搜索本地
    public static int mSearchType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_invitation_personal);
    }

    @Override
    protected void setViewsValue() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame);
        // An existing SearchAddrFragment, as after recreation, is reused and a new one is added
        // only otherwise; either way a fresh presenter is attached.
        if (fragment == null || !(fragment instanceof SearchAddrFragment)) {
            fragment = SearchAddrFragment.newInstance();
            ActivityUtils.addFragmentToActivity(fragmentManager, fragment, R.id.content_frame);
        }
        // The presenter is not kept here; it registers itself with the fragment through
        // setPresenter, which is why getPresenter returns null.
        new SearchAddrPresenter((SearchAddrFragment) fragment, this);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        hideInputMethodPanel();
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.out_from_bottom);
    }
}
