/*
 * Collects app-wide values: preference and intent keys, server addresses, result codes, setting
 * ids, tip thresholds and dialog timings. Every member is static, and all but
 * REMOTE_LIST_SERVER_URL are final. The compiler copies constants set from literals into the code
 * that reads them, so reading one does not load this class. WEEK_DAYS is the exception: it is
 * built at class load from localized strings fetched through TvBoxControl's context. The first
 * access to it, or to any other member that is not such a constant, therefore relies on that
 * context being available.
 */
package com.ralsaren.control.common;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;

/**
 * Never instantiated; everything is read statically. Changing a literal constant means recompiling
 * every class that uses it, because each user holds its own inlined copy.
 */
public class Constants {

    //App常量
    public static final String PREFS_NAME = "Control_Phone_List";
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String BOX_ID_PREFIX = "GN3288BOX";
    /**
     * These are complete URLs with their query strings, for the latest-version check and the
     * server-list config, so callers use them as they are. WEBSERVICE_HOST is only the scheme and
     * host.
     */
    public static final String UPDATE_SERVER_ADDRESS = "http://www.vendor-api.example/apis/versions/lastversion?type=get&apptype=1";
    public static final String GET_SERVER_LIST_ADDRESS = "http://www.vendor-api.example/apis/versions/boxconfig?type=get&name=serverlist";
    public static final String WEBSERVICE_HOST                              = "http://www.vendor-api.example";
    /**
     * Keys into the application's global parameter store. PreferenceMgr.getUserInstance reads
     * GLOBAL_USER_PREFNAME to choose the name of the per-user preference file.
     */
    public static final String GLOBAL_USER_PREFNAME = "global_user_prefname";
    public static final String GLOBAL_SCREEN_WIDTHPX = "global_screen_widthpx";
    public static final String GLOBAL_SCREEN_HEIGTHPX = "global_screen_heigthpx";
    public static final String FIRST_ENTRY_BIG_MODE_TIME_KEY = "firstEntryBigModeTipsTime";
    public static final String BIG_MODE_TIPS_TIME_KEY = "bigModeTipsTime";
    public static final String ENTRY_BIG_MODE_TIME_KEY = "entryBigModeTipsTime";
    public static final String BIG_MODE_OPERATION_TIPS_TIME = "bigModeOperationTipsTime";
    public static final String SELF_MUTE_TIPS_TIME_KEY = "selfMuteTipsTime";
    public static final String TIPS_ALL_MUTE_TIME_KEY = "allMuteTipsTime";

    /**
     * Relative path that is not final, so it can be reassigned at runtime. It is not a
     * compile-time constant, so every read goes through the field and sees the latest assignment.
     */
    public static String REMOTE_LIST_SERVER_URL = "/api/box/getServerList";


    public static final String FIRST_USE_TIP = "firstUseTip";

    public static final String LOGIN_USER_INFO = "LoginUserInfo";
    public static final String REMOTE_LIST = "RemoteList";
    public static final String BOX_HISTORY_KEY = "Box_History_Key";
    public static final String SHOWCASE_PROMPT="showcase_prompt";
    public static final String ATTENDE_FIRST_USE_KEY="attendeUseKey";

    public static final int DEFAULT_ENV_INDEX = 0;
    public static final int PHONE_NUM_LENGTH = 11;
    public static final int VERIFY_CODE_LENGTH = 6;
    public static final int PASSWORD_MIN_LENGTH = 6;

    /**
     * Compile-time boolean switches. The compiler may drop code guarded by a false constant, so
     * changing one needs a rebuild, not a runtime change.
     */
    public static final boolean IS_SUPPORT_SWITCH_ENV = true;
    public static final boolean IS_CHECK_UPDATE = true;
    public static final boolean SHOW_HISTORY_KEY= false;

    /**
     * 结果码 0：成功  -1：失败
     */
    public static final int RESULT_OK = 0;
    /**
     * The 0 and -1 codes match the same-named ones in ErrorCodeConstants. RESULT_NONE is
     * Integer.MAX_VALUE, so it cannot collide with 0, -1 or any code in ErrorCodeConstants.
     */
    public static final int RESULT_FAILURE = -1;
    public static final int RESULT_NONE = Integer.MAX_VALUE;


    /**
     * One below RESULT_NONE, which keeps this marker distinct from it and from the ordinary result
     * codes.
     */
    public static final int SHARE_TIPS = Integer.MAX_VALUE - 1;

    public static final String STATUS_LOCAL = "LOCAL";
    public static final String STATUS_SERVER = "SERVER";

    //  ======================Main 参数   ======================================
    public static final int DIALOG_DISPLAY_TIME_SUCCESS = 3000;
    /**
     * Dialog timing values. The success display (3000) is shorter than the general one (4000), and
     * DIALOG_CLOSE_TIMES (60000) is twelve times DIALOG_LOCK_TIMES (5000).
     */
    public static final int DIALOG_DISPLAY_TIME = 4000;
    public static final int DIALOG_LOCK_TIMES = 5000;
    public static final int DIALOG_CLOSE_TIMES = 60000;
    /**
     * The value -2 differs from RESULT_OK (0) and RESULT_FAILURE (-1), so it stays distinguishable
     * if it is mixed with those codes.
     */
    public static final int MORE_THAN_MAXIMUM_DISPLAY = -2;
    public static final int MAX_TIPS_DAYS = 30;

    public static final String SPF_SHARED_BASE_URL = "SHARED_BASE_URL";
    public static final String SERVER_ENV = "Server_Env";
    public static final int HIDDEN_GROUP = 1;      //隐藏了的组
    public static final int SHOW_GROUP   = 0;      //显示了的组

    /**
     * Head-count thresholds for tips: 3 for all-mute, 10 for self-mute, and 15, 50 and 400 for big
     * mode. BIG_MODE_PROMPT_15 and BIG_MODE_PROMPT_50 are the ids 1 and 2, naming which of the
     * first two big-mode thresholds applies.
     */
    public static final int TIPS_ALL_MUTE_PERSONS = 3;
    public static final int SELF_MUTE_PROMPT_PERSONS_10 = 10;
    public static final int BIG_MODE_PROMPT_PERSONS_15 = 15;
    public static final int BIG_MODE_PROMPT_PERSONS_50 = 50;
    public static final int BIG_MODE_PROMPT_PERSONS_400 = 400;
    public static final int BIG_MODE_PROMPT_15 = 1;
    public static final int BIG_MODE_PROMPT_50 = 2;

    public static final String INTENT_ACTION_REGISTER = "register";
    public static final String INTENT_ACTION_VALID = "valid";
    public static final String INTENT_ACTION_MODIFY = "modifu";
    public static final String INTENT_ACTION_SEND = "send";
    public static final String INTENT_ACTION_DIALING = "dialing";
    public static final String INTENT_ACTION_RESETPWD = "resetpwd";
    public static final String INTENT_ACTION_COUNTRYCODE = "countrycode";
    public static final String INTENT_ACTION_B_ENV_ACCOUNT = "bEnvAccount";

    /************************************强升===Start**********************************************/
    public static final String SPF_KEY_SERVICEFROMSTART = "serviceFromStart";

    /**
     * The product, client type and app ids are kept as strings, while deployment is an int.
     * isAppStorePackage works like the compile-time switches above.
     */
    public static final String productID = "60000";
    public static final String clientType = "6";
    public static final String appID = "6";

    public static final int deployment = 3;

    public static final boolean isAppStorePackage = false;

    //SharedPreferences Key
    public static final String SPF_KEY_DEPLOYMENT                           = "deployment";
    public static final String SPF_KEY_DOWNLOADPACKAGEURL                   = "downloadpackageurl";
    public static final String SPF_KEY_UPDATEURL                            = "updateurl";
    public static final String SPF_KEY_VERSIONUPDATEFLAG                    = "versionupdateflag";
    public static final String SPF_KEY_SIGNURL                              = "signurl";
    public static final String SPF_KEY_SIGNMESSAGECOOKIE                    = "signMessageCookie";
    public static final String SPF_KEY_ISLOGOUT                             = "isLogout";
    public static final String SPF_KEY_CNAME                                = "cname";

    public static final String USERGUIDE_STATE                              = "USERGUIDE_STATE"; //引导状态key
    public static final String TRANSFER_SPEAKER                             = "transferSpeaker";
    public static final String GUIDE_HELP_URL                               = "https://help.example/boxs/mobileManual";
    /************************************强升===End************************************************/

    public static final int BOX_ID = 0;
    /**
     * Top-level setting row ids run from 0 to 6. The box detail ids below use 11 to 17, so the two
     * ranges never overlap.
     */
    public static final int ACCOUNT_ID = 1;
    public static final int SPEAKER_ID = 2;
    public static final int MIC_ID = 3;
    public static final int VIDEO_ID = 4;
    public static final int VIDEO_RESOLUTION_ID = 5;
    public static final int GUIDE_ID = 6;

    public static final int BOX_NAME_ID = 11;
    public static final int BOX_BOX_VERSION_ID = 15;
    public static final int BOX_CONTROL_VERSION_ID = 16;
    public static final int ATTENDEES_LIST_ID = 17;
    /**
     * Declared out of numeric order: 12, 13 and 14 fill the gap between BOX_NAME_ID (11) and
     * BOX_BOX_VERSION_ID (15), which makes 11 to 17 contiguous.
     */
    public static final int BOX_DOWNLOAD_ID = 12;
    public static final int BOX_NETWORK_INFO_ID = 13;
    public static final int BOX_UPLOAD_LOG_ID = 14;

    public static final String INTENT_TYPE_METTING_ING = "ing";
    public static final String INTENT_TYPE_METTING_BEFORE = "before";
    public static final int SHOW_GUIDE_ATTENDEES_LIST = 0;
    public static final int SHOW_GUIDE_FOCUS = 1;
    public static final int SHOW_GUIDE_DIRECTION_ADJUST = 2;

    public final static String WX_APP_ID = "YOUR_WX_APP_ID";
    public final static String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public final static String INTENT_PARAM_AREACODE = "areacode";
    public final static String INTENT_PARAM_ACTION = "action";
    public final static String INTENT_PARAM_PHONE = "phone";
    public final static String INTENT_PARAM_LOGINDATA = "logindata";
    public final static String INTENT_PARAM_DISCONNECT = "disconnectCode";
    public final static String INTENT_PARAM_CONTRYCODE = "country_code";
    public final static String INTENT_PARAM_CONTRYNAME = "country_name";
    public final static String INTENT_PARAM_NAME = "name";
    public final static String INTENT_PARAM_CONTRACTS = "contracts";

    /**
     * Localized day names are resolved once, at class load, starting from Saturday: index 0 is
     * Saturday, 1 is Sunday, and 6 is Friday. The strings are fixed at that point, so a later
     * locale change does not update them.
     */
    public static final String[] WEEK_DAYS = {
            TvBoxControl.getContext().getString(R.string.gnet_control_saturday),
            TvBoxControl.getContext().getString(R.string.gnet_control_sunday),
            TvBoxControl.getContext().getString(R.string.gnet_control_monday),
            TvBoxControl.getContext().getString(R.string.gnet_control_tuesday),
            TvBoxControl.getContext().getString(R.string.gnet_control_wednesday),
            TvBoxControl.getContext().getString(R.string.gnet_control_thursday),
            TvBoxControl.getContext().getString(R.string.gnet_control_friday) };

    /**
     * 会议列表配置参数
     */

    public static final String METTING_CODE = "MettingCode";

    public static final int MAX_SHOW_VIDEO_NUM = 4;
    public static final int MIN_SHOW_VIDEO_NUM = 1;
    public static final String INTENT_PARAM_TYPE = "type";
    public static final String INTENT_PARAM_NODE_ID = "node_id";
    public static final String INTENT_PARAM_NODE_NAME = "node_name";

    public static final String GET_CONTROL = "GetControl";

    // 注册
    public static final String INTENT_PARAM_REGISTER_RESULT = "register_result";  //注册结果
    /**
     * Preference keys for login state, cached meeting data, and contact and group versions. Each
     * value is a distinct string, so the entries never overwrite one another.
     */
    public static final String INTENT_PARAM_REGISTER_SUCCESS ="registerSuccess";
    public static final String SPF_KEY_LOGIN_USERID = "SPF_KEY_LOGIN_USERID";
    public static final String SPF_KEY_ISLOGIN = "SPF_KEY_ISLOGIN";
    public static final String SPF_KEY_LOGIN_USERNAME = "SPF_KEY_LOGIN_USERNAME";
    public static final String SPF_KEY_MEETING_INFODATA = "SPF_KEY_MEETING_INFODATA";
    public static final String SPF_KEY_CONTACT_VERSION = "SPF_KEY_CONTACT_VVERSION";
    public static final String SPF_KEY_GROUP_VVERSION = "SPF_KEY_GROUP_VVERSION";
    public static final String SPF_KEY_ISNEEDPULLADDRESSFROMSERVER = "SPF_KEY_ISNEEDPULLADDRESSFROMSERVER";
    public static final String SPF_NAME = "QS_SPF";
    public static final String SPF_COUNTRY_CODE = "COUNTRY_CODE";

    public static final String SHOW_NETWORK_TIP = "showNetworkTip";
}
