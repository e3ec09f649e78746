/*
 * Shows that a phone number is already registered, with a default avatar chosen from the number,
 * and lets the user either return to the caller to log in or go back. The number travels in the
 * fragment arguments under "phone": newInstance sets it and setViewsValue reads it. Presenter
 * results arrive through the contract view methods, and only the dialog methods and showMessage
 * produce visible output here.
 */
package com.ralsaren.control.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralsaren.control.R;
import com.ralsaren.control.components.CircleImageView;
import com.ralsaren.control.util.CommonUtil;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;

import java.text.MessageFormat;

/**
 * Main UI of the already-registered screen.
 */

public class AlreadyRegisteredFragment extends BaseFragment
        implements AlreadyRegisterContract.View {

    private AlreadyRegisterContract.Presenter mPresenter;

    private static final int PHONE_NUM_LENGTH = 11;

    @Bind(R.id.img_user)
    CircleImageView mImgUser;

    @Bind(R.id.login)
    TextView mLogin;

    @Bind(R.id.register)
    TextView mRegister;

    @Bind(R.id.phone_number)
    TextView mPhoneNumber;

    private String mMobileNumber;

    /**
     * Stores the number under "phone", the same key setViewsValue reads.
     */
    public static AlreadyRegisteredFragment newInstance(String phonenum) {
        AlreadyRegisteredFragment frag = new AlreadyRegisteredFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phonenum);
        frag.setArguments(bundle);
        return frag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData calls getActivity, so the fragment must already be attached when onCreate runs.
        initData();
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot set to true, inflate returns contentFrame itself, so Butter Knife
        // binds against the container that holds the inflated layout.
        View root = inflater.inflate(R.layout.gnet_control_fragment_already_register, contentFrame, true);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void getViews(View view) {

    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected String getTitle() {
        return null;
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
    protected void initData() {
        mInflater = getActivity().getLayoutInflater();
    }


    @Override
    protected void setViewsValue() {
        // Without the "phone" argument, the text and avatar keep their layout defaults.
        if(getArguments()!=null && getArguments().containsKey("phone")){
            mMobileNumber = getArguments().getString("phone");
            // The number fills the placeholder in the formatted string resource.
            mPhoneNumber.setText(MessageFormat.format(
                    getString(R.string.gnet_control_phone_already_register), mMobileNumber));
            // The avatar resource is picked from the number; a non-positive id means none, and the
            // layout image stays.
            int defaltResource = CommonUtil.getDefaultHeadPortraitResource(mMobileNumber);
            if(defaltResource>0)
                mImgUser.setImageResource(defaltResource);
        }
    }


    @Override
    protected void setListeners() {
        // Login hands the number back to the calling activity with RESULT_OK and an "action" extra
        // of "register", then closes this screen.
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tempIntent = new Intent();
                tempIntent.putExtra("action", "register");
                tempIntent.addFlags(262144);
                tempIntent.putExtra("phone", mMobileNumber);
                getActivity().setResult(Activity.RESULT_OK, tempIntent);
                getActivity().finish();
            }
        });

        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back only when hosted by AlreadyRegisteredActivity, whose onBackPressed
                // finishes with the slide-out animation.
                if(getActivity() instanceof AlreadyRegisteredActivity) {
                    getActivity().onBackPressed();
                }
            }
        });

    }


    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }


    @Override
    protected IPresenter getPresenter() {
        return mPresenter;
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
    public void showQsAlertMessage(String title, String msg) {

    }

    @Override
    public void sendVerifyCodeSuccess() {
    }

    @Override
    public void mobileRegistered() {
    }

    @Override
    public void showMessage(String message) {
        // Every message shown here uses the register-failed title.
        String title = getString(R.string.gnet_control_register_failed);
        showAlertDialog(title, message);
    }

    @Override
    public void setPresenter(@NonNull AlreadyRegisterContract.Presenter presenter) {
        // Rejects a null presenter; the presenter's constructor calls this.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

}
