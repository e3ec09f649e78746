/*
 * Runs the account-and-password login screen as the view side of a login contract. It binds the
 * layout, restores the last saved account login from the local login store, and keeps the login
 * button enabled only while both fields hold text. It passes the credentials to the presenter
 * after an account-format check and a connectivity check. The presenter reports results back
 * through the show methods, whose confirm dialogs use request codes to send the positive button to
 * forgot-password, registration or a customer-service call. Register, verify and init-password
 * screens are started with request code 1 and report back through onActivityResult, and an
 * EventBus subscription held from onCreate to onDestroy pauses or resumes the presenter.
 */
package com.ralsaren.control.login;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.CircleImageView;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.components.PopupMenu;
import com.ralsaren.control.freeEntry.FreeEntryActivity;
import com.ralsaren.control.main.EnvSwitchActivity;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.mysetting.InitPasswordActivity;
import com.ralsaren.control.register.RegisterActivity;
import com.ralsaren.control.register.resetpwd.ResetPwdByMailActivity;
import com.ralsaren.control.register.verifycode.SendVerifyActivity;
import com.ralsaren.control.share.ShareWX;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.CoreEvents;
import com.ralsaren.control.util.NetworkUtils;
import com.ralsaren.control.util.PromptUtil;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.util.VerifyUtil;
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

/**
 * Acts both as the login view for the presenter and as the listener for the forgot-password
 * popup's three callbacks.
 */
public class LoginFragment extends BaseFragment implements LoginContract.View, PopupMenu.OnPopupMenuClickedListener {
    /**
     * These annotated fields are filled by the generated view binder during initView and reset to
     * null by its unbind.
     */
    @Bind(R.id.et_useraccount)
    ClearEditText et_useraccount;
    @Bind(R.id.et_password)
    ClearEditText et_password;
    @Bind(R.id.btn_login)
    TextView mLoginButton;
    @Bind(R.id.forget_menu)
    PopupMenu mForgetMenu;
    @Bind(R.id.iv_default_logo)
    ImageView defaultIv;
    @Bind(R.id.switch_password)
    ImageView mSwitchPassword;
    @Bind(R.id.email_login_app_bar)
    AppBar mAppBar;

    /**
     * Looked up by findViewById in getViews rather than by the binder, so they stay null until
     * getViews runs.
     */
    private CircleImageView image_circle;
    private TextView tv_regist;
    private TextView tv_forget_pwd;

    private ImageView image_login_phone;
    private ImageView image_login_company;
    private ImageView image_login_wx;

    /**
     * Set only through setPresenter, and read by clicks, text events and the EventBus handler, so
     * those paths assume it was set first.
     */
    private LoginContract.Presenter mPresenter;

    private DaoLoginData mDaoLoginData;
    /**
     * Request codes for the confirm dialogs only; they are separate from request code 1, which is
     * used for activity results.
     */
    private static final int LOGIN_ERROR_REQUEST_CODE = 101;
    private static final int REGISTER_REQUEST_CODE = 102;
    private static final int ACCOUNT_DISABLED_REQUEST_CODE = 103;
    private static final int AACCOUNT_OWEFEE_REQUEST_CODE = 104;

    /**
     * Routes each dialog's positive button by its request code: 101 reopens the forgot-password
     * menu, 102 starts registration, and both 103 and 104 go to customer service. The neutral
     * button does nothing.
     */
    private SimpleDialogFragment.SimpleDialogListener dialogListener = new SimpleDialogFragment.SimpleDialogListener() {
            @Override
            public void onNeutralButtonClicked(int requestCode) {

            }

            @Override
            public void onPositiveButtonClicked(int requestCode) {
                if (requestCode == LOGIN_ERROR_REQUEST_CODE) {
                    mForgetMenu.show();
                } else if (requestCode == REGISTER_REQUEST_CODE) {
                    gotoRegister();
                } else if (requestCode == AACCOUNT_OWEFEE_REQUEST_CODE) {
                    gotoContactCustomerService();
                } else if (requestCode == ACCOUNT_DISABLED_REQUEST_CODE) {
                    gotoContactCustomerService();
                }
            }
        };

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static LoginFragment newInstance() {
        Bundle arguments = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking first avoids registering twice, because EventBus rejects a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot set to true, inflate returns contentFrame rather than the layout's own
        // root, so the binding searches the whole content frame.
        View mView = inflater.inflate(R.layout.gnet_control_fragment_login, contentFrame, true);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void getViews(View view) {
        image_circle = (CircleImageView) view.findViewById(R.id.image_circle);
        tv_regist = (TextView) view.findViewById(R.id.tv_regist);
        tv_forget_pwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
        // This needs et_password to be bound already, so the ButterKnife binding in initView must
        // happen before getViews.
        et_password.setTypeface(Typeface.DEFAULT);

        image_login_phone = (ImageView) view.findViewById(R.id.image_login_phone);
        image_login_company = (ImageView) view.findViewById(R.id.image_login_company);
        image_login_wx = (ImageView) view.findViewById(R.id.image_login_wx);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewsValue() {
        // The up button replaces this screen with FreeEntryActivity and finishes the host
        // activity.
        mAppBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
            @Override
            public void onUpButtonClicked() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FreeEntryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                getActivity().finish();
            }
        });

        mDaoLoginData = DaoLoginData.getInstance(getActivity());
        // Looks up the stored login for the user id saved in shared preferences. Only a record
        // whose login type is 0 fills the form.
        BeanLoginData login = mDaoLoginData.getLoginDataByUserId(SpfUtil.getInstance(getActivity()).getLoginUserId());
        if (login != null && login.getLoginType() == 0) {
            // Here the button depends only on the stored user name, whereas the text watchers
            // below require both fields to be non-empty.
            mLoginButton.setEnabled(!TextUtils.isEmpty(login.getUserName()));

            if (!TextUtils.isEmpty(login.getUserName())) {
                et_useraccount.setText(login.getUserName());//重新赋值
                // Places the cursor after the restored text instead of at its start.
                et_useraccount.setSelection(login.getUserName().length());
            }
            if (login.getPassword() != null) {
                et_password.setText(login.getPassword());//重新赋值
                et_password.setSelection(login.getPassword().length());
            }
            // Moves focus to the password field, since the account is usually already filled in.
            et_password.requestFocus();

            String url = login.getIcon_url();
            showLogo(url);
        }
        if (ShareWX.getInstance(TvBoxControl.getContext()).isWXAppInstalled()) {
            image_login_wx.setVisibility(View.GONE);
        } else {
            image_login_wx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop once the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Follows EventBus's onEventMainThread naming, so it runs on the UI thread. A start event
     * stops this presenter and any other event restarts it, which keeps the two login flows from
     * running at once.
     */
    public void onEventMainThread(CoreEvents.OtherLoginEvent event) {
        if (event != null) {
            if (event.IsStart()) {
                mPresenter.stop();
            } else {
                mPresenter.start();
            }
        }
    }

    /**
     * An empty or null url shows the default logo. Otherwise the circular image is shown and Glide
     * loads the url into it, swapping back to the default logo if the load fails.
     */
    private void showLogo(String url) {
        if (TextUtils.isEmpty(url)) {
            defaultIv.setVisibility(View.VISIBLE);
            image_circle.setVisibility(View.GONE);
        } else {
            defaultIv.setVisibility(View.GONE);
            image_circle.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).crossFade().dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    CLogCatAdapter.i("TAG", "onException()");
                    defaultIv.setVisibility(View.VISIBLE);
                    image_circle.setVisibility(View.GONE);
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target.
                    return false;
                }
                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    CLogCatAdapter.i("TAG", "onResourceReady()");
                    return false;
                }
            }).into(image_circle);
        }
    }

    @Override
    protected void setListeners() {
        tv_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRegister();
            }
        });

        // The fragment handles the popup's item and cancel callbacks itself.
        mForgetMenu.setOnPopupMenuClickedListener(this);

        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForgetMenu.show();
            }
        });

        image_login_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showLoginByPhone();
            }
        });

        image_login_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showLoginByCompany();
            }
        });

        image_login_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWX.getInstance(getActivity()).sendLoginReq();
            }
        });


        // On each edit the account watcher rechecks the login button and shows the logo stored for
        // the typed name, if any.
        et_useraccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the new account text, so the check pairs it with the current password. For
                // example, account "a" with password "x" enables the button.
                String pwd = et_password.getText().toString();
                mLoginButton.setEnabled(!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(s.toString()));
                if (s.length() > 0) {
                    // Looks the login up by user name, not by id, so a remembered account shows
                    // its own avatar as soon as its name is typed.
                    BeanLoginData login = mDaoLoginData.getLoginDataByUserName(s.toString());
                    if (login != null) {
                        showLogo(login.getIcon_url());
                    } else {
                        image_circle.setVisibility(View.GONE);
                        defaultIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    image_circle.setVisibility(View.GONE);
                    // Emptying the account also clears the password. That fires the password
                    // watcher, which disables the button again.
                    et_password.setText("");
                    defaultIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String username = et_useraccount.getText().toString();
                // Mirrors the account watcher: the button is enabled only when the new password
                // and the current account are both non-empty.
                mLoginButton.setEnabled(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A long press on either logo opens EnvSwitchActivity. Returning false leaves the long
        // press unconsumed.
        image_circle.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                Intent intent = new Intent(getActivity(), EnvSwitchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                return false;
            }
        });
        defaultIv.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                Intent intent = new Intent(getActivity(), EnvSwitchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                return false;
            }
        });

        // The button's selected state tracks whether the password is shown: unselected means
        // hidden, so a tap reveals it and a second tap masks it.
        mSwitchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSwitchPassword.isSelected()) {
                    mSwitchPassword.setImageResource(R.drawable.gnet_control_show_password);
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the text.
                    et_password.setSelection(et_password.getText().toString().length());
                    mSwitchPassword.setSelected(true);
                } else {
                    mSwitchPassword.setImageResource(R.drawable.gnet_control_hidden_password);
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_password.setSelection(et_password.getText().toString().length());
                    mSwitchPassword.setSelected(false);
                }
            }
        });
    }

    /**
     * With CALL_PHONE granted, ACTION_CALL places the call directly. Otherwise ACTION_DIAL only
     * opens the dialer with the number filled in, which needs no permission.
     */
    void gotoContactCustomerService() {

        // 权限判断
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
            startActivity(intent);
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")));
        }
    }

    /**
     * Uses request code 1, the same code as the verify and init-password screens, so
     * onActivityResult tells them apart by the action extra.
     */
    private void gotoRegister() {
        Intent tempIntent = new Intent(getActivity(), RegisterActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(tempIntent, 1);
    }

    @Override
    public void setPresenter(@NonNull LoginContract.Presenter presenter) {
        mPresenter = CommonUtil.checkNotNull(presenter);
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
        // Shows the message in an alert with an empty title and a single acknowledge button.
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

    @Override
    public void showForgetPassword() {
        // The listener is attached before show, so the positive button reaches dialogListener with
        // code 101 and reopens the forgot-password menu.
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(LOGIN_ERROR_REQUEST_CODE, 0,
                R.string.gnet_control_not_match_forgot_password,
                getActivity(),
                false,
                R.string.gnet_control_login_error_forget_pwd,
                R.color.gsdk_control_tip_msg_yellow,
                R.string.gnet_control_login_error_retry,
                R.color.gsdk_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void showSignUp() {
        // Positive button arrives as code 102 and starts registration.
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(REGISTER_REQUEST_CODE, 0,
                R.string.gnet_control_new_user_sign_up_now,
                getActivity(),
                false,
                R.string.gnet_control_register_immediately,
                R.color.gsdk_control_tip_msg_yellow,
                R.string.gnet_control_login_error_not_register,
                R.color.gsdk_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void showAccountDisable() {
        // Positive button arrives as code 103 and goes to customer service.
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(ACCOUNT_DISABLED_REQUEST_CODE, 0,
                R.string.gsdk_control_account_disabled,
                getActivity(),
                false,
                R.string.gnet_control_contact_customer_service,
                R.color.gsdk_control_tip_msg_yellow,
                R.string.gnet_control_i_know,
                R.color.gsdk_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void showTimeError(RespLogin respLogin) {
        // The message is first formatted with an empty time, and that version is shown if any step
        // below throws.
        String timeApp = "";
        String message = String.format(getString(R.string.gsdk_control_time_check_err), timeApp);
        try {
            // Reads a timestamp string from the response JSON and treats it as milliseconds since
            // the epoch.
            JSONObject jsonResult = new JSONObject(respLogin.getResultString());
            String formatTime = "yyyy-MM-dd HH:mm";
            // Chinese locales get a year-first pattern, and every other locale gets a time-first
            // pattern.
            if (!LocaleUtils.isZh(QSRemoteControllerSDK.getContext())) {
                formatTime = "HH:mm,MM dd,yyyy";
            }
            long time = Long.parseLong(jsonResult.getString("timestamp"));
            message = String.format(getString(R.string.gsdk_control_time_check_err), DateUtil.getDateTime(formatTime, new Date(time)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.showAlertDialog("", message, R.string.gnet_control_i_know);
    }

    @Override
    public void showAccountOwefee() {
        // Positive button arrives as code 104 and, like code 103, goes to customer service.
        SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(AACCOUNT_OWEFEE_REQUEST_CODE, 0,
                R.string.gnet_control_account_owefee,
                getActivity(),
                false,
                R.string.gnet_control_contact_customer_service,
                R.color.gsdk_control_tip_msg_yellow,
                R.string.gnet_control_i_know,
                R.color.gsdk_control_dark_gray);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        newFragment.setListener(dialogListener);
        newFragment.show(ft, "dialog");
    }

    @Override
    public void showMMPLoginError() {
        super.showAlertDialog("", getString(R.string.gsdk_control_login_mmp_error), R.string.gnet_control_i_know);
    }

    /**
     * Opens MainActivity with an action extra of registerSuccess.
     */
    private void registerSuccess() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("action", "registerSuccess");
        startActivity(intent);// 执行跳转
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only successful results for request code 1, branching on the returned action
        // extra without regard to case. Results for other codes fall through to super alone.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            if (data != null) {
                String action = data.getStringExtra("action");
                if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("register")) {
                    // A phone registration hands the phone number to the presenter's phone login.
                    // A mail registration, marked by register_result, goes straight to
                    // MainActivity.
                    if (data.hasExtra("phone")) {
                        // by phone register.
                        mPresenter.showLoginByPhone(data.getStringExtra("phone"));
                    } else if (data.hasExtra("register_result")) {
                        // mail register
                        registerSuccess();
                    }
                } else if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("valid")) {
                    // Phone and country code default to empty strings when the extras are absent.
                    String phoneNum = "";
                    String countryCode = "";
                    if (data.hasExtra("phone")) {
                        phoneNum = data.getStringExtra("phone");
                    }
                    if (data.hasExtra("country_code")) {
                        countryCode = data.getStringExtra("country_code");
                    }
                    Intent tempIntent = new Intent(getActivity(), InitPasswordActivity.class);
                    tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    tempIntent.putExtra("phone", phoneNum);
                    tempIntent.putExtra("country_code", countryCode);
                    // Started again with code 1, so the init-password result comes back through
                    // this same method.
                    startActivityForResult(tempIntent, 1);
                } else if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("resetpwd")) {
                    showToast(getString(R.string.gnet_control_setting_password_success));
                }
            }
        }
        // Called on every path, including results this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_login)
    void doLogin() {
        // A non-zero result from the account check blocks the login with a prompt. Only when the
        // check passes and the network is connected are the raw field texts sent to the presenter.
        if (VerifyUtil.isEmailValid(getActivity(), et_useraccount.getText().toString()) != 0) {
            PromptUtil.prompt(getActivity(), getString(R.string.gnet_control_invalid_email), Integer.MAX_VALUE, null);
        }
        else if (NetworkUtils.isConnected(getActivity())) {
            mPresenter.login(et_useraccount.getText().toString(), et_password.getText().toString());
        } else {
            PromptUtil.prompt(getActivity(), getString(R.string.gnet_control_network_invalid_please), Integer.MAX_VALUE, null);
        }
    }

    /**
     * The first popup item hides the menu and opens the verify screen with action resetpwd. It
     * uses request code 1, so its result returns to onActivityResult.
     */
    @Override
    public void onFirstItemClicked() {
        mForgetMenu.hide();
        Intent tempIntent = new Intent(getActivity(), SendVerifyActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        tempIntent.putExtra("action", "resetpwd");
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(tempIntent, 1);
    }

    @Override
    public void onSecondItemClicked() {
        mForgetMenu.hide();
        // The second item opens the mail reset screen without waiting for a result.
        Intent tempIntent = new Intent(getActivity(), ResetPwdByMailActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(tempIntent);
    }

    @Override
    public void onCancelClicked() {
        // Cancelling only hides the menu.
        mForgetMenu.hide();
    }
}
