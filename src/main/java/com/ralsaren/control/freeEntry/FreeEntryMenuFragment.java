/*
 * Left drawer menu: inflates the menu layout into the base class's contentFrame and routes taps on
 * its items to the login, guide, or settings screens. Every child of the menu container gets this
 * fragment as its click listener, except the one hidden item. Lifecycle overrides only call
 * through to the base class.
 */
package com.ralsaren.control.freeEntry;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralsaren.control.R;
import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.setting.PdfViewActivity;
import com.ralsaren.control.setting.SettingActivity;
import com.ralsaren.control.util.PackageUtils;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;

public class FreeEntryMenuFragment extends BaseFragment implements View.OnClickListener{
    private LinearLayout mMenuItemContainer;

    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns contentFrame itself rather than the inflated
        // layout root.
        View view = inflater.inflate(R.layout.gnet_control_fragment_free_entry_menu, contentFrame, true);
        return view;
    }

    @Override
    protected void getViews(View view) {
        mMenuItemContainer = (LinearLayout) view.findViewById(R.id.main_menu_container);
        // The hidden item gets no listener, so onClick only ever sees the other item ids and
        // rlMySetting.
        final int itemCount = mMenuItemContainer.getChildCount();
        for (int i = 0; i < itemCount; i++) {

            if (mMenuItemContainer.getChildAt(i) != null && mMenuItemContainer.getChildAt(i).getId() == R.id.main_menu_wxinvite) {
                mMenuItemContainer.getChildAt(i).setVisibility(View.GONE);
            } else {
                mMenuItemContainer.getChildAt(i).setOnClickListener(this);
            }
        }
        RelativeLayout rlMySetting = (RelativeLayout) view.findViewById(R.id.rlMySetting);
        // rlMySetting sits outside the menu container, so it is wired separately.
        rlMySetting.setOnClickListener(this);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void onLeftBackButtonClick() {

    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {

    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        // The menu draws no toolbar of its own; it sits inside the host activity's drawer.
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the tapped view's id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.rlMySetting:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.main_menu_use_guide:
                Intent aboutIntent = new Intent(getActivity(), PdfViewActivity.class);
                // Type 2 tells PdfViewActivity which document to show, and the NO_USER_ACTION flag
                // keeps this launch from counting as user interaction.
                aboutIntent.putExtra("type", 2);
                aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(aboutIntent);
                break;
            case R.id.main_menu_setting:
                // Launched through the host activity, which stays open underneath.
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(settingIntent);
                break;
            case R.id.main_menu_wxinvite:
                if (!PackageUtils.isInstallApk(getActivity(), "com.tencent.mm")) {
                    Toast.makeText(getActivity(), "你还没有安装微信，不能分享", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }
}
