/*
 * Presents the personal settings screen. It fills a BeanMySetting from the login data, loads the
 * avatar images with Glide, and sends each profile change to the HTTP layer through one shared
 * CbModifyUserInfo request. Results come back asynchronously in onCbModifyUserInfo, which switches
 * on the request's modify type. It reports to the main view or to the sub-view registered for that
 * type through the matching init...View method. Those sub-views must be registered before their
 * results arrive, because the callback uses them without null checks. Successful name and avatar
 * changes are also written to the TvBoxControl login data and posted on EventBus.
 */
package com.ralsaren.control.mysetting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CCommonErrorCode;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.bumptech.glide.Glide;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.rxbus.event.UserIconChangeEvent;
import com.ralsaren.control.rxbus.event.UserNameChangeEvent;
import com.ralsaren.control.share.ShareWX;
import com.ralsaren.control.util.CommonUtil;
import com.core.base.BasePresenter;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.http.CacheData;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import de.greenrobot.event.EventBus;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 个人设置
 *
 */

public class MySettingPresenter extends BasePresenter implements MySettingContract.Presenter {

    private final MySettingContract.View mView;
    private MySettingContract.NameView mNameView;
    private MySettingContract.MobileView mMobileView;
    private MySettingContract.PasswordView mPasswordView;
    private MySettingContract.SetLoginPasswordView mSetLoginPasswordView;
    private MySettingContract.EmailView mEmailView;
    /**
     * One request object is reused by every modify call; each init... call refills it before it is
     * sent.
     */
    private CbModifyUserInfo mModifyUserInfo;
    /**
     * Screen data cache: getMySettingData refreshes it, and successful callbacks update the name,
     * mobile and avatar URL in place.
     */
    private BeanMySetting mBean;
    private Context mContext;
    /**
     * Logged-in user id as a decimal string, read once at construction; it also names the uploaded
     * avatar file, so id 1234 gives "1234.jpg".
     */
    private String mUserId;

    public MySettingPresenter(@NonNull MySettingContract.View view,
                              Context context) {
        mModifyUserInfo = new CbModifyUserInfo();
        mBean = new BeanMySetting();
        // After the null check the presenter registers itself with the view so the view can call
        // back into it.
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        mView.setPresenter(this);
        mContext = context;
        mUserId = Long.toString(TvBoxControl.getInstance().getLoginData().getUserId());
    }


    @Override
    public void modifyAvatar(String avatarBase64) {
        mModifyUserInfo.initAvatar(mUserId, avatarBase64, mUserId+".jpg");
        MainHttpBusiness.getInstance().getHttp().modifyUserInfo(mModifyUserInfo);
    }

    @Override
    public void modifyName(String name) {
        // Skips the dialog and the request when the name is null or equal to the cached name, so
        // an unchanged name costs no network call; mNameView must already be set by initNameView.
        if( name!=null && !name.equals(mBean.getName())) {
            mNameView.showQsDialog();
            mModifyUserInfo.initName(mUserId, name);
            MainHttpBusiness.getInstance().getHttp().modifyUserInfo(mModifyUserInfo);
        }
    }

    @Override
    public void modifyMobile(String value) {
        mModifyUserInfo.initMobile(mUserId, value);
        MainHttpBusiness.getInstance().getHttp().modifyUserInfo(mModifyUserInfo);
    }

    @Override
    public void modifyMobileNext(String value) {
        // The second mobile step pairs the cached old number in mBean with the new value, so mBean
        // must already be filled by getMySettingData or by a successful first mobile step.
        mModifyUserInfo.initMobileNext(mUserId, mBean.getMobile(), value);
        MainHttpBusiness.getInstance().getHttp().modifyUserInfo(mModifyUserInfo);
    }

    @Override
    public void modifyEmail(String value) {
        mModifyUserInfo.initEmail(mUserId, value);
        MainHttpBusiness.getInstance().getHttp().modifyUserInfo(mModifyUserInfo);
    }

    @Override
    public void modifyPwd(String pwd, String newPwd) {
        mModifyUserInfo.initPassword(mUserId, pwd, newPwd);
        MainHttpBusiness.getInstance().getHttp().modifyUserInfo(mModifyUserInfo);
    }

    @Override
    public BeanMySetting getMySettingData() {
        // With no login data the bean is returned unchanged, holding whatever values earlier calls
        // left.
        if(TvBoxControl.getInstance().getLoginData()!=null){
            LoginData data = TvBoxControl.getInstance().getLoginData();
            // The name comes from getSelfName rather than from the login data, with surrounding
            // spaces trimmed.
            mBean.setName(TvBoxControl.getInstance().getSelfName().trim());
            mBean.setMobile(data.getMobile());
            mBean.setEmail(data.getEmail());
            mBean.setHeadImgUrl(data.getIcon_url());
            mBean.setEmailVarify(CacheData.isEmailVarify);
            // initCountryCode works on the raw mobile. A non-null result replaces the cached
            // mobile; otherwise the mobile stays as received and the country code defaults to
            // "+86".
            String code = mBean.initCountryCode(mContext, data.getMobile());
            if(code!=null) {
                mBean.setMobile(code);
            }else {
                mBean.setCountryCode("+86");
            }
        }
        return mBean;
    }

    @Override
    public void updateHeadImage() {
        String url = mBean.getHeadImgUrl();
        // Fallback avatar, replaced by a name-based resource when the trimmed self name is not
        // empty.
        int defaltResource = R.drawable.gnet_control_avatar_scenery_1;
        String selfName = TvBoxControl.getInstance().getSelfName().trim();
        if(!TextUtils.isEmpty(selfName.trim()))
            defaltResource = CommonUtil.getDefaultHeadPortraitResource(selfName);

        // Without a URL, only the blurred header background gets the default image, and only when
        // the resource id is positive; the round avatar view is left as it is.
        if(url==null||url.length()==0){
            if(defaltResource>0){
                Glide.with(mContext)
                        .load(defaltResource)
                        .asBitmap()
                        .transform(new BlurTransformation(mContext))
                        .into(mView.getAvatarHeadView());
            }
        }else {
            // With a URL, the avatar view shows the centre-cropped image and falls back to the
            // default resource if the load fails; the header then gets a blurred copy of the same
            // URL.
            Glide.with(mContext)
                    .load(url)
                    .error(defaltResource)
                    .centerCrop()
                    .into(mView.getAvatarView());
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .transform(new BlurTransformation(mContext))
                    .into(mView.getAvatarHeadView());
        }
    }

    @Override
    public void initMobileView(MySettingContract.MobileView view) {
        mMobileView = view;
    }

    @Override
    public void initEmailView(MySettingContract.EmailView view) {
        mEmailView = view;
    }

    @Override
    public void initNameView(MySettingContract.NameView view) {
        mNameView = view;
    }


    @Override
    public void initPasswordView(MySettingContract.PasswordView view){
        mPasswordView = view;
    }


    @Override
    public void resetPassword(String userId, String password) {
        // Empty strings fill the last two arguments; the result arrives in onCbResetPasswordNew.
        MainHttpBusiness.getInstance().getHttp().resetPasswordNew(userId, password, "", "");
    }

    @Override
    public void onBind() {
        // Starts the WeChat login request; its reply is not handled in this class.
        ShareWX.getInstance(mContext).sendLoginReq();
    }

    @Override
    public void unUnBind() {
        mView.showQsDialog();
    }

    @Override
    public void onCbModifyUserInfo(CbModifyUserInfo param) {
        super.onCbModifyUserInfo(param);
        // The main view's progress dialog is dismissed before any branch. A null result is shown
        // as the message for error code 10.
        mView.cancelQsDialog();
        if( param==null ){
            mView.showQsAlertMessage("", CommonUtil.getErrorMessageWithErrorCode(10));
            return;
        }
        switch( param.getModifyType() ){
            case avatar:
                // An upload counts only when the server also returns a non-empty URL. The cache,
                // both image views, the global login data and EventBus listeners then all get the
                // new URL.
                if( param.isSuccess() ){
                    // 显示上传成功or失败
                    if( param.getUrl()!=null && param.getUrl().length()!=0 ){
                        mBean.setHeadImgUrl(param.getUrl());
                        updateHeadImage();
                        mView.showMessage(mContext.getString(R.string.gnet_control_avatar_upload_success));
                        CLogCatAdapter.i("TAG", "IconUrl-->"+param.getUrl());
                        TvBoxControl.getInstance().getLoginData().setIcon_url(param.getUrl());
                        EventBus.getDefault().post(new UserIconChangeEvent(param.getUrl()));
                    }else{
                        mView.showMessage(mContext.getString(R.string.gnet_control_avatar_upload_failed));
                    }
                }else{
                    // The server status is converted to the shared error code before it is turned
                    // into text.
                    String error = CommonUtil.getErrorMessageWithErrorCode(
                            CCommonErrorCode.convertTangNetWorkErrorCode(param.getStatusCode()));
                    mView.showQsAlertMessage("", error);
                }
                break;
            case name:
                if( param.isSuccess() ){
                    // Name results close the name sub-view's dialog. On success the new name goes
                    // to the global self name, the cache, the main view and EventBus listeners.
                    mNameView.cancelQsDialog();
                    TvBoxControl.getInstance().setLoginSelfName(param.getName());
                    mNameView.showMessage(mContext.getString(R.string.gnet_control_name_modify_success));
                    mBean.setName(param.getName());
                    mView.updateName(param.getName());
                    EventBus.getDefault().post(new UserNameChangeEvent(param.getName()));
                }else{
                    String error = CommonUtil.getErrorMessageWithErrorCode(
                            CCommonErrorCode.convertTangNetWorkErrorCode(param.getStatusCode()));
                    mNameView.cancelQsDialog();
                    mNameView.showQsAlertMessage("", error);
                }
                break;
            case mobile:
                // The mobile cache changes only on success, but an error text is built from the
                // status in every case and passed along with the success flag.
                if( param.isSuccess() ) {
                    mBean.setMobile(param.getMobile());
                }
                mMobileView.onMobileSend(param.isSuccess(), param, CommonUtil.getErrorMessageWithErrorCode(
                                    CCommonErrorCode.convertTangNetWorkErrorCode(param.getStatusCode())));
                break;
            case mobileNext:
                mMobileView.onMobileNextSend(param.isSuccess(), param, CommonUtil.getErrorMessageWithErrorCode(
                        CCommonErrorCode.convertTangNetWorkErrorCode(param.getStatusCode())));
                break;
            case email:
                if( param.isSuccess() ){
                    mEmailView.onEmailSend(true, param, null);
                }else{
                    String error = CommonUtil.getErrorMessageWithErrorCode(
                            CCommonErrorCode.convertTangNetWorkErrorCode(param.getStatusCode()));
                    mEmailView.onEmailSend(false, param, error);
                }
                break;
            case password:
                // Password results pass the server's own error message instead of a converted
                // code.
                mPasswordView.oPasswordSend(param.isSuccess(), param, param.getErrorMessage());
                break;
        }
    }


    @Override
    public void onCbResetPasswordNew(CbResetPasswordNew param) {
        super.onCbResetPasswordNew(param);
        // Only status 0 in a non-null response counts as success; a null result, null data or any
        // other status reports failure. Results are dropped while mSetLoginPasswordView is null.
        if(param!=null && param.getData()!=null && param.getData().status == 0){
            if(mSetLoginPasswordView!=null) {
                mSetLoginPasswordView.setPasswordResult(true, null, null);
            }
        }else {
            if(mSetLoginPasswordView!=null) {
                mSetLoginPasswordView.setPasswordResult(false, null, null);
            }
        }

    }
}
