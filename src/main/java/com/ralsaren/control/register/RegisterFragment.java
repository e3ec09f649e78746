/*
 * Drives the registration screen. It reads a user name, phone number and area code, checks them
 * locally, and asks the presenter to send a phone verification code. The presenter is injected
 * through setPresenter and calls back through sendVerifyCodeSuccess, mobileRegistered and the
 * dialog methods, and those callbacks start follow-up screens. A counter in shared preferences
 * decides whether an image captcha must also be typed before sending. Every follow-up activity is
 * started with request code 1, and onActivityResult routes each result by its returned "action"
 * extra, either starting the next screen or finishing the host activity with a result.
 */
package com.ralsaren.control.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.mysetting.InitPasswordActivity;
import com.ralsaren.control.register.areacode.SelectAreaCodeActivity;
import com.ralsaren.control.register.verifycode.VerifyConfirmActivity;
import com.ralsaren.control.setting.WebViewActivity;
import com.ralsaren.control.util.CodeUtils;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.DateUtil;
import com.ralsaren.control.util.NetworkUtils;
import com.ralsaren.control.util.PromptUtil;
import com.ralsaren.control.util.SharedUtils;
import com.ralsaren.control.util.VerifyUtil;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;

public class RegisterFragment extends BaseFragment implements RegisterContract.View {
    private static final String TAG = RegisterFragment.class.getSimpleName();
    /**
     * Shared-preferences key of the captcha counter. -1 means no send is recorded, and any value
     * of 1 or more makes the captcha area show.
     */
    private static final String REGISTER_COUNT = "REGISTER_COUNT";
    @Bind(R.id.id_register_username_cet)
    ClearEditText mUsernameCet;
    @Bind(R.id.id_register_phone_et)
    ClearEditText mPhoneCet;
    @Bind(R.id.verify_code)
    ClearEditText mEtVerifyCode;
    @Bind(R.id.id_register_area_code_tv)
    TextView mAreaCodeTv;
    @Bind(R.id.tv_protocol)
    TextView mProtocolTv;
    @Bind(R.id.verify_code_area)
    RelativeLayout mVerifyCodeArea;
    @Bind(R.id.btn_verify)
    TextView mVerifyBtn;
    @Bind(R.id.id_register_app_bar)
    AppBar titleBar;
    @Bind(R.id.showCode)
    ImageView mVerifyCode;//验证码View

    private RegisterContract.Presenter mPresenter;

    /**
     * mUsername, mPhone and mCountryCode are captured when the send button is clicked and reused
     * later, when the presenter calls back, to fill the next screen's Intent.
     */
    private String mUsername;
    private String mPhone;
    private String mCountryCode;
    /**
     * Text of the captcha currently drawn, set only in showVerifyCode and compared
     * case-insensitively with the user's input when sending.
     */
    private String mRealCode;
    /**
     * The text watchers require exactly this many characters to enable the send button, but at
     * click time the length is checked only for area code 86.
     */
    private static final int PHONE_NUM_LENGTH = 11;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates into contentFrame with attachToRoot true, so the view returned and bound is
        // contentFrame itself rather than the layout's root.
        View view = inflater.inflate(R.layout.gnet_control_fragment_register, contentFrame, true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getViews(View view) {
        // The tag holds the area code sent to the presenter, while the text is only what is
        // displayed. onActivityResult replaces both together when the user picks another code.
        mAreaCodeTv.setTag("+86");
        mAreaCodeTv.setText(R.string.gnet_control_default_area_code);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {
        mInflater = getActivity().getLayoutInflater();
    }

    @Override
    protected void setViewsValue() {
        // Underlines the terms text and turns on anti-aliasing through its paint, marking it as a
        // tappable link.
        mProtocolTv.setText(String.valueOf(getResources().getString(R.string.gnet_control_register_protocol)));
        TextPaint paint = mProtocolTv.getPaint();
        paint.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
        // The send button starts disabled and is enabled only by the text watchers once the input
        // is complete.
        mVerifyBtn.setEnabled(false);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.gnet_control_arrow_right_black);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAreaCodeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        checkShowCode();
    }

    /**
     * Both branches end in showPcodeLayout. When DateUtil.isToday reports false, the counter is
     * first reset to -1, so the captcha area is hidden.
     */
    private void checkShowCode() {
        if (DateUtil.isToday(getActivity())) {
            showPcodeLayout();
        } else {
            // 新的一天重置为-1
            SharedUtils.put(getActivity(), REGISTER_COUNT, -1);
            showPcodeLayout();
        }
    }

    private void showPcodeLayout() {
        // The counter defaults to -1 when the key is absent. After a send the stored value is 1,
        // so count >= 1 holds and a fresh captcha is drawn. After a reset it is -1 and the area is
        // hidden.
        int count = (int) SharedUtils.get(getActivity(), REGISTER_COUNT, -1);
        if (count >= 1) {
            showVerifyCode();
        } else {
            mVerifyCodeArea.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {
        mProtocolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //服务条款界面
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("type", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
            }
        });
        mUsernameCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only when the name is non-empty, the phone has
                // exactly 11 characters and, while the captcha area is visible, the captcha input
                // is non-empty. For example, a name "a" with a 10-digit phone leaves the button
                // disabled.
                if (mVerifyCodeArea.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(s) && mPhoneCet.getText().length() == PHONE_NUM_LENGTH &&
                            !TextUtils.isEmpty(mEtVerifyCode.getText())) {
                        mVerifyBtn.setEnabled(true);
                    } else {
                        mVerifyBtn.setEnabled(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(s) && mPhoneCet.getText().length() == PHONE_NUM_LENGTH) {
                        mVerifyBtn.setEnabled(true);
                    } else {
                        mVerifyBtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPhoneCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same rule as the user name watcher, seen from the phone field. Here
                // s is the phone text.
                if (mVerifyCodeArea.getVisibility() == View.VISIBLE) {
                    if (s.length() == PHONE_NUM_LENGTH && !TextUtils.isEmpty(mUsernameCet.getText()) &&
                            !TextUtils.isEmpty(mEtVerifyCode.getText())) {
                        mVerifyBtn.setEnabled(true);
                    } else {
                        mVerifyBtn.setEnabled(false);
                    }
                } else {
                    if (s.length() == PHONE_NUM_LENGTH && !TextUtils.isEmpty(mUsernameCet.getText())) {
                        mVerifyBtn.setEnabled(true);
                    } else {
                        mVerifyBtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher requires only a non-empty phone, not 11 characters. It also does
                // not check whether the captcha area is visible.
                if (s.length() > 0 && !TextUtils.isEmpty(mPhoneCet.getText()) &&
                        !TextUtils.isEmpty(mUsernameCet.getText())) {
                    mVerifyBtn.setEnabled(true);
                } else {
                    mVerifyBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured into fields so that sendVerifyCodeSuccess and mobileRegistered can
                // reuse them after the presenter answers.
                mUsername = mUsernameCet.getText().toString();
                mPhone = mPhoneCet.getText().toString();
                mCountryCode = mAreaCodeTv.getTag().toString();
                // Checks run in order: user-name codes, then phone format, then phone length, then
                // the captcha. The first check that fails shows its message and stops the send.
                // Any name code other than the three listed lets validation continue.
                int ret = VerifyUtil.isUserNameValid(getActivity(), mUsername);
                if (3011 == ret) {
                    showMessage(getString(R.string.gnet_control_user_name_empty));
                } else if (3013 == ret) {
                    showMessage(getString(R.string.gnet_control_more_than_thirty_character_user_name));
                } else if (3012 == ret) {
                    // A second VerifyUtil.isUserNameValid overload, taking only the name, supplies
                    // the value formatted into the illegal-characters message.
                    showMessage(MessageFormat.format(getString(R.string.gnet_control_user_name_contains_illegal_characters), VerifyUtil.isUserNameValid(mUsername)));
                } else if (StringUtils.replace(mCountryCode, "+", "").equals("86")
                        && !VerifyUtil.isTelephoneNumber(mPhone)) {
                    showMessage(getResources().getString(R.string.gnet_control_register_phone_error_message));
                } else if (StringUtils.replace(mCountryCode, "+", "").equals("86")
                        && mPhone.length() != PHONE_NUM_LENGTH) {
                    showMessage(getResources().getString(R.string.gnet_control_register_phone_error_message));
                } else if (mVerifyCodeArea.getVisibility() == View.VISIBLE && !mRealCode.equalsIgnoreCase(mEtVerifyCode.getText().toString())) {
                    showMessage(getString(R.string.gnet_control_verification_code_error));
                } else if (null != mPresenter) {
                    // Nothing is sent when mPresenter is null. Offline, only a prompt is shown.
                    if (NetworkUtils.isConnected(getActivity())) {
                        mPresenter.sendPhoneCodeNew(mCountryCode, mPhone, mUsername);
                        // The counter is set to 1 as soon as the request is issued, whatever the
                        // reply, so the next checkShowCode shows a captcha.
                        SharedUtils.put(getActivity(), REGISTER_COUNT, 1);
                    } else {
                        PromptUtil.prompt(getActivity(), getString(R.string.gnet_control_network_invalid_please), Integer.MAX_VALUE, null);
                    }
                }
            }
        });

        mVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the captcha image draws a new one and clears the typed input.
                showVerifyCode();
            }
        });

        mAreaCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tempIntent = new Intent(getActivity(), SelectAreaCodeActivity.class);
                tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // Request code 1 is shared by every screen started here. onActivityResult tells
                // the area picker apart by its country_code extra when no action matches.
                startActivityForResult(tempIntent, 1);
            }
        });
    }

    @Override
    protected void onLeftBackButtonClick() {

    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    public void showQsAlertMessage(String title, String message) {
        // The title argument is ignored, and the dialog is shown with an empty title.
        super.showAlertDialog("", message, R.string.gnet_control_i_know);
    }

    @Override
    protected void onBackKeyClick() {

    }

    @Override
    protected int getMode() {
        return 2;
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
    public void showMessage(String s) {
        // Every message routed here, including local validation errors, is shown under the
        // register-failed title.
        showAlertDialog(getString(R.string.gnet_control_register_failed), s);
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
    public void sendVerifyCodeSuccess() {
        // Called after a successful send. It forwards the values captured at click time to
        // VerifyConfirmActivity with action "register".
        Intent tempIntent = new Intent(getActivity(), VerifyConfirmActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        tempIntent.putExtra("action", "register");
        tempIntent.putExtra("phone", mPhone);
        tempIntent.putExtra("name", mUsername);
        tempIntent.putExtra("country_code", mCountryCode);
        startActivityForResult(tempIntent, 1);
    }

    @Override
    public void mobileRegistered() {
        // Reached from the presenter and also from onActivityResult when a "register" result
        // carries neither register_result nor phone.
        Intent tempIntent = new Intent(getActivity(), AlreadyRegisteredActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        tempIntent.putExtra("phone", mPhone);
        startActivityForResult(tempIntent, 1);
    }

    @Override
    public void setPresenter(@NonNull RegisterContract.Presenter presenter) {
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for request code 1 with non-null data are handled. Anything else goes
        // straight to super.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode && null
                != data) {
            String action = data.getStringExtra("action");
            // On "valid", missing extras are forwarded to InitPasswordActivity as a null login and
            // empty strings.
            if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("valid")) {
                LoginData login = null;
                String phoneNum = "";
                String countryCode = "";
                if (data.hasExtra("logindata")) {
                    login = (LoginData) data.getSerializableExtra("logindata");
                }
                if (data.hasExtra("phone")) {
                    phoneNum = data.getStringExtra("phone");
                }
                if (data.hasExtra("country_code")) {
                    countryCode = data.getStringExtra("country_code");
                }
                Intent tempIntent = new Intent(getActivity(), InitPasswordActivity.class);
                tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                tempIntent.putExtra("logindata", login);
                tempIntent.putExtra("phone", phoneNum);
                tempIntent.putExtra("country_code", countryCode);
                startActivityForResult(tempIntent, 1);
            } else if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("resetpwd")) {
                Intent tempIntent = new Intent();
                tempIntent.putExtra("action", "register");
                tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                getActivity().setResult(Activity.RESULT_OK, tempIntent);
                getActivity().finish();
            } else if (data.hasExtra("country_code")) {
                String areaCode = data.getStringExtra("country_code");
                String areaName = data.getStringExtra("country_name");
                // 监听onActivityResult回调，重新设置区号和国家名称
                if (StringUtils.isNotBlank(areaCode)) {
                    mAreaCodeTv.setText(areaName);
                    mAreaCodeTv.setTag(areaCode);
                }
            }
            // This check runs separately from the chain above. On "register", a register_result is
            // forwarded first, otherwise a non-empty phone is forwarded, and only if both are
            // missing is the already-registered screen shown.
            if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("register")) {
                if (data.hasExtra("register_result")) {
                    Intent tempIntent = new Intent();
                    tempIntent.putExtra("register_result", data
                            .getStringExtra("register_result"));
                    tempIntent.putExtra("action", "register");
                    getActivity().setResult(Activity.RESULT_OK, tempIntent);
                    getActivity().finish();
                } else if (!TextUtils.isEmpty(data.getStringExtra("phone"))) {
                    Intent tempIntent = new Intent();
                    tempIntent.putExtra("phone", data.getStringExtra("phone"));
                    tempIntent.putExtra("action", "register");
                    getActivity().setResult(Activity.RESULT_OK, tempIntent);
                    getActivity().finish();
                } else {
                    mobileRegistered();
                }
            } else if (resultCode == Activity.RESULT_CANCELED && 1 == requestCode) {
                checkShowCode();
            }
        }
        // super runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //展示验证码
    private void showVerifyCode() {
        // Order matters here: getCode is read after createBitmap on the same CodeUtils instance,
        // so mRealCode matches the image just drawn. Clearing the input and disabling the button
        // force the user to retype the captcha before sending.
        if (mVerifyCodeArea.getVisibility() != View.VISIBLE) {
            mVerifyCodeArea.setVisibility(View.VISIBLE);
        }
        mVerifyCode.setImageBitmap(CodeUtils.getInstance().createBitmap());
        mEtVerifyCode.setText("");
        mRealCode = CodeUtils.getInstance().getCode();
        mVerifyBtn.setEnabled(false);
        CLogCatAdapter.i(TAG, "showVerifyCode");
    }
}
