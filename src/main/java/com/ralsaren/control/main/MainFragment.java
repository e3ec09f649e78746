/*
 * Runs the main screen where a user types or picks a meeting code (pcode) and enters a meeting
 * through the MainContract presenter. The BaseFragment hooks build the views, register for
 * EventBus events, create the drop-down adapter and then wire listeners; setListeners uses the
 * adapter made in setViewsValue, so it must run after it. The shared field currentPcode is written
 * by the text watcher, list picks, saved preferences and contact results, and is read when the
 * enter button is pressed. When the remote-control model has not started, a server-list request
 * and the isShowLoading flag delay joining until GetServerListEvent arrives. The popup's open and
 * closed states drive the avatar layout and the drop-down arrow's rotation.
 */
package com.ralsaren.control.main;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.bumptech.glide.Glide;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.addressbook.AddressBookActivity;
import com.ralsaren.control.bean.BeanCollection;
import com.ralsaren.control.bean.MeetingCodeBean;
import com.ralsaren.control.common.PreferenceMgr;
import com.ralsaren.control.components.CircleImageView;
import com.ralsaren.control.components.QsAlertDialog;
import com.ralsaren.control.components.TangAutoCompleteTextView;
import com.ralsaren.control.mysetting.MySettingActivity;
import com.ralsaren.control.rxbus.event.UserIconChangeEvent;
import com.ralsaren.control.rxbus.event.UserNameChangeEvent;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.CoreEvents;
import com.ralsaren.control.util.DateUtil;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.LocaleUtils;
import com.ralsaren.control.util.NetworkUtils;
import com.ralsaren.control.util.PromptUtil;
import com.ralsaren.control.view.SimpleDialogFragment;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.sellelor.sdk.control.sdk.JoinConferenceInfo;
import com.sellelor.sdk.control.sdk.QSRemoteControlCreator;
import com.sellelor.sdk.control.service.GetServerList;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The presenter calls back into this view through joinMeeting, showMessage, updateMeetingCodes,
 * showScanActivity, createAddressBook and the dialog methods.
 */
public class MainFragment extends BaseFragment implements MainContract.View {
    private static final String TAG = MainFragment.class.getSimpleName();

    /**
     * Passed to makeConfirmCancel in usePcode2JoinMeeting and checked again in
     * DialogFragmentListener, so the positive button only acts on that dialog.
     */
    private static final int USE_PCODE2_JOIN_REQUEST_CODE = 100;

    private GestureDetector gestureDetector;
    private ImageView lastDateCloseIv;
    private RelativeLayout balanceRl;
    private TextView mUserNameText;
    private CircleImageView userPhoto;
    /**
     * The last writer wins among initData, setMeetingCode, the text watcher, the adapter's item
     * click and onActivityResult; the enter button and joinMeeting use whatever value it holds at
     * that moment.
     */
    private String currentPcode;
    private View mConfereListButton;
    private View mMeetingCodeListContainer;
    private View mUserPhotoContainer;
    private View mEnterMask;
    private TangAutoCompleteTextView mMeetingCodeInput;
    /**
     * Set when a list item is picked and read by the dismiss handler, which hides the keyboard,
     * clears focus and then resets the flag.
     */
    private boolean meetingCodeChanged = false;
    /**
     * Records whether the arrow is turned to 180 degrees, so the show and hide animations each run
     * once per state change.
     */
    private boolean dropDownBtnShowing = false;
    private TextView mEnterMeetingButton;
    private ImageView mDropDownButton;
    private AutoCompleteAdapter meetingCodeAdapter;
    private MainContract.Presenter mPresenter;
    private Handler mHandler;
    /**
     * Filled from the "contracts" extra that AddressBookActivity returns.
     */
    private List<BeanCollection> mCcontacts = null;
    /**
     * True only while a progress dialog started by the enter button waits for the server list. The
     * GetServerListEvent handler ignores events when it is false, so requests started by
     * showMeetingCodeRunnable never join a meeting on their own.
     */
    private boolean isShowLoading = false;

    /**
     * Handed to the adapter when it is built and emptied by initMeetingCodeListData;
     * updateMeetingCodes passes new lists to the adapter's setmItems rather than adding them here.
     */
    private List<MeetingCodeBean> meetingCodes = new ArrayList<>();

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        // Holds the presenter that the enter button, joinMeeting and onActivityResult use to check
        // codes and enter meetings.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Works out the fallback avatar from the name shown on screen. The hello suffix is removed, so
     * "Li" followed by the hello text gives "Li". A blank result keeps the scenery drawable.
     */
    private void updateUserPhoto() {
        int resResource = R.drawable.gnet_control_avatar_scenery_1;
        String userName = mUserNameText.getText().toString().replace(getString(R.string.gnet_control_hello), "");
        if (!TextUtils.isEmpty(userName.trim())) {
            resResource = CommonUtil.getDefaultHeadPortraitResource(userName);
        }

        // Glide loads the icon URL from the login data and shows the fallback drawable if loading
        // fails.
        Glide.with(this)
                .load(TvBoxControl.getInstance().getLoginData().getIcon_url())
                .error(resResource)
                .centerCrop()
                .into(userPhoto);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any entering state left over from an earlier attempt each time the screen comes
        // back.
        setEnteringMeeting(false);

        // The banner shows only when the balance flag is 0 and DateUtil.isCurrentMoth() is false.
        // The close handler in setListeners calls DateUtil.saveCurrentMonth, and this check reads
        // that state back.
        if (TvBoxControl.getInstance().getLoginData().getBalanceEnough() == 0 && !DateUtil.isCurrentMoth()) {
            balanceRl.setVisibility(View.VISIBLE);
        } else {
            balanceRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * EventBus delivers this on the main thread. A null event or a null name is ignored; otherwise
     * the name is trimmed and the hello text is added after it.
     */
    public void onEventMainThread(UserNameChangeEvent event) {
        if (event != null && event.getSelfName() != null) {
            mUserNameText.setText(event.getSelfName().trim() + getString(R.string.gnet_control_hello));
        }
    }

    public void onEventMainThread(UserIconChangeEvent event) {
        // Only a non-empty icon causes a reload, and updateUserPhoto reads the URL from the login
        // data rather than from the event.
        if (event != null) {
            if (!TextUtils.isEmpty(event.getIcon())) {
                updateUserPhoto();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the runnable posted in setViewsValue if it has not run yet, so it cannot touch
        // views after destruction.
        mMeetingCodeInput.removeCallbacks(showMeetingCodeRunnable);
        // Registration in initData is conditional, so unregistering is guarded the same way.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Re-applies the localized hint, button text and greeting, and rebuilds the code list because
     * the "my meeting" label comes from a string resource.
     */
    public void refreshLanguage() {
        mMeetingCodeInput.setHint(R.string.gnet_control_please_enter_pcode);
        mEnterMeetingButton.setText(R.string.gnet_control_immediate_initiation);
        updateUserNameNick();
        List<MeetingCodeBean> meetingCodeBeanList = getPasswordHistory();
        updateMeetingCodes(meetingCodeBeanList);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates into BaseFragment's contentFrame and attaches the layout to it.
        return inflater.inflate(R.layout.gnet_control_fragment_main, contentFrame, true);
    }

    @Override
    protected void getViews(View view) {
        // Created on the thread that runs getViews; the popup listeners use it for their 100 ms
        // delayed posts.
        mHandler = new Handler();
        mConfereListButton = view.findViewById(R.id.btn_confer_list);
        mEnterMeetingButton = (TextView) view.findViewById(R.id.btn_enter_meeting);
        mDropDownButton = (ImageView) view.findViewById(R.id.img_dropdown);
        mMeetingCodeListContainer = view.findViewById(R.id.meeting_code_layout);
        mMeetingCodeInput = (TangAutoCompleteTextView) view.findViewById(R.id.text_meeting_code);
        mUserPhotoContainer = view.findViewById(R.id.user_photo_layout);
        mUserNameText = (TextView) view.findViewById(R.id.txt_username);
        userPhoto = (CircleImageView) view.findViewById(R.id.img_user);
        balanceRl = (RelativeLayout) view.findViewById(R.id.id_balance_rl);
        lastDateCloseIv = (ImageView) view.findViewById(R.id.id_balance_close_iv);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.root);
        // A tap outside the focused code input clears its focus and hides the soft keyboard. Only
        // ACTION_DOWN is checked, and the raw touch point is tested against the input's global
        // visible rectangle.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 获得当前得到焦点的EditText
                    if (mMeetingCodeInput.isFocused()) {
                        Rect outRect = new Rect();
                        mMeetingCodeInput.getGlobalVisibleRect(outRect);
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            // 如果焦点位置发生了变化

                            mMeetingCodeInput.clearFocus();
                            // 收起软键盘
                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); // 失去焦点的时候，隐藏软键盘
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so child views still receive it.
                return false;
            }
        });
    }

    @Override
    protected String getTitle() {
        // No title is needed because getToolBar asks for no toolbar.
        return null;
    }

    @Override
    protected void initData() {
        // Guarded so that calling initData again does not register this fragment a second time.
        if (!EventBus.getDefault().isRegistered((this))) {
            EventBus.getDefault().register(this);
        }
        initMeetingCodeListData();

        // Starts from the code saved by joinMeeting under "pcode". When nothing has been saved, it
        // uses the user's own pcode1 from CacheData.
        String preCode = PreferenceMgr.getInstance().getStringConfigValue("pcode");
        if (TextUtils.isEmpty(preCode)) {
            currentPcode = CacheData.getMyPCode1();
        } else {
            currentPcode = preCode;
        }
        CLogCatAdapter.d(TAG, "initData:currentPcode:" + currentPcode + "preCode=" + (preCode == null ? "" : preCode));
    }

    /**
     * Hosts (identity 1) get a single entry holding their own pcode1, labelled "my meeting" and
     * with the code hidden. Every other identity gets an empty list, which makes
     * updateMeetingCodes hide the drop-down button.
     */
    private List<MeetingCodeBean> getPasswordHistory() {
        List<MeetingCodeBean> history = new ArrayList<>();

        if (TvBoxControl.getInstance().getLoginData().getIdentity() == 1) {
            String myPcode = TvBoxControl.getInstance().getLoginData().getPcode1();
            MeetingCodeBean bean = new MeetingCodeBean(0, myPcode, getActivity().getResources().getString(R.string.gnet_control_me_meeting));
            bean.setShowPcode(false);
            history.add(bean);
        }

        return history;
    }

    @Override
    protected void setViewsValue() {

        // A threshold of 0 lets the drop-down open while the input is empty.
        mMeetingCodeInput.setThreshold(0);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Starts disabled; the text watcher enables the button once the input has any text.
        mEnterMeetingButton.setEnabled(false);
        // The list is the screen width minus 80 dp. If 80 dp converts to 240 px, a 1080 px wide
        // screen gives 840 px.
        int dropDownWidth = dm.widthPixels - CommonUtil.getPixelFromDp(getActivity(), 80);
        mMeetingCodeInput.setDropDownWidth(dropDownWidth);
        mMeetingCodeInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The adapter is kept in a field because setListeners attaches its item click listener to
        // it.
        mMeetingCodeInput.setAdapter(meetingCodeAdapter = new AutoCompleteAdapter(getActivity(), 1, meetingCodes));
        mMeetingCodeInput.setDropDownBackgroundResource(R.drawable.gnet_control_gray_corner_bg);
        // Posting defers the server-list check and list load until after the current setup pass;
        // onDestroy removes the post if it is still pending.
        mMeetingCodeInput.post(showMeetingCodeRunnable);

        gestureDetector = new GestureDetector(getActivity(), new MainGestureDetectListener());
        updateUserNameNick();
        updateUserPhoto();
    }

    /**
     * Uses the trimmed self name when CacheData holds login data; otherwise it shows the generic
     * greeting.
     */
    private void updateUserNameNick() {
        if (CacheData.loginData != null) {
            mUserNameText.setText(TvBoxControl.getInstance().getSelfName().trim() + getString(R.string.gnet_control_hello));
        } else {
            mUserNameText.setText(getString(R.string.gnet_control_dear_user_hello));
        }

    }

    /**
     * Runs when the entered code equals the user's pcode2. It shows a confirm dialog suggesting
     * the host identity, and the positive button puts pcode1 into the input.
     */
    private void usePcode2JoinMeeting() {
        String pcode1 = TvBoxControl.getInstance().getLoginData().getPcode1();

        // In the English locale, pcode1 is blanked, so the formatted message leaves the code out.
        if (LocaleUtils.LOCALE_ENGLISH == LocaleUtils.getUserLocale(getActivity())) {
            // 如果语言为英文, 提示主持人码时, 不显示主持人码
            pcode1 = "";
        }

        // Formats in the user's locale, filling the resource's placeholder with pcode1 or with the
        // empty string.
        String message = String.format(LocaleUtils.getUserLocale(TvBoxControl.getContext()),
                getString(R.string.gnet_control_suggest_using_host_identity_join), pcode1);

        SimpleDialogFragment reLoadFragment =
                SimpleDialogFragment.makeConfirmCancel(
                        USE_PCODE2_JOIN_REQUEST_CODE,
                        Integer.valueOf(0),
                        message,
                        TvBoxControl.getContext(),
                        false,
                        R.string.gnet_control_host_identity_join,
                        R.color.gnet_control_tip_msg_yellow,
                        R.string.gnet_control_i_know,
                        R.color.gnet_control_dark_gray);

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        reLoadFragment.show(ft, "dialog");
        reLoadFragment.setListener(DialogFragmentListener);
    }

    /**
     * Finishes the wait started by the enter button. On success it closes the progress dialog and
     * calls joinMeeting; on failure it shows the message for error code 10. The flag is cleared in
     * both cases, so a later event does nothing.
     */
    public void onEventMainThread(com.sellelor.sdk.control.util.SDKCoreEvents.GetServerListEvent getServerListEvent) {
        if (getServerListEvent != null) {
            if (getServerListEvent.isSuccess()) {
                if (isShowLoading) {
                    stopProgressDialog();
                    joinMeeting();
                    isShowLoading = false;
                }
            } else {
                if (isShowLoading) {
                    stopProgressDialog();
                    isShowLoading = false;
                    showAlertDialog("", CommonUtil.getErrorMessageWithErrorCode(10), R.string.gnet_control_i_know);
                }
            }
        }
    }

    @Override
    protected void setListeners() {
        mDropDownButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the list only if it is not already showing. The button then stays disabled
                // until a close handler re-enables it 100 ms after the popup goes away.
                if (!mMeetingCodeInput.isPopupShowing()) {
                    showMeetingCodeList();
                }
                mDropDownButton.setEnabled(false);
            }
        });

        mConfereListButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        mMeetingCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus hides the avatar and opens the list. Losing focus hides the cursor
                // and lets updateUserPhotoLayout bring the avatar back, which it does only while
                // the input has no focus.
                if (hasFocus) {
                    updateUserPhotoLayout(false);
                    if (!mMeetingCodeInput.isPopupShowing()) {
                        showMeetingCodeList();
                    }
                    mMeetingCodeInput.setCursorVisible(true);
                } else {
                    mMeetingCodeInput.setCursorVisible(false);
                    if (dropDownBtnShowing) {
                    }
                    updateUserPhotoLayout(true);
                }
            }

        });

        mMeetingCodeInput.setOnPopupWindowStateChangeListener(new TangAutoCompleteTextView.OnPopupWindowStateChangeListener() {

            @Override
            public void onStateChanged(boolean show) {
                // Opening turns the arrow and hides the avatar. Closing restores the layout, then
                // after 100 ms turns the arrow back and re-enables the button.
                if (show) {
                    showDropDownBtnShowAnim();
                    updateUserPhotoLayout(false);
                } else {
                    updateUserPhotoLayout(true);
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showDropDownBtnHideAnim();
                            mDropDownButton.setEnabled(true);
                        }
                    }, 100);
                }
            }

        });

        // A picked entry sets currentPcode directly, which also covers entries whose code is
        // hidden from the text. The flag tells the dismiss handler to drop the keyboard.
        meetingCodeAdapter.setClickListener(new AutoCompleteAdapter.OnItemClickListener() {

            @Override
            public void onItemClicked(MeetingCodeBean dataBean) {
                currentPcode = dataBean.getPcode();
                CLogCatAdapter.d(TAG, "OnItemClickListener:currentPcode" + currentPcode);
                meetingCodeChanged = true;
            }
        });

        // AutoCompleteTextView.OnDismissListener only exists from API 17, so older devices rely on
        // the popup state listener alone.
        if (Build.VERSION.SDK_INT >= 17) {
            mMeetingCodeInput.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {

                @Override
                public void onDismiss() {
                    updateUserPhotoLayout(true);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDropDownBtnHideAnim();
                            mDropDownButton.setEnabled(true);
                            // Only after a list pick does it hide the keyboard and clear the
                            // current focus, and then it resets the flag so a plain close leaves
                            // the keyboard alone.
                            if (meetingCodeChanged) {
                                // 隐藏软键盘
                                InputMethodManager inputMethodManager =
                                        (InputMethodManager) getActivity()
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.hideSoftInputFromWindow(
                                        getActivity().getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                getActivity().getCurrentFocus().clearFocus();
                                meetingCodeChanged = false;
                            }
                        }
                    }, 100);
                }
            });
        }

        mMeetingCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The button is enabled exactly when the input holds at least one character.
                if (s.length() == 0) {
                    mEnterMeetingButton.setEnabled(false);
                } else {
                    mEnterMeetingButton.setEnabled(true);
                }

                // Only text made wholly of digits updates currentPcode. For example, "12345" is
                // copied, while "12 34", "abc" or an empty string leave the previous code in
                // place.
                String reg = "^\\d+$";
                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(s);
                if (matcher.find()) {
                    currentPcode = s.toString();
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
                // Identity 0 users may not enter their own pcode1 or pcode2; either one stops here
                // with the invalid-code dialog.
                if (TvBoxControl.getInstance().getLoginData().getIdentity() == 0) {
                    if (TvBoxControl.getInstance().getLoginData().getPcode1().equals(currentPcode) ||
                            TvBoxControl.getInstance().getLoginData().getPcode2().equals(currentPcode)) {
                        showAlertDialog("", getString(R.string.gnet_control_invalid_pcode));
                        return;
                    }
                }

                // pcode2 goes to the host-identity suggestion instead of joining. Any other code
                // needs a network connection first.
                if (TvBoxControl.getInstance().getLoginData().getPcode2().equals(currentPcode)) {
                    usePcode2JoinMeeting();
                } else {
                    if (NetworkUtils.isConnected(getActivity())) {
                        IRemoteControllerModel rcModel = CModelCreator.getRCModel(); //  未连接服务器
                        // A missing model skips the server list and goes straight to checkPcode. A
                        // model that exists but has not started triggers a request, unless one is
                        // already in progress, and sets isShowLoading so the event handler
                        // continues the join.
                        if (rcModel != null && !rcModel.isStarted()) {
                            if (!GetServerList.getInstance().isGetting()) {
                                GetServerList.getInstance().requestRemoteServerList();
                            }
                            startProgressDialog(getActivity().getString(R.string.gnet_control_get_server_list_loading), false, 8000);
                            isShowLoading = true;
                        } else {
                            mPresenter.checkPcode(currentPcode);
                        }
                    } else {
                        // Without a network connection, only a prompt is shown and nothing is
                        // sent.
                        PromptUtil.prompt(getActivity(), getString(R.string.gnet_control_network_invalid_please), Integer.MAX_VALUE, null);
                    }
                }
            }
        });

        userPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MySettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                getActivity().startActivity(intent);
            }
        });
        lastDateCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner now and records the month that onResume checks.
                balanceRl.setVisibility(View.GONE);
                DateUtil.saveCurrentMonth();
            }
        });
    }

    @Override
    public void joinMeeting() {
        CLogCatAdapter.d(TAG, "mEnterMeetingButton setOnClickListener currentPcode:" + currentPcode + ",pCodeName=" + mMeetingCodeInput.getText().toString());
        setEnteringMeeting(true);
        PreferenceMgr.getInstance().setStringConfigValue("pcode", currentPcode);
        PreferenceMgr.getInstance().setStringConfigValue("pCodeName", mMeetingCodeInput.getText().toString());
        mPresenter.enterMeeting(currentPcode);
    }

    /**
     * Recomputes currentPcode from saved preferences whenever the list is refreshed. A host with
     * no saved code gets their own pcode1; otherwise the saved code is kept even if no list entry
     * matches, and an empty saved code for a non-host leaves currentPcode empty.
     */
    private void setMeetingCode(List<MeetingCodeBean> meetingCodeBeanList) {
        String preCode;
        String preCodeName = "";

        preCode = PreferenceMgr.getInstance().getStringConfigValue("pcode");
        preCodeName = PreferenceMgr.getInstance().getStringConfigValue("pCodeName");

        if (TextUtils.isEmpty(preCode) && CacheData.loginData != null && CacheData.loginData.getContents().getIdentity()
                == 1) { // 首次进入, 而且为主持人, 需要显示我的会议
            preCode = CacheData.getMyPCode1();
            preCodeName = "";
        } else {
            if (meetingCodeBeanList != null) {
                for (MeetingCodeBean meetingCodeBean : meetingCodeBeanList) {
                    // Matches the saved code against the list to choose a display name. An entry
                    // with a hidden code uses its name alone; other entries are formatted with the
                    // "of meeting" string.
                    if (meetingCodeBean.getPcode().equals(preCode)) {
                        if (!meetingCodeBean.isShowPcode()) {
                            preCodeName = meetingCodeBean.getCname();
                        } else {
                            preCodeName = MessageFormat.format(getString(R.string.gnet_control_of_meeting), meetingCodeBean.getCname());
                        }
                        break;
                    }
                }
            }
        }

        if ((CacheData.loginData == null || CacheData.loginData.getContents().getIdentity() == 1) && TextUtils.isEmpty(preCodeName)) {
            preCodeName = "";
        }

        currentPcode = preCode;
        CLogCatAdapter.d(TAG, "setMeetingCode:currentPcode" + currentPcode + ",preCodeName=" + preCodeName);
        // Clearing the text disables the enter button through the text watcher. The empty string
        // does not match the digit pattern, so currentPcode keeps the value chosen above.
        mMeetingCodeInput.setText("");
    }

    /**
     * 设置入会状态，改变界面相关内容
     * @param isEnter 是否入会
     */
    private void setEnteringMeeting(boolean isEnter) {
        // Tells MainActivity about the state. Leaving the entering state also restores the
        // greeting and the button label.
        if (isEnter) {
            ((MainActivity) getActivity()).onEnterMeeting(true);
        } else {
            ((MainActivity) getActivity()).onEnterMeeting(false);
            mUserNameText.setText(TvBoxControl.getInstance().getSelfName() + getString(R.string.gnet_control_hello));
            mEnterMeetingButton.setText(getString(R.string.gnet_control_immediate_initiation));
        }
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
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    @Override
    public void showMessage(String message) {
        setEnteringMeeting(false);

        new QsAlertDialog.Builder(getActivity()).setTitle("").setMessage(message)
                .setPositiveButton(getString(R.string.gnet_control_i_know), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void updateUserPhotoLayout(boolean show) {
        // The avatar shows only when it is requested and the input has no focus; the button then
        // sits 32 dp below it. In every other case the avatar is hidden.
        if (show && !mMeetingCodeInput.hasFocus()) {
            mUserPhotoContainer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEnterMeetingButton.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, CommonUtil.getPixelFromDp(getActivity(), 32),
                    layoutParams.rightMargin, layoutParams.bottomMargin);
            mEnterMeetingButton.setLayoutParams(layoutParams);
        } else {
            mUserPhotoContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEnterMeetingButton.getLayoutParams();
            // The margin is 6% of the screen height, used as pixels. For example, a height of
            // 1920 gives (int) 115.2 = 115.
            layoutParams.setMargins(layoutParams.leftMargin,
                    (int) (DensityUtil.instance(getActivity()).getScreenHeight() * 0.06), layoutParams.rightMargin, layoutParams.bottomMargin);
            mEnterMeetingButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void showQsDialog() {
        super.showDialog();
    }

    @Override
    public void cancelQsDialog() {
        super.cancelDialog();
    }

    @Override
    public void updateMeetingCodes(List<MeetingCodeBean> meetingCodeBeanList) {
        // A non-empty list shows the arrow, refreshes the adapter and recomputes the current code.
        // An empty list only hides the arrow and leaves currentPcode unchanged.
        if (meetingCodeBeanList.size() > 0) {
            mDropDownButton.setVisibility(View.VISIBLE);
            meetingCodeAdapter.setmItems(meetingCodeBeanList);
            meetingCodeAdapter.notifyDataSetChanged();

            setMeetingCode(meetingCodeBeanList);
        } else {
            mDropDownButton.setVisibility(View.GONE);
        }
    }

    private void showMeetingCodeList() {
        // Notifies MainActivity before checking isDisplay, and the list opens only when that
        // returns true.
        MainActivity mainActivity = (MainActivity) this.getActivity();
        mainActivity.onEnterMeeting(true);
        if (!mainActivity.isDisplay()) {
            return;
        }

        meetingCodeAdapter.setmItems();
        mMeetingCodeInput.showDropDown();
    }

    private void initMeetingCodeListData() {
        meetingCodes.clear();
    }

    /**
     * Starts a server-list request if the remote-control model exists but has not started, then
     * loads the code list. isShowLoading is not set here, so the reply never triggers a join.
     */
    final Runnable showMeetingCodeRunnable = new Runnable() {
        @Override
        public void run() {
            IRemoteControllerModel rcModel = CModelCreator.getRCModel(); //  未连接服务器
            if (rcModel != null) {
                if (!rcModel.isStarted()) {
                    CLogCatAdapter.d(TAG, "showMeetingCodeRunnable requestRemoteServerList");
                    GetServerList.getInstance().requestRemoteServerList();
                }
            }

            List<MeetingCodeBean> meetingCodeBeanList = getPasswordHistory();
            updateMeetingCodes(meetingCodeBeanList);
            return;
        }
    };

    private void showDropDownBtnShowAnim() {
        // meetingCodes is only assigned at its declaration, so it is never null here and the
        // condition reduces to the user being a host. The arrow turns 0 to 180 degrees around its
        // centre over 200 ms, and fillAfter keeps it turned.
        if (!dropDownBtnShowing && (meetingCodes == null || getPasswordHistory().size() > 0)) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setInterpolator(new DecelerateInterpolator(1));
            rotateAnimation.setFillAfter(true);
            mDropDownButton.startAnimation(rotateAnimation);
            dropDownBtnShowing = true;
        }
    }

    private void showDropDownBtnHideAnim() {
        // Turning from 180 to 360 degrees ends at the same angle as the start, so the arrow looks
        // reset.
        if (dropDownBtnShowing && (meetingCodes == null || getPasswordHistory().size() > 0)) {
            RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setInterpolator(new DecelerateInterpolator(1));
            rotateAnimation.setFillAfter(true);
            mDropDownButton.startAnimation(rotateAnimation);
            dropDownBtnShowing = false;
        }
    }

    @Override
    public void createAddressBook() {
        Intent tempIntent = new Intent(getActivity(), AddressBookActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(tempIntent, 1);
    }

    private SimpleDialogFragment.SimpleDialogListener DialogFragmentListener = new SimpleDialogFragment.SimpleDialogListener() {
        @Override
        public void onPositiveButtonClicked(int requestCode) {
            // Putting pcode1 into the input lets the text watcher copy it into currentPcode,
            // because pcode1 is numeric text.
            if (requestCode == USE_PCODE2_JOIN_REQUEST_CODE) {
                mMeetingCodeInput.setText(TvBoxControl.getInstance().getLoginData().getPcode1());
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {

        }
    };

    @Override
    public void showScanActivity(String pcode) {
        CLogCatAdapter.d(TAG, "showScanActivity:pcode" + pcode);
        if (!TextUtils.isEmpty(pcode)) {
            TvBoxControl.getInstance().getHandler().postDelayed(mRunnable, 500);
            TvBoxControl.getInstance().setConferenceID(pcode);

            String name = TvBoxControl.getInstance().getLoginData().getSelfName();
            String mobile = TvBoxControl.getInstance().getLoginData().getMobile();

            CLogCatAdapter.d(TAG, "showScanActivity:pcode=" + pcode + ",name=" + name + ",mobile=" + mobile);
            LoginData loginData = TvBoxControl.getInstance().getLoginData();
            if (loginData != null) {
                QSRemoteControlCreator.getRemoteControlSDK().setUserId(loginData.getUserId());
            }

            JoinConferenceInfo conferenceInfo = new JoinConferenceInfo(name, pcode, mobile);
            QSRemoteControlCreator.getRemoteControlSDK().joinConference(getActivity(), conferenceInfo);
            TvBoxControl.getInstance().addListener();
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared through the application handler, so it runs 500 ms after showScanActivity
            // posts it.
            mMeetingCodeInput.setText("");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CLogCatAdapter.i("TAG", "onActivityResult()");
        // Only an OK result for request 1 that carries a "contracts" extra is used. With at least
        // one contact and at least one code, the first code is entered directly through the
        // presenter.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode && data != null && data.hasExtra("contracts")) {
            mCcontacts = (List<BeanCollection>) data.getSerializableExtra("contracts");

            if (mCcontacts != null && mCcontacts.size() > 0) {
                if (meetingCodes != null && meetingCodes.size() > 0) {
                    mMeetingCodeInput.setText("");
                    currentPcode = meetingCodes.get(0).getPcode();
                    mPresenter.enterMeeting(currentPcode);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onDown returns true so the detector keeps receiving the gesture. onFling reports true only
     * for an upward swipe of more than 100 px; for example, moving from y 500 to y 350 gives 150
     * and returns true.
     */
    private class MainGestureDetectListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (e1.getY() - e2.getY() > 100) {
                return true;
            }

            return false;
        }
    }
}
