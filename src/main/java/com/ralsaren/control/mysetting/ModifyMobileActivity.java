/*
 * Runs a two-step change of the mobile number: the first page takes a country code and a number,
 * and the second takes the SMS verification code. Button presses go to the static presenter, which
 * must be set before initData runs. The presenter reports back through onMobileSend and
 * onMobileNextSend, which update mState and switch pages. mState alone decides what the shared OK
 * button does next. A Handler countdown on the second page keeps the resend link hidden until it
 * ends; after that, an action sheet lets the user send the code again.
 */
package com.ralsaren.control.mysetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.ActionSheet;
import com.ralsaren.control.components.AppBar;
import com.ralsaren.control.components.ClearEditText;
import com.ralsaren.control.components.QsAlertDialog;
import com.ralsaren.control.register.areacode.SelectAreaCodeActivity;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;

public class ModifyMobileActivity extends BaseNotFullScreenActivity implements MySettingContract.MobileView, ActionSheet.ActionSheetListener{

    private ClearEditText etMobile;
    private TextView tvCountryCode;
    private TextView btnOk;
    private TextView tvNoRecvCode;
    private TextView tvTimer;
    private ClearEditText etCode;
    private AppBar mAppBar;

    /**
     * Static, so whichever code starts this screen sets it beforehand; onDestroy clears it only
     * when the activity is finishing, so an instance recreated after a configuration change still
     * finds it.
     */
    public static MySettingContract.Presenter mPresenter = null;

    public static final int ST_NONE = 0;// 初始状态
    public static final int ST_SUCC = 1;// 发送短信成功
    public static final int ST_FAIL = 2;// 发送短信失败
    public static final int ST_CODE_SUCC = 3;// 短信提交成功
    public static final int ST_CODE_FAIL = 4; // 短信提交失败

    public static final int RESEND_CODE_MIN_SECOND = 60; // 重发验证码最小时间间隔（秒）
    /**
     * Goes from ST_NONE to ST_SUCC or ST_FAIL after the number is sent, then to ST_CODE_SUCC or
     * ST_CODE_FAIL after the code is checked; the OK click handler switches on it.
     */
    private int mState = 0;
    /**
     * Seconds still to show; nextTimer decrements it after each display, and mRunnable stops
     * rescheduling once it reaches zero.
     */
    private int mRemainSecond = 0;
    private Handler mHandler = new Handler();
    /**
     * Ticks once a second: while seconds remain it shows the next value and reschedules itself
     * through nextTimer; at zero it swaps the countdown text for the resend link, which is the
     * only place that link is made visible again after switchToSecondPage hides it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRemainSecond > 0) {
                nextTimer();
            } else {
                tvTimer.setVisibility(View.GONE);
                tvNoRecvCode.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the runnable cannot touch the views of a destroyed activity.
        mHandler.removeCallbacks(mRunnable);
        if (mPresenter != null && isFinishing()) {
            mPresenter = null;
        }
    }

    @Override
    protected void initData() {
        // mPresenter is dereferenced without a check, so it must already be assigned here.
        mPresenter.initMobileView(this);
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {
        setContentView(R.layout.gnet_control_activity_mysetting_mobile);
        etMobile = (ClearEditText) findViewById(R.id.etMobile);
        tvCountryCode = (TextView) findViewById(R.id.tvCountryCode);
        btnOk = (TextView) findViewById(R.id.btnOk);
        mAppBar = (AppBar) findViewById(R.id.id_setting_phone_app_bar);
        tvNoRecvCode = (TextView) findViewById(R.id.tvNoRecvCode);
        tvTimer = (TextView) findViewById(R.id.tvTimer);
        etCode = (ClearEditText) findViewById(R.id.etCode);
    }

    @Override
    protected void setViewsValue() {
        // The tag carries the stored country code that commitMobile reads, while the text starts
        // as the default area code string; the arrow drawable and the prefilled number are applied
        // only when settings data exists, otherwise OK stays disabled until the user types.
        BeanMySetting beanMySetting = mPresenter.getMySettingData();
        tvCountryCode.setText(R.string.gnet_control_default_area_code);
        btnOk.setEnabled(false);
        if (beanMySetting != null){
            tvCountryCode.setTag(beanMySetting.getCountryCode());
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.gnet_control_arrow_right_black);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCountryCode.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            etMobile.setText(beanMySetting.getMobile());
            if (!TextUtils.isEmpty(beanMySetting.getMobile())) {
                etMobile.setSelection(beanMySetting.getMobile().length());
            }
            btnOk.setEnabled(!TextUtils.isEmpty(beanMySetting.getMobile()));
        }
    }

    @Override
    protected void setListeners() {
        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCountryCode(tvCountryCode.getText().toString());
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button first sends the number, then submits the code, then closes;
                // ST_FAIL repeats the send and ST_CODE_FAIL repeats the code submission.
                switch (mState) {
                    case ST_NONE:
                    case ST_FAIL:// 发送上一次输入的号码
                        commitMobile();
                        break;

                    case ST_SUCC:
                    case ST_CODE_FAIL:// 提交输入的验证码
                        commitMobileNext();
                        break;

                    case ST_CODE_SUCC:
                        finish();
                        break;
                }
            }
        });
        tvNoRecvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheet.createBuilder(ModifyMobileActivity.this, getFragmentManager())
                        .setCancelButtonTitle(getString(R.string.gnet_control_common_cancel_btn_title))
                        .setOtherButtonTitles(getString(R.string.gnet_control_re_acquisition_verification_code))
                        .setCancelableOnTouchOutside(true).setListener(ModifyMobileActivity.this).show();
            }
        });
        // Only the number field drives the enabled state; etCode has no watcher, so on the second
        // page the button keeps the state the number left, and commitMobileNext guards against an
        // empty code instead.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    btnOk.setEnabled(false);
                } else {
                    btnOk.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //选择国家区号
    private void selectCountryCode(String oldCountryCode) {

        // Request code 1 is matched again in onActivityResult.
        Intent tempIntent = new Intent(this, SelectAreaCodeActivity.class);
        tempIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivityForResult(tempIntent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Accepts only a picker result for request code 1 that carries country_code; the code goes
        // into the tag that commitMobile checks and the name into the visible text, and a blank
        // value leaves the previous one in place.
        if (RESULT_OK == resultCode && 1 == requestCode && data != null && data.hasExtra("country_code")) {
            String areaCode = data.getStringExtra("country_code");
            String areaName = data.getStringExtra("country_name");
            if (StringUtils.isNotBlank(areaCode)) {
                tvCountryCode.setTag(areaCode);
            }
            if (StringUtils.isNotBlank(areaName)) {
                tvCountryCode.setText(areaName);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(MySettingContract.Presenter presenter) {

    }

    private void commitMobile() {
        // The tag comes either from the stored settings in setViewsValue or from a picker result.
        // When neither has set it, the default area code is used.
        Object countryTag = tvCountryCode.getTag();
        String countryCode = countryTag != null ? countryTag.toString() : getString(R.string.gnet_control_default_area_code);
        String newMobile = etMobile.getText().toString();
        final String fullCode = newMobile;
        // The format check applies only when the tag is exactly "+86"; any other code skips
        // isMobileValid and goes straight to the confirmation dialog.
        if (countryCode.equals("+86")) {
            // isMobileValid has already shown its own toast, so returning here ends silently.
            if (!isMobileValid(newMobile)) {
                return;
            }
        }
        QsAlertDialog dialog = new QsAlertDialog.Builder(this)
                .setTitle(getString(R.string.gnet_control_confirm_phone_number))
                .setMessage(getString(R.string.gnet_control_send_verification_code_to_this_number) + ":" + fullCode)
                .setPositiveButton(getString(R.string.gnet_control_common_confirm_btn_title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sends the typed number; the result arrives in onMobileSend.
                        mPresenter.modifyMobile(fullCode);
                    }
                }).setNegativeButton(getString(R.string.gnet_control_common_cancel_btn_title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    private void commitMobileNext() {
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, getString(R.string.gnet_control_please_enter_verification_code), Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.modifyMobileNext(code);
    }

    /**
     * Accepts exactly 11 digits: a 1, then 3, 5, 7 or 8, then nine more digits. "13812345678"
     * passes, while "12812345678" and the 10-digit "1381234567" fail. Empty input gets its own
     * prompt instead of the format toast.
     */
    private boolean isMobileValid(String newCode) {
        boolean ret = true;
        if (TextUtils.isEmpty(newCode)) {
            Toast.makeText(this, getString(R.string.gnet_control_please_enter_phone_number), Toast.LENGTH_SHORT).show();
            ret = false;
        } else {
            String telRegex = "[1][3578]\\d{9}";
            ret = newCode.matches(telRegex);
            if (!ret) {
                Toast.makeText(this, getString(R.string.gnet_control_phone_number_format_is_not_correct), Toast.LENGTH_SHORT).show();
            }
        }
        return ret;
    }

    //modify mobile
    @Override
    public void onMobileSend(boolean isSuccess, CbModifyUserInfo param, String errorMsg) {
        // Success moves to the code page and starts the countdown; failure sets ST_FAIL so the
        // next OK press sends the number again.
        if (isSuccess) {
            mState = ST_SUCC;
            switchToSecondPage();
        } else {
            mState = ST_FAIL;
            showAlertDialog("", errorMsg, R.string.gnet_control_i_know);
        }
    }

    @Override
    public void onMobileNextSend(boolean isSuccess, CbModifyUserInfo param, String errorMsg) {
        if (isSuccess) {
            // The new number is taken from the response, not from the edit field, and is stored as
            // the login mobile before the activity closes.
            mState = ST_CODE_SUCC;
            Toast.makeText(this, getString(R.string.gnet_control_phone_number_modify_success), Toast.LENGTH_SHORT).show();
            TvBoxControl.getInstance().setLoginMobile(param.getMobile());
            btnOk.setText(getString(R.string.gnet_control_close));
            finish();
        } else {
            // ST_CODE_FAIL keeps the code page open so the user can correct the code and submit
            // again.
            mState = ST_CODE_FAIL;
            showAlertDialog("", errorMsg, R.string.gnet_control_i_know);
        }
    }

    /**
     * Reuses the same layout: hides the number inputs, shows the code field and the countdown, and
     * keeps the resend link hidden until the countdown ends.
     */
    private void switchToSecondPage() {
        etMobile.setVisibility(View.GONE);
        tvCountryCode.setVisibility(View.GONE);
        btnOk.setText(getString(R.string.gnet_control_common_confirm_btn_title));
        tvTimer.setVisibility(View.VISIBLE);
        tvNoRecvCode.setVisibility(View.GONE);
        etCode.setVisibility(View.VISIBLE);
        mAppBar.setTitle(getString(R.string.gnet_control_fill_in_verification_code));
        beginTimer(RESEND_CODE_MIN_SECOND);
    }

    private void beginTimer(int delaySecond) {
        mRemainSecond = delaySecond;
        nextTimer();
    }

    /**
     * Posts the next tick before decrementing. With 60 the label shows 60 now, 59 a second later,
     * and so on down to 1. The tick after that sees 0 and reveals the resend link about 60 seconds
     * after the start.
     */
    private void nextTimer() {
        tvTimer.setText(MessageFormat.format(getString(R.string.gnet_control_sending_code_verification_code), mRemainSecond));
        mHandler.postDelayed(mRunnable, 1000);
        mRemainSecond--;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the only other button, resend; commitMobile reuses the number still held by
        // the hidden field, and a success runs switchToSecondPage again, restarting the countdown.
        switch (index){
            case 0:
                commitMobile();
                break;
        }
    }
}
