/*
 * Runs the password-reset screen: the user picks an area code, types a phone number and taps the
 * verify button to ask the server for a code. Arguments from newInstance set the title and the
 * starting area code. The area-code view keeps the code to send in its tag and what it shows in
 * its text. A tap passes the tag and the number to the presenter's sendResetByPhone, whose reply
 * comes back as sendVerifyCodeSuccess or an alert. The next screen's result returns through
 * onActivityResult, which can finish the hosting activity; setPresenter must have been called
 * before the button is tapped.
 */
package com.ralsaren.control.register.verifycode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.register.areacode.SelectAreaCodeActivity;
import com.ralsaren.control.util.NetworkUtils;
import com.ralsaren.control.util.PromptUtil;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;

import org.apache.commons.lang.StringUtils;

/**
 * 获取验证码界面(重置密码)
 */
public class SendVerifyFragment extends BaseFragment implements SendVerifyContract.View{

    @Bind(R.id.id_send_verify_app_bar)
    AppBar mAppBar;
    @Bind(R.id.appbar_title)
    TextView mTitleTv;
    @Bind(R.id.btn_verify)
    TextView mSendVerify;

    /**
     * Set only through setPresenter, which the presenter's constructor calls; the button click
     * dereferences it.
     */
    private SendVerifyContract.Presenter	mPresenter;
    Bundle mSavedInstanceState;

    private View mView =  null;
    /**
     * The tag holds the code sent to the server ("+86" by default, or a picked country_code) and
     * the text holds what the user sees, so the two can differ.
     */
    private TextView tv_areaCode = null;
    private ClearEditText et_phone = null;
    private long getVerifyTime = 0;
    private int waitLen = 0;
    private String mVerifyCode = "";
    private String mVerifyType = "";
    private String mPhoneNum = "";
    private String mName= "";

    public SendVerifyFragment()
    {
        super();
    }

    /**
     * Stores the four values in the fragment's arguments so they survive recreation. initData
     * reads action, phone and name back, and setViewsValue reads country_code.
     */
    public static SendVerifyFragment newInstance(String verifyCodeType,String phoneNum,String strName,
                                                 String countryCode)
    {
        SendVerifyFragment fragment = new SendVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", verifyCodeType);
        bundle.putString("phone", phoneNum);
        bundle.putString("name", strName);
        bundle.putString("country_code", countryCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    // 处理展示活动后的返回值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 serves both the area-code picker and the confirm screen, so the branch is
        // chosen by the result's extras rather than by the code: a result with an action extra
        // takes the first branch, and one with only country_code takes the second.
        if (Activity.RESULT_OK == resultCode) {
            if (1 == requestCode) {
                if (data != null){
                    if (data.hasExtra("action")) {
                        String action = data.getStringExtra("action");
                        // Only a non-blank action equal to "valid" in any letter case is acted on,
                        // and any other action is ignored. The phone and country_code are handed
                        // up to whoever started this activity, and the activity then closes.
                        if (StringUtils.isNotBlank(action) && action.equalsIgnoreCase("valid")) {
                            Intent tempIntent = new Intent();
                            if(data.hasExtra("phone")) {
                                tempIntent.putExtra("phone", data.getStringExtra("phone"));
                            }
                            if(data.hasExtra("country_code")) {
                                tempIntent.putExtra("country_code", data.getStringExtra("country_code"));
                            }
                            tempIntent.putExtra("action", "valid");
                            tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                            getActivity().setResult(Activity.RESULT_OK,tempIntent);
                            getActivity().finish();
                        }
                    }else if (data.hasExtra("country_code")) {
                        String areaCode = data.getStringExtra("country_code");
                        String areaName = data.getStringExtra("country_name");
                        if (StringUtils.isNotBlank(areaCode)) {
                            tv_areaCode.setText(areaName);
                            tv_areaCode.setTag(areaCode);
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container)
    {
        // Inflates straight into contentFrame with attach set to true. ButterKnife.bind then fills
        // mAppBar, mTitleTv and mSendVerify, which setViewsValue and setListeners rely on.
        View mView = inflater.inflate(R.layout.gnet_control_fragment_register_sendverify, contentFrame, true);
        ButterKnife.bind(this, mView);
        return mView;
    }
    @Override
    protected void getViews(View mView)
    {

        tv_areaCode = (TextView)mView.findViewById(R.id.tv_areaCode);
        et_phone = (ClearEditText)mView.findViewById(R.id.et_phone);

        // Default before any argument or picker result arrives: tag "+86", so the 11-digit China
        // rule applies from the start.
        tv_areaCode.setTag("+86");
        tv_areaCode.setText(R.string.gnet_control_default_area_code);
    }

    @Override
    protected String getTitle()
    {
        return null;
    }

    @Override
    protected void onLeftBackButtonClick()
    {

    }

    @Override
    protected void onRightButtonClick()
    {

    }

    @Override
    protected TOOL_BAR_TYPE getToolBar()
    {
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }

    @Override
    protected void onBackKeyClick()
    {

    }

    @Override
    protected int getMode()
    {
        return 2;
    }

    @Override
    protected IPresenter getPresenter()
    {
        return mPresenter;
    }

    @Override
    protected void initData()
    {
        mInflater = getActivity().getLayoutInflater();
        if(getArguments() != null && getArguments().containsKey("action")) {
            mVerifyType = getArguments().getString("action");
        }
        if(getArguments() != null && getArguments().containsKey("phone")) {
            mPhoneNum = getArguments().getString("phone");
        }
        if(getArguments() != null && getArguments().containsKey("name")) {
            mName = getArguments().getString("name");
        }
    }

    @Override
    protected void setViewsValue()
    {
        // The title follows the action argument compared without case; an action matching none of
        // "register", "resetpwd" or "modifu" leaves the layout's own title.
        if (StringUtils.isNotBlank(mVerifyType) && mVerifyType.equalsIgnoreCase("register")) {
            mTitleTv.setText(getString(R.string.gnet_control_fill_in_verification_code));
        } else if (StringUtils.isNotBlank(mVerifyType) && mVerifyType.equalsIgnoreCase("resetpwd")) {
            mTitleTv.setText(getString(R.string.gnet_control_register_reset_password_title));
        }else if (StringUtils.isNotBlank(mVerifyType) && mVerifyType.equalsIgnoreCase("modifu")) {
            mTitleTv.setText(getString(R.string.gnet_control_sms_verification));
        }

        // A non-blank country_code argument replaces both tag and text with the raw code, so the
        // text then shows something like "+86" instead of the default text.
        if (getArguments() != null && StringUtils.isNotBlank(getArguments().getString("country_code"))) {
            String countryCode = getArguments().getString("country_code");
            tv_areaCode.setTag(countryCode);
            tv_areaCode.setText(countryCode);
        }

        Drawable drawable = ContextCompat.getDrawable(getActivity(),R.drawable.gnet_control_arrow_right_black);
        if (drawable != null) {
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_areaCode.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @Override
    protected void setListeners()
    {
        mAppBar.setAppBarActionListener(new AppBar.AppBarActionListener(){
            @Override
            public void onUpButtonClicked()
            {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.no_anim, R.anim.out_from_bottom);
            }
        });

        // The button state is re-evaluated on each edit of the number. Choosing a new area code
        // does not run this check, so the button updates only at the next edit.
        et_phone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The button is enabled while waitLen is 0 at exactly 11 characters for China, or at
                // any non-empty length for other area codes; otherwise it is disabled.
                boolean isChina = tv_areaCode.getTag().toString().replace("+", "").equals("86");
                if ((isChina ? s.length() == 11 : s.length() > 0) && waitLen == 0) {

                    mSendVerify.setEnabled(true);
                }
                else
                {
                    mSendVerify.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        tv_areaCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the area-code picker with request code 1; its result is handled in
                // onActivityResult's country_code branch.
                Intent tempIntent = new Intent(getActivity(), SelectAreaCodeActivity.class);
                tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivityForResult(tempIntent,1);
            }
        });
        mSendVerify.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the resetpwd action sends a request; for any other action the tap does
                // nothing here.
                if (StringUtils.isNotBlank(mVerifyType) && mVerifyType.equalsIgnoreCase("resetpwd")) {

                    if (NetworkUtils.isConnected(getActivity()))
                    {
                        String mobile = et_phone.getText().toString();
                        // The length check applies only to China ("+86", the "+" stripped as the
                        // other screens do); for any other code the number goes to the server as typed.
                        if(tv_areaCode.getTag().toString().replace("+", "").equals("86") && mobile.length() != 11)
                        {
                            PromptUtil.prompt(getActivity(),getString(R.string.gnet_control_phone_number_error),
                                    Integer.MAX_VALUE, null);
                        }
                        else
                        {
                            // The tag goes over with its "+" still in place, and the presenter
                            // strips it before the request, so "+86" is sent as "86".
                            mPresenter.sendResetByPhone(tv_areaCode.getTag().toString(),mobile);
                        }
                    }
                    else
                    {
                        PromptUtil.prompt(getActivity(),getString(R.string.gnet_control_network_invalid_please),
                                Integer.MAX_VALUE,null);
                    }
                }
            }
        });
    }

    @Override
    public void setPresenter(@NonNull SendVerifyContract.Presenter presenter)
    {
        // Called from SendVerifyPresneter's constructor; getPresenter returns this same object.
        mPresenter = presenter;
    }

    @Override
    public void sendVerifyCodeSuccess()
    {
        // Opens VerifyConfirmActivity with request code 1, passing the number as typed, an empty
        // name and the area-code tag. The action is always "resetpwd", whatever this screen's own
        // action was, and the result is handled in onActivityResult's action branch.
        Intent tempIntent = new Intent(getActivity(), VerifyConfirmActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        tempIntent.putExtra("action", "resetpwd");
        tempIntent.putExtra("phone", et_phone.getText().toString());
        tempIntent.putExtra("name", "");
        tempIntent.putExtra("country_code", tv_areaCode.getTag().toString());
        startActivityForResult(tempIntent, 1);
    }

    @Override
    public void validVerifyCodeSuccess()
    {
        // Starts the same confirmation screen with the same extras as sendVerifyCodeSuccess.
        Intent tempIntent = new Intent(getActivity(), VerifyConfirmActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        tempIntent.putExtra("action", "resetpwd");
        tempIntent.putExtra("phone", et_phone.getText().toString());
        tempIntent.putExtra("name", "");
        tempIntent.putExtra("country_code", tv_areaCode.getTag().toString());
        startActivityForResult(tempIntent, 1);
    }

    @Override
    public void showQsAlertMessage(String strMessageTitle, String strMessageContent)
    {
        // The alert has a single button labelled from gnet_control_i_know.
        showAlertDialog(strMessageTitle, strMessageContent, R.string.gnet_control_i_know);
    }

    @Override
    public void showQsMessage(String strMessage)
    {
        showToast(strMessage);
    }

    @Override
    public void showQsDialog()
    {
        // The presenter opens this dialog before each request and closes it through cancelQsDialog
        // in each reply handler.
        showDialog();
    }

    @Override
    public void cancelQsDialog()
    {
        cancelDialog();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
