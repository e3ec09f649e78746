/*
 * Keeps SDK state in static fields and exposes entry points to start up, join a conference and
 * shut down. The initSdk and initSdkEx overloads store the Application context, start the log
 * uploader and log adapter, run init, and then set the HTTP environment and request the server
 * list. The join methods reset the cached LoginInfoData, record how the join happens, and launch
 * an activity in a new task. The box-id entry points first validate the id and pad it to a full
 * id, reporting each rejection through LoginInfoData.joinConferenceWithBoxIdFailed. An init
 * overload must run before the box-id methods, since their error paths read strings through
 * getContext, and unInitSdk releases the context again.
 */
package com.sellelor.sdk.control;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.FenteFen.QSShareDefinition.ShareAnalytics.CUmengAnalyticsModel;
import com.FenteFen.RemoteControllerModel.CModelCreator;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.ZalneTia.LogCatAdapter.CommonBase.CLogCatConfig;
import com.ZalneTia.LogUploader.QsLogUploaderManager;
import com.sellelor.sdk.control.common.CrashHandler;
import com.sellelor.sdk.control.freeEntry.FreeEntryActivity;
import com.sellelor.sdk.control.scan.CaptureActivity;
import com.sellelor.sdk.control.scan.InputBoxIDConnectActivity;
import com.sellelor.sdk.control.sdk.JoinConferenceInfoImpl;
import com.sellelor.sdk.control.service.GetServerList;
import com.sellelor.sdk.control.service.UploadLocalLog;
import com.sellelor.sdk.control.util.LocaleUtils;
import com.sellelor.sdk.control.util.PackageUtils;
import com.sellelor.sdk.control.util.StringUtils;
import com.cydelix.tangnetwork.http.MainHttp;
import com.cydelix.tangnetwork.httpwrapper.MainHttpBusiness;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @class 控制SDK
 * @note initSdk()->set...->joinConference()->unInitSdk().
 */
public class QSRemoteControllerSDK {

    private static final String TAG = QSRemoteControllerSDK.class.getSimpleName();
    /**
     * Holds a value only between a successful init call and unInitSdk; getContext and the
     * uploadLocalLog version lookup read it, so both see null outside that window.
     */
    private static Context mContext = null; // Application 级内存全局缓存SDK对象.
    private static Handler handler = new Handler();
    /**
     * Together with mContext being null this is the re-entry guard for every init overload;
     * unInitSdk resets both, so a later init can run the whole sequence again.
     */
    static boolean mIsStart = false;
    private static boolean mIsDoneAllMute = false;

    /**
     * Empty until init stores the caller's value; it is not reset by unInitSdk.
     */
    private static String sdkVersion = ""; // sdk版本号

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * @param context public: SDK应用程序上下文
     * @param subFolderName public: SDK日志文件存到内存卡指定文件夹（为null）
     * @note public: SDK 初始化，其内部处理单例方式，不考虑重复调用
     * @return public: 始终返回true
     */
    public boolean initSdk(Application context, String subFolderName, String sdkVersion) {
        // A second call while started, or a null context, skips all setup yet still returns true,
        // so the return value never tells whether initialization happened.
        if (!mIsStart && context != null && mContext == null) {
            mIsStart = true;

            mContext = context; // 应用程序进程里程周期持有
            initLogCat(context, subFolderName); // 初始化log工具类
            // The sub-folder is appended directly to the external root directory with no separator
            // added here; a null sub-folder passes null, and init then falls back to the external
            // storage path.
            init(sdkVersion, subFolderName == null ? null : CLogCatConfig.getExternalRootDir() + subFolderName); // private :初始化相关类信息
            // This overload always selects environment "e" and so always issues the server-list
            // request.
            initEnvironment("e");
        }
        return true;
    }

    /**
     * @param context       public: SDK应用程序上下文
     * @param environment   public: SDK使用的环境参数，默认"e"
     * @note public: SDK 初始化，其内部处理单例方式，不考虑重复调用
     * @return public: 始终返回true
     */
    public boolean initSdk(Application context, String subFolderName, String environment, String sdkVersion) {
        if (!mIsStart && context != null && mContext == null) {
            mIsStart = true;

            mContext = context; // 应用程序进程里程周期持有
            initLogCat(context, subFolderName); // 初始化log工具类
            init(sdkVersion, subFolderName == null ? null : CLogCatConfig.getExternalRootDir() + subFolderName); // private :初始化相关类信息
            // With a null environment neither MainHttp nor LoginInfoData receives an environment
            // and no server list is requested in this call.
            if (environment != null) {
                initEnvironment(environment);
            }
        }
        return true;
    }


    /**
     * 用户可以自定义路径
     * @param context public: SDK应用程序上下文
     * @param fullPath public: 全路径
     * @note public: SDK 初始化，其内部处理单例方式，
     * @return public: 始终返回true
     */
    public boolean initSdkEx(Application context, String fullPath, String sdkVersion) {
        if (!mIsStart && context != null && mContext == null) {
            mIsStart = true;

            mContext = context; // 应用程序进程里程周期持有
            // This initLogCat variant reads mContext instead of a parameter, so the assignment on
            // the previous line must come first.
            initLogCat(fullPath); // 初始化log工具类
            init(sdkVersion, fullPath); // private :初始化相关类信息
            initEnvironment("e");
        }
        return true;
    }

    /**
     * 用户可以自定义路径
     * @param context       public: SDK应用程序上下文
     * @param fullPath      public: 日志所在全路径
     * @param environment   public: SDK使用的环境参数，默认"e"
     * @note public: SDK 初始化，其内部处理单例方式，
     * @return public: 始终返回true
     */
    public boolean initSdkEx(Application context, String fullPath, String environment, String sdkVersion) {
        if (!mIsStart && context != null && mContext == null) {
            mIsStart = true;

            mContext = context; // 应用程序进程里程周期持有
            // As in the other initSdkEx overload, the same fullPath feeds both the log adapter and
            // the model creator.
            initLogCat(fullPath); // 初始化log工具类
            init(sdkVersion, fullPath); // private :初始化相关类信息
            if (environment != null) {
                initEnvironment(environment);
            }
        }
        return true;
    }

    /**
     * @note public: 释放SDK
     * @return public: 始终返回true
     */
    public boolean unInitSdk() {
        // Only a started SDK is torn down, so repeated calls are harmless; the handler, sdkVersion
        // and the all-mute flag keep their values.
        if (mIsStart) {
            mIsStart = false;
            mContext = null;

            // Passes true, whereas every join entry point passes false when it clears the same
            // cache.
            LoginInfoData.getInstance().clearCache(true);
            CModelCreator.unInit();
        }
        return true;
    }

    /**
     * 设置语言
     */
    public void setLanguage(Context context, Locale language) {
        // A null locale is ignored, and the locale is saved through the context passed in, not the
        // stored one.
        if (language != null) {
            LocaleUtils.saveUserLocale(context, language);
        }
    }

    /**
     * 设置用户id
     * @param userUMSID
     */
    public void setUserId(long userUMSID) {
        LoginInfoData.getInstance().setUserId(userUMSID);
    }

    /**
     * 直接进入第三方应用的会议
     * @param context
     * @param joinConferenceInfo 进入会议需要的参数
     */
    public void joinConference(Context context, JoinConferenceInfoImpl joinConferenceInfo) {
        // Clearing comes before the setters below, so the join info recorded for this call is not
        // removed by the reset.
        LoginInfoData.getInstance().clearCache(false);

        LoginInfoData.getInstance().setFreeLogin(false);
        LoginInfoData.getInstance().setJoinConferenceInfo(joinConferenceInfo);
        LoginInfoData.getInstance().setJoinTypeDefault();

        Intent intent = new Intent(context, CaptureActivity.class);
        // A new-task flag is required when starting an activity from a context that is not an
        // Activity, such as the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 进入免登会议界面
     * @param context
     */
    public void joinConference(Context context) {
        // This path sets free login to true and records no join info, unlike the overload that
        // takes JoinConferenceInfoImpl.
        LoginInfoData.getInstance().clearCache(false);

        LoginInfoData.getInstance().setFreeLogin(true);
        LoginInfoData.getInstance().setJoinTypeDefault();

        Intent intent = new Intent(context, FreeEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 设置join调用时候的信息
     * @param from        来源方信息UMSID或SPID
     * @param ucDomain        主账号所属域ID
     */
    public void setJoinConferenceParam(String from, String ucDomain) {
        // from and ucDomain are stored through static setters, while the join type is reset on the
        // instance.
        LoginInfoData.setFrom(from);
        LoginInfoData.getInstance().setJoinTypeDefault();
        LoginInfoData.setUcDomain(ucDomain);
    }

    /**
     * 通过输入boxId进入会议
     *
     * @param context
     * @param joinConferenceInfo（boxId和pcode不为空）
     * @note QSRemoteControllerSDK.getContext()->SDK持有的SDK应用程序上下文
     * @note context->该方法参数进行传递
     */
    public void joinConferenceWithBoxId(Context context, JoinConferenceInfoImpl joinConferenceInfo) {
        LoginInfoData.getInstance().clearCache(false);

        // Checks run in order: null info, empty box id, empty pcode, then a length other than 16,
        // 7 or 9; each failure reports code 0 with a localized message and starts no activity.
        if (joinConferenceInfo == null) {
            LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                    QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_box_id));
        } else if (StringUtils.isEmpty(joinConferenceInfo.getBoxId())) {
            LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                    QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_box_id));
        } else if (StringUtils.isEmpty(joinConferenceInfo.getPcode())) {
            LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                    QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_pcode));
        } else if (joinConferenceInfo.getBoxId().length() != 16 && joinConferenceInfo.getBoxId().length() != 7 && joinConferenceInfo.getBoxId().length() != 9) {
            LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                    QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_correct_box_id));
        } else {
            // Uppercasing makes the prefix test case-insensitive, but for a 16-character id only
            // this copy is uppercased, so the stored id and the intent extra keep the caller's
            // casing.
            String boxId = joinConferenceInfo.getBoxId().toUpperCase();

            // 短boxId补全前缀，16位boxId需带有合法前缀
            switch (boxId.length()) {
                case 16:
                    // A 16-character id is accepted as is only when it already starts with one of
                    // the two prefixes that the shorter forms receive.
                    if (boxId.startsWith("GN3288V") || boxId.startsWith("GN3288BOX")) {
                        break;
                    } else {
                        LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                                QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_correct_box_id));
                        return;
                    }
                case 9:
                    boxId =  "GN3288V" + boxId;
                    joinConferenceInfo.setBoxId(boxId);
                    break;
                case 7:
                    boxId = "GN3288BOX" + boxId;
                    joinConferenceInfo.setBoxId(boxId);
                    break;
                // The length check above admits only 16, 9 or 7, so this branch is reached only
                // when uppercasing changed the string's length.
                default:
                    LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_correct_box_id));
                    return;
            }

            // The box-id flag is set here and nowhere in this class cleared, so it stays true for
            // later joins unless cleared elsewhere.
            LoginInfoData.setIsJoinConferenceWithBoxId(true);
            LoginInfoData.getInstance().setFreeLogin(false);
            LoginInfoData.getInstance().setJoinConferenceInfo(joinConferenceInfo);
            LoginInfoData.getInstance().setJoinTypeDefault();

            Intent intent = new Intent(context, InputBoxIDConnectActivity.class);
            // InputBoxIDConnectActivity receives a marker extra and the final, possibly padded,
            // box id read back from joinConferenceInfo.
            intent.putExtra("joinConferenceWithBoxId", "joinConferenceWithBoxId");
            intent.putExtra("joinConference_BoxId", joinConferenceInfo.getBoxId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NO_USER_ACTION stops the activity being paused from getting
            // onUserLeaveHint for this launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

            context.startActivity(intent);
        }
    }

    /**
     * 通过输入boxId进入会议获取管理权限
     * @param context
     * @param joinConferenceInfo（是否获取共享白板控制权，boxid）
     */
    public void getRemoteControl(Context context, JoinConferenceInfoImpl joinConferenceInfo, int joinType) {
        // Validation and padding match joinConferenceWithBoxId; the differences are the
        // remote-control flag, the joinType extras and that setJoinTypeDefault is not called.
        LoginInfoData.getInstance().clearCache(false);

        if (joinConferenceInfo == null) {
            LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                    QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_box_id));
        } else if (StringUtils.isEmpty(joinConferenceInfo.getBoxId())) {
            LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                    QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_box_id));
        } else if (StringUtils.isEmpty(joinConferenceInfo.getPcode())) {
            LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                    QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_pcode));
        } else if (joinConferenceInfo.getBoxId().length() != 16 && joinConferenceInfo.getBoxId().length() != 7 && joinConferenceInfo.getBoxId().length() != 9) {
            LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                    QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_correct_box_id));
        } else {
            String boxId = joinConferenceInfo.getBoxId().toUpperCase();

            // 短boxId补全前缀，16位boxId需带有合法前缀
            switch (boxId.length()) {
                case 16:
                    if (boxId.startsWith("GN3288V") || boxId.startsWith("GN3288BOX")) {
                        break;
                    } else {
                        LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                                QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_correct_box_id));
                        return;
                    }
                case 9:
                    boxId =  "GN3288V" + boxId;
                    joinConferenceInfo.setBoxId(boxId);
                    break;
                case 7:
                    boxId = "GN3288BOX" + boxId;
                    joinConferenceInfo.setBoxId(boxId);
                    break;
                default:
                    LoginInfoData.getInstance().joinConferenceWithBoxIdFailed(0,
                            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_please_enter_correct_box_id));
                    return;
            }

            LoginInfoData.setIsJoinConferenceWithBoxId(true);
            LoginInfoData.getInstance().setFreeLogin(false);
            // Set alongside the box-id flag so the launched activity can tell this request apart
            // from a plain box-id join.
            LoginInfoData.setIsGetRemoteControl(true);

            LoginInfoData.getInstance().setJoinConferenceInfo(joinConferenceInfo);
            Intent intent = new Intent();
            intent.setClass(context, InputBoxIDConnectActivity.class);
            intent.putExtra("joinConferenceWithBoxId", "joinConferenceWithBoxId");
            intent.putExtra("joinConference_BoxId", joinConferenceInfo.getBoxId());
            intent.putExtra("getRemoteControl", joinType);
            // GetControl is true only for joinType 0; for example 0 gives true and 1 or 2 give
            // false, while the raw joinType travels under "getRemoteControl".
            intent.putExtra("GetControl", (joinType == 0) ? true : false);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            context.startActivity(intent);
        }
    }

    /**
     * 获取上下文信息
     * @return
     */
    public static Context getContext() {
        // Returns null before init or after unInitSdk; the box-id error paths call it to load
        // strings.
        return mContext;
    }

    public static boolean isDoneAllMute() {
        return mIsDoneAllMute;
    }

    public static void setDoneAllMute(boolean doneAllMute) {
        // Writes only when the value changes.
        if (mIsDoneAllMute != doneAllMute) {
            mIsDoneAllMute = doneAllMute;
        }
    }

    /**
     * The handler is created during static initialization with no Looper argument, so it is bound
     * to the Looper of the thread that first loads this class.
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * 日志上传接口
     * @return 0 默认成功
     */
    public int uploadLocalLog() {
        // The result is whatever UploadLocalLog returns; the version name comes from the stored
        // context, so this needs a prior init.
        return UploadLocalLog.getInstance().uploadLocalLog(true, PackageUtils.getVersionName(mContext), "会前遥控器问题反馈");
    }

    /**
     * 日志上传接口
     * @param userId	用户id
     * @param userMobile 用户手机号
     * @param userEmail	用户邮箱
     * @param appName	应用名称：云高清，tv控制等
     * @return 0 默认成功
     */
    public int uploadLocalLog(long userId, String userMobile, String userEmail, String appName) {
        // Same as the no-argument overload but also forwards the user's id, phone number, email
        // and app name.
        return UploadLocalLog.getInstance().uploadLocalLog(true, userId, userMobile, userEmail, appName, PackageUtils.getVersionName(mContext), "会前遥控器问题反馈");
    }

    /**
     * @note private: 设置SDK使用的环境，并请求服务器列表
     */
    private void initEnvironment(String environment) {
        // The environment reaches MainHttp and LoginInfoData before the server-list request is
        // issued.
        MainHttp.setENV(environment);
        LoginInfoData.getInstance().setEnvironment(environment);
        GetServerList.getInstance().requestRemoteServerList();

    }

    /**
     * @note private: SDK 初始化时，将 系统信息、android版本等信息以info的形式输出，以方便定位程序问题
     */
    private static void printDeviceSystemInfo(String sdkVersion) {
        {
            Date date = new Date(System.currentTimeMillis());
            // The timestamp uses the device's default locale and local time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String time = dateFormat.format(date);
            final String DEVICE_SYSTEM_INFO_TITLE = "CYDELIX SDK Start";
            StringBuffer buf = new StringBuffer();
            buf.append(DEVICE_SYSTEM_INFO_TITLE);
            buf.append(" ***************************");
            buf.append(time);
            buf.append(" ***************************\n");
            // The version line is written only when a non-empty version was given.
            if (!TextUtils.isEmpty(sdkVersion)) {
                buf.append("SDK VERSION CODE->");
                buf.append(sdkVersion);
                buf.append("\n");
            }
            buf.append("MANUFACTURER->");
            buf.append(Build.MANUFACTURER);
            buf.append("\n");
            buf.append("MODEL->");
            buf.append(Build.MODEL);
            buf.append("\n");

            buf.append("android OS VERSION->");
            buf.append(Build.VERSION.RELEASE);
            buf.append("\n");
            // All device details go out as one info entry through the log adapter, so it must
            // already be initialized by initLogCat.
            CLogCatAdapter.i(TAG, buf.toString());
        }
    }

    /**
     * @note private: SDK 初始化时，初始化相关信息，如异常类，网络查询类等,
     */
    private static void init(String sdkVersion, String fullLogPath) {
        // Stored first so getSdkVersion reports it even if a later step throws.
        QSRemoteControllerSDK.sdkVersion = sdkVersion;

        // 初始化错误捕获
        CrashHandler handler = CrashHandler.getInstance();
        handler.init();

        // Runs with mContext already set by the calling init overload.
        MainHttpBusiness.getInstance().init(mContext);

        printDeviceSystemInfo(sdkVersion);

        String subFolderName;
        // An empty or null path falls back to the external storage directory for the model
        // creator.
        if (!TextUtils.isEmpty(fullLogPath)) {
            subFolderName = fullLogPath;
        } else {
            subFolderName = Environment.getExternalStorageDirectory().getPath();
        }

        // unInitSdk calls CModelCreator.unInit to match this call.
        CModelCreator.init(mContext, subFolderName);

        CUmengAnalyticsModel.isAnalyticsSupport(true);
        // Analytics support is switched on before the stat service starts, with both boolean
        // options off.
        CUmengAnalyticsModel.initStatService(mContext, false, false);

        GetServerList.getInstance().init();

        enableStrictMode();

        // Sets the EventBus log tag and configures a builder whose result is not kept.
        EventBus.TAG = "TvBoxControlSDK-EVENT";
        EventBus.builder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .throwSubscriberException(true);
    }



    /**
     * @param context
     * @param subFolderName
     * @note private: LOG initialize
     */
    private static void initLogCat(Application context, String subFolderName) {
        QsLogUploaderManager.getInstance().start(context);

        // Without a custom sub-folder the logs go to a folder named "Control".
        String folder = "Control";
        if (!TextUtils.isEmpty(subFolderName)) { // 设置内存卡上应用程序自定义文件名另存路径
            folder = subFolderName;
        }

        CLogCatAdapter.init(CLogCatAdapter._LOGCAT_MODE_.NON_SERVICE_MODE, context, folder);
    }

    private static void enableStrictMode() {
    }

    /**
     * 用户可以自定义路径
     * @param fullPath
     */
    private static void initLogCat(String fullPath) {
        // Reads mContext rather than a parameter, so the caller must assign it before calling.
        QsLogUploaderManager.getInstance().start(mContext);

        String subFolderName;
        if (!TextUtils.isEmpty(fullPath)) { // 设置内存卡上应用程序自定义文件名另存路径
            subFolderName = fullPath;
        } else {
            subFolderName = Environment.getExternalStorageDirectory().getPath();
        }
        CLogCatAdapter.i(TAG, "defaultSubFolderName=" + subFolderName);
        // The cast holds because mContext is always an Application here, and Application extends
        // ContextWrapper.
        CLogCatAdapter.initEx(CLogCatAdapter._LOGCAT_MODE_.NON_SERVICE_MODE, (ContextWrapper) mContext, subFolderName);
    }

}
