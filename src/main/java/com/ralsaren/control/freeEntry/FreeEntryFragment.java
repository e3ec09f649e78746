/*
 * Screen where a user types a display name and a conference code, then joins a conference through
 * the remote-control SDK. Pressing enter first checks the controller model. If it exists but has
 * not started, the screen requests a server list and waits for a GetServerListEvent. Otherwise it
 * asks the HTTP layer to check the code and waits for onCbCheckPcode. Both paths lead to gotoScan,
 * which validates the name before joinConference. EventBus registration lasts from onCreate to
 * onDestroy, and the HTTP pre-sink is added in onResume and removed in onStop.
 */
package com.ralsaren.control.freeEntry;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.main.EnvSwitchActivity;
import com.ralsaren.control.rxbus.event.UserIconChangeEvent;
import com.ralsaren.control.rxbus.event.UserNameChangeEvent;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.CoreEvents;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.NetworkUtils;
import com.ralsaren.control.util.PromptUtil;
import com.ralsaren.control.util.VerifyUtil;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.sellelor.sdk.control.sdk.JoinConferenceInfo;
import com.sellelor.sdk.control.sdk.QSRemoteControlCreator;
import com.sellelor.sdk.control.service.GetServerList;
import com.cydelix.tangnetwork.broadcast.IHttpsBroadcastListener;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCancelReservConf;
import com.cydelix.tangnetwork.callbackBean.CbCheckPcode;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbConfLink;
import com.cydelix.tangnetwork.callbackBean.CbFeedback;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetConfCallstring;
import com.cydelix.tangnetwork.callbackBean.CbGetConfInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetConfList;
import com.cydelix.tangnetwork.callbackBean.CbGetConfSummaryList;
import com.cydelix.tangnetwork.callbackBean.CbGetConferenceList;
import com.cydelix.tangnetwork.callbackBean.CbGetContactsList;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetEnterpriseContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetMobileVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetSearchContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetSpaceList;
import com.cydelix.tangnetwork.callbackBean.CbGetStartArrange;
import com.cydelix.tangnetwork.callbackBean.CbGetUploadAddressBook;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
import com.cydelix.tangnetwork.callbackBean.CbLogout;
import com.cydelix.tangnetwork.callbackBean.CbMeetingInfo;
import com.cydelix.tangnetwork.callbackBean.CbModifyByPhone;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbMonitorServer;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbRemoteServerList;
import com.cydelix.tangnetwork.callbackBean.CbResetByEmail;
import com.cydelix.tangnetwork.callbackBean.CbResetByPhone;
import com.cydelix.tangnetwork.callbackBean.CbResetPassword;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbSiteLogin;
import com.cydelix.tangnetwork.callbackBean.CbUploadlog;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyModifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyResetPhoneCode;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;

public class FreeEntryFragment extends BaseFragment implements IHttpsBroadcastListener {

    private static final String TAG = FreeEntryFragment.class.getSimpleName();

    /**
     * The generated binder assigns this field directly, so it must not be private.
     */
    @Bind(R.id.name)
    ClearEditText mName;

    @Bind(R.id.pcode)
    ClearEditText mPCode;

    /**
     * Disabled in setViewsValue; the text watchers enable it only while both fields hold text.
     */
    private TextView mEnterMeetingButton;  // 进入会议

    /**
     * Also serves as the host whose post queue runs getServerListRunnable, and as the long-press
     * target bound by the generated binder.
     */
    private View mLogoContainer; // logo

    /**
     * Set only when an enter click starts a server-list wait with the progress dialog shown. The
     * GetServerListEvent handler acts only while it is true, so events from the background
     * prefetch are ignored.
     */
    private boolean isShowLoading; // 数据加载状态

    public static FreeEntryFragment newInstance() {
        return new FreeEntryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an already registered subscriber registers again, so the guard avoids
        // a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removePreSink in onStop, so check-code replies are expected only while the
        // screen is resumed.
        MainHttpBusiness.getInstance().addPreSink(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MainHttpBusiness.getInstance().removePreSink();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /** 订阅用户昵称改变事件 **/
    public void onEventMainThread(UserNameChangeEvent event) {
        if(event != null && event.getSelfName() != null) {
        }
    }

    /** 订阅圆形用户头像改变事件 **/
    public void onEventMainThread(UserIconChangeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getIcon())) {
        }
    }

    /**
     * Re-reads the hints and button text from resources so they follow the current locale. It
     * needs getViews to have set mEnterMeetingButton first.
     */
    public void refreshLanguage (){
        mName.setHint(R.string.gnet_control_please_enter_name);
        mPCode.setHint(R.string.gnet_control_please_enter_pcode);
        mEnterMeetingButton.setText(R.string.gnet_control_immediate_initiation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels a pending server-list prefetch and a pending field-clearing runnable, so neither
        // runs after the fragment is destroyed.
        mLogoContainer.removeCallbacks(getServerListRunnable);
        TvBoxControl.getInstance().getHandler().removeCallbacks(mRunnable);
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate adds the layout to contentFrame and returns contentFrame
        // itself, so ButterKnife.bind searches the whole content frame.
        View mView = inflater.inflate(R.layout.gnet_control_fragment_free_entry, contentFrame, true);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter is used; all the screen logic lives in this fragment.
        return null;
    }

    @Override
    protected void getViews(View view) {
        mEnterMeetingButton = (TextView) view.findViewById(R.id.btn_enter_meeting);
        mLogoContainer = view.findViewById(R.id.logo);
        PercentRelativeLayout touchInterceptor = (PercentRelativeLayout) view.findViewById(R.id.root);
        // Posting defers the prefetch until the logo view is attached and its queue reaches it, so
        // the server list can be requested before the user presses enter.
        mLogoContainer.post(getServerListRunnable);
        touchInterceptor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is examined. A press whose raw screen point falls outside the
                // focused field's global visible rectangle drops that field's focus and hides the
                // soft keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mName.isFocused()) {
                        Rect outRect = new Rect();
                        mName.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            mName.clearFocus();
                            InputMethodManager imm = (InputMethodManager) v.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    } else if (mPCode.isFocused()) {
                        Rect outRect = new Rect();
                        mPCode.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            mPCode.clearFocus();
                            InputMethodManager imm = (InputMethodManager) v.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the root's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 获取服务器列表
     *
     * @param event
     */
    public void onEventMainThread(com.sellelor.sdk.control.util.SDKCoreEvents.GetServerListEvent event) {
        // Acts only when a click set isShowLoading. On success it goes straight to gotoScan
        // without the server-side pcode check used by the other click branch. On failure it shows
        // the message for error code 10L.
        if (event != null) {
            if (event.isSuccess()) {
                if (isShowLoading) {
                    stopProgressDialog();
                    gotoScan();
                    isShowLoading = false;
                }
            } else {
                if (isShowLoading) {
                    stopProgressDialog();
                    isShowLoading = false;
                    showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(10L), R.string.gnet_control_i_know);
                }
            }
        }
    }

    /**
     * The pcode must be non-empty, otherwise nothing happens and no message is shown. The name
     * must be 2 to 20 characters; for example, a one-character name shows the length-error toast.
     * VerifyUtil results 3011, 3013 and 3012 each map to their own toast, and any other value
     * proceeds to joinConference.
     */
    private void gotoScan() {
        if (!TextUtils.isEmpty(mPCode.getText().toString())) {
            if (null != mName.getText().toString() && mName.getText().toString().length() >= 2 && mName.getText().toString().length() <= 20) {
                int verifyUserName = VerifyUtil.isUserNameValid(getActivity(), mName.getText().toString());
                if (3011 == verifyUserName) {
                    showToast(getString(R.string.gnet_control_user_name_empty));
                } else if (3013 == verifyUserName) {
                    showToast(getString(R.string.gnet_control_more_than_thirty_character_user_name));
                } else if (3012 == verifyUserName) {
                    // The message text is built by MessageFormat from the result of the
                    // one-argument isUserNameValid overload.
                    showToast(MessageFormat.format(getString(R.string.gnet_control_user_name_contains_illegal_characters), VerifyUtil.isUserNameValid(mName.getText().toString())));
                } else {
                    joinConference();
                }
            } else {
                showToast(getString(R.string.gnet_control_enter_name_length_error));
            }
        }
    }

    /**
     * Records the typed code as the conference ID, then joins with the typed name and code, an
     * empty third value and user id 0. Afterwards it schedules the field reset and registers the
     * TvBoxControl listener.
     */
    private void joinConference(){
        TvBoxControl.getInstance().setConferenceID(mPCode.getText().toString());
        CLogCatAdapter.d(TAG, "gotoScan:mName="+mName.getText().toString()+",pCode="+mPCode.getText().toString());
        JoinConferenceInfo joinInfo = new JoinConferenceInfo(mName.getText().toString(), mPCode.getText().toString(), "");
        QSRemoteControlCreator.getRemoteControlSDK().setUserId(0L);
        QSRemoteControlCreator.getRemoteControlSDK().joinConference(getActivity(), joinInfo);
        // Clears both inputs 500 ms after the join call. onDestroy removes this runnable from the
        // shared handler so it cannot reach views that are gone.
        TvBoxControl.getInstance().getHandler().postDelayed(mRunnable, 500L);
        TvBoxControl.getInstance().addListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewsValue() {
        // Both fields start empty, so the button starts disabled until the text watchers see text
        // in both.
        mEnterMeetingButton.setEnabled(false);
        // Filters apply in array order, so the emoji filter runs before the 20-character cap. The
        // cap keeps the name within the upper bound that gotoScan checks.
        mName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void setListeners() {
        // A field gaining focus hides the logo to free vertical space; losing focus asks
        // updateUserPhotoLayout to show it again.
        mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateUserPhotoLayout(false);
                } else {
                    updateUserPhotoLayout(true);
                }
            }
        });
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only when both fields hold text. The pcode watcher mirrors this test, so
                // the outcome is the same whichever field changed.
                if (s.length() > 0 && !TextUtils.isEmpty(mPCode.getText())) {
                    mEnterMeetingButton.setEnabled(true);
                } else {
                    mEnterMeetingButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateUserPhotoLayout(false);
                } else {
                    updateUserPhotoLayout(true);
                }
            }
        });
        mPCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && !TextUtils.isEmpty(mName.getText())) {
                    mEnterMeetingButton.setEnabled(true);
                } else {
                    mEnterMeetingButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEnterMeetingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLogCatAdapter.d(TAG, "-> user click eneter");
                // Without a network connection, no request is made and only a prompt is shown.
                if (NetworkUtils.isConnected(getActivity())) {
                    IRemoteControllerModel mModel = CModelCreator.getRCModel();
                    // A model that exists but has not started means a server list is still needed,
                    // so the code check waits for GetServerListEvent. A null or started model
                    // sends the pcode to the HTTP check instead, whose answer arrives in
                    // onCbCheckPcode.
                    if(mModel != null && !mModel.isStarted()){
                        // Avoids a duplicate request while one is in flight, such as the prefetch
                        // posted from getViews. The dialog is still shown and the handler still
                        // waits for the event.
                        if (!GetServerList.getInstance().isGetting()) {
                            // request the remote server list
                            GetServerList.getInstance().requestRemoteServerList();
                        }
                        startProgressDialog(getActivity().getString(R.string.gnet_control_get_server_list_loading), false, 8000);
                        isShowLoading = true;
                    } else {
                        MainHttpBusiness.getInstance().getHttp().checkPcode(mPCode.getText().toString());
                    }
                } else {
                    PromptUtil.prompt(getActivity(), getString(R.string.gnet_control_network_invalid_please), Integer.MAX_VALUE, null);
                }
            }
        });
    }

    /**
     * FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity from receiving onUserLeaveHint for
     * this switch. Returning true consumes the long press.
     */
    @OnLongClick(R.id.logo)
    boolean envSwitch() {
        Intent intent = new Intent(getActivity(), EnvSwitchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        return true;
    }

    /**
     * Rejects the whole inserted chunk if any of its chars is a surrogate (half of a character
     * above U+FFFF) or an OTHER_SYMBOL. Returning "" drops the insertion and null keeps it
     * unchanged, so pasting "ab" followed by such a character inserts nothing, not "ab".
     */
    public static InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    protected BaseFragment.TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    @Override
    protected String getTitle() {
        return null;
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

    /**
     * 根据输入框焦点显示或隐藏 logo，并调整进入按钮的上边距
     *
     * @param show
     */
    private void updateUserPhotoLayout(boolean show) {
        // A true show restores the logo and a 32 dp top margin when at least one field lacks
        // focus. The two show branches do the same work and differ only in which field they test.
        // Otherwise the logo is set to GONE and the margin becomes 6% of the screen height in
        // pixels.
        if (show && !mPCode.hasFocus()) {
            mLogoContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEnterMeetingButton.getLayoutParams();
            lp.setMargins(lp.leftMargin, CommonUtil.getPixelFromDp(getActivity(), 32), lp.rightMargin, lp.bottomMargin);
            mEnterMeetingButton.setLayoutParams(lp);
        } else if (show && !mName.hasFocus()) {
            mLogoContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEnterMeetingButton.getLayoutParams();
            lp.setMargins(lp.leftMargin, CommonUtil.getPixelFromDp(getActivity(), 32), lp.rightMargin, lp.bottomMargin);
            mEnterMeetingButton.setLayoutParams(lp);
        } else {
            mLogoContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEnterMeetingButton.getLayoutParams();
            // A screen height of 1920 gives (int) 115.2 = 115, which is used directly as the top
            // margin in pixels.
            lp.setMargins(lp.leftMargin, (int) (DensityUtil.instance(getActivity()).getScreenHeight() * 0.06), lp.rightMargin, lp.bottomMargin);
            mEnterMeetingButton.setLayoutParams(lp);
        }
    }

    /**
     * Uses the same "exists but not started" test as the click handler. Any resulting
     * GetServerListEvent is ignored unless isShowLoading is set.
     */
    final Runnable getServerListRunnable = new Runnable() {
        @Override
        public void run() {
            IRemoteControllerModel mModel = CModelCreator.getRCModel();
            if(mModel != null && !mModel.isStarted()){
                CLogCatAdapter.d(TAG, "getServerListRunnable requestRemoteServerList");
                GetServerList.getInstance().requestRemoteServerList();
            }
        }
    };

    /**
     * Setting empty text fires both text watchers, which disable the enter button again.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mPCode.setText("");
            mName.setText("");
        }
    };

    /**
     * Of all the IHttpsBroadcastListener callbacks here, only onCbCheckPcode has a body; the other
     * replies are ignored by this screen.
     */
    @Override
    public void onCbLogin(CbLogin param) {

    }

    @Override
    public void onCbSiteLogin(CbSiteLogin param) {

    }

    @Override
    public void onCbGetConfList(CbGetConfList param) {

    }

    @Override
    public void onCbGetConfInviteeInfo(CbGetConfInviteeInfo param) {

    }

    @Override
    public void onCbGetConfSummaryList(CbGetConfSummaryList param) {

    }

    @Override
    public void onCbGetSpaceList(CbGetSpaceList param) {

    }

    @Override
    public void onCbGetConfCallstring(CbGetConfCallstring param) {

    }

    @Override
    public void onCbVerifyCode(CbVerifyCode param) {

    }

    @Override
    public void onCbGetEnterpriseContacts(CbGetEnterpriseContacts param) {

    }

    @Override
    public void onCbMonitorServer(CbMonitorServer param) {

    }

    @Override
    public void onCbGetContactsList(CbGetContactsList param) {

    }

    @Override
    public void onCbGetUploadAddressBook(CbGetUploadAddressBook param) {

    }

    @Override
    public void onCbGetSearchContacts(CbGetSearchContacts param) {

    }

    @Override
    public void onCbGetMobileVersion(CbGetMobileVersion param) {

    }

    @Override
    public void onCbGetBoxVersion(CbGetBoxVersion param) {

    }

    @Override
    public void onCbModifyUserInfo(CbModifyUserInfo param) {

    }

    @Override
    public void onCbConfLink(CbConfLink param) {

    }

    @Override
    public void onCbMeetingInfo(CbMeetingInfo param) {

    }

    @Override
    public void onCbGetStartArrange(CbGetStartArrange param) {

    }

    @Override
    public void onCbPhoneCode(CbPhoneCode param) {

    }

    @Override
    public void onCbPhoneCodeNew(CbPhoneCodeNew param) {

    }

    @Override
    public void onCbResetPassword(CbResetPassword param) {

    }

    @Override
    public void onCbResetPasswordNew(CbResetPasswordNew param) {

    }

    @Override
    public void onCbResetByPhone(CbResetByPhone param) {

    }

    @Override
    public void onCbResetByEmail(CbResetByEmail param) {

    }

    @Override
    public void onCbModifyByPhone(CbModifyByPhone param) {

    }

    @Override
    public void onCbVerifyPhoneCode(CbVerifyPhoneCode param) {

    }

    @Override
    public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew param) {

    }

    @Override
    public void onCbVerifyModifyPhoneCode(CbVerifyModifyPhoneCode param) {

    }

    @Override
    public void onCbVerifyResetPhoneCode(CbVerifyResetPhoneCode param) {

    }

    @Override
    public void onCbGetConferenceList(CbGetConferenceList param) {

    }

    @Override
    public void onCbLogout(CbLogout param) {

    }

    @Override
    public void onCbCancelReservConf(CbCancelReservConf param) {

    }

    @Override
    public void onCbGetInviteeInfo(CbGetInviteeInfo param) {

    }

    @Override
    public void onCbBoxAccountStatus(CbBoxAccountStatus param) {

    }

    @Override
    public void onCbCheckUserInConference(CbCheckUserInConference param) {

    }

    @Override
    public void onCbValidActiveCodeNew(CbValidActiveCodeNew param) {

    }

    @Override
    public void onCbGetUserIcon(CbGetUserIcon param) {

    }

    @Override
    public void onCbApplyNew(CbApplyNew param) {

    }

    @Override
    public void onCbGetUserInfo(CbGetUserInfo param) {

    }

    @Override
    public void onCbResetRequestNew(CbResetRequestNew param) {

    }

    @Override
    public void onCbRemoteServerList(CbRemoteServerList param) {

    }

    @Override
    public void onCbGetSiteConfig(CbGetSiteConfig param) {

    }

    @Override
    public void onCbBoxConferences(CbBoxConferences param) {

    }

    @Override
    public void onCbGetDomainIp(CbGetDomainIp param) {

    }

    /**
     * This is the reply to the checkPcode call made by the enter button. Status 0 with a result
     * that Boolean.parseBoolean reads as true (case-insensitive "true") continues to gotoScan.
     * Status 0 with any other result, including null, shows the wrong-code prompt.
     */
    @Override
    public void onCbCheckPcode(CbCheckPcode param) {
        CLogCatAdapter.d(TAG, "onCbCheckPcode param");
        if (param != null && param.getData() != null && param.getData().status == 0) {
            if (Boolean.parseBoolean(param.getData().result)) {
                gotoScan();
            } else {
                PromptUtil.prompt(getActivity(), getString(R.string.gnet_control_conf_code_error), Integer.MAX_VALUE, null);
            }
        } else if (param != null && param.getData() != null) {
            // A non-zero status is converted from the network layer's code to the common error
            // code before its message is looked up.
            showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(param.getData().status)));
        } else {
            // A null reply or a reply without data falls back to the fixed code 10L, the same code
            // shown when the server-list request fails.
            showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(10L));
        }
    }

    @Override
    public void onCbUploadlog(CbUploadlog param) {

    }

    @Override
    public void onCbFeedback(CbFeedback param) {

    }

    @Override
    public void onCbGetBillingCode(CbGetBillingCode param) {

    }
}
