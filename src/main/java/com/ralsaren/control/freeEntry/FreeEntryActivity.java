/*
 * Hosts the free-entry home screen: a content frame holding a FreeEntryFragment, a toolbar whose
 * home button opens a left drawer menu, a login button and a full-touch mask. getViews fills the
 * view fields, and setViewsValue and setListeners then rely on them, so they must run after it.
 * EventBus language-switch and version-update events refresh the drawer texts and the red update
 * markers. A connectivity receiver is registered in onCreate and unregistered in onDestroy. Both
 * drawers start locked closed, so the left one opens only from the toolbar button; it is unlocked
 * while open and locked again once closed.
 */
package com.ralsaren.control.freeEntry;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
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
import com.ralsaren.control.ActivityManager;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.login.LoginActivity;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.CoreEvents;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.SystemUpdate;
import com.ralsaren.control.view.SimpleDialogFragment;
import com.core.base.BaseFragment;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;
import com.sellelor.sdk.control.common.Constants;

import de.greenrobot.event.EventBus;

public class FreeEntryActivity extends BaseNotFullScreenActivity {
    /**
     * Main content panel that onDrawerSlide shifts right and shrinks as the drawer opens.
     */
    private RelativeLayout mContentView;

    private TextView mLogin;
    /**
     * Update marker that showSetLoginPasswordTips shows or hides.
     */
    private View mRedDot;
    private DrawerLayout drawerLayout;
    /**
     * Overlay whose height is computed after the first layout; it swallows every touch while
     * visible.
     */
    private View mEnterMask;
    /**
     * Home fragment reference, set in setViewsValue and used by refreshLanguage; it stays null if
     * another fragment occupies the content frame.
     */
    private FreeEntryFragment mFragment;
    private final String TAG = FreeEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mNetWorkStateBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // 清除之前初始化界面
        ActivityManager.getInstance().clearBefore();
        // Resets the shared document file name each time this screen is created.
        Constants.QS_DOC_SHARE_FILE_NAME = "";
        // The guard keeps a recreated or re-entered activity from registering with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves the screen with the drawer closed, so returning never shows a half-open menu.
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
        if (drawerLayout != null) {
            // Drops a pending delayed dialog so it cannot fire after the activity is gone.
            drawerLayout.removeCallbacks(showBEnvAccountLoginRunnable);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：主页直接关闭，其他页面交给当前 fragment 处理
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The cast assumes every fragment placed in content_frame is a BaseFragment.
            BaseFragment fragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null) {
                // On the home fragment, back closes the activity. Any other fragment handles back
                // itself, and the key is consumed either way.
                if (fragment instanceof FreeEntryFragment) {
                    finish();
                    return true;
                }
                fragment.backKeyClick();
                return true;
            }
        }
        // Keys other than back, or back with no fragment present, take the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the update state on every resume, since it may change while another screen is
        // in front.
        showSetLoginPasswordTips();
        closeDrawer();
    }

    public void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Held in a field so onDestroy can remove the same instance it posted.
     */
    final Runnable showBEnvAccountLoginRunnable = new Runnable() {
        @Override
        public void run() {
            showBEnvAccountLogin();
        }
    };

    public void onEventMainThread() {
    }

    /**
     * EventBus calls this on the main thread for each language switch, so views can be updated
     * directly.
     */
    public void onEventMainThread(CoreEvents.SwitchLanguageEvent language) {
        CLogCatAdapter.i("FreeEntryActivity", "CoreEvents.SwitchLanguageEvent：" + language.getLanguage());
        refreshLanguage();
    }

    /**
     * A version update refreshes both the red markers and the update check.
     */
    public void onEventMainThread(CoreEvents.VersionUpdateEvent versionUpdateEvent) {
        CLogCatAdapter.i(TAG, "CoreEvents.versionUpdateEvent:");
        showSetLoginPasswordTips();
        checkVersionUpdate();
    }

    /**
     * Re-reads each visible string from resources after a language switch. Drawer items are looked
     * up through the root view, and each lookup is null-checked, so a missing view is skipped.
     */
    private void refreshLanguage() {
        TextView txt = (TextView) drawerLayout.getRootView().findViewById(R.id.click_login);
        if (txt != null) {
            txt.setText(getResources().getString(R.string.gnet_control_click_login));
        }

        TextView txt1 = (TextView) drawerLayout.getRootView().findViewById(R.id.menu_setting);
        if (txt1 != null) {
            txt1.setText(getResources().getString(R.string.gnet_control_setting));
        }

        TextView txt2 = (TextView) drawerLayout.getRootView().findViewById(R.id.menu_use_guide);
        if (txt2 != null) {
            txt2.setText(getResources().getString(R.string.gnet_control_setting_use_guide));
        }

        TextView txt3 = (TextView) findViewById(R.id.title);
        if (txt3 != null) {
            txt3.setText(getResources().getString(R.string.gnet_control_app_name));
        }

        TextView txt4 = (TextView) findViewById(R.id.login);
        if (txt4 != null) {
            txt4.setText(getResources().getString(R.string.gnet_control_login_phone_btn_title));
        }

        if (mFragment != null) {
            mFragment.refreshLanguage();
        }
        refreshNetWorkErrorinfoViewLanguage();
    }

    /**
     * Shows the red dot and a red drawable on the settings menu item when an update is needed, and
     * clears both otherwise. The visibility checks avoid redundant setVisibility calls.
     */
    private void showSetLoginPasswordTips() {
        if (SystemUpdate.getInstance().isNeedUpdate()) {

            if (mRedDot != null) {
                if (mRedDot.getVisibility() == View.GONE) {
                    mRedDot.setVisibility(View.VISIBLE);
                }
            }


            TextView settingText = (TextView) drawerLayout.getRootView().findViewById(R.id.menu_setting);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.gnet_control_red_dot_bg);
            // Bounds must be set explicitly because setCompoundDrawables, unlike its
            // WithIntrinsicBounds variant, draws a drawable only within the bounds it already has.
            drawable.setBounds(0, 0, DensityUtil.instance(this).dip2px(10), DensityUtil.instance(this).dip2px(10));//第一0是距左边距离，第二0是距上边距离，后两个是长宽
            settingText.setCompoundDrawablePadding(DensityUtil.instance(this).dip2px(10));
            settingText.setCompoundDrawables(null, null, drawable, null);
        } else {
            TextView settingText = (TextView) drawerLayout.getRootView().findViewById(R.id.menu_setting);
            // Passing null for every side removes the marker drawable from the settings item.
            settingText.setCompoundDrawables(null, null, null, null);

            if (mRedDot != null) {
                if (mRedDot.getVisibility() == View.VISIBLE) {
                    mRedDot.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_free_entry);
        mContentView = (RelativeLayout) findViewById(R.id.content);
        mLogin = (TextView) findViewById(R.id.login);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mEnterMask = findViewById(R.id.enter_meeting_mask);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRedDot = findViewById(R.id.red_dot);
        // Hidden until showSetLoginPasswordTips decides, which happens on resume.
        mRedDot.setVisibility(View.GONE);
        ViewTreeObserver viewTreeObserver = mEnterMask.getViewTreeObserver();
        // Waits for the first layout pass so the mask and toolbar report real heights. The
        // listener removes itself on its first call, so the sizing runs once.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mEnterMask.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // New height is 5/11 of the measured height, plus 40dp, plus the toolbar height.
                // For example, 1100 px gives 500 px; with 40dp at 120 px and a 168 px toolbar, the
                // result is 788 px. The mask is then hidden.
                int height = (int) (mEnterMask.getHeight() * 5.0f / 11.0f);
                height += CommonUtil.getPixelFromDp(FreeEntryActivity.this, 40.0f);
                height += toolbar.getHeight();
                ViewGroup.LayoutParams layout = mEnterMask.getLayoutParams();
                layout.height = height;
                mEnterMask.setLayoutParams(layout);
                mEnterMask.setVisibility(View.GONE);
            }
        });
        setAppBarLayout((AppBarLayout) findViewById(R.id.app_bar_layout));
    }

    @Override
    protected void setViewsValue() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the toolbar's own title before it becomes the action bar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(toolbar);
        }
        // Zero elevation removes the action bar shadow on every API level; the toolbar itself is
        // flattened only from Lollipop up.
        getSupportActionBar().setElevation(0);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.gnet_control_ic_list);
        ab.setDisplayHomeAsUpEnabled(true);
        // A transparent scrim keeps the content panel unshaded so only the slide animation marks
        // the open state. Locking both edges stops swipe gestures from opening either drawer.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        // Reuses a fragment restored after recreation rather than adding a second one to the same
        // container.
        Fragment current = getFragmentManager().findFragmentById(R.id.content_frame);
        if (current instanceof FreeEntryFragment) {
            mFragment = (FreeEntryFragment) current;
        } else if (current == null) {
            mFragment = FreeEntryFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), mFragment, R.id.content_frame);
        }
        // When the launching intent carries a true bEnvAccount flag, the notice dialog is posted
        // 500 ms later on the drawer view.
        if (getIntent() != null && getIntent().hasExtra("bEnvAccount")) {
            boolean isBEvnAccount = getIntent().getBooleanExtra("bEnvAccount", false);
            if (isBEvnAccount) {
                drawerLayout.postDelayed(showBEnvAccountLoginRunnable, 500);
            }
        }
    }

    private void showBEnvAccountLogin() {
        // Builds a dismiss-only dialog with the account message and an acknowledge button.
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeClose(0, 0,
                R.string.gnet_control_account_is_not_opened, TvBoxControl.getContext(), false, R.string.gnet_control_i_know, R.color.gnet_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.show(ft, "dialog");
    }

    @Override
    protected void setListeners() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // With slideOffset 0.5, scale is 0.5 and rightScale 0.9, so the panel is shifted
                // half the drawer width and drawn at 90%. Fully open gives 80% size and a shift of
                // the full drawer width. The pivot sits at the left edge, mid-height.
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;

                mContentView.setTranslationX(drawerView.getMeasuredWidth() * (1 - scale));
                mContentView.setPivotX(0);
                mContentView.setPivotY(mContentView.getMeasuredHeight() / 2);
                mContentView.invalidate();
                mContentView.setScaleX(rightScale);
                mContentView.setScaleY(rightScale);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the user can swipe the drawer shut, then locked again on
                // close.
                lockDrawerLayout(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                lockDrawerLayout(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        mEnterMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch so nothing beneath the mask reacts.
                return true;
            }
        });
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen and finishes this one, so back from login does not return
                // here.
                Intent intent = new Intent();
                intent.setClass(FreeEntryActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                FreeEntryActivity.this.finish();
            }
        });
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            default:
                break;
        }
        return true;
    }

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
        toolbar.setElevation(0);
    }

    /**
     * Without a gravity argument the lock mode applies to both drawer edges.
     */
    private void lockDrawerLayout(boolean lock) {
        if (lock) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }
}
