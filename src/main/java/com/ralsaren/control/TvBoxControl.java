/*
 * Android Application subclass used as a process-wide singleton: at startup it installs the
 * default EventBus, starts crash reporting, picks the server environment and starts the
 * remote-control SDK, and in the main process it also starts logging, HTTP, paths, updates,
 * lifecycle monitoring and sharing. Login data is read lazily from the ACache entry
 * "LoginUserInfo" into mLoginData, and each setLogin* method updates both the cached object and
 * the in-memory copy. The server environment is an index stored in preferences, resolved against a
 * lazily built EnvBean list and handed to MainHttp. An ordered activity list, filled by callers,
 * is used to look up, finish or return the top activity, and a nested monitor turns a network
 * receiver off and on as the app leaves and returns to the foreground.
 */
package com.ralsaren.control;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.SparseArray;

import com.FenteFen.AutoUpdate.CAutoUpdateModelCreator;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ZalneTia.LogUploader.QsLogUploaderManager;
import com.ralsaren.control.bean.CmdlineBean;
import com.ralsaren.control.bean.EnvBean;
import com.ralsaren.control.common.CrashHandler;
import com.ralsaren.control.main.MainActivity;
import com.ralsaren.control.networking.ConnectionChangeReceiver;
import com.ralsaren.control.share.ShareQQ;
import com.ralsaren.control.share.ShareWX;
import com.ralsaren.control.util.ACache;
import com.ralsaren.control.util.AppUtils;
import com.ralsaren.control.util.CommonUtil;
import com.ralsaren.control.util.PackageUtils;
import com.ralsaren.control.util.StringUtils;
import com.ralsaren.control.util.SystemUpdate;
import com.core.path.PathUtil;
import com.db.DatabaseManager;
import com.db.bean.BeanLoginData;
import com.db.dao.DaoLoginData;
import com.sellelor.sdk.control.LoginInfoData;
import com.sellelor.sdk.control.sdk.QSRemoteControlCreator;
import com.cydelix.tangnetwork.http.MainHttp;
import com.cydelix.tangnetwork.http.resp.bean.LoginData;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;
import com.tencent.bugly.crashreport.CrashReport;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TvBoxControl extends Application {

    private static final String TAG = TvBoxControl.class.getSimpleName();
    public static final Boolean SUPPORT_SWITCH_LANGUAGE = true;//是否支持切换多语言
    /**
     * Created when the instance is constructed, so it posts to the looper of the constructing
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Set at the start of onCreate, so getContext returns null before then.
     */
    private static Context mContext;
    /**
     * Assigned in onCreate in the main process; getInstance builds one only if that has not
     * happened yet.
     */
    private static TvBoxControl instance;
    private static final int MAX_SELF_NAME_LENGTH = 20;// 登录账号最大长度
    protected static SparseArray<String> ENV_MAP = new SparseArray<>();// 环境

    public static Map<String, Long> timeMap;

    static {
        ENV_MAP.put(0, "e");
        ENV_MAP.put(1, " e");
        ENV_MAP.put(2, "https://uniformp.conference.example/rest");
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setConferenceID(String conferenceID) {
        mConferenceID = conferenceID;
    }

    /**
     * Clears in-memory login data and the SDK login cache, then re-resolves the server environment
     * from preferences; the ACache entry is left as it is, so the next getLoginData reloads from
     * it.
     */
    public void logout() {
        CLogCatAdapter.i(TAG, "logout");
        this.mLoginData = null;
        setDefaultEnv();
        LoginInfoData.getInstance().clearCache(true);

    }

    /**
     * Kept in order of addition; getTopActivity treats the last entry as the top one.
     */
    private List<Activity> activityList = new ArrayList<Activity>();

    /**
     * Created lazily by getDbManager on first use.
     */
    private DatabaseManager dbManager = null;

    protected String mUserName = null;

    protected String mConferenceID = null;

    private LoginData mLoginData = null; // 登陆后的用户信息

    private CmdlineBean mCmdLine = null;// 命令行参数

    private List<EnvBean> mEnvBeanList;// 环境变量集合

    private ContentValues paramCache = new ContentValues();// 全局变量

    /**
     * Loads from ACache only while mLoginData is null; returns null when nothing is cached under
     * "LoginUserInfo".
     */
    public LoginData getLoginData() {
        if (mLoginData == null) {
            mLoginData = (LoginData) ACache.get(getApplicationContext()).getAsObject("LoginUserInfo");
        }

        return mLoginData;
    }

    /**
     * 返回用户登录时的用户名，未登录时为空字符串，最长20个字符
     */
    public String getSelfName() {
        LoginData loginData = getLoginData();
        if (loginData != null) {
            String name = loginData.getSelfName();
            if (!TextUtils.isEmpty(name)) {
                // Example: a 25-character name is cut to its first 20 characters; null or empty
                // names fall through and return "".
                if (name.length() > MAX_SELF_NAME_LENGTH) {
                    name = name.substring(0, MAX_SELF_NAME_LENGTH);
                }
                return name;
            }
        }
        return "";
    }

    /**
     * 修改本地登录名
     */
    public void setLoginSelfName(String name) {
        if (!TextUtils.isEmpty(name)) {
            ACache cache = ACache.get(getContext().getApplicationContext());
            if (cache != null) {
                LoginData data = (LoginData) cache.getAsObject("LoginUserInfo");
                if (data != null) {
                    data.setSelfName(name);
                    // mLoginData is updated too, if already loaded, so getLoginData returns the
                    // new value without reading the cache again.
                    if (mLoginData != null) {
                        mLoginData.setSelfName(name);
                    }
                    // Writing the object back makes the persisted entry match the in-memory value.
                    cache.put("LoginUserInfo", data);
                }
            }
        }
    }

    /**
     * 修改本地手机号
     */
    public void setLoginMobile(String name) {
        // Same write-through rules as setLoginSelfName, applied to the mobile field.
        if (!TextUtils.isEmpty(name)) {
            ACache cache = ACache.get(getContext().getApplicationContext());
            if (cache != null) {
                LoginData data = (LoginData) cache.getAsObject("LoginUserInfo");
                if (data != null) {
                    data.setMobile(name);
                    if (mLoginData != null) {
                        mLoginData.setMobile(name);
                    }
                    cache.put("LoginUserInfo", data);
                }
            }
        }
    }

    /**
     * 修改本地邮箱
     */
    public void setLoginEmail(String name) {
        // Same write-through rules as setLoginSelfName, applied to the email field.
        if (!TextUtils.isEmpty(name)) {
            ACache cache = ACache.get(getContext().getApplicationContext());
            if (cache != null) {
                LoginData data = (LoginData) cache.getAsObject("LoginUserInfo");
                if (data != null) {
                    data.setEmail(name);
                    if (mLoginData != null) {
                        mLoginData.setEmail(name);
                    }
                    cache.put("LoginUserInfo", data);
                }
            }
        }
    }

    /**
     * 修改本地密码
     */
    public void setLoginPassword(String name) {
        // Same write-through rules as setLoginSelfName, but the updated login is also written to
        // the DaoLoginData store before the cache.
        if (!TextUtils.isEmpty(name)) {
            ACache cache = ACache.get(getContext().getApplicationContext());
            if (cache != null) {
                LoginData data = (LoginData) cache.getAsObject("LoginUserInfo");
                if (data != null) {
                    data.setPassword(name);
                    if (mLoginData != null) {
                        mLoginData.setPassword(name);
                    }
                    DaoLoginData.getInstance(this).addLoginData(new BeanLoginData(data));
                    cache.put("LoginUserInfo", data);
                }
            }
        }
    }

    /**
     * 获取应用包对应的env
     */
    public String getENVFromVersionName() {
        return PackageUtils.getAppEnv(this);
    }

    /**
     * Starts with the upper-cased app env as the fallback and replaces it with the url of the bean
     * at the given position. Example: index 99 or -1 against the 17-entry list throws
     * IndexOutOfBoundsException, which is logged, and the fallback is returned.
     */
    public String getEnvWithIndex(int index) {
        String env = getENVFromVersionName().toUpperCase();
        List<EnvBean> list = getEnvBeanList();

        try {
            EnvBean bean = list.get(index);
            if (bean != null) {
                env = bean.url;
            }
        } catch (IndexOutOfBoundsException e) {
            CLogCatAdapter.i(TAG, "getEnvWithIndex ArrayIndexOutOfBoundsException index:" + index);
        }

        return env;
    }

    /**
     * 获取环境Bean集合
     */
    public List<EnvBean> getEnvBeanList() {
        // Built once and then reused. Positions matter: the index saved under "Server_Env" picks
        // an entry by position, so reordering or inserting entries changes which environment a
        // saved index selects. Entry 0 is the online one, with the app env formatted into its
        // label.
        if (mEnvBeanList != null) {
            return mEnvBeanList;
        } else {
            mEnvBeanList = new ArrayList<>();
            String clCurENV = getENVFromVersionName().toUpperCase();
            mEnvBeanList.add(
                    new EnvBean("uniform", MessageFormat.format(getString(R.string.gnet_control_env_online), clCurENV), clCurENV, clCurENV));
            mEnvBeanList.add(new EnvBean("env_beta", "Beta", "env_beta", "env_beta"));
            mEnvBeanList.add(new EnvBean(" e", "Offline", " e", " e"));
            mEnvBeanList.add(new EnvBean("env_sz_a", "线下D单套部署", "  e", "  e"));
            mEnvBeanList.add(new EnvBean("env_sz_a", "苏州A环境", "env_sz_a", "env_sz_a"));
            mEnvBeanList.add(new EnvBean("env_sz_b", "苏州B环境", "env_sz_b", "env_sz_b"));
            mEnvBeanList.add(new EnvBean("env_sz_d", "苏州D环境", "env_sz_d", "env_sz_d"));
            mEnvBeanList.add(new EnvBean("env_sz_easy", "苏州EASY环境", "env_sz_easy", "env_sz_easy"));
            mEnvBeanList.add(new EnvBean("env_sz_fox", "苏州FOX环境", "env_sz_fox", "env_sz_fox"));
            mEnvBeanList.add(new EnvBean("env_bj_17", "北京17环境", "env_bj_17", "env_bj_17"));
            mEnvBeanList.add(new EnvBean("env_bj_371", "北京371环境", "env_bj_371", "env_bj_371"));
            mEnvBeanList.add(new EnvBean("env_bj_381", "北京381环境", "env_bj_381", "env_bj_381"));
            mEnvBeanList.add(new EnvBean("env_bj_382", "北京382环境", "env_bj_382", "env_bj_382"));
            mEnvBeanList.add(new EnvBean("env_bj_383", "北京383环境", "env_bj_383", "env_bj_383"));
            mEnvBeanList.add(new EnvBean("env_bj_384", "北京384环境", "env_bj_384", "env_bj_384"));
            mEnvBeanList.add(new EnvBean("env_bj_385", "北京385环境", "env_bj_385", "env_bj_385"));
            mEnvBeanList.add(new EnvBean("env_pf_yun", "平台云环境", "env_pf_yun", "env_pf_yun"));
            return mEnvBeanList;
        }
    }

    /**
     * 判断登录人是否未设置过密码
     */
    public boolean isNoSettingPwd() {
        CLogCatAdapter.i(TAG, "getLoginData is null = " + (TvBoxControl.getInstance().getLoginData() != null));
        if (TvBoxControl.getInstance().getLoginData() != null) {
            boolean isHasPassword = TextUtils.isEmpty(TvBoxControl.getInstance().getLoginData().getPassword());
            CLogCatAdapter.i(TAG, "isNoSettingPwd isHasPassword =" + isHasPassword);
            // Result is true when the password is empty, or when it is non-empty and equal to
            // pcode2. The || short-circuits, so equals is reached only when the password is
            // non-empty and a null password never gets there.
            isHasPassword = isHasPassword
                    || (TvBoxControl.getInstance().getLoginData().getPassword().equals(TvBoxControl.getInstance().getLoginData().getPcode2())
                    && !TextUtils.isEmpty(TvBoxControl.getInstance().getLoginData().getPassword())) ? true : false;
            return isHasPassword;
        }
        return false;

    }

    /**
     * 判断是否为线上环境
     */
    public boolean isOnlineEnv() {
        return MainHttp.isOnlineENV();
    }

    /**
     * 判断是否可以升级
     */
    public boolean isSupportUpdate() {
        // Updates are allowed only while MainHttp reports the online environment.
        return isOnlineEnv();
    }

    public CmdlineBean getmCmdLine() {
        return mCmdLine;
    }

    /**
     * paramCache is created with the object, so the null branch only rebuilds it if it was set to
     * null.
     */
    public ContentValues getGlobalParams() {
        if (paramCache == null) {
            synchronized (instance) {
                if (paramCache == null) {
                    CLogCatAdapter.w(TAG, "getGlobalParams->param cache is null, will create a new one");
                    paramCache = new ContentValues();
                }
            }
        }

        return paramCache;
    }

    /**
     * Double-checked lock on the class; once onCreate in the main process has stored the real
     * Application, that object is returned.
     */
    public static TvBoxControl getInstance() {
        if (instance == null) {
            synchronized (TvBoxControl.class) {
                if (instance == null) {
                    instance = new TvBoxControl();
                }
            }
        }
        return instance;
    }

    /**
     * Lazy creation on first call, reused afterwards.
     */
    public DatabaseManager getDbManager() {
        if (dbManager == null) {
            dbManager = new DatabaseManager(getApplicationContext());
        }
        return dbManager;
    }

    public void onCreate() {
        super.onCreate();
        // Set first because later steps here use getContext() and mContext, for example the QQ
        // registration and printDeviceSystemInfo.
        mContext = this;
        EventBus.TAG = "TvBoxControl-EVENT";
        // installDefaultEventBus makes this configured bus the one EventBus.getDefault() returns,
        // so it must run before anything calls getDefault().
        EventBus.builder()
                /** 没有订阅者时不打印日志 */
                .logNoSubscriberMessages(false)
                /** 没有订阅者时不发送NoSubscriberEvent */
                .sendNoSubscriberEvent(false)
                /** 回调的函数线程错误会抛出异常*/
                .throwSubscriberException(true).installDefaultEventBus();
        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", false);
        // Must come before initSdk below, which reads MainHttp.getENV() to pick the SDK
        // environment.
        setDefaultEnv(); // 设置默认环境
        CAutoUpdateModelCreator.init(this);
        QSRemoteControlCreator.getRemoteControlSDK().initSdk(this, "", CommonUtil.getEnvironment(MainHttp.getENV()));
        LoginInfoData.getInstance().clearCache(true);
        CLogCatAdapter.i(TAG, "START PROCESS NAME ->" + AppUtils.getProcessName(this, android.os.Process.myPid()));
        // The rest of startup runs only in the process named after the application id; other
        // processes of the app skip it, and an unknown (null) name counts as the main process.
        String mainProNmae = AppUtils.getProcessName(this, android.os.Process.myPid());
        if (mainProNmae == null || BuildConfig.APPLICATION_ID.equals(mainProNmae)) {
            // From here on getInstance returns this framework-created Application.
            instance = this;
            mLoginData = null;
            CrashHandler handler = CrashHandler.getInstance();
            handler.init();// 日志导出异常
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);// 统计闪退
            QsLogUploaderManager.getInstance().start(getApplicationContext());// 初始化log日志上传
            MainHttpBusiness.getInstance().init(getApplicationContext());// 初始化MainHttpIO
            printDeviceSystemInfo();// 打印设备系统信息
            PathUtil.getInstance().init(instance);
            SystemUpdate.getInstance().init();
            enableStrictMode();

            // One object receives both component callbacks and activity callbacks, so onTrimMemory
            // and onActivityResumed share the same mIsInBackground flag.
            ApplicationLifecycleMonitor mActivityLifecycleAssistant = new ApplicationLifecycleMonitor();
            registerComponentCallbacks(mActivityLifecycleAssistant);
            registerActivityLifecycleCallbacks(mActivityLifecycleAssistant);

            ShareWX.getInstance(this).registerWXApi("YOUR_WECHAT_APP_ID");
            ShareQQ.getInstance(getContext()).registerQQApi("YOUR_QQ_APP_ID");
        }
    }

    public void addListener() {
    }

    /**
     * Reads the "Server_Env" preference as an int, with 0 as the fallback passed to
     * StringUtils.getInt. Example: a stored "3" selects the fourth EnvBean, and a missing value
     * selects entry 0, the online one.
     */
    private void setDefaultEnv() {
        int index = StringUtils.getInt(StringUtils.getPreferencesValue(getApplicationContext(), "Server_Env"), 0);
        MainHttp.setENV(getEnvWithIndex(index));
    }

    /**
     * Android calls onTerminate only in emulated process environments, never on production
     * devices, so these uninit calls cannot be relied on for cleanup there.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        CAutoUpdateModelCreator.unInit();
        CModelCreator.unInit();
    }

    public static Context getContext() {
        return mContext;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * 打印版本及设备信息
     */
    public void printDeviceSystemInfo() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = dateFormat.format(date);

        StringBuffer buf = new StringBuffer();
        buf.append("ACME contorl Start ***************************");
        buf.append(time);
        buf.append(" ***************************\n");
        buf.append("CONTORL VERSION CODE->");
        buf.append(PackageUtils.getVersionCode(mContext));
        buf.append(",NAME:");
        buf.append(PackageUtils.getVersionName(mContext));
        buf.append("\n");
        buf.append("MANUFACTURER->");
        buf.append(Build.MANUFACTURER); // 厂商
        buf.append("\n");
        buf.append("MODEL->");
        buf.append(Build.MODEL); // 型号
        buf.append("\n");
        buf.append("android OS VERSION->"); // android系统版本号
        buf.append(Build.VERSION.RELEASE);
        buf.append("\n");
        try {
            // If the lookup or metaData access throws, the line reads "CHANNEL->none"; if metaData
            // exists but has no CHANNEL key, getString returns null and the line reads
            // "CHANNEL->null".
            ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("CHANNEL");
            buf.append("CHANNEL->");
            buf.append(msg);
            buf.append("\n");
        } catch (Exception e) {
            buf.append("CHANNEL->none\n");
        }
        buf.append("RELEASE_TIME->");
        buf.append(BuildConfig.RELEASE_TIME);
        buf.append("\n");
        buf.append("CHECK_UPDATE->");
        buf.append(BuildConfig.CHECK_UPDATE);
        buf.append("\n");
        CLogCatAdapter.i(TAG, buf.toString());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 添加到Activity容器中
     *
     * @param activity 依赖Activity
     */
    public void addActivity(Activity activity) {
        // No duplicate check; the same activity added twice appears twice.
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first occurrence.
        activityList.remove(activity);
    }

    /**
     * 返回指定的Class的Activity
     *
     * @param clz Activity.class
     * @return Activity
     */
    public Activity getActivity(Class clz) {
        Activity activity = null;
        for (Activity act : activityList) {
            if (act.getClass().getName().equals(clz.getName())) {
                activity = act;
                break;
            }
        }
        return activity;
    }

    /**
     * Returns null when the list is empty; otherwise returns the most recently added activity.
     */
    public Context getTopActivity() {
        return activityList != null && activityList.size() > 0 ? activityList.get(activityList.size() - 1) : null;
    }

    /**
     * Walks from the oldest entry, skips MainActivity and finishes each activity until the first
     * one of class clz. Example: [MainActivity, A, B, C] with clz B finishes only A. If clz is
     * absent, every non-MainActivity entry is finished.
     */
    public void removeToActivity(Class clz) {

        for (Activity act : activityList) {
            if (act.getClass().getName().equals(MainActivity.class.getName())) {
                continue;
            }
            if (act.getClass().getName().equals(clz.getName())) {
                break;
            } else {
                act.finish();
            }
        }
    }

    /**
     * 返回Activity容器
     *
     * @return 返回容器
     */
    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * 退出应用
     */
    public void finishAllActivity(Context context) {
        // Finishes from newest to oldest, using the list order kept by addActivity.
        List<Activity> list = getActivityList();
        int len = list.size();
        for (int i = len - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            activity.finish();
        }
    }

    /**
     * Tracks foreground and background state from trim-memory levels and activity resumes, and
     * turns ConnectionChangeReceiver off when the app goes to the background and on when it comes
     * back.
     */
    private class ApplicationLifecycleMonitor implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            CLogCatAdapter.i(TAG, "onConfigurationChanged newConfig:" + newConfig.toString());
        }

        @Override
        public void onLowMemory() {
            CLogCatAdapter.i(TAG, "onLowMemory");
        }

        /**
         * Starts as true, so the first activity resume after launch turns the receiver on.
         */
        boolean mIsInBackground = true;

        @Override
        public void onTrimMemory(int level) {
            CLogCatAdapter.i(TAG, "onTrimMemory level:" + level);
            // UI_HIDDEN means every UI of the app is hidden, so it is treated as going to
            // background. Lower running trim levels clear the flag; higher levels leave it set, so
            // the next resume re-enables the receiver.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                mIsInBackground = true;
                onAppGoesToBackground();
            } else if (level < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                mIsInBackground = false;
            }
            switch (level) {
                case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                    break;
            }
        }

        /**
         * Runs only for TRIM_MEMORY_UI_HIDDEN, when every UI of the app is hidden.
         */
        public void onAppGoesToBackground() {
            CLogCatAdapter.i(TAG, "App goes to background:" + System.currentTimeMillis());
            ConnectionChangeReceiver.setEnabled(TvBoxControl.this, false);
        }

        public void onAppComesFromBackground() {
            CLogCatAdapter.i(TAG, "App comes from background:" + System.currentTimeMillis());
            ConnectionChangeReceiver.setEnabled(TvBoxControl.this, true);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            CLogCatAdapter.i(TAG, "onActivityCreated activity=" + activity.toString());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            CLogCatAdapter.i(TAG, "onActivityDestroyed activity=" + activity.toString());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            CLogCatAdapter.i(TAG, "onActivityResumed activity:" + activity.toString());
            // Only the first resume after the app has been in the background turns the receiver
            // back on; clearing the flag stops later resumes from repeating it.
            if (mIsInBackground) {
                onAppComesFromBackground();
            }
            mIsInBackground = false;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            CLogCatAdapter.i(TAG, "onActivityPaused activity=" + activity.toString());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            CLogCatAdapter.i(TAG, "onActivitySaveInstanceState activity=" + activity.toString());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            CLogCatAdapter.i(TAG, "onActivityStarted activity=" + activity.toString());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            CLogCatAdapter.i(TAG, "onActivityStopped activity=" + activity.toString());
        }
    }

    private static void enableStrictMode() {
    }
}
