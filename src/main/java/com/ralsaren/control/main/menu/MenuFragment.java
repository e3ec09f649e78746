/*
 * Menu fragment that shows the user's name, wires the menu items' clicks and sends each click to
 * another screen or to the presenter. initView creates a MenuPresenter for the host activity,
 * which must be a MainActivity, and presenter start and stop follow resume and pause. The name
 * label is refreshed from UserNameChangeEvent through EventBus. Registration happens in initData
 * and again, only if needed, in onResume, and is released in onDestroy.
 */
package com.ralsaren.control.main.menu;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.mysetting.MySettingActivity;
import com.ralsaren.control.rxbus.event.UserNameChangeEvent;
import com.ralsaren.control.setting.PdfViewActivity;
import com.ralsaren.control.setting.SettingActivity;
import com.ralsaren.control.util.PackageUtils;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;

import de.greenrobot.event.EventBus;

public class MenuFragment extends BaseFragment implements View.OnClickListener, MenuContact.View {

    /**
     * Set in initView or replaced by setPresenter; onResume and onPause dereference it, so it must
     * be set before the fragment resumes.
     */
    private MenuContact.Presenter mPresenter;
    private LinearLayout mMenuItemContainer;
    private TextView userName;

    @Override
    public void onResume() {
        super.onResume();
        // The guard keeps a resume after an earlier registration, such as the one in initData,
        // from registering this subscriber a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only on destroy, so name changes still reach the label while the fragment
        // is paused.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns contentFrame itself, so later lookups search the
        // whole frame.
        View view = inflater.inflate(R.layout.gnet_control_fragment_menu, contentFrame, true);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mPresenter = new MenuPresenter(this, getActivity(), (MainActivity) getActivity());
        return view;
    }

    @Override
    protected void getViews(View view) {
        userName = (TextView) view.findViewById(R.id.menu_user_name);
        userName.setText(String.valueOf(TvBoxControl.getInstance().getSelfName().trim()));
        mMenuItemContainer = (LinearLayout) view.findViewById(R.id.main_menu_container);
        RelativeLayout rlMySetting = (RelativeLayout) view.findViewById(R.id.rlMySetting);
        // Scans direct children only: the invite and contacts items are hidden and get no
        // listener, and every other child routes its clicks to this fragment.
        int itemCount = mMenuItemContainer.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            if (mMenuItemContainer.getChildAt(i) != null &&
                    (mMenuItemContainer.getChildAt(i).getId() == R.id.main_menu_wxinvite
                            || mMenuItemContainer.getChildAt(i).getId() == R.id.main_menu_contacts)) {
                mMenuItemContainer.getChildAt(i).setVisibility(View.GONE);
            } else {
                mMenuItemContainer.getChildAt(i).setOnClickListener(this);
            }
        }
        View scanRemoteControl = view.findViewById(R.id.scan_remote_control);
        scanRemoteControl.setOnClickListener(this);
        rlMySetting.setOnClickListener(this); //我的设置点击事件

    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }


    /**
     * EventBus delivers methods with this name on the main thread, so setText here runs on the UI
     * thread; a null event or null name is ignored.
     */
    public void onEventMainThread(UserNameChangeEvent event) {
        if (event != null && event.getSelfName() != null) {
            userName.setText(String.valueOf(event.getSelfName().trim()));
        }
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
        return mPresenter;
    }

    @Override
    protected BaseFragment.TOOL_BAR_TYPE getToolBar() {
        // No toolbar, so the back and right-button hooks below are not driven by a toolbar.
        return BaseFragment.TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlMySetting:
                Intent it = new Intent(getActivity(), MySettingActivity.class);
                getActivity().startActivity(it);
                break;
            case R.id.main_menu_wxinvite:
                // The share URL is requested only when that package is installed; otherwise a
                // short toast is shown instead.
                if (PackageUtils.isInstallApk(getActivity(), "com.tencent.mm")) {
                    mPresenter.getWXShareUrl();
                } else {
                    Toast.makeText(getActivity(), "你还没有安装微信，不能分享", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.main_menu_use_guide:
                Intent it1 = new Intent(getActivity(), PdfViewActivity.class);
                it1.putExtra("type", 2);
                // This flag stops onUserLeaveHint from firing on the current activity when the PDF
                // screen opens.
                it1.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(it1);
                break;
            case R.id.main_menu_setting:
                Intent it2 = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(it2);
                break;
            case R.id.main_menu_contacts:
                mPresenter.onAddressBook();
                break;
            default:
                break;

        }
    }

    @Override
    public void setPresenter(MenuContact.Presenter presenter) {
        // Replaces the presenter created in initView; later start and stop calls go to this one.
        this.mPresenter = presenter;
    }

    @Override
    public void showQsDialog() {
        // Uses the dialog helpers inherited from BaseFragment, paired with cancelQsDialog.
        showDialog();
    }

    @Override
    public void cancelQsDialog() {
        cancelDialog();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }
}
