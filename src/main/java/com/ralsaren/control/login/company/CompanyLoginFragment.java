/*
 * Screen for company login. The user types a domain prefix, a username and a password. A shared
 * TextWatcher enables the login button only while all three fields are filled. Tapping it, when
 * online, asks the presenter to verify prefix plus DOMAIN_SUFFIX; the answer arrives in
 * verifyDomainResult, which then calls login with the same composed domain. The presenter must be
 * supplied through setPresenter before any button is tapped. Account errors open dialogs whose
 * positive button contacts customer service. The forgot-password sheet starts a phone or mail
 * reset, and a validated phone reset continues into InitPasswordActivity.
 */
package com.ralsaren.control.login.company;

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
import com.ralsaren.control.register.resetpwd.ResetPwdByMailActivity;
import com.ralsaren.control.register.verifycode.SendVerifyActivity;
import com.ralsaren.control.util.NetworkUtils;
import com.ralsaren.control.util.PromptUtil;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.util.DateUtil;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.view.SimpleDialogFragment;
import com.cydelix.tangnetwork.http.resp.RespLogin;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class CompanyLoginFragment extends BaseFragment implements CompanyLoginContract.View, ActionSheet
		.ActionSheetListener {
	/**
	 * Request codes tell dialogListener which dialog's positive button was pressed; both codes
	 * currently lead to the same call.
	 */
	private static final int ACCOUNT_DISABLED_REQUEST_CODE = 101;
	private static final int AACCOUNT_OWEFEE_REQUEST_CODE = 102;

	public static CompanyLoginFragment newInstance() {
		return new CompanyLoginFragment();
	}

	@Bind(R.id.id_login_company_app_bar)
	AppBar mAppBar;
	@Bind(R.id.switch_password)
	ImageView mSwitchPassword;

	/**
	 * Appended to the typed prefix, e.g. "acme" becomes "acme.tenant.example"; verify and login
	 * both append it, so the two calls use the same domain.
	 */
	private static final String DOMAIN_SUFFIX = ".tenant.example";

	private CompanyLoginContract.Presenter mPresenter = null;
	/**
	 * Holds what initView returned; getViews looks up the fields from this, not from its
	 * parameter.
	 */
	private android.view.View mView = null;
	private EditText et_domain = null;
	private EditText et_uname = null;
	private EditText et_pwd = null;
	private TextView btn_login = null;
	private TextView tv_forget_pwd = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected android.view.View initView(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot true, inflate returns contentFrame itself, so mView and the
		// ButterKnife binding cover the whole content frame.
		mView = inflater.inflate(R.layout.gnet_control_fragment_login_company, contentFrame, true);
		ButterKnife.bind(this, mView);
		return mView;
	}

	@Override
	protected void getViews(android.view.View view) {
		// The views are ClearEditText in the layout but are kept as plain EditText, since only the
		// EditText API is used.
		et_domain = (ClearEditText) mView.findViewById(R.id.et_domain);
		et_uname = (ClearEditText) mView.findViewById(R.id.et_uname);
		et_pwd = (ClearEditText) mView.findViewById(R.id.et_pwd);
		btn_login = (TextView) mView.findViewById(R.id.btn_login);
		tv_forget_pwd = (TextView) mView.findViewById(R.id.tv_forget_pwd);
		et_pwd.setTypeface(Typeface.DEFAULT);
		et_uname.setTypeface(Typeface.DEFAULT);
		et_domain.setTypeface(Typeface.DEFAULT);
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

	}

	@Override
	protected void setListeners() {

		mAppBar.setAppBarActionListener(new AppBar.AppBarActionListener() {
			@Override
			public void onUpButtonClicked() {
				// Up navigation only pops the back stack and leaves this screen.
				getActivity().getFragmentManager().popBackStack();

			}
		});
		tv_forget_pwd.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				// The two extra buttons map to index 0 (mobile) and index 1 (email) in
				// onOtherButtonClick.
				ActionSheet.createBuilder(getActivity(), getActivity().getFragmentManager())
						.setCancelButtonTitle(getActivity().getString(R.string.gnet_control_common_cancel_btn_title))
						.setOtherButtonTitles(getActivity().getString(R.string.gnet_control_mobile_back), getActivity()
								.getString(R.string.gnet_control_email_back)).setCancelableOnTouchOutside(true)
						.setListener(CompanyLoginFragment.this).show();

			}
		});
		// The same watcher is attached to all three fields, so any edit rechecks whether the login
		// button may be enabled.
		et_domain.addTextChangedListener(tw);
		et_uname.addTextChangedListener(tw);
		et_pwd.addTextChangedListener(tw);
		btn_login.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				if (NetworkUtils.isConnected(getActivity())) {
					// The network check happens before verification; offline taps only show a
					// prompt and never reach the presenter.
					mPresenter.verifyDomain(et_domain.getText().toString() + DOMAIN_SUFFIX);
				} else {
					PromptUtil.prompt(getActivity(), getString(R.string.gnet_control_network_invalid_please),
							Integer.MAX_VALUE, null);
				}
			}
		});
		// A second watcher on the username field: emptying the username also clears the password,
		// which makes tw disable the login button.
		et_uname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 0) {
					et_pwd.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mSwitchPassword.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				// The toggle's selected state tracks whether the password is shown. setSelection
				// puts the cursor back at the end after the transformation changes.
				if (!mSwitchPassword.isSelected()) {
					mSwitchPassword.setImageResource(R.drawable.gnet_control_show_password);
					et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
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

	@OnClick({
			R.id.image_login_email
	}) void loginEmail() {
		// Email login just returns to the previous screen, while loginPhone also asks the
		// presenter to open phone login.
		getActivity().getFragmentManager().popBackStack();
	}

	@OnClick({
			R.id.image_login_phone
	}) void loginPhone() {
		getActivity().getFragmentManager().popBackStack();
		mPresenter.showLoginByPhone();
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

	private TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Enabled only when all three fields are non-empty; whitespace-only text counts as
			// filled.
			if (TextUtils.isEmpty(et_pwd.getText().toString()) || TextUtils.isEmpty(et_uname.getText().toString()) ||
					TextUtils.isEmpty(et_domain.getText().toString())) {
				btn_login.setEnabled(false);
			} else {
				btn_login.setEnabled(true);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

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
	public void setPresenter(@NonNull CompanyLoginContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void showQsAlertDialog(String title, String message) {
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


	void gotoContactCustomerService() {
		// With CALL_PHONE granted, the fixed number is called directly; otherwise the dialer opens
		// with it, and the user must confirm.
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)==PackageManager
				.PERMISSION_GRANTED){
			Intent intent = new Intent(Intent.ACTION_CALL , Uri.parse("tel:400-555-0100"));
			startActivity(intent);
		} else {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100")));
		}

	}

	@Override
	public void verifyDomainResult(int result) {
		// Result 0 goes on to login with the same composed domain as verification; any other value
		// shows the domain-error dialog and stops.
		if (result == 0) {
			mPresenter.login(et_domain.getText().toString() + DOMAIN_SUFFIX, et_uname.getText().toString(), et_pwd
					.getText().toString());
		} else {
			showAlertDialog(getString(R.string.gnet_control_login_failed), getString(R.string.gnet_control_domain_error));
		}
	}

	/**
	 * 当前企业license被解绑或过期，无法登录。
	 */
	@Override
	public void showAccountDisable() {
		// The listener is set before show so that the positive button reaches
		// gotoContactCustomerService through request code ACCOUNT_DISABLED_REQUEST_CODE.
		SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(ACCOUNT_DISABLED_REQUEST_CODE, 0, R.string.gsdk_control_account_disabled,
				getActivity(), false, R.string.gnet_control_contact_customer_service, R.color.gsdk_control_tip_msg_yellow, R.string.gnet_control_i_know, R.color.gsdk_control_dark_gray);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		((SimpleDialogFragment) newFragment).setListener(dialogListener);
		newFragment.show(ft, "dialog");
	}

	@Override
	public void showTimeError(RespLogin respLogin) {
		// Built first with an empty time, so this message is shown if the result string is not
		// JSON or lacks a numeric "timestamp".
		String message = String.format(getString(R.string.gsdk_control_time_check_err), "");
		try {
			JSONObject jsonResult = new JSONObject(respLogin.getResultString());
			String formatTime = "yyyy-MM-dd HH:mm";
			// A non-Chinese locale switches to a time-first pattern; the timestamp is read as
			// epoch milliseconds.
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
		// Same dialog as showAccountDisable with a different message, told apart in dialogListener
		// by AACCOUNT_OWEFEE_REQUEST_CODE.
		SimpleDialogFragment newFragment = SimpleDialogFragment.makeConfirmCancel(AACCOUNT_OWEFEE_REQUEST_CODE, 0, R.string.gnet_control_account_owefee,
				getActivity(), false, R.string.gnet_control_contact_customer_service, R.color.gsdk_control_tip_msg_yellow, R.string.gnet_control_i_know, R.color.gsdk_control_dark_gray);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		((SimpleDialogFragment) newFragment).setListener(dialogListener);
		newFragment.show(ft, "dialog");
	}

	private SimpleDialogFragment.SimpleDialogListener dialogListener = new SimpleDialogFragment.SimpleDialogListener() {

		@Override
		public void onPositiveButtonClicked(int requestCode) {
			if (requestCode == AACCOUNT_OWEFEE_REQUEST_CODE) {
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
		// Index 0 starts the SMS reset flow with request code 1, whose result is handled in
		// onActivityResult; index 1 opens mail reset without expecting a result.
		if (index == 0) {
			Intent tempIntent = new Intent(getActivity(), SendVerifyActivity.class);
			tempIntent.putExtra("action", "resetpwd");
			tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivityForResult(tempIntent, 1);
		} else if (index == 1) {
			Intent tempIntent = new Intent(getActivity(), ResetPwdByMailActivity.class);
			tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(tempIntent);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results for request code 1 are handled; "register" and "resetpwd"
		// actions fall through with no effect.
		if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
			if (null != data) {
				String action = (String) data.getStringExtra("action");
				if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("register")) {
				} else if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("valid")) {
					// Phone and country code default to empty strings when the extras are missing.
					String phoneNum = "";
					String countryCode = "";
					if (data.hasExtra("phone")) {
						phoneNum = (String) data.getStringExtra("phone");
					}

					if (data.hasExtra("country_code")) {
						countryCode = (String) data.getStringExtra("country_code");
					}

					Intent tempIntent = new Intent(getActivity(), InitPasswordActivity.class);
					tempIntent.putExtra("phone", phoneNum);
					tempIntent.putExtra("country_code", countryCode);
					tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					// Reusing request code 1 means the InitPasswordActivity result passes through
					// this same method again.
					startActivityForResult(tempIntent,
							1);
				} else if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("resetpwd")) {
				}
			}
		}
		// The base implementation is called for every result, whether handled above or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
