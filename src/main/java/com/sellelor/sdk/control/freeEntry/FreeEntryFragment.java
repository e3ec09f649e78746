/*
 * Collects a display name and a conference code, keeps the enter button enabled only while both
 * fields hold text, and on click either waits for a remote server list or asks the server to check
 * the code. The fragment registers with EventBus in onCreate and is the MainHttpBusiness pre-sink
 * only between onResume and onStop, so code-check responses reach it only in that window. Once
 * views exist a server-list request is posted on the logo view; a click made while the
 * remote-controller model is not started shows a progress dialog and sets isShowLoading, and the
 * GetServerListEvent handler then either opens the scan screen or shows an error. When the model
 * is started, the click sends the code to checkPcode, and onCbCheckPcode opens the scan screen on
 * a true result. gotoScan stores the join details in LoginInfoData before launching
 * CaptureActivity.
 */
package com.sellelor.sdk.control.freeEntry;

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

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.components.ClearEditText;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.ralsaren.control.rxbus.event.UserIconChangeEvent;
import com.ralsaren.control.rxbus.event.UserNameChangeEvent;
import com.sellelor.sdk.control.scan.CaptureActivity;
import com.sellelor.sdk.control.sdk.JoinConferenceInfoImpl;
import com.sellelor.sdk.control.service.GetServerList;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.DensityUtil;
import com.sellelor.sdk.control.util.NetworkUtils;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.SDKCoreEvents;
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

/**
 * Of the IHttpsBroadcastListener callbacks implemented here, only onCbCheckPcode has a body.
 */
public class FreeEntryFragment extends BaseFragment implements IHttpsBroadcastListener {

    private static final String TAG = FreeEntryFragment.class.getSimpleName();

    /**
     * Name field, limited by inputFilter and by a 20-character length filter set in setViewsValue.
     */
    ClearEditText mName;

    /**
     * Conference code field; its text goes to checkPcode and into the JoinConferenceInfoImpl built
     * by gotoScan.
     */
    ClearEditText mPCode;

    /**
     * Starts disabled and is re-enabled only by the two TextWatchers when both fields are
     * non-empty.
     */
    private TextView mEnterMeetingButton;

    /**
     * Shown or hidden by updateUserPhotoLayout, and also the view whose message queue runs
     * getServerListRunnable, through post in getViews and removeCallbacks in onDestroy.
     */
    private View mLogoContainer;

    public static FreeEntryFragment newInstance() {
        return new FreeEntryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second onCreate on the same instance from registering it
        // with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Becoming the pre-sink while resumed is what routes the checkPcode response to
        // onCbCheckPcode.
        MainHttpBusiness.getInstance().addPreSink(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // removePreSink takes no argument, so it clears whichever pre-sink is set at that moment,
        // not specifically this fragment.
        MainHttpBusiness.getInstance().removePreSink();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserNameChangeEvent event) {

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserIconChangeEvent event) {
        // Returns early on a null event or an empty icon; a non-empty icon causes no further
        // action either.
        if (event == null || TextUtils.isEmpty(event.getIcon())) {
            return;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops a still-pending getServerListRunnable so it cannot run after the fragment is
        // destroyed.
        mLogoContainer.removeCallbacks(getServerListRunnable);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Because attachToRoot is true, inflate returns contentFrame itself, so the lookups and
        // the returned view work from that container.
        View mView = inflater.inflate(R.layout.gsdk_control_fragment_free_entry, contentFrame, true);
        mName = (ClearEditText) mView.findViewById(R.id.name);
        mPCode = (ClearEditText) mView.findViewById(R.id.pcode);
        return mView;
    }

    @Override
    protected void getViews(View view) {
        mEnterMeetingButton = (TextView) view.findViewById(R.id.btn_enter_meeting);
        mLogoContainer = view.findViewById(R.id.logo);
        final PercentRelativeLayout touchInterceptor = (PercentRelativeLayout) view.findViewById(R.id.root);

        // post defers the prefetch until the view's message queue runs it, after layout setup has
        // finished.
        mLogoContainer.post(getServerListRunnable);
        // Taps outside the focused field clear its focus and hide the soft keyboard, which in turn
        // fires the focus listeners that bring the logo back.
        touchInterceptor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only one field is handled per touch: the name field is tested first, and the
                    // code field only when the name field lacks focus.
                    if (mName.isFocused()) {
                        Rect outRect = new Rect();
                        mName.getGlobalVisibleRect(outRect);
                        // The raw touch point is tested against the field's visible rectangle; a
                        // tap inside the field keeps its focus.
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            mName.clearFocus();
                            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    } else if (mPCode.isFocused()) {
                        Rect outRect = new Rect();
                        mPCode.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            mPCode.clearFocus();
                            InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so children and normal handling
                // still receive it.
                return false;
            }
        });
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SDKCoreEvents.GetServerListEvent event) {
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
                    showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(10L), R.string.gsdk_control_i_know);
                }
            }
        }
    }
    
    @Override
    protected void initData() {

    }

    @Override
    protected String getTitle() {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_app_name);
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void setViewsValue() {
        // Disabled at start because both fields begin empty; the TextWatchers take over from here.
        mEnterMeetingButton.setEnabled(false);
        // The filters run in array order: inputFilter may reject the whole insertion before the
        // 20-character limit trims what remains.
        mName.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void setListeners() {
        // Gaining focus hides the logo to make room for editing; losing focus passes show as true
        // to updateUserPhotoLayout.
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
                // This watcher tests its own new text together with the code field's current text,
                // and the code field's watcher mirrors it, so whichever field changed last decides
                // the button state from both current values.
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
                // Mirror of the name field's check: this field's new text and the name field's
                // current text must both be non-empty.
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
                // Without a connection nothing is requested and only the network-invalid alert
                // appears.
                if (NetworkUtils.isConnected(getActivity())) {
                    IRemoteControllerModel mModel = CModelCreator.getRCModel();
                    // A null model fails this condition and takes the checkPcode branch, the same
                    // as a model that has started.
                    if (mModel != null && mModel.isStarted() == false) {
                        // A new server-list request is made only if none is in flight, but the
                        // progress dialog and isShowLoading are set either way, so an in-flight
                        // prefetch's result event also completes this click.
                        if (!GetServerList.getInstance().isGetting()) {
                            GetServerList.getInstance().requestRemoteServerList();
                        }
                        startProgressDialog(getActivity().getString(R.string.gsdk_control_get_server_list_loading), false, 8000);
                        isShowLoading = true;
                    } else {
                        // Asynchronous; the answer comes back through onCbCheckPcode while this
                        // fragment is the pre-sink.
                        MainHttpBusiness.getInstance().getHttp().checkPcode(mPCode.getText().toString());
                    }
                } else {
                    showAlertDialog("", getString(R.string.gsdk_control_network_invalid));
                }
            }
        });
    }

    private void gotoScan() {
        // Does nothing when the code is empty; the name is not re-checked here, since the button
        // is enabled only when both fields have text.
        if (!TextUtils.isEmpty(mPCode.getText().toString())) {
            JoinConferenceInfoImpl info = new JoinConferenceInfoImpl(
                    mName.getText().toString(),
                    mPCode.getText().toString(), "");
            // The join info is stored before the activity starts, so it is already in place when
            // CaptureActivity opens; the third constructor argument is passed as an empty string.
            LoginInfoData.getInstance().setJoinConferenceInfo(info);
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            intent.putExtra("name", mName.getText().toString());
            // FLAG_ACTIVITY_NO_USER_ACTION keeps Android from calling onUserLeaveHint on the
            // current activity for this launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            getActivity().startActivity(intent);
        }
    }


    @Override
    protected void onLeftBackButtonClick() {
        // Leaves the SDK with code 1001 through LoginInfoData before the hosting activity
        // finishes.
        LoginInfoData.getInstance().leaveSDK(1001L);
        getActivity().finish();
    }

    @Override
    protected void onRightButtonClick() {
        /* do nothing */
    }

    @Override
    protected void onBackKeyClick() {

    }


    @Override
    protected IPresenter getPresenter() {
        // No presenter is used; all logic lives in this fragment's listeners and callbacks.
        return null;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    /**
     * Requests the server list only when a model exists and has not started; unlike the click path
     * it does not check isGetting first.
     */
    final Runnable getServerListRunnable = new Runnable() {
        @Override
        public void run() {
            IRemoteControllerModel mModel = CModelCreator.getRCModel();
            if (mModel != null && !mModel.isStarted()) {
                CLogCatAdapter.d(TAG, "getServerListRunnable requestRemoteServerList");
                GetServerList.getInstance().requestRemoteServerList();
            }
        }
    };

    /**
     * Set by the enter click while waiting for the server list, and cleared by the
     * GetServerListEvent handler on either outcome.
     */
    private boolean isShowLoading;

    /**
     * Rejects an entire insertion if any of its characters is a surrogate (half of a supplementary
     * character) or of type OTHER_SYMBOL: returning an empty string drops the inserted text, and
     * null accepts it unchanged. For example, pasting "a©b" inserts nothing because © is
     * OTHER_SYMBOL, while "ab" goes through. It is public and static, so every field given it
     * shares the same rule.
     */
    public static InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * With show true, the first branch runs when the code field lacks focus, otherwise the second
     * when the name field lacks focus; both make the logo visible and give the button a 32 dp top
     * margin. With show false the logo becomes GONE and takes no space, and the button's top
     * margin becomes a share of screen height, moving it up while a field is edited.
     */
    private void updateUserPhotoLayout(boolean show) {
        if (show && !mPCode.hasFocus()) {
            mLogoContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEnterMeetingButton.getLayoutParams();
            lp.setMargins(lp.leftMargin, CommonUtil.getPixelFromDp(getActivity(), 32), lp.rightMargin, lp.bottomMargin);
            // Reassigning the layout params is what makes the changed margin take effect on the
            // next layout pass.
            mEnterMeetingButton.setLayoutParams(lp);
        } else if (show && !mName.hasFocus()) {
            mLogoContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEnterMeetingButton.getLayoutParams();
            lp.setMargins(lp.leftMargin, CommonUtil.getPixelFromDp(getActivity(), 32), lp.rightMargin, lp.bottomMargin);
            mEnterMeetingButton.setLayoutParams(lp);
        } else {
            mLogoContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEnterMeetingButton.getLayoutParams();
            // Hidden-logo margin: 6% of DensityUtil's screen height, cast to int and used directly
            // as pixels. For example, 1920 gives 115.
            lp.setMargins(lp.leftMargin, (int) (DensityUtil.instance(getActivity()).getScreenHeight() * 0.06), lp.rightMargin, lp.bottomMargin);
            mEnterMeetingButton.setLayoutParams(lp);
        }
    }

    /**
     * The empty callbacks from here down exist to satisfy IHttpsBroadcastListener; those responses
     * are ignored by this screen.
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
     * Three outcomes: status 0 with a result that parses as true goes to gotoScan; status 0 with
     * any other result shows the code-error prompt; any other status, or missing data, shows an
     * error alert. Boolean.parseBoolean ignores case and returns false for null, so result "TRUE"
     * opens the scan screen, while "yes" or null shows the prompt.
     */
    @Override
    public void onCbCheckPcode(CbCheckPcode param) {
        CLogCatAdapter.d(TAG, "onCbCheckPcode param");
        if (param != null && param.getData() != null && 0 == param.getData().status) {
            if (Boolean.parseBoolean(param.getData().result)) {
                gotoScan();
            } else {
                // The prompt is given Integer.MAX_VALUE as its third argument and null as its
                // fourth.
                PromptUtil.prompt(getActivity(), getActivity().getString(R.string.gnet_control_conf_code_error), Integer.MAX_VALUE, null);
            }
        } else {
            if (param != null && param.getData() != null) {
                // The server status is converted through
                // CCommonErrorCode.convertTangNetWorkErrorCode before the message is looked up, so
                // the server's code and the displayed code can differ.
                showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(CCommonErrorCode.convertTangNetWorkErrorCode(param.getData().status)));
            } else {
                // A null response or null data falls back to the message for error code 10, the
                // same one shown when the server list fails.
                showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(10L));
            }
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
