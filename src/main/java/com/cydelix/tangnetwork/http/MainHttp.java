/*
 * Builds and sends the app's REST requests, and picks the server addresses they go to. A static
 * table keyed by environment string holds three parallel maps: REST base URL, meet-service base
 * URL, and a query suffix. setENV copies one row into the static BASE_URL, ENV_VALUE and
 * MEETSERVICE_BASE_URL fields. Each instance method then joins a base URL (passed through
 * DomainMgr.translateAddr), a path and often the suffix. It serializes a Req* object to JSON and
 * hands the URL, body and a matching Cb* result object to the HttpUtilVolley helper that init
 * creates. init must run before any request method, and setENV before requests that should target
 * a non-default environment.
 */
package com.cydelix.tangnetwork.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.cydelix.tangnetwork.broadcast.IBroadcastManager;
import com.cydelix.tangnetwork.callbackBean.CbApplyNew;
import com.cydelix.tangnetwork.callbackBean.CbBoxAccountStatus;
import com.cydelix.tangnetwork.callbackBean.CbBoxConferences;
import com.cydelix.tangnetwork.callbackBean.CbCancelReservConf;
import com.cydelix.tangnetwork.callbackBean.CbCheckPcode;
import com.cydelix.tangnetwork.callbackBean.CbCheckUserInConference;
import com.cydelix.tangnetwork.callbackBean.CbConfLink;
import com.cydelix.tangnetwork.callbackBean.CbFeedback;
import com.cydelix.tangnetwork.callbackBean.CbGetBillingCode;
import com.cydelix.tangnetwork.callbackBean.CbGetBoxVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetConfBaseInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetConfCallstring;
import com.cydelix.tangnetwork.callbackBean.CbGetConfInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetConfList;
import com.cydelix.tangnetwork.callbackBean.CbGetConfSummaryList;
import com.cydelix.tangnetwork.callbackBean.CbGetConferenceList;
import com.cydelix.tangnetwork.callbackBean.CbGetContactsList;
import com.cydelix.tangnetwork.callbackBean.CbGetDomainIp;
import com.cydelix.tangnetwork.callbackBean.CbGetEnterpriseContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetInviteeInfo;
import com.cydelix.tangnetwork.callbackBean.CbGetMobileVersion;
import com.cydelix.tangnetwork.callbackBean.CbGetSearchContacts;
import com.cydelix.tangnetwork.callbackBean.CbGetSiteConfig;
import com.cydelix.tangnetwork.callbackBean.CbGetSpaceList;
import com.cydelix.tangnetwork.callbackBean.CbGetStartArrange;
import com.cydelix.tangnetwork.callbackBean.CbGetUploadAddressBook;
import com.cydelix.tangnetwork.callbackBean.CbGetUserIcon;
import com.cydelix.tangnetwork.callbackBean.CbGetUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbLogin;
import com.cydelix.tangnetwork.callbackBean.CbLogout;
import com.cydelix.tangnetwork.callbackBean.CbMeetingInfo;
import com.cydelix.tangnetwork.callbackBean.CbModifyByPhone;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo;
import com.cydelix.tangnetwork.callbackBean.CbModifyUserInfo.ModifyType;
import com.cydelix.tangnetwork.callbackBean.CbMonitorServer;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbRemoteServerList;
import com.cydelix.tangnetwork.callbackBean.CbResetByEmail;
import com.cydelix.tangnetwork.callbackBean.CbResetByPhone;
import com.cydelix.tangnetwork.callbackBean.CbResetPassword;
import com.cydelix.tangnetwork.callbackBean.CbResetPasswordNew;
import com.cydelix.tangnetwork.callbackBean.CbResetRequestNew;
import com.cydelix.tangnetwork.callbackBean.CbSiteLogin;
import com.cydelix.tangnetwork.callbackBean.CbUploadlog;
import com.cydelix.tangnetwork.callbackBean.CbValidActiveCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCode;
import com.cydelix.tangnetwork.callbackBean.CbVerifyPhoneCodeNew;
import com.cydelix.tangnetwork.callbackBean.CbVerifyResetPhoneCode;
import com.cydelix.tangnetwork.http.HttpUtilVolley.HttpTaskInfo;
import com.cydelix.tangnetwork.http.req.ReqApplyNew;
import com.cydelix.tangnetwork.http.req.ReqBoxAccountStatus;
import com.cydelix.tangnetwork.http.req.ReqBoxConferences;
import com.cydelix.tangnetwork.http.req.ReqCancelReservConf;
import com.cydelix.tangnetwork.http.req.ReqCheckPcode;
import com.cydelix.tangnetwork.http.req.ReqCheckUserInConference;
import com.cydelix.tangnetwork.http.req.ReqConfLink;
import com.cydelix.tangnetwork.http.req.ReqConferenceList;
import com.cydelix.tangnetwork.http.req.ReqContactsList;
import com.cydelix.tangnetwork.http.req.ReqFeedback;
import com.cydelix.tangnetwork.http.req.ReqFeedbackVSec;
import com.cydelix.tangnetwork.http.req.ReqGetBillingCode;
import com.cydelix.tangnetwork.http.req.ReqGetDomainIp;
import com.cydelix.tangnetwork.http.req.ReqGetUserInfo;
import com.cydelix.tangnetwork.http.req.ReqJoinConferenceData;
import com.cydelix.tangnetwork.http.req.ReqLoginData;
import com.cydelix.tangnetwork.http.req.ReqModifyByPhone;
import com.cydelix.tangnetwork.http.req.ReqRegistActiveCode;
import com.cydelix.tangnetwork.http.req.ReqRegistActiveCodeNew;
import com.cydelix.tangnetwork.http.req.ReqResetByEmail;
import com.cydelix.tangnetwork.http.req.ReqResetByPhone;
import com.cydelix.tangnetwork.http.req.ReqResetPwd;
import com.cydelix.tangnetwork.http.req.ReqResetPwdNew;
import com.cydelix.tangnetwork.http.req.ReqResetRequestNew;
import com.cydelix.tangnetwork.http.req.ReqSetTracking;
import com.cydelix.tangnetwork.http.req.ReqSiteLoginData;
import com.cydelix.tangnetwork.http.req.ReqStartArrange;
import com.cydelix.tangnetwork.http.req.ReqTimelyConfList;
import com.cydelix.tangnetwork.http.req.ReqUploadAddressBook;
import com.cydelix.tangnetwork.http.req.ReqValidActiveCodeNew;
import com.cydelix.tangnetwork.http.req.ReqValidRegistActiveCodeNew;
import com.cydelix.tangnetwork.http.req.ReqVerfyModifyPhoneCode;
import com.cydelix.tangnetwork.http.req.ReqVerfyPhoneCode;
import com.cydelix.tangnetwork.http.req.ReqVerfyResetPhoneCode;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainHttp {
    /**
     * Per-instance log tag taken from the runtime class name; static methods cannot use it and log
     * with the constant tag declared further down.
     */
    private String Tag = this.getClass().getSimpleName();

    public static final String LANGUAGE_ENGLISH = "en-us";
    public static final String LANGUAGE_CHINESE = "zh_CN";

    /**
     * Fixed REST base URLs for the non-default environments. Each one is reachable only through
     * its ENV_* key in ENV_URL_MAP, which the static block fills.
     */
    private static final String BASE_URL_OFFLINE = "https://uniformm.vendor.example/rest";
    private static final String BASE_URL_OFFLINE_D = "https://uniformm.vendor.example/rest";
    private static final String BASE_URL_BETA = "https://uniformmb.vendor.example/rest";
    private static final String BASE_URL_FOX = "https://fox-uniform.vendor.example/rest";
    private static final String BASE_URL_EASY = "https://easy-uniform.vendor.example/rest";

    private static final String BASE_URL_BJ_17 = "https://uniform-bj17.vendor.example/rest";

    private static final String BASE_URL_BJ_371 = "https://test37-uniform-d.vendor.example/rest";
	
    private static final String BASE_URL_BJ_381 = "https://uniform-bj381.vendor.example/rest";

    private static final String BASE_URL_BJ_382 = "https://uniform-bj382.vendor.example/rest";

    private static final String BASE_URL_BJ_383 = "https://uniform-bj383.vendor.example/rest";

    private static final String BASE_URL_BJ_384 = "https://uniform-bj384.vendor.example/rest";

    private static final String BASE_URL_BJ_385 = "https://uniform-bj385.vendor.example/rest";

    private static final String BASE_URL_PF_YUN = "https://tangyun-uniform.vendor.example/rest";

    private static final String BASE_URL_PF_AWS = "https://tangtest-aws-uniform.vendor.example/rest";

    private static final String BASE_URL_SZ_A = "https://testa-uniform.vendor-test.example/rest";
    private static final String BASE_URL_SZ_B = "https://testb-uniform.vendor-test.example/rest";
    private static final String BASE_URL_SZ_D = "https://testd-uniform.vendor-test.example/rest";

    /**
     * Environment keys whose values begin with spaces. setENV lowercases its input and looks it up
     * exactly, so a caller must pass these with the spaces intact to select them. At two and three
     * characters long, neither counts as online in isOnlineENV.
     */
    public static final String ENV_OFFLINE = " e";
    public static final String ENV_OFFLINE_D = "  e";

    public static final String ENV_BETA = "env_beta";
    public static final String ENV_BJ_17 = "env_bj_17";
    public static final String ENV_BJ_371 = "env_bj_371";
    public static final String ENV_BJ_381 = "env_bj_381";
    public static final String ENV_BJ_382 = "env_bj_382";
    public static final String ENV_BJ_383 = "env_bj_383";
    public static final String ENV_BJ_384 = "env_bj_384";
    public static final String ENV_BJ_385 = "env_bj_385";
    public static final String ENV_PF_YUN = "env_pf_yun";
    public static final String ENV_PF_AWS = "env_pf_aws";

    public static final String ENV_SZ_A = "env_sz_a";
    public static final String ENV_SZ_B = "env_sz_b";
    public static final String ENV_SZ_D = "env_sz_d";
    public static final String ENV_FOX = "env_sz_fox";
    public static final String ENV_EASY = "env_sz_easy";

    /**
     * The six single-character keys map to the shared online base URL. Their length of one is what
     * isOnlineENV tests, and DEPLOYMENT_MAP maps the numbers 0 to 5 onto them.
     */
    public static final String ENV_ONLINE_0 = "0";
    public static final String ENV_ONLINE_A = "a";
    public static final String ENV_ONLINE_B = "b";
    public static final String ENV_ONLINE_C = "c";
    public static final String ENV_ONLINE_D = "d";
    public static final String ENV_ONLINE_E = "e";
    
    /*
    * 客户端转数据的地址
    * */
    public static final String SET_TRACKING_URL = "http://203.0.113.20:8088/report/action";

    /**
     * Fixed plain-HTTP host that getDomainIp queries; it is not looked up by environment and is
     * not passed through translateAddr.
     */
    public static final String GET_DOMAINIP_URL = "http://203.0.113.10";

    /**
     * Public and not final, so it can be reassigned. The maps copy its value when they are filled,
     * so a new value reaches requests only after resetEnvironment re-puts the entries and setENV
     * reloads BASE_URL.
     */
    public static String BASE_URL_ONLINE = "https://uniform.vendor.example/rest";
    
    /**
     * Current REST base URL, kept in step with ENV by setENV. Before any setENV call it holds the
     * same values setENV("e") would produce.
     */
    private static String BASE_URL = BASE_URL_ONLINE;
    /**
     * Current environment key. Only setENV assigns it, and every branch there leaves it non-null.
     */
    private static String ENV = ENV_ONLINE_E;
    /**
     * Query suffix appended to many request URLs. For keys "a" to "e" it is "?yhy_p=<key>"; for
     * "0" and the other keys it is empty.
     */
    private static String ENV_VALUE = "?yhy_p="+ ENV_ONLINE_E;

    /**
     * Three parallel maps keyed by ENV_* strings, holding the REST base URL, the query suffix and
     * the meet-service base URL; setENV and resetMeetService read them for the current key.
     */
    protected static HashMap<String, String> ENV_URL_MAP = new HashMap<>();
    protected static HashMap<String, String> ENV_VALUE_MAP = new HashMap<>();
    /**
     * Deployment number to online environment key, read by getENVByDeployment.
     */
    protected static HashMap<Long, String> DEPLOYMENT_MAP = new HashMap<>();

    protected static HashMap<String, String> MEETSERVICE_URL_MAP = new HashMap<>();
    // 新会议地址
    public static String MEETSERVICE_BASE_URL_ONLINE = "https://meetservice.vendor.example";
    /**
     * Current meet-service base URL; resetMeetService sets it from MEETSERVICE_URL_MAP for ENV.
     */
    private static String MEETSERVICE_BASE_URL = MEETSERVICE_BASE_URL_ONLINE;
    /**
     * Meet-service base URL that only the ENV_OFFLINE_D entry uses; every other key gets the
     * online meet-service address.
     */
    public static final String MEETSERVICE_BASE_URL_OFFLINE = "https://meetservicem.vendor.example";

    static {

        // Each environment gets one entry in all three maps. The online keys share BASE_URL_ONLINE
        // and differ only in their yhy_p suffix, while key "0" gets an empty suffix.
        MEETSERVICE_URL_MAP.put(ENV_ONLINE_0, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_0, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_0,"");
        
        MEETSERVICE_URL_MAP.put(ENV_ONLINE_A, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_A, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_A, "?yhy_p=" + ENV_ONLINE_A);

        MEETSERVICE_URL_MAP.put(ENV_ONLINE_B, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_B, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_B, "?yhy_p=" + ENV_ONLINE_B);

        MEETSERVICE_URL_MAP.put(ENV_ONLINE_C, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_C, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_C, "?yhy_p=" + ENV_ONLINE_C);

        MEETSERVICE_URL_MAP.put(ENV_ONLINE_D, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_D, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_D, "?yhy_p=" + ENV_ONLINE_D);

        MEETSERVICE_URL_MAP.put(ENV_ONLINE_E, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_E, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_E, "?yhy_p=" + ENV_ONLINE_E);

        // The test and staging keys from here on have their own REST base URL and an empty suffix,
        // so URLs built for them carry no yhy_p parameter.
        MEETSERVICE_URL_MAP.put(ENV_BETA, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BETA, BASE_URL_BETA);
        ENV_VALUE_MAP.put(ENV_BETA, "");

        MEETSERVICE_URL_MAP.put(ENV_OFFLINE, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_OFFLINE, BASE_URL_OFFLINE);
        ENV_VALUE_MAP.put(ENV_OFFLINE,"");

        MEETSERVICE_URL_MAP.put(ENV_SZ_A, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_SZ_A, BASE_URL_SZ_A);
        ENV_VALUE_MAP.put(ENV_SZ_A,"");

        MEETSERVICE_URL_MAP.put(ENV_SZ_B, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_SZ_B, BASE_URL_SZ_B);
        ENV_VALUE_MAP.put(ENV_SZ_B,"");

        MEETSERVICE_URL_MAP.put(ENV_SZ_D, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_SZ_D, BASE_URL_SZ_D);
        ENV_VALUE_MAP.put(ENV_SZ_D,"");

        MEETSERVICE_URL_MAP.put(ENV_EASY, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_EASY, BASE_URL_EASY);
        ENV_VALUE_MAP.put(ENV_EASY,"");

        MEETSERVICE_URL_MAP.put(ENV_FOX, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_FOX, BASE_URL_FOX);
        ENV_VALUE_MAP.put(ENV_FOX,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_17, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_17, BASE_URL_BJ_17);
        ENV_VALUE_MAP.put(ENV_BJ_17,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_371, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_371, BASE_URL_BJ_371);
        ENV_VALUE_MAP.put(ENV_BJ_371,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_381, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_381, BASE_URL_BJ_381);
        ENV_VALUE_MAP.put(ENV_BJ_381,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_382, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_382, BASE_URL_BJ_382);
        ENV_VALUE_MAP.put(ENV_BJ_382,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_383, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_383, BASE_URL_BJ_383);
        ENV_VALUE_MAP.put(ENV_BJ_383,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_384, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_384, BASE_URL_BJ_384);
        ENV_VALUE_MAP.put(ENV_BJ_384,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_385, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_385, BASE_URL_BJ_385);
        ENV_VALUE_MAP.put(ENV_BJ_385,"");

        MEETSERVICE_URL_MAP.put(ENV_PF_AWS, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_PF_AWS, BASE_URL_PF_AWS);
        ENV_VALUE_MAP.put(ENV_PF_AWS,"");

        MEETSERVICE_URL_MAP.put(ENV_PF_YUN, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_PF_YUN, BASE_URL_PF_YUN);
        ENV_VALUE_MAP.put(ENV_PF_YUN,"");

        // The one entry whose meet-service address is not the online one.
        MEETSERVICE_URL_MAP.put(ENV_OFFLINE_D, MEETSERVICE_BASE_URL_OFFLINE);
        ENV_URL_MAP.put(ENV_OFFLINE_D, BASE_URL_OFFLINE_D);
        ENV_VALUE_MAP.put(ENV_OFFLINE_D,"");

        // Numbers 0 to 5 map to the single-character online keys in order, so 3 resolves to "c".
        DEPLOYMENT_MAP.put(0L, ENV_ONLINE_0);
        DEPLOYMENT_MAP.put(1L, ENV_ONLINE_A);
        DEPLOYMENT_MAP.put(2L, ENV_ONLINE_B);
        DEPLOYMENT_MAP.put(3L, ENV_ONLINE_C);
        DEPLOYMENT_MAP.put(4L, ENV_ONLINE_D);
        DEPLOYMENT_MAP.put(5L, ENV_ONLINE_E);

    }

    /**
     * Re-puts every map entry that the static block puts. The maps copy BASE_URL_ONLINE and
     * MEETSERVICE_BASE_URL_ONLINE by value, so after either field is reassigned, this call makes
     * the maps hold the new addresses. It does not touch BASE_URL or MEETSERVICE_BASE_URL, so call
     * setENV afterwards for the current environment to pick up the change.
     */
    public static void resetEnvironment(){
        MEETSERVICE_URL_MAP.put(ENV_ONLINE_0, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_0, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_0,"");

        MEETSERVICE_URL_MAP.put(ENV_ONLINE_A, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_A, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_A, "?yhy_p=" + ENV_ONLINE_A);

        MEETSERVICE_URL_MAP.put(ENV_ONLINE_B, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_B, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_B, "?yhy_p=" + ENV_ONLINE_B);

        MEETSERVICE_URL_MAP.put(ENV_ONLINE_C, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_C, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_C, "?yhy_p=" + ENV_ONLINE_C);

        MEETSERVICE_URL_MAP.put(ENV_ONLINE_D, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_D, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_D, "?yhy_p=" + ENV_ONLINE_D);

        MEETSERVICE_URL_MAP.put(ENV_ONLINE_E, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_ONLINE_E, BASE_URL_ONLINE);
        ENV_VALUE_MAP.put(ENV_ONLINE_E, "?yhy_p=" + ENV_ONLINE_E);

        MEETSERVICE_URL_MAP.put(ENV_BETA, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BETA, BASE_URL_BETA);
        ENV_VALUE_MAP.put(ENV_BETA, "");

        MEETSERVICE_URL_MAP.put(ENV_OFFLINE, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_OFFLINE, BASE_URL_OFFLINE);
        ENV_VALUE_MAP.put(ENV_OFFLINE,"");

        MEETSERVICE_URL_MAP.put(ENV_SZ_A, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_SZ_A, BASE_URL_SZ_A);
        ENV_VALUE_MAP.put(ENV_SZ_A,"");

        MEETSERVICE_URL_MAP.put(ENV_SZ_B, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_SZ_B, BASE_URL_SZ_B);
        ENV_VALUE_MAP.put(ENV_SZ_B,"");

        MEETSERVICE_URL_MAP.put(ENV_SZ_D, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_SZ_D, BASE_URL_SZ_D);
        ENV_VALUE_MAP.put(ENV_SZ_D,"");

        MEETSERVICE_URL_MAP.put(ENV_EASY, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_EASY, BASE_URL_EASY);
        ENV_VALUE_MAP.put(ENV_EASY,"");

        MEETSERVICE_URL_MAP.put(ENV_FOX, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_FOX, BASE_URL_FOX);
        ENV_VALUE_MAP.put(ENV_FOX,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_17, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_17, BASE_URL_BJ_17);
        ENV_VALUE_MAP.put(ENV_BJ_17,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_371, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_371, BASE_URL_BJ_371);
        ENV_VALUE_MAP.put(ENV_BJ_371,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_381, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_381, BASE_URL_BJ_381);
        ENV_VALUE_MAP.put(ENV_BJ_381,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_382, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_382, BASE_URL_BJ_382);
        ENV_VALUE_MAP.put(ENV_BJ_382,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_383, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_383, BASE_URL_BJ_383);
        ENV_VALUE_MAP.put(ENV_BJ_383,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_384, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_384, BASE_URL_BJ_384);
        ENV_VALUE_MAP.put(ENV_BJ_384,"");

        MEETSERVICE_URL_MAP.put(ENV_BJ_385, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_BJ_385, BASE_URL_BJ_385);
        ENV_VALUE_MAP.put(ENV_BJ_385,"");

        MEETSERVICE_URL_MAP.put(ENV_PF_AWS, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_PF_AWS, BASE_URL_PF_AWS);
        ENV_VALUE_MAP.put(ENV_PF_AWS,"");

        MEETSERVICE_URL_MAP.put(ENV_PF_YUN, MEETSERVICE_BASE_URL_ONLINE);
        ENV_URL_MAP.put(ENV_PF_YUN, BASE_URL_PF_YUN);
        ENV_VALUE_MAP.put(ENV_PF_YUN,"");

        MEETSERVICE_URL_MAP.put(ENV_OFFLINE_D, MEETSERVICE_BASE_URL_OFFLINE);
        ENV_URL_MAP.put(ENV_OFFLINE_D, BASE_URL_OFFLINE_D);
        ENV_VALUE_MAP.put(ENV_OFFLINE_D,"");

        DEPLOYMENT_MAP.put(0L, ENV_ONLINE_0);
        DEPLOYMENT_MAP.put(1L, ENV_ONLINE_A);
        DEPLOYMENT_MAP.put(2L, ENV_ONLINE_B);
        DEPLOYMENT_MAP.put(3L, ENV_ONLINE_C);
        DEPLOYMENT_MAP.put(4L, ENV_ONLINE_D);
        DEPLOYMENT_MAP.put(5L, ENV_ONLINE_E);
    }

    private Context mContext;

    /**
     * Created in init and used by every request method; calling a request method before init
     * leaves this null.
     */
    private HttpUtilVolley mHttpUtilVolley;
    private IBroadcastManager m_broadcastManager;

    public MainHttp()
    {
    }

    /**
     * Must run before any request method. It initializes HttpErrorCode with the context and builds
     * the HttpUtilVolley that all requests go through. The same broadcast manager is handed to the
     * helper and kept here.
     */
    public void init(Context context, IBroadcastManager broadcastManager, boolean bIsDebug)
    {
        mContext = context;
        HttpErrorCode.init(context);

        mHttpUtilVolley = new HttpUtilVolley();
        mHttpUtilVolley.init(context, broadcastManager);

        m_broadcastManager = broadcastManager;
    }
    
    /**
     * Selects the environment for all later requests. The key is lowercased, so "B" and "b" both
     * select online key "b". A null key, or one with no entry in ENV_URL_MAP (for example "xyz"),
     * falls back to "e". BASE_URL and ENV_VALUE are then read from the maps, and resetMeetService
     * refreshes the meet-service address.
     */
    public static void setENV(String clEnv)
    {
        if(null != clEnv) {

            Log.i(MainHttp.tag, "setENV: " + clEnv);
            // Lowercasing is the only normalization; leading spaces are kept, which the
            // space-prefixed keys depend on.
            ENV = new String(clEnv.toLowerCase());
        }
        else
        {
            ENV = ENV_ONLINE_E;
            Log.i(MainHttp.tag, "setENV: null, default is " + ENV);
        }

        // ENV has just been assigned in both branches above, so this check always takes the first
        // branch.
        if (ENV != null) {
            BASE_URL = ENV_URL_MAP.get(ENV);
            // An unknown key resets ENV itself to "e", not just the URL, so getENV and
            // getDeployment report the fallback environment too.
            if(BASE_URL == null) {
                ENV = ENV_ONLINE_E;
                BASE_URL = ENV_URL_MAP.get(ENV);
            }
            // Read after any fallback, so the suffix always belongs to the key that ENV finally
            // holds.
            ENV_VALUE = ENV_VALUE_MAP.get(ENV);
        } else {
            ENV = ENV_ONLINE_E;
            ENV_VALUE = ENV_VALUE_MAP.get(ENV);
            BASE_URL = ENV_URL_MAP.get(ENV);
        }
        
        // Must follow the ENV update, because resetMeetService looks up MEETSERVICE_URL_MAP with
        // the final ENV value.
        resetMeetService();
    }

    /**
     * REST base URL passed through DomainMgr.translateAddr; request builders use this form, while
     * getLocBaseUrl returns the stored value without translation.
     */
    public static String getBaseUrl() {
        return DomainMgr.getInstance().translateAddr(BASE_URL);
    }

    public static String getLocBaseUrl() {
        return BASE_URL;
    }

    /**
     * Meet-service base URL passed through DomainMgr.translateAddr, used by the account-status,
     * pcode, box-conference and log-upload URLs.
     */
    public static String getMeetServiceBaseUrl() {
        return DomainMgr.getInstance().translateAddr(MEETSERVICE_BASE_URL);
    }

    public static String getUploadLogBaseUrl() {
        return DomainMgr.getInstance().translateAddr("meetnow.vendor.example");
    }
    /**
     * Looks up the meet-service address for ENV and falls back to the online meet-service address
     * when ENV is null or has no map entry.
     */
    public static void resetMeetService() {
        if (ENV != null) {
            MEETSERVICE_BASE_URL = MEETSERVICE_URL_MAP.get(ENV);
            if(MEETSERVICE_BASE_URL == null) {
                MEETSERVICE_BASE_URL = MEETSERVICE_BASE_URL_ONLINE;
            }
        } else {
            MEETSERVICE_BASE_URL = MEETSERVICE_BASE_URL_ONLINE;
        }
    }
    public static String getENV()
    {
        return ENV;
    }

    /**
     * Maps the online keys "a" to "e" to 1 to 5. Every other key, including "0" and all test keys,
     * gives 5, so the result is never 0 even though DEPLOYMENT_MAP has an entry for 0.
     */
    public static int getDeployment()
    {
        int iDeployment = 5;

        if(ENV_ONLINE_A.equals(ENV))
        {
            iDeployment = 1;
        }
        else if(ENV_ONLINE_B.equals(ENV))
        {
            iDeployment = 2;
        }
        else if(ENV_ONLINE_C.equals(ENV))
        {
            iDeployment = 3;
        }
        else if(ENV_ONLINE_D.equals(ENV))
        {
            iDeployment = 4;
        }
        else if(ENV_ONLINE_E.equals(ENV))
        {
            iDeployment = 5;
        }

        return iDeployment;
    }

    /**
     * Never returns null, so callers can concatenate it straight into a URL; the result is empty
     * for key "0" and every non-online key.
     */
    public static final String getENVValue()
    {
        return (ENV_VALUE != null)? ENV_VALUE : "";
    }

    /**
     * Inverse of DEPLOYMENT_MAP: 2 gives "b", while a number with no entry, such as 9, returns the
     * current ENV instead of null.
     */
    public static String getENVByDeployment(long lDeployment)
    {
        if(DEPLOYMENT_MAP != null && DEPLOYMENT_MAP.containsKey(lDeployment))
            return DEPLOYMENT_MAP.get(lDeployment);
        else
            return ENV;
    }

    /**
     * True only for a one-character key, which here means "0" or "a" to "e"; the space-prefixed
     * keys and the longer "env_*" keys are all false.
     */
    public static final boolean isOnlineENV()
    {
        return (ENV != null && 1 == ENV.length());
    }

    public static final String tag = "MainHttp";

    /**
     * The suffix follows a trailing slash, so under ENV "e" the URL ends in "/app/?yhy_p=e", and
     * under a test key it ends in "/app/".
     */
    public static final String getRCDownloadURL() {
        return getBaseUrl() + "/rs/boxs/getVersion/app/" + getENVValue();
    }

    /**
     * monitorServerConnection compares its argument with this exact string to decide which send
     * overload to use.
     */
    public static final String getCheckBoxAccountStatusURL() {
        return getMeetServiceBaseUrl() + "/rest/account/box/checkBoxAccount";
    }

    public static final String getCheckPcodeURL() {
        return getMeetServiceBaseUrl() + "/confservice/conference/checkPcode";
    }

    public static final String getBoxConferencesInfURL() {
        return getMeetServiceBaseUrl() + "/confservice/conference/getBoxConferences";
    }

    /**
     * Always carries yhy_p=c, whatever ENV is set to.
     */
    public static final String getUpLoadLogUrl(){
        return "https://" + getUploadLogBaseUrl() + "/log/formhandle.php?yhy_p=c";
    }

    public static final String getUploadlogURL(){
        return getMeetServiceBaseUrl() + "/rest/user/feedback/uploadlog";
    }

    /**
     * Fixed address that is not taken from the environment table or passed through translateAddr,
     * so feedback goes to the same host in every environment.
     */
    public static final String getFeedbackURL(){
        return "https://meetservice.vendor.example/rest/user/feedback/feedbackMail";
    }

    /**
     * Version string sent in the bodies of the "New" account requests and in the getUserIcon path.
     */
    private static final String CLIENT_PV = "3.3";

    /**
     * These read and write the static defaults in HttpUtilVolley that requests use unless a task
     * overrides them, as login does.
     */
    public static int getDefaultTimeoutMs() {
        return HttpUtilVolley.DEFAULT_TIMEOUT;
    }

    public static int getDefaultRetryCount() {
        return HttpUtilVolley.DEFAULT_RETRY_COUNT;
    }

    /**
     * Rejects values under 10000 ms and returns false, leaving the old default unchanged; for
     * example, 5000 is refused and 15000 is stored.
     */
    public static boolean setDefaultTimeoutMs(int nTimeOut) {

        boolean bSet = true;

        if (nTimeOut < 10000) {
            bSet = false;
        } else {
            HttpUtilVolley.DEFAULT_TIMEOUT = nTimeOut;
        }

        return bSet;
    }

    /**
     * Rejects negative counts and returns false; zero is accepted.
     */
    public static boolean setDefaultRetryCount(int nRetryCount) {

        boolean bSet = true;

        if (nRetryCount < 0) {
            bSet = false;
        } else {
            HttpUtilVolley.DEFAULT_RETRY_COUNT = nRetryCount;
        }

        return bSet;
    }

    /**
     * Signs the login with the MD5 of "appid-timestamp", so appid "x" at time 1234 is signed with
     * md5("x-1234"). The timestamp goes in the body as a string alongside it.
     */
    public void login(String strUserName, String strPassword, String appid, String productid, final String clienttype, String countryCode)
    {
        String url = getBaseUrl() + "/user/login/loginAccount";
        Log.i(Tag, "login:" + url);

        long timeStamp = System.currentTimeMillis();
        String clMD5 = md5(appid + "-" + timeStamp);
        String postcontent = new ReqLoginData(
                strUserName, strPassword, appid, productid, clienttype, countryCode, timeStamp + "", clMD5).toJsonString();
        
        // Clearing cookies first stops a previous session's cookies from being sent with the new
        // login.
        mHttpUtilVolley.resetCookie();  // 登录前清理cookie
        // makeRequestData builds the task without sending it, so retries and timeout can be
        // changed before send(). Here that means 3 retries and 60 s instead of the HttpUtilVolley
        // defaults.
        HttpTaskInfo clTaskInfo = mHttpUtilVolley.makeRequestData(url, new CbLogin(), postcontent);
        clTaskInfo.maxRetryCount = 3;
        clTaskInfo.timeout = 60 * 1000;
        clTaskInfo.send();
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset as 32 lowercase hex
     * digits. A missing MD5 algorithm is rethrown as a RuntimeException rather than returned as
     * null.
     */
    private String md5(String plainText) {
        //定义一个字节数组
        byte[] secretBytes = null;
        try {
            //获取md5加密对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            //对字符串进行加密
            md.update(plainText.getBytes());
            //获得加密后的数据
            secretBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        //将加密后的数据转换为16进制数字
        String md5code = new BigInteger(1, secretBytes).toString(16); //16进制数字
        // 如果生成数字未满32位，需要前面补0
        for (int i = md5code.length(); i < 32; i++) {
            // BigInteger.toString(16) drops leading zeros: a digest whose first byte is 0x0a
            // prints as 31 digits, and one "0" is prepended here to make 32.
            md5code = "0" + md5code;
        }
        return md5code;
    }

    /**
     * Builds the same request as login, with the same cookie reset, retry count and timeout; only
     * the log text differs.
     */
    public void loginMobile(String strUserName, String strPassword, String appid, String productid, final String clienttype, String countryCode)
    {
        String url = getBaseUrl() + "/user/login/loginAccount";
        Log.i(Tag, "loginMobile:" + url);

        long timeStamp = System.currentTimeMillis();
        String clMD5 = md5(appid + "-" + timeStamp);
        String postcontent = new ReqLoginData(
                strUserName, strPassword, appid, productid, clienttype, countryCode, timeStamp + "", clMD5).toJsonString();

        mHttpUtilVolley.resetCookie();  // 登录前清理cookie
        HttpTaskInfo clTaskInfo = mHttpUtilVolley.makeRequestData(url, new CbLogin(), postcontent);
        clTaskInfo.maxRetryCount = 3;
        clTaskInfo.timeout = 60 * 1000;
        clTaskInfo.send();
    }
    public void logout(final String email)
    {
        // The email is put into the URL path as given, with no URL encoding, and the suffix
        // follows it.
        String url = getBaseUrl() + "/user/logout/logoutAccount/" + email + getENVValue();

        Log.i(Tag, "logout:" + url);

        mHttpUtilVolley.sendRequestData(url, new CbLogout());
    }

    /**
     * Same endpoint as login, but the body carries a site URL instead of the signed timestamp, and
     * cookies are not cleared first.
     */
    public void siteLogin(String strUserName, String strPassword, final String appid, String productid, String clienttype, String siteUrl)
    {
        String url = getBaseUrl() + "/user/login/loginAccount";
        Log.i(Tag, "siteLogin:" + url);

        String postcontent = new ReqSiteLoginData(strUserName, strPassword, appid, productid, clienttype, siteUrl).toJsonString();

        HttpTaskInfo clTaskInfo = mHttpUtilVolley.makeRequestData(url, new CbSiteLogin(), postcontent);
        clTaskInfo.maxRetryCount = 3;
        clTaskInfo.timeout = 60 * 1000;
        clTaskInfo.send();
    }

    public void checkSiteConfigAvailable(final String siteUrl)
    {
        String url = getBaseUrl() + "/rs/web/getSiteConfig/" + siteUrl;

        Log.i(Tag, "checkSiteConfigAvailable:" + url);

        // Uses the overload with an empty-string body, while getMeetingInfo and others use the
        // overload with no body argument.
        mHttpUtilVolley.sendRequestData(url, "", new CbGetSiteConfig());
    }

    /**
     * Sends only when CacheData holds a non-zero logged-in user id; otherwise nothing is sent and
     * no callback runs.
     */
    public void getConfList()
    {
        int userId = CacheData.getLoginUserId();
        if (userId != 0) {

            String url = getBaseUrl() + "/conference/business/getTimelyconfList" + getENVValue();
            String postcontent = new ReqTimelyConfList(userId).toJsonString();
            Log.i(Tag, "getConfList: " + url + " : " + postcontent);

            mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetConfList());
        }
    }

    /**
     * The callback object also builds the request: search text, user id and start offset are set
     * on it, and its getReqJsonString is the body. The same instance then receives the response,
     * so it still holds those inputs.
     */
    public void getSpaceList(String clSearchValue, int nStartNum)
    {
        CbGetSpaceList clSpaceList = new CbGetSpaceList();

        clSpaceList.setSearchValue(clSearchValue);
        clSpaceList.setUserId(CacheData.getLoginUserId());
        clSpaceList.setStartNum(nStartNum);

        String url = getBaseUrl() + "/conference/workspace/confList" + getENVValue();
        String clParamaters = clSpaceList.getReqJsonString();
        mHttpUtilVolley.sendRequestData(url, clParamaters, clSpaceList);
    }

    /**
     * Each getConfCallString variant posts to the same joinConference endpoint and returns the
     * task so the caller can keep a handle on it. This one and the others that need a logged-in
     * user return null without sending when the cached user id is 0.
     */
    public HttpTaskInfo getConfCallString(final int iClientType, final String clPCode, String clBoxSerialNumber)
    {
        String url = getBaseUrl() + "/conference/conference/joinConference";
        Log.i(Tag, "getConfCallString URL: " + url);

        HttpTaskInfo clTaskInfo = null;

        int userId = CacheData.getLoginUserId();
        if (userId != 0) {
            String clUserName = CacheData.getMyUserName();
            String postcontent = new ReqJoinConferenceData(iClientType, clPCode, clUserName, userId, clBoxSerialNumber).toJsonString();
            CLogCatAdapter.i(Tag, "getConfCallString: URL = " + url + ", UserName = " + clUserName + ", JSONString = " + postcontent);

            clTaskInfo = mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetConfCallstring());
        }

        return clTaskInfo;
    }

    /**
     * Does not need a logged-in user: a null user name becomes "", while a null pcode logs an
     * error and returns null without sending.
     */
    public HttpTaskInfo getConfCallString(String clUserName, final String clPCode, String clBoxSerialNumber)
    {
        HttpTaskInfo clTaskInfo = null;

        if(null != clPCode)
        {
            if(null == clUserName)
            {
                clUserName = "";
            }

            String url = getBaseUrl() + "/conference/conference/joinConference";
            Log.i(Tag, "getConfCallString URL: " + url);

            String postcontent = new ReqJoinConferenceData(clUserName, clPCode, clBoxSerialNumber).toJsonString();
            Log.i(Tag, "getConfCallString json String: " + postcontent);

            clTaskInfo = mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetConfCallstring());
        }
        else
        {
            CLogCatAdapter.e(Tag, "getConfCallString: Input Error! Parameter pcode is null.");
        }

        return clTaskInfo;
    }

    /**
     * Like the first overload but also sends a temporary user id; the user name always comes from
     * CacheData.
     */
    public HttpTaskInfo getConfCallString(final int iClientType, final String clPCode, final String clTempUserId, String clBoxSerialNumber)
    {
        String url = getBaseUrl() + "/conference/conference/joinConference";
        Log.i(Tag, "getConfCallString URL: " + url);

        HttpTaskInfo clTaskInfo = null;

        int userId = CacheData.getLoginUserId();
        if (userId != 0) {

            String clUserName = CacheData.getMyUserName();
            String postcontent = new ReqJoinConferenceData(iClientType, clPCode, clUserName, userId, clTempUserId, clBoxSerialNumber).toJsonString();
            Log.i(Tag, "getConfCallString json String: " + postcontent);

            clTaskInfo = mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetConfCallstring());
        }

        return clTaskInfo;
    }

    /**
     * Sends both the cached name of the logged-in user and the separate clUserName argument.
     */
    public HttpTaskInfo getConfCallStringAL(final int iClientType, final String clPCode, final String clTempUserId,
                                            final String clBoxSerialNumber, String clUserName)
    {
        String url = getBaseUrl() + "/conference/conference/joinConference";
        Log.i(Tag, "getConfCallStringAL URL: " + url);

        HttpTaskInfo clTaskInfo = null;

        int userId = CacheData.getLoginUserId();
        if (userId != 0) {

            String clMyUserName = CacheData.getMyUserName();

            String postcontent = new ReqJoinConferenceData(iClientType, clPCode, clMyUserName, userId, clTempUserId, clBoxSerialNumber, clUserName).toJsonString();
            Log.i(Tag, "getConfCallStringAL json String: " + postcontent);

            clTaskInfo = mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetConfCallstring());
        }

        return clTaskInfo;
    }

    /**
     * Adds a join type to the getConfCallStringAL body; it logs under the same getConfCallStringAL
     * tag.
     */
    public HttpTaskInfo getConfCallStringALEx(int iClientType, int iJoinType, final String clPCode,
                                              final String clTempUserId, final String clBoxSerialNumber, String clUserName)
    {
        String url = getBaseUrl() + "/conference/conference/joinConference";
        Log.i(Tag, "getConfCallStringAL URL: " + url);

        HttpTaskInfo clTaskInfo = null;

        int userId = CacheData.getLoginUserId();
        if (userId != 0) {

            String clMyUserName = CacheData.getMyUserName();

            String postcontent = new ReqJoinConferenceData(iClientType, iJoinType, clPCode, clMyUserName, userId, clTempUserId, clBoxSerialNumber, clUserName).toJsonString();
            Log.i(Tag, "getConfCallStringAL json String: " + postcontent);

            clTaskInfo = mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetConfCallstring());
        }

        return clTaskInfo;
    }

    /**
     * Identifies the user by the phone number and country code cached in CacheData rather than by
     * the cached user name.
     */
    public HttpTaskInfo getConfCallStringPL(final int iClientType, final String clPCode, final String clTempUserId,
                                            final String clBoxSerialNumber, String clUserName)
    {
        String url = getBaseUrl() + "/conference/conference/joinConference";
        Log.i(Tag, "getConfCallStringPL URL: " + url);

        HttpTaskInfo clTaskInfo = null;

        int userId = CacheData.getLoginUserId();
        if (userId != 0) {

            String postcontent = new ReqJoinConferenceData(iClientType, clPCode, CacheData.m_strPhone, CacheData.m_strCountryCode, userId, clTempUserId, clBoxSerialNumber, clUserName).toJsonString();
            Log.i(Tag, "getConfCallStringPL json String: " + postcontent);

            clTaskInfo = mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetConfCallstring());
        }

        return clTaskInfo;
    }

    public void getContactsList(String userId, String Cversion, String Gversion)
    {
        String url = getBaseUrl() + "/contacts/contacts/getContactsList" + getENVValue();
        Log.i(Tag, "getContactsList:" + url);

        // The third request field is always sent as an empty string.
        String postcontent = new ReqContactsList(userId, Cversion, "", Gversion).toJsonString();
        Log.i(Tag, "getContactsList:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetContactsList());
    }
    public void getEnterpriseContacts(String userId, String nodeId)
    {
        // The suffix may already start the query string, so the next parameter takes "?" when it
        // is empty and "&" otherwise. For ENV "b" the URL ends "/5?yhy_p=b&user_id=7", and for a
        // test key it ends "/5?user_id=7".
        String url = getBaseUrl() + "/contacts/organization/getNodeInfoById/" + nodeId + getENVValue() + (TextUtils.isEmpty(getENVValue()) ? "?" : "&") + "user_id=" + userId;
        Log.i(Tag, "getEnterpriseContacts:" + url);
        mHttpUtilVolley.sendRequestData(url, "", new CbGetEnterpriseContacts());
    }

    /**
     * Probes a server with a request that reports back through a CbMonitorServer tagged with
     * clOwnerTag. A null URL sends nothing.
     */
    public void monitorServerConnection(String strURL, final String clOwnerTag)
    {
        if(null != strURL)
        {
            // The match is against the translated meet-service URL, so a caller must pass exactly
            // what getCheckBoxAccountStatusURL returns. Only that URL goes out with an empty body;
            // any other URL uses the overload without one.
            if(strURL.equals(getCheckBoxAccountStatusURL()))
            {
                // 账户状态地址带空请求体发送
                Log.i(Tag, "monitorServerConnection:postcontent" + strURL);
                mHttpUtilVolley.sendRequestData(strURL, "", new CbMonitorServer(clOwnerTag));
            }
            else
            {
                Log.i(Tag, "monitorServerConnection:" + strURL);
                mHttpUtilVolley.sendRequestData(strURL, new CbMonitorServer(clOwnerTag));
            }

        }
    }

    /**
     * Under ENV_OFFLINE_D the URL is rebuilt from the raw BASE_URL_OFFLINE_D constant, skipping
     * translateAddr. Its yhy_p value is that key with trim() removing the leading spaces. Every
     * other environment uses the usual base URL and suffix.
     */
    public void getRemoteServerList()
    {
        String url = getBaseUrl() + "/api/box/getServerList" + getENVValue();

        String serverString = getENV();
        // ENV is never null after setENV, so compareTo always has an argument; a result of 0 means
        // the keys are equal.
        if(ENV_OFFLINE_D.compareTo(serverString) == 0) {
            url = MainHttp.BASE_URL_OFFLINE_D + "/api/box/getServerList" + "?yhy_p=" + ENV_OFFLINE_D.trim();
        }
        Log.i(Tag, "env=" + serverString + ",getRemoteServerList:" + url);

        // Built with an empty body and then given 3 retries and a 60 s timeout before sending, as
        // login does.
        HttpTaskInfo clTaskInfo = mHttpUtilVolley.makeRequestData(url, new CbRemoteServerList(), "");
        clTaskInfo.maxRetryCount = 3;
        clTaskInfo.timeout = 60 * 1000;
        clTaskInfo.send();
    }

    public void uploadAddressBook(String USER_ID, List<ReqUploadAddressBook.Contact> contactList)
    {
        String url = getBaseUrl() + "/contacts/contacts/import" + getENVValue();
        Log.i(Tag, "uploadAddressBook:" + url);

        String postcontent = new ReqUploadAddressBook(USER_ID, contactList).toJsonString();
        Log.i(Tag, "uploadAddressBook:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetUploadAddressBook());
    }

    public void searchAddressBook(String user_id, String keyWord)
    {
        try {
            // The keyword is URL-encoded as UTF-8, so "a b" becomes "a+b". The user id is added
            // unencoded, using the same "?"/"&" choice as getEnterpriseContacts. UTF-8 is always
            // supported, so the catch is not expected to run.
            String url = getBaseUrl() + "/contacts/organization/searchContacts" + getENVValue() + (TextUtils.isEmpty(getENVValue()) ? "?" : "&") + "user_id=" + user_id+"&keyword="+URLEncoder.encode(keyWord,"utf-8");
            Log.i(Tag, "searchAddressBook:" + url);

            mHttpUtilVolley.sendRequestData(url, "", new CbGetSearchContacts());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void getMobileVersion(String userId, String checkType)
    {
        // The user id goes into the path as a "user_id=<id>" segment, not as a query parameter,
        // and the suffix comes after it.
        String url = getBaseUrl() + "/account/mobile/getVersion" + "/" + checkType + "/" + "user_id=" + userId + getENVValue();
        Log.i(Tag, "getMobileVersion:" + url);

        mHttpUtilVolley.sendRequestData(url, "", new CbGetMobileVersion());
    }

    /**
     * checkType must be non-null because equals is called on it. For "box" the snType argument is
     * left out of the path; any other type appends it as a further segment.
     */
    public void getBoxVersion(String checkType, String snType)
    {
        String url;
        if(checkType.equals("box"))
        {
            url = getBaseUrl() + "/rs/boxs/getVersion" + "/" + checkType + getENVValue();
        }
        else
        {
            url = getBaseUrl() + "/rs/boxs/getVersion" + "/" + checkType + "/" + snType + getENVValue();
        }
        Log.i(Tag, "getBoxVersion:" + url);

        // Uses the same build, override and send sequence as getRemoteServerList: 3 retries and 60
        // s.
        HttpTaskInfo clTaskInfo = mHttpUtilVolley.makeRequestData(url, new CbGetBoxVersion(), "");
        clTaskInfo.maxRetryCount = 3;
        clTaskInfo.timeout = 60 * 1000;
        clTaskInfo.send();
    }

    public void checkBoxAccountStatus(String serialNumber)
    {
        String url = getCheckBoxAccountStatusURL();

        String postcontent = new ReqBoxAccountStatus(serialNumber).toJsonString();
        Log.i(Tag, "checkBoxAccountStatus:" + url);
        Log.i(Tag, "checkBoxAccountStatus:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbBoxAccountStatus());
    }

    public void checkUserInConference(String userId, final int clientType)
    {
        String url = getBaseUrl() + "/conference/conference/checkUserInConference" + getENVValue();
        String postcontent = new ReqCheckUserInConference(userId, clientType).toJsonString();
        Log.i(Tag, "checkUserInConference:" + url + " : " + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbCheckUserInConference());
    }

    /**
     * The body comes from the caller's object. The response goes to a fresh CbModifyUserInfo that
     * receives only the fields belonging to the modify type, for example just user id and name for
     * a name change. If the type matches none of the five branches, only the modify type is set on
     * it.
     */
    public void modifyUserInfo(CbModifyUserInfo clData)
    {
        String url = getBaseUrl() + "/user/setting/userInfo";

        String postcontent = clData.getReqJsonString();

        CbModifyUserInfo RespcbModifyUserInfo = new CbModifyUserInfo();
        if (clData.getModifyType() == ModifyType.avatar) {
            RespcbModifyUserInfo.initAvatar(clData.getUserId(), clData.getFiledata(), clData.getFilename());
        } else if (clData.getModifyType() == ModifyType.name) {
            RespcbModifyUserInfo.initName(clData.getUserId(), clData.getName());
        } else if (clData.getModifyType() == ModifyType.mobile) {
            RespcbModifyUserInfo.initMobile(clData.getUserId(), clData.getMobile());
        } else if (clData.getModifyType() == ModifyType.email) {
            RespcbModifyUserInfo.initEmail(clData.getUserId(), clData.getEmail());
        } else if (clData.getModifyType() == ModifyType.mobileNext) {
            RespcbModifyUserInfo.initMobileNext(clData.getUserId(), clData.getMobile(), clData.getAutoCode());
        }

        // Set in every case so the response handler can tell which kind of change the reply
        // belongs to.
        RespcbModifyUserInfo.setModifyType(clData.getModifyType());
        Log.i(Tag, "modifyUserInfo:" + url + " : " + postcontent);
        mHttpUtilVolley.sendRequestData(url, postcontent, RespcbModifyUserInfo);
    }

    public void getConfLinkToUC(String UserName, String pCode, String conferenceId, String appId, String productId, String tempUserId)
    {
        String url = getBaseUrl() + "/conference/conference/getConfLinkToUC" + getENVValue();
        Log.i(Tag, "getConfLinkToUC:" + url);

        // The second request field is always sent as an empty string.
        String postcontent = new ReqConfLink(UserName, "", pCode, conferenceId, appId, productId, tempUserId).toJsonString();
        Log.i(Tag, "getConfLinkToUC:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbConfLink());
    }

    public void cancelReservConference(String userId, String ConferenceId)
    {
        String url = getBaseUrl() + "/conference/conference/cancelReservConference" + getENVValue();
        Log.i(Tag, "cancelReservConference:" + url);

        String postcontent = new ReqCancelReservConf(userId, ConferenceId).toJsonString();
        Log.i(Tag, "cancelReservConference:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbCancelReservConf());
    }

    public void getMeetingInfo(String appId, String ConferenceId, String tempUserId, boolean isMember)
    {
        // The language segment is fixed to "zh-cn", and no environment suffix is appended.
        String url = getBaseUrl() + "/conference/business/getClientDate" + "/" + appId + "/" + ConferenceId + "/" + tempUserId + "/" + isMember + "/" + "zh-cn";
        Log.i(Tag, "getMeetingInfo:" + url);

        mHttpUtilVolley.sendRequestData(url, new CbMeetingInfo());
    }
    /**
     * An empty or null lan falls back to "zh-cn"; otherwise lan is put into the last path segment
     * as given.
     */
    public void getMeetingInfo(String appId, String ConferenceId, String tempUserId, boolean isMember,String lan)
    {
        String url="";
          if(TextUtils.isEmpty(lan))
          {
              url = getBaseUrl() + "/conference/business/getClientDate" + "/" + appId + "/" + ConferenceId + "/" + tempUserId + "/" + isMember + "/" + "zh-cn";
          }else{
              url = getBaseUrl() + "/conference/business/getClientDate" + "/" + appId + "/" + ConferenceId + "/" + tempUserId + "/" + isMember + "/" + lan;
          }
          Log.i(Tag, "getMeetingInfo:" + url);
        mHttpUtilVolley.sendRequestData(url, new CbMeetingInfo());
    }

    public void getInviteeInfo(String ConferenceId)
    {
        // Same endpoint as getConfInviteeInfo, but this one appends the suffix.
        String url = getBaseUrl() + "/conference/business/getInviteeInfoMeeting" + "/" + ConferenceId + getENVValue();
        Log.i(Tag, "getInviteeInfo:" + url);

        mHttpUtilVolley.sendRequestData(url, new CbGetInviteeInfo());
    }

    /**
     * Sends without the environment suffix and passes the temporary conference id to the callback,
     * so the handler knows which conference the reply belongs to.
     */
    public void getConfInviteeInfo(final String tmpConferenceId)
    {
        String url = getBaseUrl() + "/conference/business/getInviteeInfoMeeting" + "/" + tmpConferenceId;
        mHttpUtilVolley.sendRequestData(url, new CbGetConfInviteeInfo(tmpConferenceId));
    }

    public void getConfSummaryList(String conferenceId, String userId)
    {
        String url = getBaseUrl() + "/conference/summary/getConfSummaryList" + getENVValue();
        // As with getSpaceList, the callback holds the conference and user ids, builds the body
        // from them and then receives the response.
        final CbGetConfSummaryList clCb = new CbGetConfSummaryList(conferenceId, userId);

        String params = clCb.getReqJsonString();
        mHttpUtilVolley.sendRequestData(url, params, clCb);
    }

    /**
     * First step of the older registration flow; verifyPhoneCode then checks the code the user
     * received.
     */
    public void sendPhoneCode(String country_no, String tel, String name)
    {
        String url = getBaseUrl() + "/account/mobile/sendRegistActiveCode";
        Log.i(Tag, "sendPhoneCode:" + url);

        String postcontent = new ReqRegistActiveCode(country_no, tel, name).toJsonString();
        Log.i(Tag, "sendPhoneCode:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbPhoneCode());
    }

    public void verifyPhoneCode(String country_no, String tel, String RandomCode)
    {
        String url = getBaseUrl() + "/account/mobile/validRegistActiveCodes";
        Log.i(Tag, "verifyPhoneCode:" + url);

        String postcontent = new ReqVerfyPhoneCode(country_no, tel, RandomCode).toJsonString();
        Log.i(Tag, "verifyPhoneCode:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbVerifyPhoneCode());
    }

    public void verifyModifyByPhone(String user_id, String country_no, String tel, String RandomCode)
    {
        // Posts to the same user-settings endpoint as sendModifyByPhone, but with the suffix and
        // the verification code in the body.
        String url = getBaseUrl() + "/user/setting/userInfo" + getENVValue();
        Log.i(Tag, "verifyModifyByPhone:" + url);

        String postcontent = new ReqVerfyModifyPhoneCode(user_id, country_no, tel, RandomCode).toJsonString();
        Log.i(Tag, "verifyModifyByPhone:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbModifyByPhone());
    }

    public void resetVerifyPhoneCode(String country_no, String tel, String RandomCod)
    {
        String url = getBaseUrl() + "/account/mobile/validActiveCode" + getENVValue();
        Log.i(Tag, "resetVerifyPhoneCode:" + url);

        String postcontent = new ReqVerfyResetPhoneCode(country_no, tel, RandomCod).toJsonString();
        Log.i(Tag, "resetVerifyPhoneCode:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbVerifyResetPhoneCode());
    }

    public void resetPassword(String user_id, String password, String country_no, String tel)
    {
        String url = getBaseUrl() + "/account/mobile/resetPassword";
        Log.i(Tag, "resetPassword:" + url);

        String postcontent = new ReqResetPwd(user_id, password, country_no, tel).toJsonString();

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbResetPassword());
    }

    public void sendResetByPhone(String country_no, String tel)
    {
        String url = getBaseUrl() + "/account/mobile/sendResetRequest";
        Log.i(Tag, "sendResetByPhone:" + url);

        String postcontent = new ReqResetByPhone(country_no, tel).toJsonString();
        Log.i(Tag, "sendResetByPhone:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbResetByPhone());
    }

    public void sendResetByEmail(String email)
    {
        String url = getBaseUrl() + "/account/mobile/sendResetRequest";
        Log.i(Tag, "sendResetByEmail:" + url);

        String postcontent = new ReqResetByEmail(email).toJsonString();
        Log.i(Tag, "sendResetByEmail:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbResetByEmail());
    }

    public void sendModifyByPhone(String user_id, String country_no, String tel)
    {
        String url = getBaseUrl() + "/user/setting/userInfo";
        Log.i(Tag, "sendModifyByPhone:" + url);

        // ReqModifyByPhone takes the phone number before the country code, the reverse of this
        // method's parameter order.
        String postcontent = new ReqModifyByPhone(user_id, tel, country_no).toJsonString();
        Log.i(Tag, "sendModifyByPhone:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbModifyByPhone());
    }

    public void getConferenceList(String user_id, String StartDate, String EndDate)
    {
        String url = getBaseUrl() + "/conference/business/getConferenceList" + getENVValue();
        Log.i(Tag, "getConferenceList:" + url);

        String postcontent = new ReqConferenceList(user_id, StartDate, EndDate).toJsonString();
        Log.i(Tag, "getConferenceList:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetConferenceList());
    }

    /**
     * @param arrangeType    0：新建 非0：更新
     * @param conferenceid   更新的时候需要传入confercenid
     */
    public void getStartArrange(String strName, String strStartTime, String strDuration, List<ReqStartArrange.InviteeListBean> strInviteeList, String appid, int arrangeType, long conferenceid, String billingcode, int userId, int joinType) {

        ReqStartArrange reqstartArrange = new ReqStartArrange();
        reqstartArrange.setAppId(appid);
        // Overwritten by setPassword_type(0) further down, so 0 is the value in the sent JSON.
        reqstartArrange.setPassword_type(1);
        reqstartArrange.setTitle(strName);
        reqstartArrange.setStarttime(strStartTime);
        reqstartArrange.setLength(strDuration);
        reqstartArrange.setLocation("");
        ReqStartArrange.SetingBean setingBean = new ReqStartArrange.SetingBean();
        // Meeting settings are fixed here rather than taken from parameters: info and video shown,
        // unmute allowed, and the only-flag false.
        setingBean.setIsShowInfo(true);
        setingBean.setIsShowVideo(true);
        setingBean.setIsAllowUnmute(true);
        setingBean.setIsOnly(false);
        reqstartArrange.setSeting(setingBean);
        reqstartArrange.setInviteeList(strInviteeList);
        reqstartArrange.setInviteeGroupList(new ArrayList<>());
        reqstartArrange.setAction(billingcode);
        //处理userid

        reqstartArrange.setUserId(userId + "");
        reqstartArrange.setEmail_notify(true);
        reqstartArrange.setSms_notify(true);
        if (conferenceid != 0) {
            reqstartArrange.setConferenceId(conferenceid);
        }

        reqstartArrange.setJoinType(joinType);

        // These values are fixed for every call: password type 0, conference type 2, both notify
        // flags 0 and an empty from field.
        reqstartArrange.setPassword_type(0);
        reqstartArrange.setConfType(2);
        reqstartArrange.setNotifyCS1(0);
        reqstartArrange.setNotifyCS2(0);
        reqstartArrange.setFrom("");

        String url = getBaseUrl() + "/conference/conference/reservConference" + getENVValue();
        if(arrangeType != 0){
            url = getBaseUrl() + "/conference/conference/updateReservConference" + getENVValue();
        }
        Log.i(Tag, "getStartArrange:" + url);

        String postcontent = reqstartArrange.toJsonString();
        Log.i(Tag, "getStartArrange:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetStartArrange());
    }

    /**
     * Each "New" account request sends CLIENT_PV in its body along with the user's fields.
     */
    public void sendPhoneCodeNew(String region_code, String phoneNum, String applyUser, String locale)
    {
        String url = getBaseUrl() + "/account/mobile/sendRegistActiveCodeNew";
        Log.i(Tag, "sendPhoneCodeNew:" + url);

        String postcontent = new ReqRegistActiveCodeNew(region_code, phoneNum, applyUser, locale, CLIENT_PV).toJsonString();
        Log.i(Tag, "sendPhoneCodeNew:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbPhoneCodeNew());
    }

    public void verifyPhoneCodeNew(String port, String region_code, String phoneNum, String activeCode)
    {
        String url = getBaseUrl() + "/account/mobile/validRegistActiveCodeNew";
        Log.i(Tag, "verifyPhoneCodeNew:" + url);

        String postcontent = new ReqValidRegistActiveCodeNew(port, region_code, phoneNum, activeCode, CLIENT_PV).toJsonString();
        Log.i(Tag, "verifyPhoneCodeNew:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbVerifyPhoneCodeNew());
    }

    public void resetPasswordNew(String username, String password, String region_code, String phoneNum)
    {
        String url = getBaseUrl() + "/account/mobile/resetPasswordNew" + getENVValue();
        Log.i(Tag, "resetPasswordNew:" + url);

        // ReqResetPwdNew takes the password before the user name, the reverse of this method's
        // parameter order.
        String postcontent = new ReqResetPwdNew(password, username, region_code, phoneNum, CLIENT_PV).toJsonString();

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbResetPasswordNew());
    }

    public void validActiveCodeNew(String region_code, String phoneNum, String randomCode)
    {
        String url = getBaseUrl() + "/account/mobile/validActiveCodeNew";
        Log.i(Tag, "resetVerifyPhoneCode:" + url);

        String postcontent = new ReqValidActiveCodeNew(region_code, phoneNum, randomCode, CLIENT_PV).toJsonString();
        Log.i(Tag, "resetVerifyPhoneCode:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbValidActiveCodeNew());
    }

    public void requestApplyNew(String port, String userId, String email, String region_code, String mobile, String name)
    {
        String url = getBaseUrl() + "/rs/web/applyNew" + getENVValue();
        Log.i(Tag, "requestApplyNew:" + url);

        String postcontent = new ReqApplyNew(port, userId, email, region_code, mobile, name, CLIENT_PV).toJsonString();
        Log.i(Tag, "requestApplyNew:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbApplyNew());
    }

    public void getUserIcon(String area, String member)
    {
        // CLIENT_PV becomes a path segment ahead of the suffix, for example
        // ".../getUserIcon/<area>/<member>/3.3?yhy_p=e".
        String url = getBaseUrl() + "/account/account/getUserIcon" + "/" + area + "/" + member + "/" + CLIENT_PV.toString() + getENVValue();
        Log.i(Tag, "getUserIcon:" + url);

        mHttpUtilVolley.sendRequestData(url, new CbGetUserIcon());
    }

    /**
     * Posts to the meet-service host instead of the REST base URL, and returns the task to the
     * caller.
     */
    public HttpTaskInfo checkPcode(String pcode)
    {
        String url = getCheckPcodeURL();

        String postcontent = new ReqCheckPcode(pcode).toJsonString();
        Log.i(Tag, "checkPcode:" + postcontent);

        return mHttpUtilVolley.sendRequestData(url, postcontent, new CbCheckPcode());
    }

    public void getUserInfo(String userid_snapaccountid)
    {
        String url = getBaseUrl() + "/account/account/getUserInfo";
        Log.i(Tag, "getUserInfo:" + url);

        String postcontent = new ReqGetUserInfo(userid_snapaccountid).toJsonString();
        Log.i(Tag, "getUserInfo:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetUserInfo());
    }

    public void getBillingCodeByPcode(String pcode)
    {
        String url = getBaseUrl() + "/conference/business/getBillingCodeByPcode" + getENVValue();
        Log.i(Tag, "getBillingCodeByPcode:" + url);

        String postcontent =  new ReqGetBillingCode(pcode).toJsonString();
        Log.i(Tag, "getBillingCodeByPcode:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbGetBillingCode());
    }

    public void sendResetRequestNew(String country_code, String phone_no)
    {
        String url = getBaseUrl() + "/account/mobile/sendResetRequestNew";
        Log.i(Tag, "sendResetRequestNew:" + url);

        String postcontent = new ReqResetRequestNew(country_code, phone_no, CLIENT_PV).toJsonString();
        Log.i(Tag, "sendResetRequestNew:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbResetRequestNew());
    }

    public void getConferenceBaseInfo(String ConferenceId, String deploymentId)
    {
        // Both ids are path segments, followed by the suffix.
        String url = getBaseUrl() + "/conference/conference/getConferenceBaseInfoById" + "/" + ConferenceId + "/" + deploymentId + getENVValue();
        Log.i(Tag, "getConferenceBaseInfo:" + url);

        mHttpUtilVolley.sendRequestData(url, new CbGetConfBaseInfo());
    }

    public void callMCU(String PCode)
    {
        String url = getBaseUrl() + "/conference/conference/joinConferenceFromMCU" + getENVValue();
    }

    // 使用 meetservice
    public void getBoxConferencesInf(String serialNumber)
    {
        // Uses the meet-service URL, so the REST environment suffix is not appended.
        String url = getBoxConferencesInfURL();

        String postcontent = new ReqBoxConferences(serialNumber).toJsonString();
        Log.i(Tag, "getBoxConferencesInf:" + url);
        Log.i(Tag, "getBoxConferencesInf:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbBoxConferences());
    }

    // 获取域名IP的静态接口
    public void getDomainIp(List<String> urlList)
    {
        // The query string comes straight from ReqGetDomainIp.toGetString() after "/d?", and the
        // request is sent to the fixed host with an empty body.
        String url = GET_DOMAINIP_URL + "/d?";

        String postcontent = new ReqGetDomainIp(urlList).toGetString();

        url += postcontent;

        Log.i(Tag, "getDomainIp() urlPath=" + url);
        mHttpUtilVolley.sendRequestData(url, "", new CbGetDomainIp());
    }

    // 这里特殊处理，通过http来进行关键节点的上报，不处理回调
    public void setTracking(ReqSetTracking data)
    {
        String postcontent = data.toJsonString();
        Log.i(Tag, "setTracking() postContent=" + postcontent);

        // The callback is null, so this request has no result object to handle a reply. The
        // address is the fixed tracking URL, chosen regardless of ENV and not passed through
        // translateAddr.
        mHttpUtilVolley.sendRequestData(MainHttp.SET_TRACKING_URL, postcontent, null);
    }

    /**
     * Sends a field map rather than a JSON string, using the map overload of sendRequestData. The
     * File goes under the "FILE" key, and "logfile" and "deviceType" always carry the fixed values
     * "zip" and "2".
     */
    public void Uploadlog(long userId, String phone, String email, String name, String productVersion,File logfile){
        String url = getUploadlogURL();

        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("userId", userId);
        mHashMap.put("phone", phone);
        mHashMap.put("email", email);
        mHashMap.put("name", name);
        mHashMap.put("logfile", "zip");
        mHashMap.put("deviceType", "2");
        mHashMap.put("productVersion", productVersion);
        mHashMap.put("FILE",logfile);

        mHttpUtilVolley.sendRequestData(url,mHashMap, new CbUploadlog());

    }

    public void feedback(final int userid, String name, String phone, String email,
                         int logId, String logUrl, String productVersion,
                         String description, String boxId) {
        // Goes to the fixed feedback address. The environment is recorded only in the body through
        // the getDeployment number, which is 1 to 5 and 5 for every non-online key.
        String url = getFeedbackURL();
        final ReqFeedback reqFeedback = new ReqFeedback();
        reqFeedback.setUserId(userid);
        reqFeedback.setName(name);
        reqFeedback.setPhone(phone);
        reqFeedback.setEmail(email);
        reqFeedback.setLogId(logId);
        reqFeedback.setDeployment(getDeployment());// 服务器环境，对应 yhy_p 参数
        reqFeedback.setLogId(logId);
        reqFeedback.setLogUrl(logUrl);
        reqFeedback.setProductVersion(productVersion);
        reqFeedback.setDescription(description);
        reqFeedback.setBoxId(boxId);
        final String postcontent = reqFeedback.toJsonString();

        CLogCatAdapter.i(Tag, "feedback:" + url);
        CLogCatAdapter.i(Tag, "feedback json:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbFeedback());
    }

    /**
     * Builds the same body as feedback and adds conference ids, billing code, two pcodes and the
     * host user id. It posts to the same fixed URL with the same callback type.
     */
    public void feedbackVSec(final int userid, String name, String phone, String email,
                         int logId, String logUrl, String productVersion,
                         String description, String boxId, String confId,
                         String tmpConfId, String billingCode, String pcode1,
                         String pcode2, long hostUserId) {
        String url = getFeedbackURL();
        final ReqFeedbackVSec reqFeedback = new ReqFeedbackVSec();
        reqFeedback.setUserId(userid);
        reqFeedback.setName(name);
        reqFeedback.setPhone(phone);
        reqFeedback.setEmail(email);
        reqFeedback.setLogId(logId);
        reqFeedback.setDeployment(getDeployment());// 服务器环境，对应 yhy_p 参数
        reqFeedback.setLogId(logId);
        reqFeedback.setLogUrl(logUrl);
        reqFeedback.setProductVersion(productVersion);
        reqFeedback.setDescription(description);
        reqFeedback.setBoxId(boxId);

        reqFeedback.setConferenceId(confId);
        reqFeedback.setTempConferenceId(tmpConfId);
        reqFeedback.setBillingCode(billingCode);
        reqFeedback.setPcode1(pcode1);
        reqFeedback.setPcode2(pcode2);
        reqFeedback.setHostUserId(hostUserId);

        final String postcontent = reqFeedback.toJsonString();

        CLogCatAdapter.i(Tag, "feedback:" + url);
        CLogCatAdapter.i(Tag, "feedback json:" + postcontent);

        mHttpUtilVolley.sendRequestData(url, postcontent, new CbFeedback());
    }
}
