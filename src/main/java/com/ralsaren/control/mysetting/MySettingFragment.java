/*
 * Shows the signed-in user's profile settings (name, mobile, email, password and avatar) and sends
 * each row to its edit page. Values come from the presenter's BeanMySetting in setViewsValue,
 * which runs on every onResume, so edits made on other pages show on return. Edit activities get
 * the presenter through their static mPresenter field, assigned just before each start. An avatar
 * change goes through camera or album selection, then ClipPhotoActivity; onActivityResult then
 * turns the clipped bytes into Base64 for modifyAvatar, and the clip page can send the user back
 * to pick again from the same source.
 */
package com.ralsaren.control.mysetting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.ActionSheet;
import com.ralsaren.control.components.BlurImageView;
import com.ralsaren.control.components.CircleImageView;
import com.ralsaren.control.setting.MeetingCodeActivity;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.LocaleUtils;
import com.core.base.BaseFragment;
import com.core.base.IPresenter;
import com.cydelix.tangnetwork.http.CacheData;

import java.io.File;

public class MySettingFragment extends BaseFragment implements MySettingContract.View, ActionSheet.ActionSheetListener{

    /**
     * These request codes select the branch in onActivityResult; the clip request can also come
     * back with result code 1 to ask for a new pick.
     */
    public static final int REQUEST_SELECT_IMG_FROM_CAMERA = 20;
    public static final int REQUEST_SELECT_IMG_FROM_PHONE = 21;
    public static final int REQUEST_CLIP_PHOTO = 22;

    /**
     * Helper used for the camera file name, the camera and album intents, resolving a picked Uri
     * to a path, and Base64 encoding.
     */
    private PhotoSelectUtil mPhotoSelectUtil = new PhotoSelectUtil();
    private MySettingContract.Presenter mPresenter;
    /**
     * The path handed to the camera in onClickOpenCamera; it is read back when the camera returns
     * and reused when the clip page asks for a camera retake. It stays null until the camera has
     * been opened once.
     */
    private String mCameraFileName;

    private CircleImageView ivCircle;
    private BlurImageView ivHeader;
    private RelativeLayout rl_ret;
    private TextView tvNameValue;
    private TextView tvMobileValue;
    private TextView tvEmailValue;
    private TextView mPwdValue;
    private RelativeLayout rlEmail;
    private RelativeLayout rlMobile;
    private RelativeLayout rlPwd;
    private RelativeLayout confPassword;

    private RelativeLayout rlPopupMenus;
    private RelativeLayout rlName;
    private TextView tvCancel;
    private TextView tvMenuCamera;
    private TextView tvMenuPhoto;
    private TextView tvMenuSystem;

    public static MySettingFragment newInstance() {
        Bundle args = new Bundle();
        MySettingFragment fragment = new MySettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilling on each resume brings back changes made on the edit activities; mPresenter
        // must already be set through setPresenter by then.
        setViewsValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated into the base class's contentFrame and attached at once, and that
        // same result is returned.
        return inflater.inflate(R.layout.gnet_control_fragment_mysetting, contentFrame, true);
    }

    @Override
    protected void getViews(View view) {
        ivCircle = (CircleImageView) view.findViewById(R.id.ivCircle);
        ivHeader = (BlurImageView) view.findViewById(R.id.ivHeader);
        rl_ret = (RelativeLayout) view.findViewById(R.id.rl_ret);
        rlName = (RelativeLayout) view.findViewById(R.id.rlName);
        rlMobile = (RelativeLayout) view.findViewById(R.id.rlMobile);
        rlEmail = (RelativeLayout) view.findViewById(R.id.rlEmail);
        rlPwd = (RelativeLayout) view.findViewById(R.id.rlPwd);
        confPassword = (RelativeLayout) view.findViewById(R.id.confPassword);
        tvNameValue = (TextView) view.findViewById(R.id.tvNameValue);
        tvMobileValue = (TextView) view.findViewById(R.id.tvMobileValue);
        tvEmailValue = (TextView) view.findViewById(R.id.tvEmailValue);
        mPwdValue = (TextView) view.findViewById(R.id.tvPwdValue);

        rlPopupMenus = (RelativeLayout) view.findViewById(R.id.rlPopupMenus);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvMenuCamera = (TextView) view.findViewById(R.id.tvMenuCamera);
        tvMenuPhoto = (TextView) view.findViewById(R.id.tvMenuPhoto);
        tvMenuSystem = (TextView) view.findViewById(R.id.tvMenuSystem);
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
        // The bean is fetched fresh on each call, not cached, so every refill shows the
        // presenter's current data.
        BeanMySetting bean = mPresenter.getMySettingData();
        tvNameValue.setText(bean.getName());

        // There are three email states: verified with an address shows it in the normal color;
        // verified but empty shows the "not bound" text in the literal color; unverified goes
        // through setInVailEmail.
        boolean emailVarify = bean.isEmailVarify();
        if(emailVarify){
            if(!TextUtils.isEmpty(bean.getEmail())){
                tvEmailValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.gnet_control_publish_area_bg));
                tvEmailValue.setText(bean.getEmail());
            }else{
                tvEmailValue.setTextColor(Color.parseColor("#ea5151"));
                tvEmailValue.setText(getString(R.string.gnet_control_not_bind_email));
            }
        }else{
            setInVailEmail(bean.getEmail());
        }

        String mobile = bean.getMobile();
        // An empty or null mobile shows the prompt to bind a phone number in place of the value.
        tvMobileValue.setText(TextUtils.isEmpty(mobile)?getString(R.string.gnet_control_please_bind_phone_number):mobile);


        // Starts from a fixed scenery avatar and switches to a name-based default only when the
        // trimmed self name is non-empty, e.g. a name of only spaces keeps the scenery image.
        int imageId = R.drawable.gnet_control_avatar_scenery_1;
        String customerName = TvBoxControl.getInstance().getSelfName().trim();
        if(!TextUtils.isEmpty(customerName.trim())){
            imageId = CommonUtil.getDefaultHeadPortraitResource(customerName);
        }
        // The meeting password row is shown only for an identity value above zero and hidden for
        // zero or below.
        if(TvBoxControl.getInstance().getLoginData().getIdentity() > 0){
            confPassword.setVisibility(View.VISIBLE);
        }else{
            confPassword.setVisibility(View.GONE);
        }
        updateShowPasswordState();
        // The default avatar is set before the presenter is asked to update the head image.
        ivCircle.setImageResource(imageId);
        mPresenter.updateHeadImage();
    }

    /**
     * Also called by the hosting activity's onResume; the row reads "not set" in red when no
     * password exists, else "modify" in the description color.
     */
    public void updateShowPasswordState(){
        //是否设置过密码
        if(TvBoxControl.getInstance().isNoSettingPwd()) {
            mPwdValue.setText(R.string.gnet_control_no_setting_password);
            mPwdValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.gnet_control_red));
        } else {
            mPwdValue.setText(R.string.gnet_control_modify_password);
            mPwdValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.gnet_control_desc_text_color));
        }
    }
    /**
     * Expects a non-null email. Addresses longer than 22 characters are cut to their first 20 plus
     * "...", so a 25-character address becomes 23 characters, while one of exactly 22 stays whole.
     * The result is inserted into the "not verified" format string using the user's locale.
     */
    private void setInVailEmail(String email){
        tvEmailValue.setTextColor(Color.parseColor("#ea5151"));
        String actEmail = email;
        if(email.length()>22){
            String str1 = email.substring(0, 20);
            actEmail = str1+"...";
        }
        String string = String.format(LocaleUtils.getUserLocale(TvBoxControl.getContext()), getResources().getString(R.string.gnet_control_not_verified), actEmail);
        tvEmailValue.setText(string);
    }

    @Override
    protected void setListeners() {
        // The return row finishes the hosting activity.
        rl_ret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Tapping the avatar opens the camera and album choice sheet.
        ivCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPopupMenus(true);
            }
        });

        rlName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickName();
            }
        });
        rlMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMobile();
            }
        });
        rlEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEmail();
            }
        });
        rlPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPwd();
            }
        });


        rlPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPwd();
            }
        });

        // Opens the meeting code page and passes the user's two cached pcodes as "pcode1" and
        // "pcode2" extras.
        confPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MeetingCodeActivity.class);
                intent.addFlags(262144);
                intent.addFlags(262144);
                intent.putExtra("pcode1", CacheData.getMyPCode1());
                intent.putExtra("pcode2", CacheData.getMyPCode2());
                startActivity(intent);
            }
        });

        rlPopupMenus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPopupMenus(false);
            }
        });

        // Each menu entry first calls displayPopupMenus(false) and then starts its own action.
        tvMenuCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPopupMenus(false);
                onClickOpenCamera();
            }
        });

        tvMenuPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPopupMenus(false);
                onClickOpenLocalPicture();
            }
        });

        tvMenuSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayPopupMenus(false);
            }
        });
    }

    private void onClickName() {
        gotoNamePage();
    }
    private void onClickMobile() {
        gotoMobilePage();
    }
    private void onClickEmail() {
        gotoEmailPage();
    }
    private void onClickPwd() {
        gotoPasswordPage();
    }

    /**
     * A new photo file name is made each time the camera opens, and the same name is passed to the
     * camera and kept for onActivityResult.
     */
    private void onClickOpenCamera() {
        mCameraFileName = mPhotoSelectUtil.getPhotoFileName(TvBoxControl.getContext());
        mPhotoSelectUtil.selectPhotoByCamera(this, REQUEST_SELECT_IMG_FROM_CAMERA, mCameraFileName);
    }
    private void onClickOpenLocalPicture() {
        mPhotoSelectUtil.selectPhotoFromPhone(this, REQUEST_SELECT_IMG_FROM_PHONE);
    }

    @Override
    protected int getMode() {
        return 3;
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
    public ImageView getAvatarView() {
        return ivCircle;
    }

    @Override
    public BlurImageView getAvatarHeadView() {
        return ivHeader;
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showQsDialog() {
    }

    @Override
    public void cancelQsDialog() {
    }

    @Override
    public void showQsAlertMessage(String title, String message) {
        super.showAlertDialog("", message, R.string.gnet_control_i_know);
    }

    /**
     * Shows a sheet with one unbind option; pressing any non-cancel button asks the presenter to
     * unbind, while a plain dismissal does nothing.
     */
    private void wxUnBind(){
        ActionSheet.createBuilder(getActivity(), getActivity().getFragmentManager())
                .setCancelButtonTitle(getResources().getString(R.string.gnet_control_common_cancel_btn_title))
                .setOtherButtonTitles(getResources().getString(R.string.gnet_control_wx_login_unbind))
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                mPresenter.unUnBind();
            }
        }).show();
    }

    private void wxBind(){
        mPresenter.onBind();
    }
    @Override
    public void updateName(String newName) {
        tvNameValue.setText(newName);
    }

    @Override
    public void setPresenter(MySettingContract.Presenter presenter) {
        // The presenter is checked to be non-null as it is stored; setViewsValue and the edit
        // pages all depend on it.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The clip page opens only if the camera reported OK and the file at the saved path
        // exists; the clip type is 0 for camera.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_SELECT_IMG_FROM_CAMERA)) {
            if (mCameraFileName != null) {
                File file = new File(mCameraFileName);
                if (file.exists()) {
                    gotoClipPhotoAcitivity(0,mCameraFileName);
                }
            }
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_SELECT_IMG_FROM_PHONE)) {
            // Album result: the Uri is resolved to a file path, and the clip page opens with type
            // 1 only when that path resolves and the file exists.
            Uri uri = data.getData();
            String picturePath = mPhotoSelectUtil.getRealPath(TvBoxControl.getContext(), uri);
            if (picturePath != null) {
                File file = new File(picturePath);
                if (file.exists()) {
                    gotoClipPhotoAcitivity(1,picturePath);
                }
            }
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == REQUEST_CLIP_PHOTO)) {
            // On a confirmed clip, the cropped image arrives as raw bytes under "pic_data" and
            // goes on to the avatar upload.
            byte[] picData = data.getByteArrayExtra("pic_data");
            onGetHeadImage(picData);
        } else if ((resultCode == 1) && (requestCode == REQUEST_CLIP_PHOTO)){
            // the clip page asked to pick another photo from the same source
            long type = data.getLongExtra("pictype",0);
            // Type 0 reopens the camera with the saved file name, and any other type reopens the
            // album, matching the type passed to gotoClipPhotoAcitivity.
            if(type == 0){
                mPhotoSelectUtil.selectPhotoByCamera(this, REQUEST_SELECT_IMG_FROM_CAMERA, mCameraFileName);
            }else{
                mPhotoSelectUtil.selectPhotoFromPhone(this, REQUEST_SELECT_IMG_FROM_PHONE);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * type is a long so that the getLongExtra("pictype", 0) read in onActivityResult finds it; a
     * value stored as an int would read back as the default 0.
     */
    private void gotoClipPhotoAcitivity(long type,String picturePath) {
        Intent intent = new Intent(getActivity(), ClipPhotoActivity.class);
        intent.addFlags(262144);
        intent.putExtra("pictype", type);
        intent.putExtra("pic_name", picturePath);
        startActivityForResult(intent, REQUEST_CLIP_PHOTO);
    }

    /**
     * The clipped bytes are Base64-encoded and passed to the presenter's modifyAvatar.
     */
    private void onGetHeadImage(byte[] picData) {
        String base64str = mPhotoSelectUtil.getBase64(picData);
        mPresenter.modifyAvatar(base64str);
    }

    /**
     * Builds and shows a sheet with camera and album entries; this fragment is the listener, so
     * the choice arrives in onOtherButtonClick.
     */
    private void displayPopupMenus(boolean show) {
        ActionSheet.createBuilder(TvBoxControl.getContext(), getActivity().getFragmentManager())
                .setCancelButtonTitle(getString(R.string.gnet_control_common_cancel_btn_title))
                .setOtherButtonTitles(getString(R.string.gnet_control_photograph), getString(R.string.gnet_control_select_from_phone_album))
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    /**
     * The presenter is handed over through the target activity's static field, which must be
     * assigned before startActivity so the new page finds it.
     */
    private void gotoNamePage() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ModifyNameActivity.class);
        intent.addFlags(262144);
        ModifyNameActivity.mPresenter = mPresenter;
        getActivity().startActivity(intent);
    }

    private void gotoEmailPage() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ModifyEmailActivity.class);
        intent.addFlags(262144);
        ModifyEmailActivity.mPresenter = mPresenter;
        getActivity().startActivity(intent);
    }

    private void gotoMobilePage() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ModifyMobileActivity.class);
        intent.addFlags(262144);
        ModifyMobileActivity.mPresenter = mPresenter;
        getActivity().startActivity(intent);
    }

    private void gotoPasswordPage() {
        // When no password is set yet, the host activity adds the set-password fragment, but only
        // if it is a MySettingActivity; otherwise the modify-password page opens.
        if(TvBoxControl.getInstance().isNoSettingPwd()) {
            if(getActivity() instanceof MySettingActivity) {
                ((MySettingActivity) getActivity()).setInitPassword();
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ModifyPasswordActivity.class);
            intent.addFlags(262144);
            ModifyPasswordActivity.mPresenter = mPresenter;
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The indexes follow the order passed to setOtherButtonTitles: 0 is the camera and 1 the
        // phone album, and any other index is ignored.
        switch (index) {
            case 0:
                onClickOpenCamera();
                break;
            case 1:
                onClickOpenLocalPicture();
                break;
            default:
                break;
        }
    }

}
