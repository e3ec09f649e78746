/*
 * Builds the settings screen, which covers the meeting code, the network-tip switch, the about
 * page, log upload, feedback, language switching and logout. It overrides the view hooks of
 * BaseHttpActivity (getViews, setViewsValue, setListeners, initData) to bind and fill the
 * ActionItem rows. Results arrive from three sources: MainHttpBusiness callbacks while the
 * activity is resumed, EventBus events from onResume until onDestroy, and onActivityResult for the
 * language picker. The log-upload row is redrawn from QsLogUploaderManager's last status each time
 * an upload or language event comes in. Logout either sends an HTTP logout request that finishes
 * in onCbLogout, or jumps straight to FreeEntryActivity, and in both cases it clears the local
 * login state.
 */
package com.ralsaren.control.setting;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ZalneTia.LogUploader.QsLogUploaderManager;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.common.PreferenceMgr;
import com.ralsaren.control.components.ActionItem;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.PopupMenu;
import com.ralsaren.control.freeEntry.FreeEntryActivity;
import com.ralsaren.control.register.verifycode.SetPasswordFragment;
import com.ralsaren.control.register.verifycode.SetPasswordPresenter;
import com.sellelor.sdk.control.util.ActivityUtils;
import com.ralsaren.control.util.CoreEvents;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.LocaleUtils;
import com.ralsaren.control.util.NetworkUtils;
import com.ralsaren.control.util.PromptUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.util.SystemUpdate;
import com.core.base.BaseHttpActivity;
import com.core.base.IPresenter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.sdk.QSRemoteControlCreator;
import com.sellelor.sdk.control.util.SDKCoreEvents;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbLogout;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbRemoteServerList;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

/**
 * 设置页：会议码、网络提示、关于、日志上传、意见反馈、切换语言、登出
 */
public class SettingActivity extends BaseHttpActivity implements View.OnClickListener, ActionItem.OnActionItemClickListener {
    /**
     * Request code for the language picker started in onItemClicked; onActivityResult shows the
     * success prompt only when this code comes back with RESULT_OK.
     */
    private static int REQUEST_CODE = 1000;
    private final String TAG = SettingActivity.class.getSimpleName();
    private AppBar mAppBar;
    private TextView btnLogout;
    private PopupMenu logoutMenu;
    private ActionItem itemMeetingCode;
    private ActionItem itemAbout;
    private ActionItem itemLogUpload;
    private ActionItem itemFeedback;
    private ActionItem itemMeetingNetworkTip;
    private ActionItem switchLanguage;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_FULLSCREEN makes the status bar visible on this screen, even if the window
        // or theme asked for fullscreen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override public void onResume() {
        super.onResume();
        // The HTTP sink is added here and removed in onPause, so the onCb* callbacks below reach
        // this activity only while it is in the foreground.
        MainHttpBusiness.getInstance().addSink(this);
        ActivityManager mManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices returns at most 30 entries, so the log upload service is only
        // detected if it appears among those 30.
        List<ActivityManager.RunningServiceInfo> runningService = mManager.getRunningServices(30);
        boolean isRunning = false;
        if (runningService.size() > 0) {
            for (ActivityManager.RunningServiceInfo serviceInfo : runningService) {
                if (serviceInfo.service.getClassName().equals("com.cydelix.tangphone.setting.LogUploadService")) {
                    isRunning = true;
                    break;
                }
            }
        }

        // The status query is sent only when the service is already running, so the check never
        // starts the service just to ask for its status.
        if (isRunning) {
            Intent intent = new Intent();
            intent.setAction("com.cydelix.tangphone.logUpload");
            intent.putExtra("action", "getStatus");
            intent.setPackage(getPackageName());
            startService(intent);
        }
        // onResume runs on every return to the screen, so the isRegistered check stops a second
        // registration. Unregistering happens only in onDestroy, which means events still arrive
        // while the activity is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onEventMainThread(CoreEvents.SwitchLanguageEvent language) {
        CLogCatAdapter.i(TAG, "CoreEvents.SwitchLanguageEvent：" + language.getLanguage());
        refreshLanguage();
    }

    /**
     * Re-reads every visible string from resources after a language switch so the rows, app bar
     * and logout popup show the new locale without recreating the activity. Only mAppBar and
     * logoutMenu are null-checked; the other views are assumed to be bound already by getViews.
     */
    private void refreshLanguage() {
        updateUploadText(getControlUploadState());
        itemLogUpload.setLeftLabelText(getResources().getString(R.string.gnet_control_upload_control_log));
        switchLanguage.setRightLabelText(LocaleUtils.getCurrentLanguageTitle(this));
        switchLanguage.setLeftLabelText(getResources().getString(R.string.gnet_control_box_language));
        itemAbout.setLeftLabelText(getResources().getString(R.string.gnet_control_about_box));
        btnLogout.setText(getResources().getString(R.string.gnet_control_logout));
        if (mAppBar != null) {
            mAppBar.setTitle(getResources().getString(R.string.gnet_control_setting));
            mAppBar.setBackText(getString(R	.string.gnet_control_back));
        }

        if (logoutMenu != null) {
            logoutMenu.setMenuItem2Text(getString(R.string.gnet_control_logout));
            logoutMenu.setCancelText(getString(R.string.gnet_control_cancel));
            logoutMenu.setMenuTitleText(getString(R.string.gnet_control_logout_tips));
        }
    }

    @Override protected void onPause() {
        super.onPause();
        MainHttpBusiness.getInstance().removeSink(this);
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override protected void initData() {
        // Shows the upload status left over from an earlier run, so the row does not start out
        // blank.
        updateUploadText(getControlUploadState());
    }

    @Override protected View getSnackbarOfParentView() {
        return null;
    }

    @Override protected void getViews() {
        setContentView(R.layout.gnet_control_layout_setting);
        mAppBar = (AppBar) findViewById(R.id.setting_toolbar);
        // The AppBar's inner Toolbar becomes the support action bar. The up button is routed
        // through AppBarActionListener and simply finishes this screen.
        setSupportActionBar(mAppBar.getToolbar());
        mAppBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override public void onUpButtonClicked() {
                finish();
            }
        });
        btnLogout = (TextView) findViewById(R.id.setting_logout_btn);
        logoutMenu = (PopupMenu) findViewById(R.id.setting_logout_menu);
        itemMeetingCode = (ActionItem) findViewById(R.id.setting_meetingcode);
        itemMeetingNetworkTip = (ActionItem) findViewById(R.id.setting_network_tip);
        itemAbout = (ActionItem) findViewById(R.id.setting_about);
        itemLogUpload = (ActionItem) findViewById(R.id.setting_upload_log);
        itemFeedback = (ActionItem) findViewById(R.id.setting_feedback);
        switchLanguage = (ActionItem) findViewById(R.id.switch_language);
    }

    @Override protected void setViewsValue() {
        // Switch state 0 is set when the showNetworkTip preference is true and 1 when it is false.
        // The listener in setListeners writes the preference back when the user toggles it.
        boolean showTip = PreferenceMgr.getInstance().getBooleanConfigValue("showNetworkTip");
        if (showTip) {
            itemMeetingNetworkTip.setSwitchState(0);
        } else {
            itemMeetingNetworkTip.setSwitchState(1);
        }
        switchLanguage.setRightLabelText(LocaleUtils.getCurrentLanguageTitle(this));

        // When language switching is off, the language row is hidden and the about row gets a top
        // margin of gnet_control_app_margin instead. This relies on itemAbout sitting inside a
        // LinearLayout, because of the cast.
        if (TvBoxControl.SUPPORT_SWITCH_LANGUAGE) {
            switchLanguage.setVisibility(View.VISIBLE);
        } else {
            switchLanguage.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemAbout.getLayoutParams();
            lp.setMargins(0, (int) getResources().getDimension(R.dimen.gnet_control_app_margin),0,0);
            itemAbout.setLayoutParams(lp);
        }

        showTipsUpdate();

        // The logout button is shown only when SpfUtil holds a logged-in flag. Logout sets that
        // flag back to false.
        if (!SpfUtil.getInstance(this).getLogin()) {
            btnLogout.setVisibility(View.GONE);
        } else {
            btnLogout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes the about label only when the build supports updates. If an update is pending, a
     * 10dp by 10dp red dot is drawn to the right of the label with 5dp padding. Otherwise the
     * right drawable is cleared, so a dot from an earlier call disappears once the update is gone.
     */
    private void showTipsUpdate() {
        if (TvBoxControl.getInstance().isSupportUpdate()) {
            if (SystemUpdate.getInstance().isNeedUpdate()) {
                //标签右侧显示小红点
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.gnet_control_red_dot_bg);
                drawable.setBounds(0, 0, DensityUtil.instance(this).dip2px(10),
                        DensityUtil.instance(this).dip2px(10));
                itemAbout.getLeftLabel().setCompoundDrawablePadding(DensityUtil.instance(this).dip2px(5));
                itemAbout.getLeftLabel().setCompoundDrawables(null, null, drawable, null);
            } else {
                itemAbout.getLeftLabel().setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Reuses the password fragment already in the set_password container, or adds a new one. A new
     * SetPasswordPresenter is then built with that fragment and this activity each time, and its
     * reference is not kept here.
     */
    public void setInitLoginPassword() {
        SetPasswordFragment setPasswordFragment =
                (SetPasswordFragment) getFragmentManager().findFragmentById(R.id.set_password);
        if (setPasswordFragment == null) {
            setPasswordFragment = SetPasswordFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(),
                    setPasswordFragment, R.id.set_password);
        }
        new SetPasswordPresenter(setPasswordFragment, this);
    }

    @Override protected void setListeners() {
        btnLogout.setOnClickListener(this);
        itemMeetingCode.setActionItemClickListener(this);
        // The network-tip switch persists its state straight to PreferenceMgr under
        // showNetworkTip. setViewsValue reads that same key back.
        itemMeetingNetworkTip.setActionItemTouchListener(new ActionItem.OnActionItemTouchListener() {
            @Override public void onSwitchOn() {
                PreferenceMgr.getInstance().setBooleanConfigValue("showNetworkTip", true);
            }

            @Override public void onSwitchOff() {
                PreferenceMgr.getInstance().setBooleanConfigValue("showNetworkTip", false);
            }
        });
        itemAbout.setActionItemClickListener(this);
        itemLogUpload.setActionItemClickListener(this);
        itemFeedback.setActionItemClickListener(this);
        logoutMenu.setOnPopupMenuClickedListener(new PopupMenu.OnPopupMenuClickedListener() {
            @Override public void onFirstItemClicked() {

            }

            // An account with no password set is sent to password setup instead of being logged
            // out. In that case none of the cleanup below runs.
            @Override public void onSecondItemClicked() {
                if (TvBoxControl.getInstance().isNoSettingPwd()){
                    setInitLoginPassword();
                }else {
                    showDialog();
                    // Case choice depends on login data. With a non-empty email and loginType 0, a
                    // server logout is sent and navigation waits for onCbLogout. With loginType 1,
                    // the mobile number is carried to the login screen. Every other case goes to
                    // the login screen without a phone number.
                    if (!TextUtils.isEmpty(TvBoxControl.getInstance().getLoginData().getEmail()) &&
                            TvBoxControl.getInstance().getLoginData().getLoginType() == 0) {
                        MainHttpBusiness.getInstance().getHttp()
                                .logout(TvBoxControl.getInstance().getLoginData().getEmail());
                    } else if (TvBoxControl.getInstance().getLoginData().getLoginType() == 1) {
                        goToLoginActivity(TvBoxControl.getInstance().getLoginData().getMobile());
                    } else {
                        goToLoginActivity(null);
                    }
                    //释放SDK资源
                    IRemoteControllerModel mModel = CModelCreator.getRCModel();
                    if (mModel != null) {
                        mModel.stopModel();
                    }

                    SpfUtil.getInstance(SettingActivity.this).setLogin(false);
                    TvBoxControl.getInstance().logout();
                    PreferenceMgr.getInstance().setStringConfigValue("pcode", "");
                    PreferenceMgr.getInstance().setStringConfigValue("pCodeName", "");
                }
            }

            @Override
            public void onCancelClicked() {
            }
        });
        switchLanguage.setActionItemClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            // The logout button only opens the confirmation popup. The actual logout happens in
            // onSecondItemClicked.
            case R.id.setting_logout_btn:
                logoutMenu.show();
                break;
        }
    }

    @Override protected int getMode() {
        return 0;
    }

    /**
     * No presenter is supplied. This activity handles its HTTP results itself through the onCb*
     * methods.
     */
    @Override protected IPresenter getPresenter() {
        return null;
    }

    /**
     * The callbacks with empty bodies are part of the HTTP sink interface. This screen ignores
     * those results.
     */
    @Override public void onCbGetBoxVersion(CbGetBoxVersion param) {

    }

    @Override public void onCbPhoneCodeNew(CbPhoneCodeNew param) {

    }

    @Override public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew param) {
    }

    @Override public void onCbResetPasswordNew(CbResetPasswordNew param) {
    }

    /**
     * Completes the email logout started in onSecondItemClicked. It closes the progress dialog and
     * goes to the login screen without a phone number.
     */
    @Override public void onCbLogout(CbLogout param) {
        cancelDialog();
        goToLoginActivity(null);
    }

    /**
     * Finishes every tracked activity first, then starts FreeEntryActivity in a new task with
     * CLEAR_TOP and the extra action set to valid. The phone extra is added only for a non-empty
     * mobile number, so both null and "" leave it out.
     */
    private void goToLoginActivity(String mobile) {
        TvBoxControl.getInstance().finishAllActivity(SettingActivity.this);
        Intent intent = new Intent(SettingActivity.this, FreeEntryActivity.class);
        if (!TextUtils.isEmpty(mobile)) {
            intent.putExtra("phone", mobile);
        }
        intent.putExtra("action", "valid");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override public void onCbBoxAccountStatus(CbBoxAccountStatus param) {

    }

    @Override public void onCbCheckUserInConference(CbCheckUserInConference param) {

    }

    @Override public void onCbValidActiveCodeNew(CbValidActiveCodeNew param) {

    }

    @Override public void onCbGetUserIcon(CbGetUserIcon param) {

    }

    @Override public void onCbApplyNew(CbApplyNew param) {

    }

    @Override public void onCbGetUserInfo(CbGetUserInfo param) {

    }

    @Override public void onCbResetRequestNew(CbResetRequestNew param) {

    }

    @Override public void onCbRemoteServerList(CbRemoteServerList param) {
    }

    @Override public void onCbGetSiteConfig(CbGetSiteConfig param) {
    }

    @Override public void onCbBoxConferences(CbBoxConferences param) {
    }

    @Override public void onCbGetDomainIp(CbGetDomainIp param) {
    }

    @Override public void onCbGetBillingCode(CbGetBillingCode param) {
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from SwitchLanguageActivity, started with REQUEST_CODE, shows
        // the success prompt. Integer.MAX_VALUE and null are passed as PromptUtil's remaining
        // arguments.
        if (REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            PromptUtil.prompt(this, SettingActivity.this.getString(R.string.gnet_control_switching_language_success),
                    Integer.MAX_VALUE, null);
        }
    }

    /**
     * Maps the converted upload code to the row's label. 2000 shows upload-now in the primary
     * colour and enables the row. 2001 shows uploading and disables the row so the user cannot tap
     * twice. 0 shows success. Any code from 1 to 1999 shows failure. A code such as 2002 or -1
     * matches no branch and leaves the label as it was.
     */
    private void updateUploadText(long controlUploadState) {
        CLogCatAdapter.i(TAG, "updateUploadText:controlUploadState:" + controlUploadState);
        if (controlUploadState == 2000L) {
            itemLogUpload.setRightLabelText(getString(R.string.gnet_control_upload_now));
            itemLogUpload.setRightLabelColor(ContextCompat.getColor(this, R.color.gnet_control_app_color_primary));
            itemLogUpload.setEnabled(true);
        } else if (controlUploadState == 2001L) {
            itemLogUpload.setRightLabelText(getString(R.string.gnet_control_log_uploading));
            itemLogUpload.setRightLabelColor(ContextCompat.getColor(this, R.color.gnet_control_font_gray));
            itemLogUpload.setEnabled(false);
        } else if (controlUploadState == 0L) {
            itemLogUpload.setRightLabelText(getString(R.string.gnet_control_log_upload_suc));
            itemLogUpload.setRightLabelColor(ContextCompat.getColor(this, R.color.gnet_control_font_gray));
            itemLogUpload.setEnabled(true);
        } else if (controlUploadState > 0 && controlUploadState < 2000L) {
            itemLogUpload.setRightLabelText(getString(R.string.gnet_control_log_upload_fail));
            itemLogUpload.setRightLabelColor(ContextCompat.getColor(this, R.color.gnet_control_font_gray));
            itemLogUpload.setEnabled(true);
        }
    }

    /**
     * Raised when an SDK upload changes state. The row is redrawn from the stored last status
     * rather than from the event, so the event's contents are not read.
     */
    public void onEventMainThread(SDKCoreEvents.LocalUploadEvent uploadEvent) {
        updateUploadText(getControlUploadState());
    }

    /**
     * A version update refreshes the about row's red dot and then runs the base class's update
     * check.
     */
    public void onEventMainThread(CoreEvents.VersionUpdateEvent versionUpdateEvent) {
        CLogCatAdapter.i(TAG, "CoreEvents.versionUpdateEvent：");
        showTipsUpdate();
        checkVersionUpdate();
    }

    private long getControlUploadState() {
        // The raw status from QsLogUploaderManager is converted through CCommonErrorCode into the
        // code space that updateUploadText compares against.
        return CCommonErrorCode.convertLogUploaderErrorCode(QsLogUploaderManager.lastUploadStatus());
    }

    @Override
    public void onItemClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // The meeting code screen receives both pcode values from the current login data. This
            // calls getLoginData() without a null check.
            case R.id.setting_meetingcode:
                intent = new Intent(this, MeetingCodeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("pcode1", TvBoxControl.getInstance().getLoginData().getPcode1());
                intent.putExtra("pcode2", TvBoxControl.getInstance().getLoginData().getPcode2());
                startActivity(intent);
                break;
            case R.id.setting_feedback:
                intent = new Intent(this, FeedBackActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                break;
            case R.id.setting_about:
                intent = new Intent(this, AboutActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                break;
            case R.id.setting_upload_log:
                // Uploading needs a connection; without one, only the network prompt is shown.
                // clearCache(true) runs before each upload.
                if (NetworkUtils.isConnected(this)) {
                    LoginInfoData.getInstance().clearCache(true);
                    // A user who is not logged in, or whose login data is null, uploads
                    // anonymously. Otherwise the user id, phone, email and name are passed in that
                    // order, with phone before email.
                    if (!SpfUtil.getInstance(this).getLogin()) {
                        QSRemoteControlCreator.getRemoteControlSDK().uploadLocalLog();
                    } else {
                        LoginData loginInfo = TvBoxControl.getInstance().getLoginData();
                        if (loginInfo == null) {
                            QSRemoteControlCreator.getRemoteControlSDK().uploadLocalLog();
                        } else {
                            long userID = loginInfo.getUserId();
                            String name = loginInfo.getSelfName();
                            String phone = loginInfo.getMobile();
                            String email = loginInfo.getEmail();
                            QSRemoteControlCreator.getRemoteControlSDK().uploadLocalLog(userID, phone, email, name);
                        }
                    }
                    // The label is switched to uploading at once but the row stays enabled here.
                    // The final state arrives later through LocalUploadEvent and updateUploadText.
                    itemLogUpload.setRightLabelText(getString(R.string.gnet_control_log_uploading));
                    itemLogUpload.setRightLabelColor(ContextCompat.getColor(this, R.color.gnet_control_font_gray));
                } else {
                    PromptUtil.prompt(this, getString(R.string.gnet_control_network_invalid_please),
                            Integer.MAX_VALUE, null);
                }
                break;
            case R.id.switch_language:
                intent = new Intent(this, SwitchLanguageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The picker is started for a result so onActivityResult can confirm success. The
                // label text itself is refreshed by SwitchLanguageEvent through refreshLanguage.
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }
}
