/*
 * Shows a screen where the user enters an SMS code, either to finish registering a phone number or
 * to reset a password; the "action" argument chooses which. newInstance packs action, phone, name
 * and country code into the arguments, initData reads them back, setViewsValue sets the title and
 * starts a 60-second resend countdown, and setListeners sends button presses to the presenter. The
 * presenter is attached through setPresenter and answers through the View callbacks below. Those
 * callbacks end the host activity with RESULT_OK and an intent whose "action" extra tells the
 * caller how the flow ended. The shared waitTimer keeps the resend button disabled while it runs
 * and is cancelled in onDestroy.
 */
package com.ralsaren.control.register.verifycode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.util.LocaleUtils;
import com.ralsaren.control.util.PromptUtil;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;

import org.apache.commons.lang.StringUtils;

public class VerifyConfirmFragment extends BaseFragment implements VerifyConfirmContract.View{

    /**
     * Set only by setPresenter. The resend click and the success callbacks check it for null; the
     * done click calls it directly.
     */
    private VerifyConfirmContract.Presenter mPresenter;
    Bundle mSavedInstanceState;

    @Bind(R.id.id_send_verify_app_bar)
    AppBar mAppBar;
    @Bind(R.id.appbar_title)
    TextView mTitleTv;
    @Bind(R.id.phone_number)
    TextView mPhoneNumber;
    @Bind(R.id.done)
    TextView mDone;
    @Bind(R.id.btn_send_verify)
    TextView codeBtn;

    /**
     * One minute in milliseconds (60 × 1000), counted down in one-second steps by waitTimer.
     */
    private static final long MILLIS_IN_FUTURE = 1000 * 60;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private View mView = null;
    private EditText et_verify = null;
    /**
     * Holds the "action" argument: "register" or "resetpwd" picks the presenter calls, and
     * "modifu" only changes the title.
     */
    private String mVerifyType = "";
    private String mPhoneNum = "";
    private String mName = "";
    /**
     * Starts as the "country_code" argument and can be replaced by a country-code result in
     * onActivityResult. It is passed to every presenter request.
     */
    private String mAreaCode;

    /**
     * 初始化实例
     * @param verifyCodeType
     * @param phoneNum
     * @return
     */
    public static VerifyConfirmFragment newInstance(String verifyCodeType, String phoneNum,
                                                    String mName, String countryCode) {
        // Arguments are stored in a Bundle rather than in fields so they are still there if the
        // system recreates the fragment; initData reads the same four keys back.
        VerifyConfirmFragment fragment = new VerifyConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", verifyCodeType);
        bundle.putString("phone", phoneNum);
        bundle.putString("name", mName);
        bundle.putString("country_code", countryCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public VerifyConfirmFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void mobileRegistered(String code) {
        // Uses the fixed "sent failed" string unless the presenter supplies its own message text.
        String msg = getString(R.string.gnet_control_verification_code_sent_failed);
        if (code != null) {
            msg = code;
        }
        // Integer.MAX_VALUE is passed as the prompt duration. Whenever the prompt is dismissed,
        // the activity finishes with action "register".
        PromptUtil.prompt(getActivity(), msg, Integer.MAX_VALUE, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent tempIntent = new Intent();
                tempIntent.putExtra("action", "register");
                tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                getActivity().setResult(Activity.RESULT_OK, tempIntent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 1 with RESULT_OK; every other result goes straight to super.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            if (data != null && data.hasExtra("action")) {
                String action = data.getStringExtra("action");
                // A "valid" result is forwarded to the caller as action "send" and ends this
                // screen. A "countrycode" result updates mAreaCode but keeps the old value when
                // the new one is blank.
                if(StringUtils.isNotBlank(action) && action.equalsIgnoreCase("valid")) {
                    Intent tempIntent = new Intent();
                    tempIntent.putExtra("action", "send");
                    tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    getActivity().setResult(Activity.RESULT_OK, tempIntent);
                    getActivity().finish();
                }else if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("countrycode")) {  //国家区号
                    String areaCode = data.getStringExtra("country_code");
                    if (StringUtils.isNotBlank(areaCode)) {
                        mAreaCode = areaCode;
                    }
                }
            }
        }
        // Called after the handling above, so super also sees every result, including those that
        // finished the activity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns contentFrame, so ButterKnife binds from that
        // container. The local mView hides the field of the same name, which stays null.
        View mView = inflater.inflate(R.layout.gnet_control_fragment_register_sendverify_confirm, contentFrame , true);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void getViews(View view) {
        // et_verify is not bound by ButterKnife, so it is looked up here; setListeners depends on
        // this having run first.
        et_verify = (EditText) view.findViewById(R.id.et_verify);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        // Every key is checked with containsKey, so a missing argument leaves the field at its
        // starting value ("" for the strings, null for mAreaCode).
        mInflater = getActivity().getLayoutInflater();

        if(null != getArguments() && getArguments().containsKey("action")) {
            mVerifyType = getArguments().getString("action");
        }
        // The phone label is filled only when the number is not blank. mPhoneNum still takes the
        // value either way.
        if(null != getArguments() && getArguments().containsKey("phone")) {
            mPhoneNum = getArguments().getString("phone");
            if(StringUtils.isNotBlank(mPhoneNum)) {
                mPhoneNumber.setText(mPhoneNum);
            }
        }
        if(null != getArguments() && getArguments().containsKey("name")) {
            mName = getArguments().getString("name");
        }
        if(null != getArguments() && getArguments().containsKey("country_code")) {
            mAreaCode = getArguments().getString("country_code");
        }
    }

    @Override
    protected void setViewsValue() {
        // Posting to codeBtn delays the first countdown until the view's queue runs, after the
        // current setup pass. The timer then changes the button's text and enabled state.
        codeBtn.post(new Runnable() {
            @Override
            public void run() {
                startCountDownTime();
            }
        });

        // Matching ignores case; any other action leaves the title text as it is in the layout.
        if(StringUtils.isNotBlank(mVerifyType) && mVerifyType.equalsIgnoreCase("register")) {
            mTitleTv.setText(getString(R.string.gnet_control_fill_in_verification_code));
        }else if (StringUtils.isNotBlank(mVerifyType) && mVerifyType.equalsIgnoreCase("resetpwd")) {
            mTitleTv.setText(getString(R.string.gnet_control_register_reset_password_title));
        }else if (StringUtils.isNotBlank(mVerifyType) && mVerifyType.equalsIgnoreCase("modifu")) {
            mTitleTv.setText(getString(R.string.gnet_control_sms_verification));
        }

    }

    private void startCountDownTime(){
        // The running countdown is cancelled first so every call starts again from the full 60
        // seconds; the button stays disabled until onFinish.
        waitTimer.cancel();
        codeBtn.setEnabled(false);
        waitTimer.start();
    }

    @Override
    protected void setListeners() {
        // Up closes the activity and sets out_from_bottom as its exit animation.
        mAppBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.out_from_bottom);
            }
        });

        et_verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Done is enabled only while the code field holds at least one character.
                // Whitespace counts here; the done click checks for blank text.
                if(s.length() > 0) {
                    mDone.setEnabled(true);
                }else {
                    mDone.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        codeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown restarts before the request goes out, so the button is disabled
                // even if mPresenter is null or the action matches neither case.
                startCountDownTime();
                if(StringUtils.isNotBlank(mVerifyType)) {
                    // A reset asks for a code without a name; registration also sends mName.
                    if (mVerifyType.equalsIgnoreCase("resetpwd")) { //重设密码
                        if (mPresenter != null) {
                            mPresenter.sendResetRequest(mAreaCode, mPhoneNum);
                        }
                    } else if (mVerifyType.equalsIgnoreCase("register")) {
                        if (mPresenter != null) {
                            mPresenter.sendPhoneCodeNew(mAreaCode, mPhoneNum, mName);
                        }
                    }
                }
            }
        });

        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank text, including spaces only, shows a toast and sends nothing.
                if(StringUtils.isBlank(et_verify.getText().toString())) {
                    showToast(getString(R.string.gnet_control_please_enter_activation_code));
                }else if (StringUtils.isNotBlank(mVerifyType)) {
                    // For "resetpwd" the code goes to resetVerifyPhoneCode, whose reply ends in
                    // validVerifyCodeSuccess. For "register" it goes to validActiveCode, whose
                    // reply starts the login chain through verifyPhoneCodeSuccess.
                    if (mVerifyType.equalsIgnoreCase("resetpwd")) { //重设密码
                        mPresenter.resetVerifyPhoneCode(mAreaCode, mPhoneNum, et_verify.getText().toString());
                    } else if (mVerifyType.equalsIgnoreCase("register")) {
                        mPresenter.validActiveCode(mAreaCode, mPhoneNum, et_verify.getText().toString());
                    }
                }
            }
        });
    }

    @Override
    public void validVerifyCodeSuccess() {
        // Returns phone, country code and action "valid" to the caller; the presenter calls this
        // after a successful reset-code check.
        Intent tempIntent = new Intent();
        tempIntent.putExtra("phone", mPhoneNum);
        tempIntent.putExtra("country_code", mAreaCode);
        tempIntent.putExtra("action", "valid");
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        getActivity().setResult(Activity.RESULT_OK, tempIntent);
        getActivity().finish();
    }


    @Override
    public void verifyPhoneCodeSuccess() {
        // Second step after registration: the presenter has stored the login user id, and
        // getUserInfo uses it to fetch the full profile.
        if (mPresenter != null) {
            mPresenter.getUserInfo();
        }
    }

    @Override
    public void getUserInfoSuccess() {
        // Final step of registration: the caller receives "register_result" = "registerSuccess",
        // action "register" and the phone number.
        Intent tempIntent = new Intent();
        tempIntent.putExtra("register_result", "registerSuccess");
        tempIntent.putExtra("action", "register");
        tempIntent.putExtra("phone", mPhoneNum);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        getActivity().setResult(Activity.RESULT_OK, tempIntent);
        getActivity().finish();
    }


    @Override
    public void getUserInfoFailed() {
        // Tries again by asking for the user info once more. The chain ends when a reply succeeds
        // or when getUserInfo finds no stored user id above zero, because then no request is sent.
        if (mPresenter != null) {
            mPresenter.getUserInfo();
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


    /**
     * One instance is shared by the first start, resend clicks and sendPhoneCodeSuccess;
     * startCountDownTime cancels it each time, so only one countdown runs.
     */
    CountDownTimer waitTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down, formatted with the user's locale; 59400 ms
            // left shows as 59.
            codeBtn.setText(String.format(LocaleUtils.getUserLocale(TvBoxControl.getContext()), getString(R.string.gnet_control_resend_sms), (int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // Re-enables resend and puts back the plain resend label in place of the counting
            // text.
            codeBtn.setEnabled(true);
            codeBtn.setText(R.string.gnet_control_resend);
        }
    };

    @Override
    public void setPresenter(@NonNull VerifyConfirmContract.Presenter presenter) {
        // Called from the presenter's constructor; until then the button handlers have no
        // presenter to call.
        mPresenter = presenter;
    }

    @Override
    public void sendPhoneCodeSuccess() {
        // A successful send restarts the full 60-second wait, even though the resend click already
        // started one.
        startCountDownTime();
    }


    @Override
    public void showQsAlertMessage(String title, String message) {
        showAlertDialog(title, message, R.string.gnet_control_i_know);
    }

    @Override
    public void showQsDialog() {
        showDialog();
    }

    @Override
    public void cancelQsDialog() {
        cancelDialog();
    }


    @Override
    public void onDestroy() {
        // Cancelled before super so no further ticks reach codeBtn after the fragment is
        // destroyed.
        waitTimer.cancel();
        super.onDestroy();
    }
}
