/*
 * Lets the user type or pick a box ID, turns it into a full ID, and walks a presenter through an
 * account check and a connection before opening the PTZ screen. The connect button, or an ID
 * passed in the launch intent, calls checkBoxAccountStatus. A valid result comes back through
 * boxAccountStatus, which calls connectBox, and success arrives at showMainActivity. That method
 * saves the ID to a per-user history in preferences and finishes. Failures come back through
 * showEnterConferenceFailed, showBindStatus and the other view callbacks. They either show a
 * dialog or, when the screen was opened to join with a box ID, report the error through
 * LoginInfoData and finish. Dialog choices return through one shared listener keyed by request
 * code, which can retry with another join type or unbind from the box.
 */
package com.sellelor.sdk.control.scan;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.adapter.ConnectBoxInfoAdapter;
import com.sellelor.sdk.control.bean.ConnectBoxInfo;
import com.sellelor.sdk.control.components.AppBar;
import com.sellelor.sdk.control.components.TangAutoCompleteTextView;
import com.sellelor.sdk.control.core.base.BaseNotFullScreenActivity;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.util.CommonUtil;
import com.sellelor.sdk.control.util.DateUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.StringUtils;
import com.sellelor.sdk.control.view.SimpleDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the presenter's view and supplies the listener for the dialogs it opens. It implements
 * the adapter's item callback with an empty body; the item handling that does something is the
 * separate listener set in setListeners.
 */
public class InputBoxIDConnectActivity extends BaseNotFullScreenActivity implements ScanContract.View,
        SimpleDialogFragment.SimpleDialogListenerProvider,ConnectBoxInfoAdapter.OnItemClickListener{

    /**
     * Request codes 101 to 103 only tag the close-style dialogs from showBindStatus;
     * DialogListener has no branch for them.
     */
    private static final int NETWORK_CHECK_REQUEST_CODE = 101;
    private static final int NETWORK_INTERRUPT_REQUEST_CODE = 102;
    private static final int CONNECT_FAIL_REQUEST_CODE = 103;
    /**
     * Codes 104 to 108 are matched in DialogListener: 104 leaves the SDK, 105 asks for remote
     * control, 106 and 107 retry with join type 2 or 1, and 108 opens a phone call or the dialer.
     */
    private static final int B_DEV_GET_SERVER_LIST_FAILED = 104;
    private static final int DIFFERENT_ACCOUNT_PASSWORD_REQUEST_CODE = 105;
    private static final int USE_OTHER_PCODE1_REQUEST_CODE = 106;
    private static final int USE_SELF_PCODE2_REQUEST_CODE = 107;
    private static final int ARREARS_DISABLE_REQUEST_CODE = 108;
    private static final String TAG = InputBoxIDConnectActivity.class.getSimpleName();
    /**
     * Upper bound on remembered box IDs; it is passed to the adapter and enforced again in
     * cacheBoxIDList.
     */
    private static final int MAX_HISTORY = 5;
    private TangAutoCompleteTextView mBoxId;
    private TextView mBtnConnectBox;
    private ImageView mImgTips;
    private ImageView mDropDownButton;
    /**
     * Read from the "GetControl" extra with a default of false and passed unchanged to the
     * presenter on every connect.
     */
    private boolean mGetControl;
    private ConnectBoxInfoAdapter mAdapter;
    /**
     * The history list loaded in setViewsValue; the adapter and cacheBoxIDList work on this same
     * object.
     */
    private ArrayList<ConnectBoxInfo> mBoxIDList;
    /**
     * Set when the user taps a history entry. The dismiss listener consumes it: it hides the
     * keyboard and clears focus once, then resets the flag.
     */
    private boolean meetingCodeChanged=false;
    /**
     * Records whether the arrow is currently turned to 180 degrees, so each show or hide animation
     * starts only once per change of state.
     */
    private boolean dropDownBtnShowing=false;
    private ImageView delIv;

    /**
     * Created in onCreate; account checks, connects, unbinds and the lifecycle start and stop all
     * go through it.
     */
    private ScanContract.Presenter mPresenter;
    /**是否正在连接
     *  连接成功之后置为 false*/
    private boolean isConnecting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ScanPresenter(this, this);
    }

    /**加载控件
     * 加载输入框*/
    @Override
    protected void getViews() {
        setContentView(R.layout.gsdk_control_activity_input_box_id_connect);

        mGetControl = getIntent().getBooleanExtra("GetControl", false);
        AppBar appBar = (AppBar) findViewById(R.id.input_box_id_toolbar);
        // The toolbar's up button uses the same goBack path as the hardware back key, so both
        // leave the screen by the same rule.
        setSupportActionBar(appBar.getToolbar());
        appBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                goBack();
            }
        });
        mBoxId = (TangAutoCompleteTextView) findViewById(R.id.input_box_id);
        mBtnConnectBox = (TextView) findViewById(R.id.btn_connect_box);
        // Starts disabled; the text watcher enables it as soon as the field holds at least one
        // character.
        mBtnConnectBox.setEnabled(false);
        mDropDownButton = (ImageView) findViewById(R.id.img_dropdown);
        mImgTips = (ImageView) findViewById(R.id.img_tips);
        delIv = (ImageView) findViewById(R.id.img_del);

        // The root layout watches every touch-down. A tap outside the ID field while the field has
        // focus drops the focus and hides the soft keyboard.
        PercentRelativeLayout touchInterceptor = (PercentRelativeLayout) findViewById(R.id.root);
        touchInterceptor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mBoxId.isFocused()) {
                        //solve edittext scroll by finger
                        Rect outRect = new Rect();
                        mBoxId.getGlobalVisibleRect(outRect);
                        // Raw screen coordinates are compared with the field's global visible
                        // rect, so a touch inside the field, such as a scroll, keeps the focus.
                        if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            mBoxId.clearFocus();
                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so child views still receive the
                // touch as usual.
                return false;
            }
        });
        // Deferred with post so it runs after the view is attached. It handles launches that carry
        // a box ID to join with.
        mBoxId.post(new Runnable() {
            @Override
            public void run() {
                // Only when the "joinConferenceWithBoxId" extra equals its own name and an ID
                // extra is present does the screen fill in the field and connect on its own.
                if (getIntent().getStringExtra("joinConferenceWithBoxId") != null &&
                        getIntent().getStringExtra("joinConferenceWithBoxId").equals("joinConferenceWithBoxId") &&
                        getIntent().getStringExtra("joinConference_BoxId") != null) {
                    mBoxId.setText(getIntent().getStringExtra("joinConference_BoxId"));
                    if (TextUtils.isEmpty(mBoxId.getText())){
                        // An empty supplied ID ends the screen at once through finishView, with
                        // code 0 and the "please enter box ID" text.
                        finishView(0,QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_box_id));
                    } else if (getBoxId()!=null){
                        // 99 stands for "extra absent". Without the extra, the normal account
                        // check runs. With it, the account check is skipped and connectBox is
                        // called directly after the join or entry type is set.
                        if (getIntent().getIntExtra("getRemoteControl", 99)!=99) {
                            switch (getIntent().getIntExtra("getRemoteControl", 99)) {
                                // 0 sets entry type 1, 1 sets join type 1 and 2 sets join type 2;
                                // each then shows the progress dialog. Any other value does
                                // nothing.
                                case 0:
                                    getIgnoreRemoteControl();
                                    showDialog();
                                    break;
                                case 1:
                                    getIgnorePcodeCompere();
                                    showDialog();
                                    break;
                                case 2:
                                    getIgnorePcodeAttendee();
                                    showDialog();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // getBoxId was already non-null just above, so this second call
                            // rebuilds the same ID from the unchanged text.
                            mPresenter.checkBoxAccountStatus(getBoxId());
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;
        switch (keyCode) {
            // Back sets RESULT_CANCELED and is reported as consumed, so the system does not run
            // its own back handling on top of goBack.
            case KeyEvent.KEYCODE_BACK: {
                setResult(RESULT_CANCELED);
                consumed = true;
                goBack();
                break;
            }

            default: {
                consumed = super.onKeyDown(keyCode, event);
            }
        }

        return consumed;
    }

    /**
     * Decides where back leads. When launched to join with a box ID or with the camera-permission
     * flag, it leaves the SDK with code 1001 and finishes. Otherwise it reopens CaptureActivity
     * and finishes this screen.
     */
    private void goBack() {
        if (getIntent().getStringExtra("joinConferenceWithBoxId") != null &&
                getIntent().getStringExtra("joinConferenceWithBoxId").equals("joinConferenceWithBoxId")) {
            LoginInfoData.getInstance().leaveSDK(1001L);
            finish();
        } else if (getIntent().getStringExtra("camera_permission_flag") != null &&
                getIntent().getStringExtra("camera_permission_flag").equals("camera_permission_flag")) {
            LoginInfoData.getInstance().leaveSDK(1001L);
            finish();
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            // FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from firing on the activity being
            // left, so the system does not treat this switch as the user leaving.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 设置监听器
     * 1、下拉按钮
     * 2、删除按钮
     * 3、输入框
     * 4、连接按钮
     * 5、adapter中条目点击事件
     * */
    @Override
    protected void setListeners() {
       mDropDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list only if it is not already showing. The button is disabled either
                // way and is enabled again 100 ms after the popup hides.
                if(!mBoxId.isPopupShowing())
                showBoxIDList();
                mDropDownButton.setEnabled(false);
            }
        });
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the text watcher, which disables connect and hides
                // this delete icon.
                mBoxId.setText("");
            }
        });
        mBoxId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the history list and shows the cursor; losing focus only
                // hides the cursor.
                if (hasFocus) {
                    if (!mBoxId.isPopupShowing()) {
                        showBoxIDList();
                    }
                    mBoxId.setCursorVisible(true);
                } else {
                    mBoxId.setCursorVisible(false);
                    if (dropDownBtnShowing){
                    }
                }
            }
        });
        // This callback keeps the arrow and the tips image in step with the list. Showing turns
        // the arrow and hides the tips. Hiding brings the tips back and, 100 ms later on the SDK
        // handler, turns the arrow back and enables the button again.
        mBoxId.setOnPopupWindowStateChangeListener(new TangAutoCompleteTextView.OnPopupWindowStateChangeListener() {
            @Override
            public void onStateChanged(boolean showing) {
                if (showing){
                    showDropDownBtnShowAnim();
                    updateTipsLayout(false);
                } else {
                    updateTipsLayout(true);
                    QSRemoteControllerSDK.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDropDownBtnHideAnim();
                            mDropDownButton.setEnabled(true);
                        }
                    },100);
                }
            }
        });
        // mAdapter is assigned only in setViewsValue, so this line needs setViewsValue to have run
        // first. The click only marks that a history entry was chosen.
        mAdapter.setClickListener(new ConnectBoxInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(ConnectBoxInfo dataBean) {
                meetingCodeChanged=true;
            }
        });
        // OnDismissListener exists from API 17 on, so older devices rely only on the popup-state
        // callback above.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            mBoxId.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateTipsLayout(true);
                    QSRemoteControllerSDK.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDropDownBtnHideAnim();
                            mDropDownButton.setEnabled(true);
                            // After a history entry is picked, the keyboard is hidden and focus is
                            // cleared, leaving the field unfocused and holding the chosen ID. The
                            // flag is reset so this happens once per pick.
                            if (meetingCodeChanged) {
                                //隐藏软键盘
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                                getCurrentFocus().clearFocus();
                                meetingCodeChanged = false;
                            }
                        }
                    },100);
                }
            });
        }
        mBoxId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Example: deleting the last character gives length 0, which disables connect and
                // hides the delete icon; typing one character enables both again.
                if (s.length() == 0) {
                    mBtnConnectBox.setEnabled(false);
                    delIv.setVisibility(View.GONE);
                } else {
                    mBtnConnectBox.setEnabled(true);
                    delIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtnConnectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field the tap only moves focus to it, and the focus listener then
                // opens the history list.
                if (TextUtils.isEmpty(mBoxId.getText())){
                    mBoxId.requestFocus();
                }else {
                    // Focus is cleared, the tips image is made visible and the keyboard is closed
                    // before the account check starts.
                    mBoxId.clearFocus();
                    if (mImgTips.getVisibility()!=View.VISIBLE){
                        mImgTips.setVisibility(View.VISIBLE);
                    }
                    hideInputMethodPanel();
                    // On invalid input the first getBoxId call shows the error prompt and returns
                    // null, so no check is started.
                    if (getBoxId()!=null)
                    mPresenter.checkBoxAccountStatus(getBoxId());
                }

            }
        });

    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    /**
     * 设置控件初始的值
     * 1、autoComplementText的值以及相关外貌
     * 2、显示Tips
     * */
    @Override
    protected void setViewsValue() {
        mBoxId.setThreshold(0);
        // History is loaded once per screen setup; cacheBoxIDList later changes this same list in
        // place before saving it.
        mBoxIDList = getLocalCacheBoxIDList();
        // The arrow is hidden only for a non-null, empty history. A non-empty list, and by this
        // test a null one, shows it.
        if (mBoxIDList != null && mBoxIDList.size() <= 0) {
            mDropDownButton.setVisibility(View.GONE);
        } else {
            mDropDownButton.setVisibility(View.VISIBLE);
        }

        WindowManager manager = (WindowManager) QSRemoteControllerSDK.getContext().getSystemService(WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        int dropMaxWidth = displayMetrics.widthPixels - CommonUtil.getPixelFromDp(this, 80);
        mBoxId.setDropDownHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The adapter gets MAX_HISTORY and shares the list object that cacheBoxIDList edits.
        mAdapter = new ConnectBoxInfoAdapter(this, MAX_HISTORY, mBoxIDList);
        mBoxId.setAdapter(mAdapter);
        mBoxId.setDropDownBackgroundResource(R.drawable.gsdk_control_gray_corner_bg);
        // The tips image follows the locale: Chinese locales get one drawable, every other locale
        // gets the English one.
        if (LocaleUtils.isZh(this)) {
            mImgTips.setImageResource(R.drawable.gsdk_control_input_box_id_tips);
        } else {
            mImgTips.setImageResource(R.drawable.gsdk_control_input_box_id_tips_en);
        }
    }

    /**
     * Turns the arrow from 0 to 180 degrees about its centre over 200 ms. setFillAfter keeps it at
     * 180 after the animation ends, and the flag stops a second start while it is already turned.
     */
    private void showDropDownBtnShowAnim() {
        if (!dropDownBtnShowing) {
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setInterpolator(new DecelerateInterpolator(1.0f));
            rotateAnimation.setFillAfter(true);
            mDropDownButton.startAnimation(rotateAnimation);
            dropDownBtnShowing = true;
        }
    }
    /**
     * Refreshes the adapter's items through setmItems before forcing the dropdown open, so the
     * popup shows the current history.
     */
    private void showBoxIDList(){
        mAdapter.setmItems();
        mBoxId.showDropDown();
    }
    /**
     * The counterpart turns the arrow from 180 to 360 degrees, which looks the same as its
     * starting position. It runs only when the arrow is marked as turned.
     */
    private void showDropDownBtnHideAnim() {
        if (dropDownBtnShowing) {
            RotateAnimation rotateAnimation = new RotateAnimation(180f,360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setInterpolator(new DecelerateInterpolator(1.0f));
            rotateAnimation.setFillAfter(true);
            mDropDownButton.startAnimation(rotateAnimation);
            dropDownBtnShowing = false;
        }
    }
    /**
     * Tips are hidden whenever showTips is false or the field has focus. They are shown only when
     * requested and the field is unfocused.
     */
    private void updateTipsLayout(boolean showTips){
        if (!showTips || mBoxId.hasFocus()) {
            mImgTips.setVisibility(View.GONE);
        } else {
            if (mImgTips.getVisibility()!=View.VISIBLE){
                mImgTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @return
     * 获取当前用户的userId字符串作为key去获取曾经连接过的boxID记录
     * */
    private String getLoginUserOfEmail() {
        if (! TextUtils.isEmpty(String.valueOf(LoginInfoData.getInstance().getUserId()))){
            return String.valueOf(LoginInfoData.getInstance().getUserId());
        } else {
            return "getLoginUserOfEmail";
        }
    }

    /**
     * 获取所有Box相关的对象
     * */
    private ArrayList<ConnectBoxInfo> getLocalCacheBoxIDList() {
        ArrayList<ConnectBoxInfo> cachePhoneNumList = new ArrayList<>();
        Gson gson = new Gson();
        String json = StringUtils.getPreferencesValue(QSRemoteControllerSDK.getContext(), getLoginUserOfEmail());
        try {
            // A missing or empty preference keeps the new empty list. Malformed JSON is logged and
            // also gives the empty list.
            if (!TextUtils.isEmpty(json)) {
                Type listOfTestObject = new TypeToken<ArrayList<ConnectBoxInfo>>() {
                }.getType();
                cachePhoneNumList = gson.fromJson(json, listOfTestObject);
            }
        } catch (JsonSyntaxException e) {
            CLogCatAdapter.i(TAG, "getLocalCachePhoneNumberList:" + e.getMessage());
        }

        return cachePhoneNumList;
    }

    /**
     * Moves the connected ID to the front of the per-user history and saves the whole list as
     * JSON, under the same key that getLocalCacheBoxIDList reads.
     */
    private void cacheBoxIDList(String numStr) {
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(numStr)) {
            ConnectBoxInfo dataBean = new ConnectBoxInfo(numStr, LoginInfoData.getInstance().getNickName());
            // Nothing is saved when the ID is empty or the in-memory list is null.
            if (mBoxIDList != null) {
                // Duplicates are found through indexOf, so matching depends on ConnectBoxInfo's
                // equals. Example: with history [A, B, C, D, E], connecting to C removes index 2
                // and inserts C at 0, giving [C, A, B, D, E] with no trimming.
                int indexOfCollection = mBoxIDList.indexOf(dataBean);
                if (indexOfCollection > -1) {
                    //若存在 去除
                    mBoxIDList.remove(indexOfCollection);
                }
                mBoxIDList.add(0, dataBean);

                // This runs after the insert and uses ">". With MAX_HISTORY = 5 the stored list
                // never exceeds 5 entries: 5 entries plus 1 new makes 6, and the last one is
                // dropped.
                if (mBoxIDList.size() > MAX_HISTORY) {
                    mBoxIDList.remove(mBoxIDList.size() - 1);
                }

                String json = gson.toJson(mBoxIDList);
                if (!TextUtils.isEmpty(json)) {
                    StringUtils.setPreferencesValue(this, getLoginUserOfEmail(), json);
                }
            }
        }
    }


    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(ScanContract.Presenter presenter) {
        // Replaces the presenter set in onCreate; the value first passes through
        // CommonUtil.checkNotNull.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }
    /**
     * The conference-event callbacks from here through confSyncTips have empty bodies; this screen
     * reacts only to connection and error results.
     */
    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {

    }

    @Override
    public void quitConference(String userNickName, long usrID, boolean isUserRoleCommon) {

    }

    @Override
    public void disconnected(long disconnectReason) {

    }

    @Override
    public void reConnected() {

    }

    @Override
    public void entryBigConfMode(boolean isSending, boolean isMaster) {

    }

    @Override
    public void switchBigConfMode(int mode) {

    }

    @Override
    public void shareTips(long nCmd) {

    }

    @Override
    public void tipsSelfMute() {

    }

    @Override
    public void cameraDeviceChange(boolean isPlugin) {

    }

    @Override
    public void audioDeviceChange(boolean isPlugin) {

    }

    @Override
    public void boxQuitConference(CUserLoginJSON userLoginJSON) {

    }

    @Override
    public void controlKickout() {

    }

    @Override
    public void tipsAllMute() {

    }

    @Override
    public void audioOverrunSixteenMix() {

    }

    @Override
    public void monitorByMaster() {

    }

    @Override
    public void confMonitorTips(CConfRoomInfo clConfRoomInfo) {

    }

    @Override
    public void confSyncTips(CConfRoomInfo clConfRoomInfo) {

    }



    /**
     * Marks a connect as in progress so that onResume may jump to the main screen. It then asks
     * the presenter to connect with the full ID and the GetControl flag.
     */
    private void connectBox(String boxId){
        isConnecting = true;
        mPresenter.connectBoxWitchBoxID(boxId, mGetControl);
    }


    /**
     * Kept in a field so that onDestroy can remove this same instance from the shared handler.
     */
    final Runnable goToMain =new Runnable() {
        public void run() {
            showMainActivity();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Started on each resume and stopped in onPause, so the presenter's start and stop calls
        // stay paired.
        mPresenter.start();
        // If conference data is already ready while a connect is pending, the PTZ screen opens
        // after 500 ms. showMainActivity clears isConnecting, so later resumes do not post it
        // again.
        if (mPresenter.isConferenceDataReady()&&isConnecting){
            QSRemoteControllerSDK.getHandler().postDelayed(goToMain,500);
        }
    }

    @Override
    protected void onPause() {
        mPresenter.stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending goToMain so it cannot run showMainActivity after this activity is
        // destroyed.
        QSRemoteControllerSDK.getHandler().removeCallbacks(goToMain);
        super.onDestroy();
    }

    @Override
    public void showMainActivity() {
        // Cleared first so that onResume will not post goToMain again.
        isConnecting = false;
        // Saves the ID by reading the text field again through getBoxId, so the field must still
        // hold the ID that was connected.
        cacheBoxIDList(getBoxId());

        // Seven tip-related preferences are reset to "0" on every successful connect.
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "selfMuteTipsTime", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "bigModeTipsTime", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "allMuteTipsTime", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "entryBigModeTipsTime", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "bigModeOperationTipsTime", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "transferSpeaker", "0");
        StringUtils.setPreferencesValue(QSRemoteControllerSDK.getContext(), "firstEntryBigModeTipsTime", "0");

        // The SDK-wide all-mute flag is cleared for the new session.
        if (QSRemoteControllerSDK.isDoneAllMute()) {
            QSRemoteControllerSDK.setDoneAllMute(false);
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // PTZActivity receives isFirstLogin as true, and this screen finishes so it leaves the
        // back stack.
        intent.putExtra("isFirstLogin", true);

        intent.setClass(this, PTZActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void invalidNetwork() {
        // Request code 0 has no branch in DialogListener, so neither button starts any action from
        // this screen.
        SimpleDialogFragment fragment = SimpleDialogFragment.makeConfirmCancel(
                0,
                R.string.gsdk_control_prompt_connect_new,
                QSRemoteControllerSDK.getContext(),
                false,
                R.string.gsdk_control_go_setting,
                R.string.gsdk_control_common_cancel_btn_title
        );
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        fragment.setListener(getDialogListener());
        fragment.show(ft, "dialog");
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        PromptUtil.prompt(this, errorMessage, Integer.MAX_VALUE, null);
    }

    @Override
    public void showQsAlertMessage(String title, String message) {
        super.showAlertDialog("", message, R.string.gsdk_control_i_know);
    }

    @Override
    public void finishView(long errcode, String boxBindUser) {
        // Reports the failure code and text to LoginInfoData first. The screen then finishes 500
        // ms later through a runnable posted on the connect button.
        LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(errcode, boxBindUser);
        mBtnConnectBox.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void boxHadUsed() {
        boxHadUser();
    }
    /**拨打客服电话*/
    void gotoContactCustomerService() {
        if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)) {
            Intent phoneIntent = new Intent("android.intent.action.CALL",
                    Uri.parse("tel:000-000-0000"));
            startActivity(phoneIntent);
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-000-0000")));
        }
    }

    @Override
    public void showArrearsDisable() {
        // Request code 108 sends the positive button to gotoContactCustomerService; the other
        // button has no branch.
        SimpleDialogFragment fragment = SimpleDialogFragment.makeConfirmCancel(
                ARREARS_DISABLE_REQUEST_CODE,
                0,
                R.string.gsdk_control_arrears_disable,
                QSRemoteControllerSDK.getContext(),
                false,
                R.string.gsdk_control_contact_customer_service,
                R.color.gsdk_control_tip_msg_yellow,
                R.string.gsdk_control_i_know,
                R.color.gsdk_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        fragment.setListener(getDialogListener());
        fragment.show(ft, "dialog");
    }

    @Override
    public void showEnterConferenceFailed(long errcode, String boxBindUser) {
        String message = null;
        // Code 7 unbinds and leaves a login-error message for the shared ending below.
        if (errcode == 7) {
            //账号异常提出会议
            message = getString(R.string.gsdk_control_login_error);
            mPresenter.unBindFromBox();
        } else if (errcode == 1002) {
            // In join-with-box-ID mode, 1002, 1044, 1045, 1003 and 1004 finish at once and return.
            // For 1044 and 1045 the message passed is still null at that point.
            if (LoginInfoData.isJoinConferenceWithBoxId()) {
                finishView(errcode, getString(R.string.gsdk_control_only_interrup_remote_control));
                mPresenter.unBindFromBox();
                return;
            }

            // Outside that mode, 1002 shows a close-only dialog with request code 0 and then
            // unbinds.
            SimpleDialogFragment fragment = SimpleDialogFragment.makeClose(
                    0,
                    0,
                    R.string.gsdk_control_only_interrup_remote_control,
                    QSRemoteControllerSDK.getContext(),
                    false,
                    R.string.gsdk_control_i_know
            );
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            fragment.show(ft, "dialog");
            mPresenter.unBindFromBox();
        } else if (errcode == 1044) {
            if (LoginInfoData.isJoinConferenceWithBoxId()) {
                finishView(errcode, message);
                mPresenter.unBindFromBox();
                return;
            }

            // 1044 unbinds before offering to retry as a participant. The positive button of
            // request code 106 reconnects with join type 2.
            mPresenter.unBindFromBox();
            SimpleDialogFragment dialogFragment = SimpleDialogFragment.makeConfirmCancel(
                    USE_OTHER_PCODE1_REQUEST_CODE,
                    0,
                    R.string.gsdk_control_membership_recommended_for_membership,
                    QSRemoteControllerSDK.getContext(),
                    false,
                    R.string.gsdk_control_used_as_participant,
                    R.string.gsdk_control_i_know);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialogFragment.setListener(getDialogListener());

            dialogFragment.show(ft, "dialog");
        } else if (errcode == 1045) {
            if (LoginInfoData.isJoinConferenceWithBoxId()) {
                finishView(errcode, message);
                mPresenter.unBindFromBox();
                return;
            }
            // 1045 also unbinds first, then offers request code 107, whose positive button
            // reconnects with join type 1.
            mPresenter.unBindFromBox();
            SimpleDialogFragment dialogFragment2 = SimpleDialogFragment.makeConfirmCancel(
                    USE_SELF_PCODE2_REQUEST_CODE,
                    0,
                    R.string.gsdk_control_sdk_error_use_self_pcode2_message,
                    QSRemoteControllerSDK.getContext(),
                    false,
                    R.string.gsdk_control_sdk_error_use_self_pcode2_positivebuttontext,
                    R.string.gsdk_control_i_know
            );
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialogFragment2.setListener(getDialogListener());

            dialogFragment2.show(ft, "dialog");
        } else if (errcode == 1004 || errcode == 1003) {
            if (LoginInfoData.isJoinConferenceWithBoxId()) {
                mPresenter.unBindFromBox();
                finishView(errcode, getString(R.string.gsdk_control_remote_control_box));
                return;
            }

            // The remote-control text is filled with boxBindUser through MessageFormat. This path
            // does not unbind: the dialog's neutral button does that, while its positive button
            // asks the presenter for remote control.
            String msg = MessageFormat.format(getString(R.string.gsdk_control_remote_control_box), boxBindUser);

            SimpleDialogFragment fragment = SimpleDialogFragment.makeConfirmCancel(
                    DIFFERENT_ACCOUNT_PASSWORD_REQUEST_CODE,
                    0,
                    msg,
                    QSRemoteControllerSDK.getContext(),
                    false,
                    R.string.gsdk_control_get_the_remote_control,
                    R.string.gsdk_control_temporary_remote_control
            );
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            fragment.setListener(getDialogListener());

            fragment.show(ft, "dialog");
        } else {
            // Every code that reaches the switch unbinds first.
            mPresenter.unBindFromBox();
            switch ((int) errcode) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 1002:
                case 1006:
                case 1007:
                case 1009:
                case 1011:
                case 1012:
                case 1013:
                case 1024:
                case 1030:
                case 1031:
                case 1032:
                case 1033:
                case 1035:
                case 1100:
                case 1101: {
                    // The listed codes show a system-error alert with the code formatted in the
                    // user's locale. message stays null, so in join-with-box-ID mode finishView
                    // receives a null text.
                    String result = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_system_error),
                            errcode);
                    showAlertDialog("", result, R.string.gsdk_control_i_know);
                    break;
                }
                case 1000:
                case 1001:
                case 1005:
                    // These codes insert the code into the join-failure text; for example, 1005
                    // gives that text with 1005 filled in.
                    message = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_failure_to_join),
                            errcode);
                    break;
                case 1008:
                    message = getString(R.string.gsdk_control_account_disable);
                    break;
                case 1014:
                    message = getString(R.string.gsdk_control_master_existed);
                    break;
                case 1017:
                    /** 找不到会议 **/
                    message = getString(R.string.gsdk_control_conference_unexist);
                    break;
                case 1018:
                    /** 会议已经结束 **/
                    message = getString(R.string.gsdk_control_conference_ended);
                    break;
                case 1019:
                    message = QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_errorcode_conference_enter_early);
                    break;
                case 1020:
                    message = getString(R.string.gsdk_control_master_existed);
                    break;
                case 1021:
                    /** 用户已经在会议中 **/
                    message = getString(R.string.gsdk_control_confuser_existed);
                    break;
                case 1022:
                    /** 会议锁定 **/
                    message = getString(R.string.gsdk_control_conference_locked);
                    break;
                case 1023:
                    /** 会议中用户数已达上限 **/
                    message = getString(R.string.gsdk_control_confuser_overflow);
                    break;
                case 1026:
                    /** Email或密码错误，不允许登录 **/
                    message = getString(R.string.gsdk_control_mater_email_pw_error);
                    break;
                case 1027:
                    /** 连接号码无授权，不允许登录 **/
                    message = getString(R.string.gsdk_control_authcode_error);
                    break;
                case 1034:
                    /** 会议详情未找到，不允许登录 **/
                    message = getString(R.string.gsdk_control_conference_record_unexist);
                    break;
                case 1039:
                    //盒子校验不通过
                    message = getString(R.string.gsdk_control_box_auth_failed);
                    break;
                case 1040:
                    //会议号错误
                    message = getString(R.string.gsdk_control_conf_code_error);
                    break;
                case 1041:
                    //盒子在会议中
                    message = getString(R.string.gsdk_control_acc_box_in_conf);
                    break;
                case 1050:
                    message = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_conference_password_invalid_ask_manager),
                            errcode);
                    break;
                case 1051:
                    message = getString(R.string.gsdk_control_account_disable);
                    break;
                case 1102:
                case 1103:
                    message = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_no_network),
                            errcode);
                    break;
                case 50737:
                case 52232:
                    //非开通语音会议帐号
                    message = getString(R.string.gsdk_control_nonsupport_audio_meeting_account);
                    break;
                case 53040: {
                    // The time pattern follows the locale: year first for Chinese, time first for
                    // any other locale.
                    String timeFormat = "yyyy-MM-dd HH:mm";
                    if (!LocaleUtils.isZh(QSRemoteControllerSDK.getContext())) {
                        timeFormat = "HH:mm,MM dd,yyyy";
                    }
                    long cTime = System.currentTimeMillis();
                    // For this code, boxBindUser carries a timestamp in milliseconds. If it is
                    // null or not a number, the current time is used instead.
                    if (boxBindUser != null) {
                        try {
                            cTime = Long.parseLong(boxBindUser);
                        } catch (Exception e) {
                        }
                    }
                    message = String.format(getString(R.string.gsdk_control_time_check_err)
                            , DateUtil.getDateTime(timeFormat, new Date(cTime)));
                    break;
                }
                default: {
                    String result = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_system_error),
                            errcode);
                    // Unmatched codes become the message in join-with-box-ID mode, so finishView
                    // carries the text. Otherwise they get an alert and no prompt.
                    if (LoginInfoData.isJoinConferenceWithBoxId()) {
                        message = result;
                    } else {
                        showAlertDialog("", result, R.string.gsdk_control_i_know);
                    }
                    break;
                }
            }
        }

        // Shared ending: join-with-box-ID mode always ends through finishView, even on paths that
        // already showed an alert.
        if (LoginInfoData.isJoinConferenceWithBoxId()) {
            finishView(errcode, message);
        } else if (!TextUtils.isEmpty(message)) {
            PromptUtil.prompt(this, message, Integer.MAX_VALUE, null);
        }
    }

    @Override
    public void showBindStatus(long bindstatus) {
        if (bindstatus == 1) {

            if (LoginInfoData.isJoinConferenceWithBoxId()) {
                finishView(bindstatus, QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_connect_prompt_str_findfail));
            } else {
                SimpleDialogFragment fragment = SimpleDialogFragment.makeClose(
                        NETWORK_CHECK_REQUEST_CODE,
                        0,
                        R.string.gsdk_control_connect_prompt_str_findfail,
                        QSRemoteControllerSDK.getContext(),
                        false
                );
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                fragment.show(ft, "dialog");
            }
        } else if (bindstatus == 2) {

            if (LoginInfoData.isJoinConferenceWithBoxId()) {
                finishView(bindstatus, QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_connect_prompt_str_kerrortvboxfail));
            } else {
                SimpleDialogFragment fragment = SimpleDialogFragment.makeClose(
                        NETWORK_INTERRUPT_REQUEST_CODE,
                        0,
                        R.string.gsdk_control_connect_prompt_str_kerrortvboxfail,
                        QSRemoteControllerSDK.getContext(),
                        false
                );
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                fragment.show(ft, "dialog");
            }
        } else {

            if (LoginInfoData.isJoinConferenceWithBoxId()) {
                finishView(bindstatus, QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_connect_prompt_str_connectfail));
            } else {
                SimpleDialogFragment fragment = SimpleDialogFragment.makeClose(
                        CONNECT_FAIL_REQUEST_CODE,
                        0,
                        R.string.gsdk_control_connect_prompt_str_connectfail,
                        QSRemoteControllerSDK.getContext(),
                        false
                );
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                fragment.show(ft, "dialog");
            }
        }
    }
    @Override
    public void boxAccountStatus(boolean isValid) {
        if (isValid) {
            if (getBoxId() != null)
            connectBox(getBoxId());
        }
    }

    /**
     * Turns the typed text into a full box ID, or returns null after showing an error prompt.
     * Example: "ab12cd3" has 7 characters and becomes "GN3288BOXAB12CD3". A 9-character entry gets
     * the "GN3288V" prefix. A 16-character entry is accepted only if, upper-cased, it already
     * starts with either prefix. Any other length is rejected. Each call reads the field again and
     * prompts again on bad input.
     */
    private String getBoxId() {
        String boxId = null;
        if (TextUtils.isEmpty(mBoxId.getText())) {
            showErrorMessage(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_correct_box_id));
        } else {
            if (mBoxId.getText().length() == 7) {
                // Upper-casing happens before the prefix is added, so every non-null result is in
                // upper case.
                boxId = "GN3288BOX" + mBoxId.getText().toString().toUpperCase();
            } else if (mBoxId.getText().length() == 9) {
                boxId = "GN3288V" + mBoxId.getText().toString().toUpperCase();
            } else if (mBoxId.getText().length() == 16) {
                if (mBoxId.getText().toString().toUpperCase().startsWith("GN3288V") || mBoxId.getText().toString().toUpperCase().startsWith("GN3288BOX")) {
                    boxId = mBoxId.getText().toString().toUpperCase();
                } else {
                    showErrorMessage(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_correct_box_id));
                }
            } else {
                showErrorMessage(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_correct_box_id));
            }
        }
        return boxId;
    }

    @Override
    public void showBDevGetServerListFailed() {
        // The positive button of request code 104 leaves the SDK with code 1000 and finishes the
        // screen.
        SimpleDialogFragment fragment = SimpleDialogFragment.makeClose(
                B_DEV_GET_SERVER_LIST_FAILED,
                0,
                R.string.gsdk_control_account_is_not_opened,
                QSRemoteControllerSDK.getContext(),
                false,
                R.string.gsdk_control_i_know,
                R.color.gsdk_control_dark_gray
        );
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        fragment.setListener(getDialogListener());

        fragment.show(ft, "dialog");


    }

    @Override
    public void showDialog() {
        // Shows the "finding box" progress dialog, which cannot be cancelled by the user;
        // cancelDialog closes it.
        startProgressDialog(getResources().getString(R.string.gsdk_control_progress_prompt_findbox), false);
    }


    /**
     * Sets the entry type before connecting so that the presenter's connect sees it. An invalid ID
     * stops here after getBoxId's prompt.
     */
    private void getIgnoreRemoteControl() {
        LoginInfoData.getInstance().setEnterType(1L);
        String boxId = getBoxId();
        if (!TextUtils.isEmpty(boxId)) {
            connectBox(boxId);
        }
    }

    /**
     * Participant retry: sets join type 2, then takes the same connect path.
     */
    private void getIgnorePcodeAttendee() {
        LoginInfoData.getInstance().setJoinType(2);
        String boxId = getBoxId();
        if (!TextUtils.isEmpty(boxId)) {
            connectBox(boxId);
        }

    }
    /**
     * Host retry: sets join type 1, then connects.
     */
    private void getIgnorePcodeCompere() {
        LoginInfoData.getInstance().setJoinType(1);
        String boxId = getBoxId();
        if (!TextUtils.isEmpty(boxId)) {
            connectBox(boxId);
        }
    }



    @Override
    public void cancelDialog() {
        stopProgressDialog();
    }

    /**
     * One listener for every dialog that this screen attaches it to, choosing by request code;
     * codes without a branch do nothing.
     */
    private SimpleDialogFragment.SimpleDialogListener DialogListener = new SimpleDialogFragment.SimpleDialogListener() {
        @Override
        public void onPositiveButtonClicked(int requestCode) {
            if (requestCode == DIFFERENT_ACCOUNT_PASSWORD_REQUEST_CODE) {
                // The progress dialog appears only when the presenter accepts the remote-control
                // request.
                if (mPresenter.getRemoteControl()) {
                    showDialog();
                }
            } else if (USE_OTHER_PCODE1_REQUEST_CODE == requestCode) {
                getIgnorePcodeAttendee();
                showDialog();
            } else if (USE_SELF_PCODE2_REQUEST_CODE == requestCode) {
                getIgnorePcodeCompere();
                showDialog();
            }else if (requestCode == B_DEV_GET_SERVER_LIST_FAILED) {
                LoginInfoData.getInstance().leaveSDK(1000L);

                finish();
            } else if (requestCode == ARREARS_DISABLE_REQUEST_CODE){
                gotoContactCustomerService();
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {
            // The neutral button of the remote-control (105) and participant (106) dialogs unbinds
            // from the box.
            if (DIFFERENT_ACCOUNT_PASSWORD_REQUEST_CODE == requestCode ||
                    USE_OTHER_PCODE1_REQUEST_CODE == requestCode) {
                mPresenter.unBindFromBox();
            }
        }
    };

    @Override
    public SimpleDialogFragment.SimpleDialogListener getDialogListener() {
        return DialogListener;
    }

    /**
     * Empty; history taps are handled by the listener set on mAdapter in setListeners.
     */
    @Override
    public void onItemClicked(ConnectBoxInfo dataBean) {

    }
}
