/*
 * Hosts the main screen. It builds a toolbar and a left navigation drawer around a MainFragment,
 * and wires a MainPresenter to that fragment with this activity as its IMain. It reacts to
 * EventBus events for avatar, language and version changes. As the drawer slides open the content
 * shrinks and shifts, and the drawers are locked closed while a conference list, invite view or
 * meeting-entry mask is shown. Red-dot badges reflect a registration flag in the intent, a missing
 * login password and a pending update. EventBus registration is made in onResume and removed in
 * onDestroy, while the connectivity receiver spans onCreate to onDestroy.
 */
package com.ralsaren.control.main;

import android.annotation.TargetApi;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.bumptech.glide.Glide;
import com.ralsaren.control.ActivityManager;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.BlurImageView;
import com.ralsaren.control.components.CircleImageView;
import com.ralsaren.control.rxbus.event.UserIconChangeEvent;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.CoreEvents;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.PromptUtil;
import com.ralsaren.control.util.SystemUpdate;
import com.ralsaren.control.view.SimpleDialogFragment;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseNotFullScreenActivity implements IMain {

    private final String TAG = MainActivity.class.getSimpleName();

    private MainFragment mainFragment;
    private BlurImageView maskImage;
    private DrawerLayout drawerLayout;
    private View mEnterMask;
    private View mRedDot;

    private RelativeLayout mContentView;

    private MainPresenter mainPresenter = null;
    /**
     * True between onResume and onPause, so isDisplay() tells whether this screen is currently
     * shown.
     */
    private boolean isDisplay = false;

    public boolean isDisplay() {
        return isDisplay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().clearBefore();
        // Paired with the unregisterReceiver call in onDestroy. Android throws if a receiver is
        // unregistered without having been registered, so these two calls must stay balanced.
        registerReceiver(mNetWorkStateBroadcastReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        isDisplay = false;
        // Closing here keeps the drawer from still being open when the screen comes back; onResume
        // closes it too.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mNetWorkStateBroadcastReceiver);
        // Checked first because registration happens only in onResume, which may not have run
        // before the activity is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removing the pending runnable keeps the delayed account dialog from appearing after the
        // activity has gone.
        if(drawerLayout != null)
            drawerLayout.removeCallbacks(showBEnvAccountLoginRunnable);
    }

    /**
     * Only an event with a non-empty icon triggers a reload. The image URL itself is read again
     * from the login data, not taken from the event.
     */
    public void onEventMainThread(UserIconChangeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getIcon())) {
            updateHeaderImage();
        }
    }

    /**
     * 显示B端账号未开通的提示框
     */
    private void showBEnvAccountLogin() {
        // Shows the not-opened notice as a SimpleDialogFragment, committed through a new
        // transaction under the tag "dialog"; it is reached only through
        // showBEnvAccountLoginRunnable.
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeClose(0, 0, R.string.gnet_control_account_is_not_opened,
                TvBoxControl.getContext(), false, R.string.gnet_control_i_know, R.color.gnet_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.show(ft, "dialog");
    }

    /**
     * Texts that were set earlier keep the old language, so every visible label is rewritten after
     * a switch.
     */
    public void onEventMainThread(CoreEvents.SwitchLanguageEvent language) {
        CLogCatAdapter.i(MainActivity.class.getSimpleName(), "CoreEvents.SwitchLanguageEvent：" + language.getLanguage());
        refreshLanguage();
    }

    /**
     * Each drawer label is looked up from the drawer's root view and set from resources, and
     * missing views are skipped. The fragment and the network-error view then refresh their own
     * texts.
     */
    private void refreshLanguage() {
        TextView txt = (TextView) drawerLayout.getRootView().findViewById(R.id.edit_user_info);
        if (txt != null) {
            txt.setText(getResources().getString(R.string.gnet_control_click_to_edit));
        }
        TextView txt1 = (TextView) drawerLayout.getRootView().findViewById(R.id.main_menu_setting_text);
        if (txt1 != null) {
            txt1.setText(getResources().getString(R.string.gnet_control_setting));
        }
        TextView txt2 = (TextView) drawerLayout.getRootView().findViewById(R.id.main_menu_use_guide_text);
        if (txt2 != null) {
            txt2.setText(getResources().getString(R.string.gnet_control_setting_use_guide));
        }
        TextView txt3 = (TextView) drawerLayout.getRootView().findViewById(R.id.main_menu_contacts_text);
        if (txt3 != null) {
            txt3.setText(getResources().getString(R.string.gnet_control_addr_title));
        }
        TextView txt4 = (TextView) findViewById(R.id.title);
        if (txt4 != null) {
            txt4.setText(getResources().getString(R.string.gnet_control_app_name));
        }

        if (mainFragment != null) {
            mainFragment.refreshLanguage();
        }
        refreshNetWorkErrorinfoViewLanguage();
    }

    /**
     * Loads the avatar URL from the login data into the drawer photo with Glide. On a load error
     * it shows a default portrait, picked from the user name when that name is non-blank. Example:
     * a name of only spaces trims to empty, so the scenery drawable is kept.
     */
    private void updateHeaderImage() {
        CircleImageView menuUserPhoto = (CircleImageView) drawerLayout.getRootView().findViewById(R.id.menu_user_photo);
        String imgUrl = TvBoxControl.getInstance().getLoginData().getIcon_url();
        int resourceId = R.drawable.gnet_control_avatar_scenery_1;
        String userName = TvBoxControl.getInstance().getLoginData().getSelfName().trim();
        if (!TextUtils.isEmpty(userName.trim())) {
            resourceId = CommonUtil.getDefaultHeadPortraitResource(userName);
        }
        Glide.with(this).load(imgUrl).centerCrop().error(resourceId).into(menuUserPhoto);
    }

    @Override
    protected void initData() { }

    @Override
    public void onResume() {
        super.onResume();
        isDisplay = true;
        closeDrawer();
        // Badges are recomputed each time the screen returns, so they match the current password
        // and update flags.
        showSetLoginPasswordTips();
        // EventBus throws on a second registration of the same subscriber, hence the check; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Public so that other classes can close the drawer; it does nothing when the left drawer is
     * already closed.
     */
    public void closeDrawer(){
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    public void onEventMainThread() {

    }

    /**
     * Refreshes the badges, which include the update dot on the settings item, and then calls
     * checkVersionUpdate.
     */
    public void onEventMainThread(CoreEvents.VersionUpdateEvent versionUpdateEvent) {
        CLogCatAdapter.i(TAG, "CoreEvents.versionUpdateEvent");
        showSetLoginPasswordTips();
        checkVersionUpdate();
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        // Must run before setViewsValue and setListeners, which use the views that are looked up
        // here.
        setContentView(R.layout.gnet_control_activity_main);

        mContentView = (RelativeLayout) findViewById(R.id.content);
        mRedDot = findViewById(R.id.red_dot);
        // Hidden until showSetLoginPasswordTips decides that a badge is due.
        mRedDot.setVisibility(View.GONE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        maskImage = (BlurImageView) findViewById(R.id.main_mask);
        mEnterMask = findViewById(R.id.enter_meeting_mask);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The mask's height is only known after the first layout pass, so it is resized inside a
        // global layout listener.
        ViewTreeObserver viewTreeObserver = mEnterMask.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, because the resize below causes another layout and would
                // otherwise call this listener again.
                mEnterMask.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The height is 5/11 of the laid-out height, plus 40 dp, plus the toolbar height.
                // Example: a 1100 px mask gives 500 px before the other two additions.
                int height = (int) (mEnterMask.getHeight() * 5f / 11f);
                height += CommonUtil.getPixelFromDp(MainActivity.this, 40);
                height += toolbar.getHeight();
                ViewGroup.LayoutParams layout = mEnterMask.getLayoutParams();
                layout.height = height;
                mEnterMask.setLayoutParams(layout);
                // The mask starts hidden; onEnterMeeting shows it.
                mEnterMask.setVisibility(View.GONE);
            }
        });


        setAppBarLayout((AppBarLayout) findViewById(R.id.app_bar_layout));
    }

    @Override
    protected void setViewsValue() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // An empty title keeps the action bar from showing a default label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // Toolbar.setElevation exists only from API 21, hence the version guard and the @TargetApi
        // helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(toolbar);
        }
        getSupportActionBar().setElevation(0);

        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.gnet_control_ic_list);
        ab.setDisplayHomeAsUpEnabled(true);
        // A transparent scrim leaves the content undimmed while the slide animation moves it.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // The right drawer starts locked closed, and it is unlocked when the left drawer closes.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

        // Reuses a fragment that the framework restored after recreation, instead of adding a
        // second one on top of it.
        mainFragment = (MainFragment) getFragmentManager().findFragmentById(R.id.content_frame);
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(),
                    mainFragment, R.id.content_frame);
        }

        // The presenter is bound to the fragment and to this activity, and setIMain hands it this
        // activity as its IMain.
        mainPresenter = new MainPresenter(mainFragment, this);
        mainPresenter.setIMain(this);

        updateHeaderImage();

        // Posted so the prompt appears only once the content view is attached. An action extra
        // equal to "registerSuccess", in any letter case, shows the prompt with Integer.MAX_VALUE
        // as its duration argument.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                String action = getIntent().getStringExtra("action");
                boolean isRegisterSuccess = "registerSuccess".equalsIgnoreCase(action);
                if (isRegisterSuccess)
                    PromptUtil.prompt(MainActivity.this, getString(R.string.gnet_control_register_success),
                        Integer.MAX_VALUE, null);
            }
        });

        // B端账号未开通时，延迟弹出提示框
        if (getIntent() != null && getIntent().hasExtra("bEnvAccount")) {
            // Only a true value schedules the dialog, 500 ms later; onDestroy cancels it if the
            // activity ends first.
            boolean isBEvnAccount = getIntent().getBooleanExtra("bEnvAccount", false);
            if(isBEvnAccount) {
                drawerLayout.postDelayed(showBEnvAccountLoginRunnable, 500);
            }
        }
    }

    /**
     * Kept as a field so that the same instance can be posted here and later removed in onDestroy.
     */
    final Runnable showBEnvAccountLoginRunnable = new Runnable() {
        @Override
        public void run() {
            showBEnvAccountLogin();
        }
    };

    /**
     * 要弹出的红点，因为注册成功和无登录密码
     *
     */
    private boolean isShowRedDot(){
        // A null action simply fails equalsIgnoreCase, so the result then depends only on whether
        // a login password is set.
        String action = getIntent().getStringExtra("action");
        boolean isRegisterSuccess = "registerSuccess".equalsIgnoreCase(action);
        return (isRegisterSuccess || TvBoxControl.getInstance().isNoSettingPwd());
    }

    /**
     * Handles two badge sources: registration or a missing password marks the edit-profile text
     * and the toolbar dot, and a pending update marks the settings item and the toolbar dot.
     * isShowingRedDot records whether the first check lit the toolbar dot. The update branch hides
     * the dot only when neither reason applies.
     */
    private void showSetLoginPasswordTips(){
        boolean isShowingRedDot = false;
        if (isShowRedDot()) {
            TextView menuUserPhoto = (TextView) drawerLayout.getRootView().findViewById(R.id.edit_user_info);
            if(menuUserPhoto != null) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.gnet_control_red_dot_bg);
                if(drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    menuUserPhoto.setCompoundDrawablePadding(DensityUtil.instance(this).dip2px(5));
                    menuUserPhoto.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
            if (mRedDot != null) {
                mRedDot.setVisibility(View.VISIBLE);
                isShowingRedDot = true;
            }
        } else {
            TextView menuUserPhoto = (TextView) drawerLayout.getRootView().findViewById(R.id.edit_user_info);
            if (menuUserPhoto != null) {
                menuUserPhoto.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (mRedDot != null)
                mRedDot.setVisibility(View.GONE);
        }

        // Example: no password set and no update pending lights the dot in the first block; the
        // else branch then sees isShowingRedDot as true and leaves the dot visible.
        if (SystemUpdate.getInstance().isNeedUpdate()) {
            if (mRedDot != null && mRedDot.getVisibility() == View.GONE) {
                mRedDot.setVisibility(View.VISIBLE);
            }
            TextView settingText = (TextView) drawerLayout.getRootView().findViewById(R.id.main_menu_setting_text);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.gnet_control_red_dot_bg);
            // The bounds are set to 10 dp square because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, draws the drawable with its existing bounds.
            drawable.setBounds(0, 0, DensityUtil.instance(this).dip2px(10), DensityUtil.instance(this).dip2px(10));
            settingText.setCompoundDrawablePadding(DensityUtil.instance(this).dip2px(10));
            settingText.setCompoundDrawables(null, null, drawable, null);
        } else {
            TextView settingText = (TextView) drawerLayout.getRootView().findViewById(R.id.main_menu_setting_text);
            settingText.setCompoundDrawables(null, null, null, null);
            if(!isShowingRedDot && mRedDot != null && mRedDot.getVisibility() == View.VISIBLE){
                mRedDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setListeners() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // 抽屉滑出时，内容区随之平移并缩小
                float scale = 1 - slideOffset;
                // slideOffset runs from 0 (closed) to 1 (open), so scale falls from 1 to 0 and
                // rightScale from 1.0 to 0.8. Example: half open gives rightScale 0.9 and a shift
                // of half the drawer's width.
                float rightScale = 0.8f + scale * 0.2f;

                mContentView.setTranslationX(drawerView.getMeasuredWidth() * (1 - scale));

                // The pivot sits at the left edge, vertically centred, so the content shrinks
                // toward the side that follows the drawer edge.
                mContentView.setPivotX(0);
                mContentView.setPivotY(mContentView.getMeasuredHeight() / 2);

                mContentView.invalidate();
                mContentView.setScaleX(rightScale);
                mContentView.setScaleY(rightScale);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Refreshed on each opening, so the badges inside the drawer are current when they
                // come into view.
                showSetLoginPasswordTips();

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the left drawer lifts the right-drawer lock that was set in
                // setViewsValue.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Consuming every touch lets the visible mask block the views beneath it while a meeting
        // is being entered.
        mEnterMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected IPresenter getPresenter() {
        // Returns null; the MainPresenter is instead created in setViewsValue and held in
        // mainPresenter.
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button, shown with the list indicator, opens the left drawer. Every item is
        // reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
        }

        return true;
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS with bit operations on the window attributes, leaving
     * the other flags as they were.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setElevation(Toolbar toolbar) {
        toolbar.setElevation(0f);
    }

    /**
     * While the conference list or the invite view is shown, the drawers are locked closed; the
     * matching hide calls unlock them.
     */
    @Override
    public void showConferList() {
        lockDrawerLayout(true);
    }

    @Override
    public void showInviteView() {
        lockDrawerLayout(true);
    }

    @Override
    public void hideConferList() {
        lockDrawerLayout(false);
    }

    @Override
    public void hideInviteView() {
        lockDrawerLayout(false);
    }

    @Override
    public void showAudioChoose() {

    }

    @Override
    public void hideAudioChoose() {

    }

    @Override
    public void onMultCall() {

    }

    @Override
    public void onAddressBook() {
        // Skipped while the presenter has not yet been created in setViewsValue.
        if (mainPresenter != null)
            mainPresenter.createAddressBook();
    }

    /**
     * Without a gravity the mode applies to both drawers, so unlocking also releases the right
     * drawer's own lock.
     */
    private void lockDrawerLayout(boolean lock) {
        if (lock) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Entering a meeting shows the blocking mask and locks the drawers, and the false case
     * reverses both steps.
     */
    public void onEnterMeeting(boolean isEntering) {
        if (isEntering) {
            mEnterMask.setVisibility(View.VISIBLE);
            lockDrawerLayout(true);
        } else {
            mEnterMask.setVisibility(View.GONE);
            lockDrawerLayout(false);
        }
    }

    @Override
    public void setAudioType(int audioType) {

    }

    public int getAudioType() {
        return 0;
    }

    /**
     * Static, so the two-press window is shared across instances; volatile because a Timer thread
     * resets the flag.
     */
    private static volatile Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes through exitBy2Click, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    // 两秒内连按两次返回键退出
    private void exitBy2Click() {
        // The first press sets the flag and starts a Timer that clears it after 2000 ms. A second
        // press within that window finishes this activity and asks TvBoxControl to finish the
        // others. Example: presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s show the
        // toast twice.
        if (!isExit) {
            isExit = true;
            showToast(getString(R.string.gnet_control_press_another_exit));
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    // The Timer cancels itself so that its thread ends after a single run.
                    tExit.cancel();
                }
            }, 2000);
        } else {
            finish();
            TvBoxControl.getInstance().finishAllActivity(this);
        }
    }

}
