/*
 * Shared constants: log upload status codes, the language and environment choices for SDK calls,
 * and leave-reason codes.
 */
package com.sellelor.sdk.control.sdk;

public class QSRemoteControlSDKConstants {
    /**
     * Upload status codes; the value 3 has no constant here.
     */
    public static final int LOG_UPLOAD_SUCCESS = 0;
    public static final int LOG_UPLOAD_FAILED_INVLIAD_PARAMS = 1;
    public static final int LOG_UPLOAD_FAILED_NETWORK_NOT_AVAILABLE = 2;
    public static final int LOG_UPLOAD_INTERNAL_ERROR = 4;
    public static final int LOAD_UPLOAD_FAILED_UNKNOWN = 5;
    public static final int LOAD_UPLOAD_HTTP_ERROR = 6;
    public static final int LOG_UPLOAD_FILE_TOO_LARGE = 7;

    /**
     * setLanguage maps ENGLISH to the English locale and every other value to Chinese.
     */
    public enum Language {
        CHINESE, ENGLISH
    }

    /**
     * Each environment carries a string that initSdk passes on through getName; initSdkEx takes an
     * environment but does not pass it on.
     */
    public enum Environment {
        ENV_ONLINE("e"),
        ENV_ONLINE_D("d"),
        ENV_OFFLINE(" e"),
        ENV_OFFLINE_D("  e"),
        ENV_SZ_A("env_sz_a"),
        ENV_SZ_B("env_sz_b"),
        ENV_SZ_D("env_sz_d"),
        ENV_EASY("env_sz_easy"),
        ENV_FOX("env_sz_fox"),
        ENV_BJ_17("env_bj_17"),
        ENV_BJ_371("env_bj_371"),
        ENV_BETA("env_beta"),
        ENV_BJ_381("env_bj_381"),
        ENV_BJ_382("env_bj_382"),
        ENV_BJ_383("env_bj_383"),
        ENV_BJ_384("env_bj_384"),
        ENV_BJ_385("env_bj_385");

        private final String name;

        Environment(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Leave-reason codes, typed long like the reason passed to onLeave.
     */
    public static final long LEAVE_REASON_NONE_ERROR = 0;         //正常退出
    public static final long LEAVE_REASON_CANCEL = 1000;            //取消
    public static final long LEAVE_REASON_CONTROL_KICK_OUTED = 1000;
    public static final long LEAVE_REASON_GET_SERVER_LIST_FAILED = 1000;    //获取服务器列表失败
    public static final long LEAVE_REASON_BOX_ALREADY_OCCUPIED = 1000;

    /**
     * Codes in the 4000 range; QSRemoteControlDialogUtil builds no dialog for any of them.
     */
    public static final long LEAVE_REASON_HOSTENDMEETING = 4000;    // 主持人结束会议
    public static final long LEAVE_REASON_HOSTKICKOUT = 4001;       // 被主持人踢出会议
    public static final long LEAVE_REASON_SERVERSTOPPED = 4002;     // 会议服务停止
    public static final long LEAVE_REASON_NETWORKDISCONNECT = 4003; // 网络断开
}
