/*
 * Keypad screen that builds a phone number and returns it, prefixed with the chosen area code, to
 * the activity that opened it. Key presses append to a non-focusable field. A text watcher
 * reformats the digits with libphonenumber's as-you-type formatter for the region of the current
 * area code. Tapping the title opens an area-code picker, and its result replaces that code and
 * resets the formatter. Dialing validates the full number, saves the local part in a per-user
 * history of up to three entries kept as JSON in preferences, and finishes with RESULT_OK.
 * Conference callbacks are forwarded to base-class helpers or send the user to the PTZ screen.
 */
package com.sellelor.sdk.control.main.audio.dialing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;
import com.sellelor.sdk.control.main.audio.SelectAreaCodeActivity;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.util.DensityUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.util.PromptUtil;
import com.sellelor.sdk.control.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

/**
 * @Description dialing ui implementation
 */
public class DialingFragment extends BaseFragment implements DialingContract.View, View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Upper bound on saved history entries; once this many are stored, cachePhoneNumberList drops
     * the oldest before adding a new one.
     */
    private static final int MAX_HISTORY = 3;
    private static final String TAG = DialingFragment.class.getSimpleName();

    /**
     * Set through setPresenter and returned by getPresenter, which setVisible queries for the last
     * leave-conference reason; it stays null until set.
     */
    private DialingContract.Presenter mPresenter = null;

    private ListView mListView;
    private EditText tv_dailing = null;
    private ImageView image_dailing = null;
    private TextView tv_num1 = null;
    private TextView tv_num2 = null;
    private TextView tv_num3 = null;
    private TextView tv_num4 = null;
    private TextView tv_num5 = null;
    private TextView tv_num6 = null;
    private TextView tv_num7 = null;
    private TextView tv_num8 = null;
    private TextView tv_num9 = null;
    private TextView tv_num_p1 = null;
    private TextView tv_num0 = null;
    private TextView tv_num_p2 = null;
    private ImageView tv_num_p3 = null;

    /**
     * Dial history, newest first, loaded from preferences in initData and updated by
     * cachePhoneNumberList; its positions match the rows of the history ListView.
     */
    private ArrayList<String> mPhoneNumberList;

    /*****************************  private field  start *******************************/
    private static final String DEFAULT_AREA_CODE = "+86";

    /**
     * Prefix placed before the keyed digits when dialing, replaced by the picker's country_code
     * result; it is compared with DEFAULT_AREA_CODE to choose the title text.
     */
    private String mAreaCode = DEFAULT_AREA_CODE;

    private PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

    /**
     * Built for the device locale's country rather than the area code; once onActivityResult sets
     * it to null, getFormatter rebuilds it for the selected code's region.
     */
    private AsYouTypeFormatter formatter = phoneUtil.getAsYouTypeFormatter(Locale.getDefault()
            .getCountry());

    /*****************************  private field  end *******************************/
    public static DialingFragment newInstance() {
        return new DialingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate adds the layout inside contentFrame and returns
        // contentFrame itself rather than the layout's own root.
        return inflater.inflate(R.layout.gsdk_control_fragment_dailing, contentFrame, true);
    }

    @Override
    protected void getViews(final View view) {
        if (view != null) {
            mListView = (ListView) view.findViewById(R.id.listView);
            tv_dailing = (EditText) view.findViewById(R.id.et_dailing);
            image_dailing = (ImageView) view.findViewById(R.id.image_dailing);
            tv_num1 = (TextView) view.findViewById(R.id.tv_num1);
            tv_num2 = (TextView) view.findViewById(R.id.tv_num2);
            tv_num3 = (TextView) view.findViewById(R.id.tv_num3);
            tv_num4 = (TextView) view.findViewById(R.id.tv_num4);
            tv_num5 = (TextView) view.findViewById(R.id.tv_num5);
            tv_num6 = (TextView) view.findViewById(R.id.tv_num6);
            tv_num7 = (TextView) view.findViewById(R.id.tv_num7);
            tv_num8 = (TextView) view.findViewById(R.id.tv_num8);
            tv_num9 = (TextView) view.findViewById(R.id.tv_num9);
            tv_num_p1 = (TextView) view.findViewById(R.id.tv_num_p1);
            tv_num0 = (TextView) view.findViewById(R.id.tv_num0);
            tv_num_p2 = (TextView) view.findViewById(R.id.tv_num_p2);
            tv_num_p3 = (ImageView) view.findViewById(R.id.tv_num_p3);
        }
    }

    @Override
    protected String getTitle() {
        return QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_default_area_code);
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.COMMON_TOOL_BAR;
    }

    @Override
    protected void initData() {
        mInflater = getActivity().getLayoutInflater();
        mPhoneNumberList = getLocalCachePhoneNumberList();
        //display phone number list
        if (mPhoneNumberList.size() > 0) {
            mListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.gsdk_control_dialing_history_item, mPhoneNumberList));
            mListView.setOnItemClickListener(this);
        }
    }

    /**
     * Get local cache record
     *
     * @return
     */
    private ArrayList<String> getLocalCachePhoneNumberList() {
        // Returns an empty list when nothing is stored under the user's key or the stored text
        // fails to parse as a string list; the parse error is only logged.
        ArrayList<String> list = new ArrayList<String>();
        Gson gson = new Gson();
        String jsonText = StringUtils.getPreferencesValue(getActivity(), getLoginUserOfEmail());
        try {
            if (!TextUtils.isEmpty(jsonText)) {
                Type listOfTestObject = new TypeToken<ArrayList<String>>() {
                }.getType();
                list = gson.fromJson(jsonText, listOfTestObject);
            }
        } catch (JsonSyntaxException e) {
            CLogCatAdapter.i(TAG, "getLocalCachePhoneNumberList:" + e.getMessage());
        }

        return list;
    }

    /**
     * get AsYouTypeFormatter object
     *
     * @return
     */
    private AsYouTypeFormatter getFormatter() {

        // Created lazily; onActivityResult sets it to null after an area-code change, so the next
        // call builds one for the new region.
        if (formatter == null) {
            formatter = phoneUtil.getAsYouTypeFormatter(getRegionCode());
        }

        return formatter;
    }

    /**
     * get region code
     *
     * @return
     */
    private String getRegionCode() {
        // The country code is read from mAreaCode with 86 passed as the fallback value;
        // libphonenumber maps it to a region code, and a null answer falls back to the device
        // locale's country.
        int countryCode = StringUtils.getInt(mAreaCode, 86);
        String regionCode = phoneUtil.getRegionCodeForCountryCode(countryCode);

        if (regionCode == null) {
            regionCode = Locale.getDefault().getCountry();
        }

        return regionCode;
    }

    /**
     * Store valid phone number list to local
     *
     * @param newPhoneNumber
     */
    private void cachePhoneNumberList(String newPhoneNumber) {
        // local phone number list, store to SharedPreferences
        Gson gson = new Gson();
        // Only numbers not already in the history are stored, so a repeat is neither added nor
        // moved to the front. At the limit the last, oldest entry is removed before the new one
        // goes to index 0, e.g. [333, 222, 111] plus 444 gives [444, 333, 222]. The whole list is
        // then rewritten as JSON under the user's key.
        if (mPhoneNumberList != null && !mPhoneNumberList.contains(newPhoneNumber)) {
            if (mPhoneNumberList.size() >= MAX_HISTORY)
                mPhoneNumberList.remove(mPhoneNumberList.size() - 1);

            mPhoneNumberList.add(0, newPhoneNumber);
            String jsonText = gson.toJson(mPhoneNumberList);
            if (!TextUtils.isEmpty(jsonText)) {
                StringUtils.setPreferencesValue(getActivity(), getLoginUserOfEmail(), jsonText);
            }
        }
    }

    /**
     * Get record Key value for the log-in user's phone number
     *
     * @return
     */
    private String getLoginUserOfEmail() {
        // The key is the logged-in user's id as text, so each user keeps a separate history; the
        // literal string is used only when that text is empty.
        return !TextUtils.isEmpty(String.valueOf(LoginInfoData.getInstance().getUserId())) ? String
                .valueOf(LoginInfoData.getInstance().getUserId())
                : "getLoginUserOfEmail";
    }

    @Override
    protected void setViewsValue() {
        // Not focusable, so the soft keyboard never opens; the text changes only through keypad
        // buttons, history taps and the watcher.
        tv_dailing.setFocusable(false);
        String hintStr = getString(R.string.gsdk_control_please_enter_the_phone_number);
        SpannableString hint = new SpannableString(hintStr);
        // With dip set to true, the hint is drawn at 19dp whatever the field's own text size is.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(19, true);
        hint.setSpan(ass, 0, hint.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_dailing.setHint(hint);

        // posted so the title height is known when placing the drop triangle
        topTitle.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable1 = ContextCompat.getDrawable(getActivity(), R.drawable.gsdk_control_drop_triangle);
                drawable1.setBounds(150, ((topTitle.getHeight() - drawable1.getMinimumHeight()) / 2) - 10, drawable1.getMinimumWidth(), drawable1
                        .getMinimumHeight());

                topTitle.setCompoundDrawablePadding(DensityUtil.instance(getActivity()).dip2px(5));
                // The triangle sits to the right of the title, marking it as the control that
                // opens the area-code picker in onClick.
                topTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
            }
        });
    }

    @Override
    protected void setListeners() {
        tv_num1.setOnClickListener(this);
        tv_num2.setOnClickListener(this);
        tv_num3.setOnClickListener(this);
        tv_num4.setOnClickListener(this);
        tv_num5.setOnClickListener(this);
        tv_num6.setOnClickListener(this);
        tv_num7.setOnClickListener(this);
        tv_num8.setOnClickListener(this);
        tv_num9.setOnClickListener(this);
        tv_num_p1.setOnClickListener(this);
        tv_num0.setOnClickListener(this);
        tv_num_p2.setOnClickListener(this);
        tv_num_p3.setOnClickListener(this);
        // onClick matches the title by R.id.title_tv and opens the area-code picker.
        topTitle.setOnClickListener(this);
        // Every text change, including those from showInit, the delete key and history taps,
        // passes through this watcher, which rewrites the field with formatted digits.
        tv_dailing.addTextChangedListener(new PhoneNumberTextWatcher());

        // dial
        image_dailing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Spaces, brackets and dashes the formatter inserts are removed. With "+44" and "20
                // 7123 4567", dailing becomes "+442071234567".
                String phone = tv_dailing.getText().toString().replaceAll("[^\\d#,]", "");
                // when dial area code has content
                String dailing = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), "%s%s",
                        TextUtils.isEmpty(mAreaCode) ? "" : mAreaCode, phone);

                // Blank input does nothing. Validation receives the area code plus the digits:
                // result 0 dials, 3009 shows the illegal-characters prompt, and any other result
                // is ignored without a message.
                if (!StringUtils.isBlank(phone)) {
                    int result = StringUtils.isPhoneNumValid(getActivity(), dailing);
                    switch (result) {
                        // Only the local digits, without the area code, go into the history, while
                        // the returned phone extra carries the full number.
                        case 0:
                            // local cache dialing phone number list
                            cachePhoneNumberList(phone);
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            intent.putExtra("action", "dialing");
                            intent.putExtra("phone", dailing);
                            // The caller receives action=dialing and phone=dailing in the result
                            // intent, and this screen then closes.
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            break;
                        case 3009:
                            PromptUtil.prompt(getActivity(), QSRemoteControllerSDK.getContext().getString(R.string
                                    .gsdk_control_phone_number_contains_illegal_error), Integer.MAX_VALUE, null);
                            break;
                        default:
                            break;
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
    protected void onLeftBackButtonClick() {
        // Finishes without setting a result, so the caller gets the activity's default canceled
        // result.
        getActivity().finish();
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
    public void setPresenter(@NonNull DialingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void enterConference(ArrayList<CConfUserInfo> clConfUsersList) {
        enterConferenceMessage(clConfUsersList);
    }

    @Override
    public void quitConference(String quitOtherUserName, long quitUsrID, boolean isUserRoleCommon) {
        quitConferenceMessage(quitOtherUserName, isUserRoleCommon);
    }

    @Override
    public void disconnected(long errorType) {
        // Opens the PTZ screen with the error passed in ERROR_CODE; this screen is not finished
        // here.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("ERROR_CODE", errorType);
        intent.setClass(getActivity(), PTZActivity.class);
        startActivity(intent);
    }

    @Override
    public void reConnected() {

    }

    @Override
    public void cameraDeviceChange(boolean isSelect) {
        showCameraDeviceChangeTips(isSelect);
    }

    @Override
    public void audioDeviceChange(boolean isSelect) {
        showAudioDeviceChangeTips(isSelect);
    }

    @Override
    public void boxQuitConference(CUserLoginJSON userName) {
        gotoPtz();
    }

    @Override
    public void controlKickout() {
        super.controlKickOut();
    }

    @Override
    public void showQsDialog() {
        showDialog();
    }

    @Override
    public void cancelQsDialog() {
        cancelDialog();
    }

    /**
     * Listening events
     */
    @Override
    public void onClick(View v) {
        // Digit, # and , keys append through showInit; the delete key and the title are handled by
        // their own branches.
        int i = v.getId();
        if (i == R.id.tv_num0) {
            showInit("0");

        } else if (i == R.id.tv_num1) {
            showInit("1");

        } else if (i == R.id.tv_num2) {
            showInit("2");

        } else if (i == R.id.tv_num3) {
            showInit("3");

        } else if (i == R.id.tv_num4) {
            showInit("4");

        } else if (i == R.id.tv_num5) {
            showInit("5");

        } else if (i == R.id.tv_num6) {
            showInit("6");

        } else if (i == R.id.tv_num7) {
            showInit("7");

        } else if (i == R.id.tv_num8) {
            showInit("8");

        } else if (i == R.id.tv_num9) {
            showInit("9");

        } else if (i == R.id.tv_num_p1) {
            showInit("#");

        } else if (i == R.id.tv_num_p2) {
            showInit(",");

        } else if (i == R.id.tv_num_p3) { // delete
            String phone = tv_dailing.getText().toString();

            // A trailing space inserted by the formatter is removed together with the character
            // before it, e.g. "020 " becomes "02"; otherwise one character is removed. The watcher
            // then reformats what remains.
            if (phone.length() > 0) {
                String lastPhone = phone.substring(phone.length() - 1);
                if (!" ".equals(lastPhone)) {
                    tv_dailing.setText(phone.substring(0, phone.length() - 1 < 0 ? 0 : phone.length() - 1));

                } else {
                    tv_dailing.setText(phone.substring(0, phone.length() - 2 < 0 ? 0 : phone.length() - 2));
                }

            }

            // The delete key hides itself once the field is empty; showInit and history taps show
            // it again.
            if (tv_dailing.getText().toString().length() == 0) {
                tv_num_p3.setVisibility(View.GONE);
            }

        } else if (i == R.id.title_tv) {
            Intent tempIntent = new Intent(getActivity(), SelectAreaCodeActivity.class);
            tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // Request code 1 is the value onActivityResult checks to recognise the picker's
            // answer.
            startActivityForResult(tempIntent, 1);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 that carries country_code is used. An empty code still
        // replaces mAreaCode but leaves the formatter and title unchanged, so dialing then adds no
        // prefix.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode && data != null) {
            if (data.hasExtra("country_code")) {
                mAreaCode = data.getStringExtra("country_code");
                if (!TextUtils.isEmpty(mAreaCode)) {
                    // Dropping the formatter makes getFormatter build a new one for the new code's
                    // region on the next text change.
                    formatter = null;

                    // The default code shows the localized default title; any other code is shown
                    // exactly as received.
                    if (DEFAULT_AREA_CODE.equals(mAreaCode)) {
                        topTitle.setText(R.string.gsdk_control_default_area_code);

                    } else {
                        topTitle.setText(mAreaCode);
                    }
                }
            }
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        // The activity calls this on pause and resume. Becoming visible with a non-zero last
        // leave-conference reason from the presenter sends the user to the PTZ screen instead of
        // the normal visibility update; without a presenter, the base behaviour runs.
        if (isVisible && getPresenter() != null && getPresenter().getLastLeaveConfReason() != 0) {
            gotoPtz();

        } else {
            super.setVisible(isVisible);
        }
    }

    /**
     * screen show phone number
     *
     * @param dailingStr
     */
    private void showInit(String dailingStr) {
        // Appends the key's character to the current text and reveals the delete key; the watcher
        // then reformats the combined text.
        tv_num_p3.setVisibility(View.VISIBLE);
        tv_dailing.setText(String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), "%s%s", tv_dailing.getText().toString(), dailingStr));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mPhoneNumberList directly, the same list given to the adapter; the
        // stored number replaces the field text and the watcher reformats it.
        String item = mPhoneNumberList.get(position);
        tv_num_p3.setVisibility(View.VISIBLE);
        tv_dailing.setText(item);
    }

    /**
     * PhoneNumberTextWatcher
     */
    public class PhoneNumberTextWatcher implements TextWatcher {
        /**
         * Holds the formatter's output for the current pass only and is reset to null at the end
         * of each pass.
         */
        private String formattedPhoneNumber;
        private String unformattedPhoneNumber;
        /**
         * Guards against re-entry: setText inside onTextChanged fires onTextChanged again, and
         * this flag makes that nested call return at once instead of formatting again.
         */
        private boolean isInAfterTextChanged = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public synchronized void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isInAfterTextChanged) {
                isInAfterTextChanged = true;

                if (s.length() > 0) {
                    CLogCatAdapter.i("AsYouTypeFormatter - source", s.toString());
                    // Text containing # is written back unchanged and is not formatted.
                    if (s.toString().contains("#")) {
                        tv_dailing.setText(s.toString());

                    } else {
                        // Only digits and dots are kept, so spaces, brackets and dashes from an
                        // earlier pass are stripped and the whole number is fed in again from its
                        // start. The last inputDigit result is the fully formatted number.
                        unformattedPhoneNumber = s.toString().replaceAll("[^\\d.]", "");
                        for (int i = 0; i < unformattedPhoneNumber.length(); i++) {
                            formattedPhoneNumber = getFormatter().inputDigit(unformattedPhoneNumber.charAt(i));
                            CLogCatAdapter.i("AsYouTypeFormatter - formatted", formattedPhoneNumber);
                        }

                        CLogCatAdapter.i("AsYouTypeFormatter - source after loop", s.toString());
                        tv_dailing.setText(formattedPhoneNumber);

                        // Clearing resets the formatter, so the next pass starts fresh rather than
                        // adding to this pass's digits.
                        getFormatter().clear();
                    }
                }

                formattedPhoneNumber = null;
                isInAfterTextChanged = false;
            }
        }
    }
}
