/*
 * Runs the phone-number-and-password login screen and hands the actual login to a
 * PhoneLoginContract.Presenter supplied through setPresenter. The login button is enabled only
 * while both inputs have text, and phoneLogin() checks the number and network before calling the
 * presenter. The presenter reports results back through the show* callbacks, and each opens a
 * dialog whose positive button is routed by request code in dialogListener. Child screens for area
 * code, registration and password reset are started with request code 1. onActivityResult reads
 * their "action" and "country_code" extras, and the area code is kept in mAreaCodeTv's tag for
 * later logins.
 */
package com.ralsaren.control.login.phone;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsaren.control.R;
import com.ralsaren.control.components.ActionSheet;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.mysetting.InitPasswordActivity;
import com.ralsaren.control.register.RegisterActivity;
import com.ralsaren.control.register.areacode.SelectAreaCodeActivity;
import com.ralsaren.control.register.resetpwd.ResetPwdByMailActivity;
import com.ralsaren.control.register.verifycode.SendVerifyActivity;
import com.ralsaren.control.util.CoreEvents;
import com.ralsaren.control.util.NetworkUtils;
import com.ralsaren.control.util.PromptUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.util.SharedUtils;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.db.bean.BeanLoginData;
import com.db.dao.DaoLoginData;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.util.DateUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.view.SimpleDialogFragment;
import com.cydelix.tangnetwork.http.resp.RespLogin;

import de.greenrobot.event.EventBus;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class PhoneLoginFragment extends BaseFragment implements PhoneLoginContract.View, ActionSheet.ActionSheetListener {
    /**
     * Request codes passed to SimpleDialogFragment; dialogListener uses them to tell which
     * dialog's positive button was pressed.
     */
    private static final int LOGIN_ERROR_REQUEST_CODE = 101;//登录错误
    private static final int REGISTER_REQUEST_CODE = 102;
    private static final int ACCOUNT_DISABLED_REQUEST_CODE = 103;//被禁用
    private static final int AACCOUNT_OWEFEE_REQUEST_CODE = 104;//欠费

    /**
     * These fields are filled by the generated view binder when ButterKnife.bind runs in initView,
     * so they are null before that.
     */
    @Bind(R.id.id_phone_login_app_bar)
    AppBar mAppBar;
    @Bind(R.id.id_login_phone_area_code_tv)
    TextView mAreaCodeTv;//选择国家代码
    @Bind(R.id.id_login_phone_num_cet)
    ClearEditText mPhoneNumEt;//输入电话号码
    @Bind(R.id.id_login_phone_pwd_cet)
    EditText et_pwd;
    @Bind(R.id.id_login_phone_register_login_btn)
    TextView mLoginBtn;//登录
    @Bind(R.id.switch_password)
    ImageView mSwitchPassword;

    /**
     * Never assigned inside this class; phoneLogin() and loginCompany() need setPresenter to have
     * been called first.
     */
    private PhoneLoginContract.Presenter mPresenter;
    private View mView;

    public PhoneLoginFragment() {
        // Requires empty public constructor
    }

    /**
     * The mobile number goes into the arguments bundle under "phone", and setViewsValue reads it
     * back from there.
     */
    public static PhoneLoginFragment newInstance(String mobile) {
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", mobile);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns contentFrame rather than the inflated layout, so
        // mView and the ButterKnife root are that container.
        mView = inflater.inflate(R.layout.gnet_control_fragment_login_phone, contentFrame, true);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void getViews(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the event in onResume: true is posted when this screen becomes visible, and
        // false when its view is torn down.
        EventBus.getDefault().post(new CoreEvents.OtherLoginEvent(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new CoreEvents.OtherLoginEvent(true));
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
        // The tag, not the text, carries the dialing code that phoneLogin() sends. The text is
        // only the label shown to the user, and onActivityResult replaces both together.
        mAreaCodeTv.setTag("+86");
        mAreaCodeTv.setText(R.string.gnet_control_default_area_code);
        //设置默认phone num
        et_pwd.setTypeface(Typeface.DEFAULT);
        // A number passed through newInstance fills the field. The button stays disabled here only
        // if that number is empty, since the password is not checked at this point.
        if (getArguments() != null && getArguments().containsKey("phone")) {
            mPhoneNumEt.setText(getArguments().getString("phone"));
            mLoginBtn.setEnabled(!TextUtils.isEmpty(mPhoneNumEt.getText()));
        }

        //上一次门户登陆展示上次编辑账户
        DaoLoginData mDaoLoginData = DaoLoginData.getInstance(getActivity());
        // The last saved login for the stored user id is loaded. Login type 1 marks a phone login,
        // and only then is its mobile number prefilled, overriding any number from the arguments.
        BeanLoginData login = mDaoLoginData.getLoginDataByUserId(SpfUtil.getInstance(getActivity()).getLoginUserId());
        if (login != null) {//上一次门户登陆
            if (login.getLoginType() == 1) { //手机登陆,其余可能是门户登陆
                String tempMobile = login.getMobile();
                if (!TextUtils.isEmpty(tempMobile)) {
                    mPhoneNumEt.setText(login.getMobile());
                }

                //判断登录按钮设置enable
                mLoginBtn.setEnabled(TextUtils.isEmpty(mPhoneNumEt.getText()) || TextUtils.isEmpty(et_pwd.getText()) ? false : true);

            }
        }
    }

    @Override
    protected void setListeners() {
        mAppBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                getActivity().getFragmentManager().popBackStack();
            }
        });

        // This watcher and the one on the phone field apply the same rule. The button is enabled
        // only when both fields are non-empty, and each watcher reads the other field's current
        // text.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mPhoneNum = mPhoneNumEt.getText().toString();
                mLoginBtn.setEnabled(TextUtils.isEmpty(mPhoneNum) || TextUtils.isEmpty(s.toString()) ? false : true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPhoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = et_pwd.getText().toString();
                mLoginBtn.setEnabled(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(s.toString()) ? false : true);

                // Emptying the phone number also clears the password. That fires the password
                // watcher, which disables the button again.
                if (s.length() == 0) {
                    et_pwd.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSwitchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selected state of mSwitchPassword records whether the password is shown. The
                // first click reveals it with HideReturnsTransformationMethod, and the next click
                // masks it again.
                if (!mSwitchPassword.isSelected()) {

                    mSwitchPassword.setImageResource(R.drawable.gnet_control_show_password);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The cursor is put back at the end of the text after the transformation
                    // method is swapped, in both branches.
                    et_pwd.setSelection(et_pwd.getText().toString().length());
                    mSwitchPassword.setSelected(true);

                } else {

                    mSwitchPassword.setImageResource(R.drawable.gnet_control_hidden_password);
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_pwd.setSelection(et_pwd.getText().toString().length());
                    mSwitchPassword.setSelected(false);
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
    public void setPresenter(@NonNull PhoneLoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for request code 1 that carry data are handled. Every child
        // screen here is started with code 1, so the "action" extra decides which case applies.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode && null != data) {
            String action = data.getStringExtra("action");
            // A result whose action is "register" is ignored here.
            if (!(StringUtils.isNotBlank(action) && action.equalsIgnoreCase("register"))) {
                // When the action is "valid", the returned phone and country code are passed on to
                // InitPasswordActivity. Missing extras are sent as empty strings.
                if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("valid")) {
                    String phoneNum = "";
                    String countryCode = "";
                    if (data.hasExtra("phone")) {
                        phoneNum = data.getStringExtra("phone");
                    }
                    if (data.hasExtra("country_code")) {
                        countryCode = data.getStringExtra("country_code");
                    }
                    Intent tempIntent = new Intent(getActivity(), InitPasswordActivity.class);
                    tempIntent.putExtra("phone", phoneNum);
                    tempIntent.putExtra("country_code", countryCode);
                    tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivityForResult(tempIntent, 1);
                } else if (!(StringUtils.isNotBlank(action) && action.equalsIgnoreCase("resetpwd"))
                        && data.hasExtra("country_code")) {
                    String areaCode = data.getStringExtra("country_code");
                    String areaName = data.getStringExtra("country_name");
                    if (StringUtils.isNotBlank(areaCode)) {
                        mAreaCodeTv.setText(areaName);
                        mAreaCodeTv.setTag(areaCode);
                    }
                }
            }
        }
        // The call to super runs for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showMessage(String message) {
        super.showAlertDialog("", message, R.string.gnet_control_i_know);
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
     * This listener is shared by all four confirm dialogs. The login error dialog leads to
     * password recovery, the register dialog to registration, and both account dialogs to customer
     * service. The neutral button does nothing.
     */
    private SimpleDialogFragment.SimpleDialogListener dialogListener = new SimpleDialogFragment.SimpleDialogListener() {

        @Override
        public void onPositiveButtonClicked(int requestCode) {
            if (requestCode == LOGIN_ERROR_REQUEST_CODE) {
                forgetPwd();
            } else if (requestCode == REGISTER_REQUEST_CODE) {
                gotoRegister();
            } else if (requestCode == AACCOUNT_OWEFEE_REQUEST_CODE) {
                gotoContactCustomerService();
            } else if (requestCode == ACCOUNT_DISABLED_REQUEST_CODE) {
                gotoContactCustomerService();
            }
        }

        @Override
        public void onNeutralButtonClicked(int requestCode) {

        }
    };

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        actionSheet.dismiss();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The indexes follow the order of setOtherButtonTitles in forgetPwd(): 0 is the mobile
        // recovery flow and 1 is the email recovery flow.
        if (index == 0) { //移动端找回密码
            Intent tempIntent = new Intent(getActivity(), SendVerifyActivity.class);
            // Only the mobile recovery flow is started for a result. It is tagged "resetpwd", and
            // onActivityResult skips that action.
            tempIntent.putExtra("action", "resetpwd");
            tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivityForResult(tempIntent, 1);
        } else if (index == 1) { //到邮箱找回密码
            Intent tempIntent = new Intent(getActivity(), ResetPwdByMailActivity.class);
            tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            startActivity(tempIntent);
        }
    }

    @OnClick(R.id.id_login_phone_register_login_btn)
    void phoneLogin() {
        String mobile = mPhoneNumEt.getText().toString();
        String pwd = et_pwd.getText().toString();
        // The tag has its "+" removed, so "+86" becomes "86", and that digits-only code is what is
        // stored and sent.
        String code = mAreaCodeTv.getTag().toString().replace("+", "");
        if (mobile == null || mobile.length() == 0) {
            PromptUtil.prompt(getActivity(), getString(R.string.gnet_control_phone_number_error), Integer.MAX_VALUE, null);

            return;
        }
        // An 11-digit length is enforced only for code "86". For example, "1380013800" (10 digits)
        // is rejected, while the same number with any other code passes.
        if (code.equals("86") && mobile.length() != 11) { //国家编号为中国，且手机号不是11位
            PromptUtil.prompt(getActivity(), getString(R.string.gnet_control_phone_number_error), Integer.MAX_VALUE, null);
            return;
        }
        // The country code is saved before the connectivity check, so it is stored even when no
        // login is attempted.
        SharedUtils.put(getActivity(), "COUNTRY_CODE", code);

        if (NetworkUtils.isConnected(getActivity())) {
            mPresenter.login(mobile, pwd, code);
        } else {
            PromptUtil.prompt(getActivity(), getString(R.string.gnet_control_network_invalid_please), Integer.MAX_VALUE, null);
        }
    }

    @OnClick(R.id.id_login_phone_area_code_tv)
    void gotoArea() { // goto 国家区号选择
        Intent tempIntent = new Intent(getActivity(), SelectAreaCodeActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(tempIntent, 1);
    }

    @OnClick(R.id.id_login_phone_register_tv)
    void gotoRegister() { //go register
        Intent tempIntent = new Intent(getActivity(), RegisterActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(tempIntent, 1);
    }

    @OnClick(R.id.id_login_phone_register_forget_pwd_tv)
    void forgetPwd() { //找回密码
        // Shows a cancel button and two recovery options, and sets this fragment as the listener.
        // The choice arrives in onOtherButtonClick and dismissal arrives in onDismiss.
        ActionSheet.createBuilder(getActivity(), getActivity().getFragmentManager())
                .setCancelButtonTitle(getActivity().getString(R.string.gnet_control_common_cancel_btn_title))
                .setOtherButtonTitles(getActivity().getString(R.string.gnet_control_mobile_back), getActivity().getString(R.string.gnet_control_email_back))
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    void gotoContactCustomerService() {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission. Without that
        // permission, ACTION_DIAL only opens the dialer with the number filled in.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:400-000-0000"));
            startActivity(intent);
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")));
        }
    }

    @Override
    public void showForgetPassword() {
        // All four confirm dialogs use the same "dialog" tag and share dialogListener. They differ
        // only in request code, message, button labels and button colours.
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(LOGIN_ERROR_REQUEST_CODE, 0, R.string.gnet_control_phone_not_match_forgot_password, getActivity(), false, R.string.gnet_control_login_error_forget_pwd, R.color.gsdk_control_tip_msg_yellow, R.string.gnet_control_login_error_retry, R.color.gsdk_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void showSignUp() {
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(REGISTER_REQUEST_CODE, 0, R.string.gnet_control_phone_unregister_new_user_sign_up_now, getActivity(), false, R.string.gnet_control_register_immediately, R.color.gsdk_control_tip_msg_yellow, R.string.gnet_control_login_error_not_register, R.color.gsdk_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void showAccountDisable() {
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(ACCOUNT_DISABLED_REQUEST_CODE, 0, R.string.gsdk_control_account_disabled, getActivity(), false, R.string.gnet_control_contact_customer_service, R.color.gsdk_control_tip_msg_yellow, R.string.gnet_control_i_know, R.color.gsdk_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void showTimeError(RespLogin respLogin) {
        // This message, with an empty time, is the fallback. It is shown if the response JSON or
        // its "timestamp" cannot be parsed.
        String message = String.format(getString(R.string.gsdk_control_time_check_err), "");

        try {
            JSONObject jsonResult = new JSONObject(respLogin.getResultString());

            String formatTime = "yyyy-MM-dd HH:mm";
            // Chinese locales use a year-first pattern, and all others use a time-first pattern.
            if (!LocaleUtils.isZh(QSRemoteControllerSDK.getContext())) {
                formatTime = "HH:mm,MM dd,yyyy";
            }
            // The timestamp is read as a string and treated as milliseconds since the epoch, since
            // it is passed straight to new Date(long).
            long time = Long.parseLong(jsonResult.getString("timestamp"));
            message = String.format(getString(R.string.gsdk_control_time_check_err), DateUtil.getDateTime(formatTime, new Date(time)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.showAlertDialog("", message, R.string.gnet_control_i_know);
    }

    @Override
    public void showAccountOwefee() {
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(AACCOUNT_OWEFEE_REQUEST_CODE, 0, R.string.gnet_control_account_owefee, getActivity(), false, R.string.gsdk_control_contact_customer_service, R.color.gnet_control_tip_msg_yellow, R.string.gnet_control_i_know, R.color.gsdk_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    @OnClick(R.id.image_login_email)
    void loginEmail() { //goto Email
        // Popping the back stack returns to the previous screen, which here is how the email login
        // is reached.
        getActivity().getFragmentManager().popBackStack();
    }

    @OnClick(R.id.image_login_company)
    void loginCompany() { //goto company
        // The presenter is asked to show the company login after the pop.
        getActivity().getFragmentManager().popBackStack();
        mPresenter.showLoginByCompany();
    }

}
