/*
 * Moves the app from its launch screen to the next screen, logging the last user back in when a
 * stored record allows it. About a second after the logo appears, it reads the saved user id and
 * that user's stored login record. It then sends a mobile, site or account login, or a user-info
 * fetch when no password is stored. With no stored login it opens the free-entry screen, unless
 * the remote-control model is already in a conference. Replies reach the onCb callbacks while the
 * activity is registered as a sink. The password, mLoginType, mDomain and mLoginStartTime fields
 * carry state from each request to its callback, which caches the result and opens the main or
 * free-entry screen.
 */
package com.ralsaren.control.splash;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.FenteFen.QSShareDefinition.ShareAnalytics.CUmengAnalyticsModel;
import com.FenteFen.QSShareDefinition.ShareAnalytics.UMengEvent.UMengLoginResultEvent;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.FenteFen.RemoteControllerModel.IRemoteControllerModel;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.freeEntry.FreeEntryActivity;
import com.ralsaren.control.login.LoginActivity;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.util.ACache;
import com.ralsaren.control.util.PermissionsActivity;
import com.ralsaren.control.util.PermissionsChecker;
import com.ralsaren.control.util.SharedUtil.SpfUtil;
import com.ralsaren.control.util.SystemUpdate;
import com.core.base.BaseHttpActivity;
import com.core.base.IPresenter;
import com.db.bean.BeanLoginData;
import com.db.dao.DaoLoginData;
import com.sellelor.sdk.control.service.GetServerList;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbRemoteServerList;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbSiteLogin;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.http.MainHttp;
import com.cydelix.tangnetwork.http.resp.RespLogin;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;
import com.tencent.bugly.crashreport.CrashReport;

import org.apache.commons.lang.StringUtils;

/**
 * Of the base activity's network callbacks, only onCbLogin, onCbSiteLogin and onCbGetUserInfo do
 * any work here; the rest are left empty.
 */
public class SplashActivity extends BaseHttpActivity implements SplashContract.View {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * onActivityResult compares against this code, so only results from the permissions screen go
     * on to goNext.
     */
    private static final int REQUEST_CODE = 0; // 请求码

    //要申请的权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Assigned in initData. The presenter's constructor calls setPresenter on this view, which
     * ignores it, so this field holds the only reference.
     */
    private SplashContract.Presenter mPresenter = null;

    /**
     * Created in initData and not read anywhere else in this class.
     */
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    //数据库
    private DaoLoginData mLoginDataDao;
    /**
     * Stored password held from the moment a login is sent until its callback, which writes it
     * into the returned login data before caching and saving it.
     */
    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 不是任务根时，若由启动器再次打开则直接结束，避免重复启动
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            // Both tests must pass, so a non-root instance opened by any intent other than a
            // launcher MAIN one keeps running.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                CLogCatAdapter.i(TAG, "SplashActivity.onCreate()");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registers for network replies. Without it, the login requests sent from the delayed
        // tasks would have no callback here to route the user onward.
        MainHttpBusiness.getInstance().addSink(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregistering in onDestroy rather than onStop means a reply that arrives while the
        // splash is hidden but not destroyed still triggers navigation.
        MainHttpBusiness.getInstance().removeSink(this);
    }

    @Override
    protected void initData() {
        // The screen size goes into the global params first. Then the presenter is built, which
        // makes it call setPresenter on this view. Then its start step runs, which SplashPresenter
        // leaves empty.
        initScreenEnv();
        mPermissionsChecker = new PermissionsChecker(this);
        mPresenter = new SplashPresenter(this, this); //实例化presenter，将view层传进去
        mPresenter.startUpdateVerson();
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    /**
     * Runs only from onActivityResult, two seconds after the permissions screen returns. With a
     * stored record it sends only the account login, leaving mLoginType and mLoginStartTime
     * untouched, and lets onCbLogin pick the next screen. Otherwise it opens the login screen and
     * finishes.
     */
    private void goNext(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                if (SpfUtil.getInstance(SplashActivity.this).getLogin()) {
                    int userId = SpfUtil.getInstance(TvBoxControl.getContext()).getLoginUserId();
                    // The DAO is assigned here, before the login request is sent, and the
                    // callbacks use the same field to save the returned record.
                    mLoginDataDao = DaoLoginData.getInstance(TvBoxControl.getContext());
                    BeanLoginData loginData = mLoginDataDao.getLoginDataByUserId(userId);
                    if (loginData != null) {
                        password = loginData.getPassword();
                        // Return skips the navigation below; onCbLogin starts the next activity
                        // and finishes this one.
                        MainHttpBusiness.getInstance().getHttp().login(loginData.getUserName(), loginData.getPassword(), "6", "60000", "6","");
                        return;
                    } else {
                        intent.setClass(SplashActivity.this, LoginActivity.class);
                    }
                } else {
                    intent.setClass(SplashActivity.this, LoginActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void getViews() {
        // Android requires window features to be requested before setContentView, so these calls
        // must stay ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gnet_control_activity_splash);
    }

    @Override
    protected void setViewsValue() {

        //创建一个延时器。让闪页持续几秒钟。
        ImageView imageView = (ImageView) findViewById(R.id.logo);
        // If the layout has no logo view, no delayed task is posted and the splash stays on
        // screen.
        if (imageView != null){
            // Posting on the logo view delays the routing by 1000 ms after layout. Each branch
            // that sends a request returns early, so navigation then happens in the matching
            // callback.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    if (SpfUtil.getInstance(SplashActivity.this).getLogin()) {
                        int userId = SpfUtil.getInstance(TvBoxControl.getContext()).getLoginUserId();
                        CLogCatAdapter.i(TAG, "setViewsValue userId：" + userId);
                        // Assigned before any request is sent, which the callbacks rely on when
                        // they call addLoginData.
                        mLoginDataDao = DaoLoginData.getInstance(TvBoxControl.getContext());
                        BeanLoginData loginData = mLoginDataDao.getLoginDataByUserId(userId);
                        if (loginData != null) {
                            // A record with an empty password cannot log in again, so it takes the
                            // user-info path below. onCbGetUserInfo saves an empty password, so
                            // later launches take this path again.
                            if (!TextUtils.isEmpty(loginData.getPassword())) {
                                password = loginData.getPassword();
                                // Type 1 or a missing user name selects mobile login. For example,
                                // a record of type 0 with an empty user name still logs in by
                                // mobile number and country code.
                                if (loginData.getLoginType() == 1 || TextUtils.isEmpty(loginData.getUserName())) {
                                    mLoginType = 1;
                                    mLoginStartTime = System.currentTimeMillis();
                                    MainHttpBusiness.getInstance().getHttp().loginMobile(loginData.getMobile(), loginData.getPassword(), "6", "60000", "6", loginData.getCountryCode());
                                    return;
                                } else {
                                    // Type 2 is a site login. mLoginType is left unchanged because
                                    // onCbSiteLogin writes type 2 itself, and mDomain carries the
                                    // site URL to that callback.
                                    if (loginData.getLoginType() == 2) {
                                        mDomain = loginData.getSiteUrl();
                                        mLoginStartTime = System.currentTimeMillis();
                                        MainHttpBusiness.getInstance().getHttp().siteLogin(loginData.getUserName(), password, "6", "60000", "6", loginData.getSiteUrl());
                                        return;
                                    } else {
                                        // Any other type, such as 0 or 3, falls to the plain
                                        // account login, and type 0 is what onCbLogin stores.
                                        mLoginType = 0;
                                        mLoginStartTime = System.currentTimeMillis();
                                        MainHttpBusiness.getInstance().getHttp().login(loginData.getUserName(), loginData.getPassword(), "6", "60000", "6","");
                                        return;
                                    }
                                }
                            } else {
                                // The user id is sent as a string and onCbGetUserInfo completes
                                // the login.
                                mLoginStartTime = System.currentTimeMillis();
                                MainHttpBusiness.getInstance().getHttp().getUserInfo(String.valueOf(userId));
                                return;
                            }
                        } else {
                            // Logged in but with no stored record. If the model is started, bound
                            // to a box and in a conference, the intent gets no target, so the
                            // splash just finishes below.
                            IRemoteControllerModel mModel = CModelCreator.getRCModel();
                            if (mModel != null && mModel.isStarted()
                                    && mModel.isBindedToBox()
                                    && mModel.isConferenceEntered()) {
                                //已经绑定了机顶盒，并且进入了会议
                                CLogCatAdapter.i(TAG, "mModel.isStarted() && mModel.isBindedToBox() && mModel.isConferenceEntered()");
                            }else{
                                // An upgrade check is started only when the app supports updates,
                                // just before the free-entry screen is chosen.
                                if (TvBoxControl.getInstance().isSupportUpdate()) {
                                    SystemUpdate.getInstance().checkUpgrade(TvBoxControl.getContext());
                                }
                                intent.setClass(SplashActivity.this, FreeEntryActivity.class);
                            }
                        }
                    } else {
                        // Same model test as above, for a user who is not logged in.
                        IRemoteControllerModel mModel = CModelCreator.getRCModel();
                        if (mModel != null && mModel.isStarted()
                                && mModel.isBindedToBox()
                                && mModel.isConferenceEntered()) {
                            //已经绑定了机顶盒，并且进入了会议
                            CLogCatAdapter.i(TAG, "mModel.isStarted() && mModel.isBindedToBox() && mModel.isConferenceEntered()");
                        }else{
                            if (TvBoxControl.getInstance().isSupportUpdate()) {
                                SystemUpdate.getInstance().checkUpgrade(TvBoxControl.getContext());
                            }
                            intent.setClass(SplashActivity.this, FreeEntryActivity.class);
                        }
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // Only the branches that set a class have a component. In the in-conference
                    // case nothing is started, yet finish still closes the splash.
                    if (intent.getComponent() != null) {
                        startActivity(intent);
                    }
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    // 设置屏幕参数
    private void initScreenEnv() {
        // 获取设备屏幕参数
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the default display's size in pixels; for example, a 1920×1080 panel gives
        // widthPixels 1920 and heightPixels 1080.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取 ContentValues
        ContentValues paramCache = TvBoxControl.getInstance().getGlobalParams();
        paramCache.put("global_screen_widthpx", Integer.valueOf(dm.widthPixels));
        paramCache.put("global_screen_heigthpx", Integer.valueOf(dm.heightPixels));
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
    public void setPresenter(SplashContract.Presenter presenter) {
    }

    /**
     * Site URL saved when a site login is sent and copied into the login data by onCbSiteLogin.
     */
    private String mDomain = "";
    /**
     * 1 for mobile and 0 for account login. onCbLogin copies it into the cached login data.
     */
    private int mLoginType = 0;

    /**
     * Handles the reply to both the mobile and the account login. Success requires a non-null
     * reply, return code 0 and non-null contents. Anything else leaves loginSucc false and opens
     * the free-entry screen.
     */
    @Override
    public void onCbLogin(CbLogin param) {
        super.onCbLogin(param);

        boolean loginSucc = false;
        Intent intent = new Intent();
        if (param != null && param.getData() != null) {
            RespLogin data = param.getData();
            CLogCatAdapter.d(TAG, "splash activity login result : " + data.getResultString());

            if (data.getReturnCode() == 0) {
                LoginData loginData = data.getContents();
                if (loginData != null) {
                    // The stored password is put back on the returned data, so the cache and the
                    // saved record both keep a password for the next automatic login.
                    loginData.setPassword(password);
                    loginData.setLoginType(mLoginType);
                    ACache.get(TvBoxControl.getContext().getApplicationContext()).put("LoginUserInfo", loginData);
                    if (TvBoxControl.getInstance().isSupportUpdate()) {
                        // The HTTP environment is switched to match the account's deployment
                        // before the upgrade check is started.
                        MainHttp.setENV(MainHttp.getENVByDeployment(loginData.getDeployment()));
                        SystemUpdate.getInstance().checkUpgrade(TvBoxControl.getContext());
                    }
                    GetServerList.getInstance().requestRemoteServerList();

                    // 地址薄更新
                    mLoginDataDao.addLoginData(new BeanLoginData(loginData));
                    // If the local contacts version differs from the server's, the address book is
                    // flagged to be pulled again. StringUtils.equals treats two nulls as equal, so
                    // null and null means no pull, while null and "3" means a pull.
                    String localContactVersion = SpfUtil.getInstance(this).getContactsVerson();

                    if (!StringUtils.equals(localContactVersion, loginData.getContactsVersion())) {
                        SpfUtil.getInstance(this).setIsNeedPullAddressFromServer(true);
                    } else {
                        SpfUtil.getInstance(this).setIsNeedPullAddressFromServer(false);
                    }
                    // The user id returned by the server is saved so the next launch looks up the
                    // record under it.
                    SpfUtil.getInstance(this).setLoginUserId(data.getContents().getUserId());

                    CLogCatAdapter.i(TAG, "onCbLogin getUserId：" + data.getContents().getUserId());
                    loginSucc = true;
                    int userId = data.getContents().getUserId();
                    String username = TvBoxControl.getInstance().getSelfName();
                    // The crash reporter's user id is built as name(id); for example, name "tv"
                    // and id 42 give "tv(42)".
                    CrashReport.setUserId(String.valueOf(username + "(" + userId + ")"));
                }
            }
        }else {
            loginSucc = false;
        }

        // The event sends the outcome as "true" or "false" and the milliseconds since
        // mLoginStartTime; a start at 1000 and a reply at 1350 report 350.
        UMengLoginResultEvent loginResultEvent = new UMengLoginResultEvent(String.valueOf(loginSucc),System.currentTimeMillis() - mLoginStartTime);
        CUmengAnalyticsModel.onEventValue(this,loginResultEvent);


        if(loginSucc) {
            intent.setClass(this, MainActivity.class);
        }else{
            intent.setClass(this, FreeEntryActivity.class);
        }

        // CLEAR_TOP removes any copy of the target already in the task above it, then the splash
        // finishes so the back button does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        finish();
    }

    /**
     * Mirrors onCbLogin but always stores login type 2 and the mDomain URL, and sends no analytics
     * event.
     */
    @Override
    public void onCbSiteLogin(CbSiteLogin param) {
        super.onCbSiteLogin(param);

        boolean loginSucc = false;
        Intent intent = new Intent();
        if (param != null && param.getData() != null) {
            RespLogin data = param.getData();
            CLogCatAdapter.d(TAG, "splash onCbSiteLogin result : " + data.getResultString());

            if (data.getReturnCode() == 0) {
                LoginData loginData = data.getContents();
                if (loginData != null) {
                    loginData.setLoginType(2);
                    loginData.setPassword(password);
                    loginData.setSiteUrl(mDomain);
                    ACache.get(TvBoxControl.getContext().getApplicationContext()).put("LoginUserInfo", loginData);
                    if (TvBoxControl.getInstance().isSupportUpdate()) {
                        MainHttp.setENV(MainHttp.getENVByDeployment(loginData.getDeployment()));
                        SystemUpdate.getInstance().checkUpgrade(TvBoxControl.getContext());
                    }
                    GetServerList.getInstance().requestRemoteServerList();

                    // 地址薄更新
                    mLoginDataDao.addLoginData(new BeanLoginData(loginData));
                    String localContactVersion = SpfUtil.getInstance(this).getContactsVerson();

                    if (!StringUtils.equals(localContactVersion, loginData.getContactsVersion())) {
                        SpfUtil.getInstance(this).setIsNeedPullAddressFromServer(true);
                    } else {
                        SpfUtil.getInstance(this).setIsNeedPullAddressFromServer(false);
                    }
                    SpfUtil.getInstance(this).setLoginUserId(data.getContents().getUserId());

                    CLogCatAdapter.i(TAG, "onCbSiteLogin getUserId：" + data.getContents().getUserId());
                    loginSucc = true;
                    int userId = data.getContents().getUserId();
                    String username = TvBoxControl.getInstance().getSelfName();
                    CrashReport.setUserId(String.valueOf(username + "(" + userId + ")"));
                }
            }
        }else {
            loginSucc = false;
        }

        if(loginSucc) {
            intent.setClass(this, MainActivity.class);
        }else{
            intent.setClass(this, FreeEntryActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        finish();
    }

    /**
     * Completes a login from user info alone. Unlike the login callbacks, it does not call the
     * base method and does not check whether contents are null before using them.
     */
    @Override
    public void onCbGetUserInfo(CbGetUserInfo param) {
        boolean loginSucc = false;
        Intent intent = new Intent();
        if (param != null && param.getData() != null) {
            RespLogin data = param.getData();
            CLogCatAdapter.d(TAG, "onCbGetUserInfo result : " + data.getResultString());

            if (data.getReturnCode() == 0) {
                LoginData loginData = data.getContents();
                // An empty password is cached and saved, so the next launch again finds no
                // password and repeats the user-info request.
                loginData.setPassword("");
                ACache.get(TvBoxControl.getContext().getApplicationContext()).put("LoginUserInfo", loginData);
                if (TvBoxControl.getInstance().isSupportUpdate()) {
                    MainHttp.setENV(MainHttp.getENVByDeployment(loginData.getDeployment()));
                    SystemUpdate.getInstance().checkUpgrade(TvBoxControl.getContext());
                }
                GetServerList.getInstance().requestRemoteServerList();

                mLoginDataDao.addLoginData(new BeanLoginData(loginData));
                String localContactVersion = SpfUtil.getInstance(this).getContactsVerson();

                if (!StringUtils.equals(localContactVersion, loginData.getContactsVersion())) {
                    SpfUtil.getInstance(this).setIsNeedPullAddressFromServer(true);
                } else {
                    SpfUtil.getInstance(this).setIsNeedPullAddressFromServer(false);
                }
                // The user id comes from the returned data here rather than from the request.
                int userId = loginData.getUserId();
                SpfUtil.getInstance(this).setLoginUserId(userId);
                CLogCatAdapter.i(TAG, "onCbGetUserInfo getUserId：" + userId);
                loginSucc = true;
                String username = TvBoxControl.getInstance().getSelfName();
                CrashReport.setUserId(String.valueOf(username + "(" + userId + ")"));
            }
        }else {
            loginSucc = false;
        }

        UMengLoginResultEvent loginResultEvent = new UMengLoginResultEvent(String.valueOf(loginSucc),System.currentTimeMillis() - mLoginStartTime);
        CUmengAnalyticsModel.onEventValue(this,loginResultEvent);

        if(loginSucc) {
            intent.setClass(this, MainActivity.class);
        }else{
            intent.setClass(this, FreeEntryActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        startActivity(intent);
        finish();
    }

    /**
     * Set just before each mobile, site, account or user-info request in setViewsValue, and read
     * to compute the login duration reported as analytics.
     */
    private long mLoginStartTime = 0 ;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the permissions screen for every entry in PERMISSIONS; its result returns to
     * onActivityResult under REQUEST_CODE.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE ) {
            // Result code 1 closes the splash; any other result continues to goNext.
            if (resultCode == 1) {
                finish();
            } else {
                CLogCatAdapter.i(TAG, "onActivityResult()");
                goNext();
            }
        }
    }

    /**
     * The remaining callbacks belong to the sink interface and are left empty, so those replies
     * cause nothing on this screen.
     */
    @Override
    public void onCbGetBoxVersion(CbGetBoxVersion param) {

    }
    @Override
    public void onCbPhoneCodeNew(CbPhoneCodeNew param) {

    }
    @Override
    public void onCbResetPasswordNew(CbResetPasswordNew param) {

    }
    @Override
    public void onCbVerifyPhoneCodeNew(CbVerifyPhoneCodeNew param) {

    }
    @Override
    public void onCbBoxAccountStatus(CbBoxAccountStatus cbBoxAccountStatus) {

    }
    @Override
    public void onCbCheckUserInConference(CbCheckUserInConference param) {

    }
    @Override
    public void onCbValidActiveCodeNew(CbValidActiveCodeNew param) {

    }
    @Override
    public void onCbGetUserIcon(CbGetUserIcon param) {

    }
    @Override
    public void onCbApplyNew(CbApplyNew param) {

    }
    @Override
    public void onCbResetRequestNew(CbResetRequestNew param) {

    }
    @Override
    public void onCbRemoteServerList(CbRemoteServerList param) {

    }
    @Override
    public void onCbGetSiteConfig(CbGetSiteConfig param) {

    }
    @Override
    public void onCbBoxConferences(CbBoxConferences param) {

    }

    @Override
    public void onCbGetDomainIp(CbGetDomainIp param) {

    }

    @Override
    public void onCbGetBillingCode(CbGetBillingCode param) {

    }
}
