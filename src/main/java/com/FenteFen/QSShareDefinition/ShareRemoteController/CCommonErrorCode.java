/*
 * Defines one numbering of error codes as long constants and translates raw integer codes from
 * four sources into it. Four SparseArray tables, keyed by the raw int code, are filled in static
 * initializer blocks. The JVM runs these blocks in textual order during class initialization, so
 * every table is complete before any convert method can read it. Each convert method looks up the
 * raw code in one table and falls back to UNKNOWN_ERROR, or to a caller-given default in one
 * overload, when the code is absent or the table field is null. The raw and converted numberings
 * overlap (raw 1004 becomes 1001), so a value's meaning depends on which side of a conversion it
 * sits.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import android.util.SparseArray;

/**
 * Holds only static members, so callers reach the constants and convert methods through the class
 * name. The tables are protected and not final, so a subclass or a class in the same package can
 * add entries, replace entries or reassign a table after initialization.
 */
public class CCommonErrorCode {
	/**
	 * Codes 0 to 10 are the general outcomes. NONE_ERROR is the value that the SDK, network and
	 * uploader tables give for raw 0, while the audio table maps raw 0 to UNKNOWN_ERROR instead.
	 */
	public static final long NONE_ERROR 			= 0;
	/**
	 * Every lookup below falls back to this value, except the convertTangNetWorkErrorCode overload
	 * that takes its own default. Raw -1 in the network table and raw 0 in the audio table also
	 * map here, so a caller cannot tell a missing mapping from a mapped unknown error by this
	 * value alone.
	 */
	public static final long UNKNOWN_ERROR			= 1;
	public static final long VERSION_ERROR	 		= 2;
	public static final long PARAM_ERROR	 		= 3;
	public static final long LOGIC_ERROR	 		= 4;
	public static final long NETWORK_ERROR	 		= 5;
	public static final long STATUS_ERROR	 		= 6;
	public static final long LOGIN_ERROR	 		= 7;
	public static final long PRIVILEGE_ERROR 		= 8;
	public static final long SDK_API_ERROR	 		= 9;
	public static final long SERVER_RESP_ERROR 		= 10;
	
	/**
	 * No table maps to 101 or 102, so no convert method returns them.
	 */
	public static final long LANGUAGE_SYNC_NO_NEED			= 101;
	public static final long TRANFROM_PREVIEW_FAIL			= 102;

	/**
	 * The 1000 to 1051 block holds conference and account outcomes. GET_CALLSTRING_ERROR is
	 * reached from SDK raw -20 and CALLSTRING_INVALID_ERROR from network raw 1004; most of the
	 * rest come from network raw codes 50401 to 50736.
	 */
	public static final long GET_CALLSTRING_ERROR 			= 1000;
	public static final long CALLSTRING_INVALID_ERROR 		= 1001;
	public static final long NOT_IN_CONFERENCE 				= 1002;
	public static final long DIFFERENT_CONF_PASSWORD 		= 1003;
	public static final long DIFFERENT_ACCOUNT 				= 1004;
	public static final long ENTER_TIMEOUT_ERROR 			= 1005;

	public static final long ACCOUNT_NOACTIVE 				= 1006;
	
	public static final long ACCOUNT_RELOGIN 				= 1007;
	public static final long ACCOUNT_DISABLE 				= 1008;
	public static final long ACCOUNT_EXPIRED 				= 1009;
	public static final long ACCOUNT_ARREARAGE 				= 1010;
	public static final long ACCOUNT_SIMPLE_LOGIN_ERROR 	= 1011;
	public static final long UNIFORM_LOGIN_ERROR 			= 1012;
	public static final long UNREGISTER_ERROR	 			= 1013;
	public static final long MASTER_CONNOT_REENTER 			= 1014;
	public static final long ENTER_CONFERENCE_ERROR 		= 1015;
	public static final long CONFERENCE_OVERDUE 			= 1016;
	public static final long CONFERENCE_UNEXIST 			= 1017;
	public static final long CONFERENCE_ENDED 				= 1018;
	public static final long CONFERENCE_ENTER_EARLY 		= 1019;
	public static final long MASTER_EXISTED 				= 1020;
	public static final long CONFUSER_EXISTED 				= 1021;
	public static final long CONFERENCE_LOCKED 				= 1022;
	public static final long CONFUSER_OVERFLOW 				= 1023;
	public static final long WEBSITE_DISABLE 				= 1024;
	public static final long WEBSITE_ERROR 					= 1025;
	public static final long MATER_EMAIL_PW_ERROR 			= 1026;
	public static final long AUTHCODE_ERROR 				= 1027;
	public static final long CONFERENCE_CANCEL 				= 1028;
	public static final long CONFERENCE_NOT_START 			= 1029;
	public static final long CONFERENCE_UNLOCKED_FAILED 	= 1030;
	public static final long CMS_ERROR 						= 1031;
	public static final long BILLING_CODE_ERROR 			= 1032;
	public static final long CONFERENCE_LOCKED_FAILED 		= 1033;
	public static final long CONFERENCE_RECORD_UNEXIST 		= 1034;
	public static final long TEMP_CONFID_ERROR 				= 1035;
	public static final long CONFTABLE_UNEXIST 				= 1036;
	public static final long UNREG_CONFUSER_ERROR 			= 1037;
	public static final long UNREG_ENTERPRISE_ERROR 		= 1038;
	public static final long BOX_AUTH_FAILED 				= 1039;
	public static final long CONF_CODE_ERROR 				= 1040;
	public static final long ACC_BOX_IN_CONF 				= 1041;
	public static final long INCOMPATIBALE_ENV 				= 1042;
	public static final long WRONG_OLD_PASSWORD 			= 1043;
	public static final long USE_OTHER_PCODE1 				= 1044;
	public static final long USE_SELF_PCODE2 				= 1045;
	public static final long IMMEDIATELY_MASTER_IN_CONF 	= 1046;
	public static final long PHONE_ACC_ERROR 				= 1047;
	public static final long PHONE_ACC_LOGIN_DENY 			= 1048;
	public static final long HOST_ARREARS_DISABLE 			= 1049;
	public static final long GUEST_ARREARAGE_DISABLE 		= 1050;
	/**
	 * The first network block maps raw 50705 here, but the later block puts 50705 again with
	 * ACCOUNT_DISABLE and runs afterwards. convertTangNetWorkErrorCode(50705) therefore returns
	 * ACCOUNT_DISABLE (1008), and no other key maps here.
	 */
	public static final long CONFERENCE_ACCOUNT_DISABLE 	= 1051;
	/**
	 * 1200 to 1212 are audio outcomes. AUDIO_SESSION_INVALID_ERROR comes from SDK raw -10, and
	 * 1202 to 1212 come from PSTN raw 1 to 10 and 50. No table maps to 1200.
	 */
	public static final long AUDIO_SELECTOR_INVALID_ERROR 	= 1200;
	public static final long AUDIO_SESSION_INVALID_ERROR 	= 1201;
	public static final long AUDIO_PSTN_HANGUP_BY_API 		= 1202;
	public static final long AUDIO_PSTN_HANGUP_BY_REMOTE 	= 1203;
	public static final long AUDIO_PSTN_NO_REPLY 			= 1204;
	public static final long AUDIO_PSTN_BUSY 				= 1205;
	public static final long AUDIO_NO_RESOURCE 				= 1206;
	public static final long AUDIO_ACC_ERROR				= 1207;
	public static final long AUDIO_NO_CONF_RES				= 1208;
	public static final long AUDIO_SAFE_CONF				= 1209;
	public static final long AUDIO_NOT_ALLOW_CALLUP			= 1210;
	public static final long AUDIO_VPN_ERROR				= 1211;
	public static final long AUDIO_REFUSED					= 1212;
	/**
	 * Reached only from SDK raw 507, the one positive non-zero key in that table.
	 */
	public static final long CONF_AUDIO_OVERRUN_16MIX       = 1400;
    
    /**
     * 1100 to 1103 are declared after 1400 but fall numerically between 1051 and 1200; declaration
     * order has no effect on the values. No table maps to them.
     */
    public static final long NETWORK_CONNECT_FAILED 		= 1100;//网络连接失败
    public static final long NETWORK_AUTH_FAILED 		    = 1101;//网络认证失败
    public static final long GET_CONFINFO_FAILED 		    = 1102;//获取会议信息失败
    public static final long GET_USERINFO_FAILED 		    = 1103;//获取用户信息失败

	//LogInit
	public static final long LOG_INIT				= 2000;
	/**
	 * LOG_UPLOADING comes from uploader raw 3 and LOG_INIT from uploader raw 8.
	 */
	public static final long LOG_UPLOADING			= 2001;

	//OBS
	public static final long FIRMWARE_UPDATE_SERVER_ACCESS_FAIL							= 5000;//固件服务器数据分析失败
	/**
	 * Server access codes come in blocks of ten per server: 5000 firmware, 5010 box update, 5020
	 * box account, 5030 remote list, 5040 remote device name and 5050 conference login. Within
	 * each block, the last digit 0 to 4 names the same five failures going by the names, so 5043
	 * is the unreachable-host code of the remote device name server. No table maps to any code
	 * from 5000 to 5054.
	 */
	public static final long FIRMWARE_UPDATE_SERVER_ACCESS_ECONNREFUSED					= 5001;//固件服务器连接失败
	public static final long FIRMWARE_UPDATE_SERVER_ACCESS_UNKNOWNHOSTEXCEPTION			= 5002;//固件服务器主机不存在
	public static final long FIRMWARE_UPDATE_SERVER_ACCESS_EHOSTUNREACH					= 5003;//固件服务器主机不可达
	public static final long FIRMWARE_UPDATE_SERVER_ACCESS_TIMEOUTERROR 				= 5004;//固件服务器超时错误
	
	public static final long BOX_UPDATE_SERVER_ACCESS_FAIL								= 5010;//box服务器数据分析失败
	public static final long BOX_UPDATE_SERVER_ACCESS_ECONNREFUSED						= 5011;//box服务器连接失败
	public static final long BOX_UPDATE_SERVER_ACCESS_UNKNOWNHOSTEXCEPTION				= 5012;//box服务器主机不存在
	public static final long BOX_UPDATE_SERVER_ACCESS_EHOSTUNREACH						= 5013;//box服务器主机不可达
	public static final long BOX_UPDATE_SERVER_ACCESS_TIMEOUTERROR						= 5014;//box服务器超时错误
	
	public static final long REMOTE_SERVER_LIST_SERVER_ACCESS_FAIL						= 5030;//远程控制列表服务器数据分析失败
	public static final long REMOTE_SERVER_LIST_SERVER_ACCESS_ECONNREFUSED				= 5031;//远程控制列表服务器连接失败
	public static final long REMOTE_SERVER_LIST_SERVER_ACCESS_UNKNOWNHOSTEXCEPTION		= 5032;//远程控制列表服务器主机不存在
	public static final long REMOTE_SERVER_LIST_SERVER_ACCESS_EHOSTUNREACH				= 5033;//远程控制列表服务器主机不可达
	public static final long REMOTE_SERVER_LIST_SERVER_ACCESS_TIMEOUTERROR 				= 5034;//远程控制列表服务超时错误
	
	public static final long REMOTE_SERVER_NAME_SERVER_ACCESS_FAIL						= 5040;//远程控制设备名称服务器数据分析失败
	public static final long REMOTE_SERVER_NAME_SERVER_ACCESS_ECONNREFUSED				= 5041;//远程控制设备名称服务器连接失败
	public static final long REMOTE_SERVER_NAME_SERVER_ACCESS_UNKNOWNHOSTEXCEPTION		= 5042;//远程控制设备名称服务器主机不存在
	public static final long REMOTE_SERVER_NAME_SERVER_ACCESS_EHOSTUNREACH				= 5043;//远程控制设备名称服务器主机不可达
	public static final long REMOTE_SERVER_NAME_SERVER_ACCESS_TIMEOUTERROR 				= 5044;//远程控制设备名称服务器超时错误
	
	/**
	 * This block is declared after the 5040 block but keeps the 5020 slot, so lookups by value are
	 * unaffected by its place in the file.
	 */
	public static final long BOX_ACCOUNT_SERVER_ACCESS_FAIL							= 5020;//box账号服务器数据分析失败
	public static final long BOX_ACCOUNT_SERVER_ACCESS_ECONNREFUSED						= 5021;//box账号服务器连接失败
	public static final long BOX_ACCOUNT_SERVER_ACCESS_UNKNOWNHOSTEXCEPTION				= 5022;//box账号服务器主机不存在
	public static final long BOX_ACCOUNT_SERVER_ACCESS_EHOSTUNREACH					= 5023;//box账号服务器主机不可达
	public static final long BOX_ACCOUNT_SERVER_ACCESS_TIMEOUTERROR 					= 5024;//box账号服务器超时错误
	
	public static final long CONFERENCE_LOGIN_SERVER_ACCESS_FAIL						= 5050;//会议登录服务器数据分析失败
	public static final long CONFERENCE_LOGIN_SERVER_ACCESS_ECONNREFUSED				= 5051;//会议登录服务器连接失败
	public static final long CONFERENCE_LOGIN_SERVER_ACCESS_UNKNOWNHOSTEXCEPTION		= 5052;//会议登录服务器主机不存在
	public static final long CONFERENCE_LOGIN_SERVER_ACCESS_EHOSTUNREACH				= 5053;//会议登录服务器主机不可达
	public static final long CONFERENCE_LOGIN_SERVER_ACCESS_TIMEOUTERROR 				= 5054;//会议登录服务器超时错误

    //Conference
	public static final long LEFTCONFREASON_HOSTENDMEETING      = 4000;//主持人结束会议，会议被动结束
	/**
	 * The leave-conference reasons 4000 to 4004 appear in no table, so no convert method returns
	 * them.
	 */
	public static final long LEFTCONFREASON_HOSTKICKOUT         = 4001;//被主持人踢出会议
	public static final long LEFTCONFREASON_SERVERSTOPPED       = 4002;//服务器关闭，会议被动结束
	public static final long LEFTCONFREASON_NETWORKDISCONNECT   = 4003;//网络断开
	public static final long LEFTCONFREASON_BOXSHUTDOWN         = 4004;//BOX关闭，会议结束
	
	//Phone Acc
	public static final long PHONE_ACC_LOGIN_DENY_52232         = 52232;
	/**
	 * These three carry the raw server code as their own value. The network table maps raw 50737,
	 * 52232 and 53040 to constants equal to those numbers, so conversion leaves them unchanged.
	 * The neighbouring raw codes 52230 and 52231 both collapse to PHONE_ACC_ERROR instead.
	 */
	public static final long PHONE_ACC_LOGIN_DENY_50737         = 50737;
	public static final long TIME_CHECK_ERR                     = 53040;
	
	//QSBosssdk
	public static final long ACCESS_TO_CUSTOMER_INFORMATION		= 6304;
	/**
	 * The 6000-range constants are listed alphabetically, not by value. Within each group of
	 * network keys, the value sits at a fixed distance from the raw key. Raw 50001 to 50505 map to
	 * key minus 44000, so 50504 gives 6504. Raw 50781 to 50794 map to key minus 44100, so 50786
	 * gives 6686. Raw 52000 to 52022 map to key minus 45300, so 52006 gives 6706. Raw 90008 maps
	 * to 6723 outside these patterns.
	 */
	public static final long ACCOUNT_DOES_NOT_EXIST				= 6706; /* QSBosssdk,账号不存在*/
	public static final long ACCOUNT_IS_ACTIVATED				= 6709;
	public static final long ACTIVATION_CODE_EXPIRED			= 6707;
	public static final long ACTIVATION_CODE_INCORRECT			= 6708;
	public static final long ADD_CONTACT_FAILED					= 6043;
	public static final long APPOINTMENT_MEETING_FAILED			= 6503;
	public static final long ASSOCIATED_USER_PRODUCT_INFORMATION_FAILED	= 6710;
	public static final long BIND_MAILBOX						= 6704;
	public static final long BOOKING_MEETING_CONFLICT			= 6504;
	public static final long CONTACT_PHONE_NUMBER_ALREADY_EXISTS	= 6048;
	public static final long DATABASE_OPERATION_FAILED			= 6001;
	public static final long DATA_COULD_NOT_BE_RESOLVED_PROPERLY	= 6106;
	public static final long DATA_UNCONFORMITY					= 6081;
	public static final long DATA_WRONG_FORMAT					= 6005;
	public static final long DELETE_CONTACT_FAILED				= 6046;
	public static final long DELETE_GROUP_FAILED				= 6027;
	public static final long EDIT_CONTACT_FAILED				= 6044;
	public static final long EDIT_GROUP_FAILED					= 6026;
	public static final long EMAIL_ADDRESS_ALREADY_EXISTS		= 6047;
	public static final long ERROR_IN_USER_CONFERENCE			= 6720;
	public static final long FAILED_ADD_ADDRESS_BOOK_VERSION	= 6060;
	public static final long FAILED_ADD_GROUP					= 6025;
	public static final long FAILED_GET_GROUP					= 6028;
	public static final long FAILED_TO_CREATE_ACCOUNT			= 6301;
	public static final long FAILED_TO_GET_HISTORY_SESSION		= 6201;
	public static final long FAILED_TO_GET_MEETING_BASIC_INFORMATION	= 6205;
	public static final long FAILED_TO_GET_PARTICIPANTS_INFORMATION	= 6694; /*无法获取参与者信息*/
	public static final long FAILED_TO_GET_SIGN_IN_INFORMATION	= 6689;
	public static final long FAILED_TO_GET_UMS_ACCOUNT_INFORMATION	= 6310;
	public static final long FAILED_TO_GET_USER_INFORMATION		= 6705;
	public static final long FAILED_TO_INTRODUCE_PARTICIPANTS	= 6202;
	public static final long FAILED_TO_SAVE_SIGN_IN_INFORMATION	= 6688;
	public static final long FAILED_TO_SET_LOGIN_PASSWORD		= 6713;
	public static final long FAILED_TO_UPDATE_SIGN_IN_INFORMATION	= 6687;
	public static final long FAILED_TO_UPDATE_USER_PRODUCT_INFORMATION	= 6711;
	public static final long FAILED_UPDATE_ADDRESS_BOOK_VERSION	= 6061;
	public static final long FILE_AVAILABLE_FOR_RECORD_ZERO		= 6203;
	public static final long FILE_CORRUPTED						= 6002;
	public static final long FILE_DOES_NOT_EXIST				= 6082;
	public static final long FILE_MISSING_FIELD					= 6004;
	public static final long FILE_SIZE_EXCEEDS_LIMIT			= 6003;
	public static final long FILE_UNREADABLE					= 6083;
	public static final long FILE_UPLOAD_FAILED					= 6085;
	public static final long Group_Empty						= 6020;
	public static final long GROUP_DOES_NOT_EXIST				= 6024;
	public static final long INPUT_ERROR						= 6080;
	public static final long INVALID_EMAIL_ADDRESS				= 6049;
	public static final long INVALID_GROUP_NAME					= 6022;
	public static final long INVALID_REQUEST_PARAMETER			= 6103;
	public static final long INVITE_PARTICIPANTS_FAILED			= 6206;
	public static final long KEY_NOT_FOUND_IN_FILE				= 6084;
	public static final long MAILBOX_ALREADY_EXISTS				= 6721;
	public static final long MAILBOX_INCONSISTENCY				= 6702;
	public static final long MEETING_LASTED_MORE_THAN_24_HOURS	= 6501;
	public static final long MEETING_TIME_MORE_THAN_SIX_MONTHS	= 6505;
	public static final long MOVE_CONTACT_FAILED				= 6045;
	public static final long NO_CONTACTS_IN_ADDRESS_BOOK		= 6040;
	public static final long NO_IDENTITY_MASTER_ENTER			= 6312;
	public static final long NO_MEETING_FOUND					= 6209;
	public static final long PARAMETER_MISSING_FIELD			= 6107;
	public static final long PARTICIPANTS_EXCEEDED_UPPER_LIMIT	= 6204;
	public static final long PARTICIPANTS_IN_THE_MEETING_FAILED	= 6208;
	public static final long PHONE_NUMBER_ALREADY_EXISTS		= 6722; /* QSBosssdk,手机号已存在*/
	public static final long PHONE_NUMBER_CAN_NOT_BE_EMPTY		= 6303;
	public static final long PHONE_NUMBER_HAS_BEEN_OCCUPIED		= 6723; /*绑定手机已被占用*/
	public static final long QSBOSS_FAILED_TO_CREATE_ACCOUNT	= 6715;
	public static final long QUERY_NOT_MEETING_ID				= 6690;
	public static final long RECORD_EXCEEDED_LIMIT				= 6041;
	public static final long RECORD_LESS_THAN_LOWER_LIMIT		= 6042;
	public static final long REMIND_THE_FAILURE					= 6207;
	public static final long REQUEST_DATA_IS_EMPTY				= 6102;
	public static final long REQUEST_ERROR						= 6101;
	public static final long REQUEST_TIMEOUT					= 6105;
	public static final long ROLL_CALL_OVER_NOT_ALLOWED_TO_SIGN_IN	= 6685;
	public static final long SAVE_CALL_RECORD_FAILED			= 6691;
	public static final long SERVER_CONNECTION_FAILED			= 6714;
	public static final long SERVER_EXCEPTION					= 6104;
	public static final long START_TIME_LESS_THAN_CURRENT_TIME	= 6502;
	public static final long UMS_SERVER_CONNECTION_FAILED		= 6716; /*QSBosssdk,UMS服务连接失败*/
	public static final long UNRECOGNIZED_END_CANCELLATION_INDICATOR	= 6692;
	public static final long UNRECOGNIZED_SIGN_TYPE_IDENTIFICATION	= 6693;
	public static final long UPPER_LIMIT_ALLOWED_TO_CREATE_GROUP	= 6021;
	public static final long URL_EXPIRED						= 6712;
	public static final long USER_CREATION_FAILED				= 6703;
	public static final long USER_HAS_BEEN_OPENED				= 6700;
	public static final long USER_NOT_LOGIN						= 6200;
	public static final long GET_SITE_INFORMATION_IS_EMPTY		= 6717;
	public static final long GET_USER_INFORMATION_IS_EMPTY		= 6718;
	public static final long GET_USER_PRODUCT_INFORMATION_IS_EMPTY	= 6719;
	public static final long CELL_PHONE_NUMBER_NOT_CONSISTENT	= 6701; /* QSBosssdk,手机号不符合规则*/
	public static final long GET_NO_SITE_INFORMATION			= 6302; /* QSBosssdk,获取不到站点地址*/
	public static final long GROUP_NAME_ALREADY_EXISTS			= 6023;

	public static final long OPEN_CALL_FAILURE					= 6681;/*开启通话失败*/
	public static final long DELAYED_CALL_FAILURE				= 6682;/*滞后点呼失败*/
	public static final long ROLL_OFF							= 6683;/*点名结束*/
	public static final long FAILED_TO_GET_CALL_INFORMATION		= 6684;/*无法获取通话信息*/
	public static final long CANNOT_REPEAT_SIGN_IN				= 6686;/*不能重复开启签到*/

	/**
	 * Each table maps a raw int code to one of the long constants above. SparseArray keeps its
	 * keys sorted and get does a binary search, so entries can be put in any order. Putting a key
	 * again replaces its value, and get returns the stored Long or the given default, which the
	 * convert methods unbox to long.
	 */
	protected static SparseArray<Long> TANGSDK_ERRORCODE_MAP = new SparseArray<Long>();
	/**
	 * Filled by two static blocks, the second running after the uploader and audio blocks. Later
	 * puts of the same key win over earlier ones.
	 */
	protected static SparseArray<Long> TANGNETWORK_ERRORCODE_MAP = new SparseArray<Long>();
	/**
	 * Raw codes reported by the log uploader; only 0, 1, 3 and 8 have entries.
	 */
	protected static SparseArray<Long> UPLOADER_ERRORCODE_MAP = new SparseArray<Long>();
	/**
	 * Raw PSTN call-result codes. These are the only codes with a String entry point, through
	 * convertAudioPSTNErrorCode(String).
	 */
	protected static SparseArray<Long> AUDIO_PSTN_ERRORCODE_MAP = new SparseArray<Long>();

	static{
		// The SDK reports failures as negative codes -10, -20 and -30, which map to 1201, 1000 and
		// 9. Raw 507 maps to 1400, and any other non-zero code falls back to UNKNOWN_ERROR.
		TANGSDK_ERRORCODE_MAP.put(0, NONE_ERROR);
		TANGSDK_ERRORCODE_MAP.put(-10, AUDIO_SESSION_INVALID_ERROR);
		TANGSDK_ERRORCODE_MAP.put(-20, GET_CALLSTRING_ERROR);
		TANGSDK_ERRORCODE_MAP.put(-30, SDK_API_ERROR);
		TANGSDK_ERRORCODE_MAP.put(507, CONF_AUDIO_OVERRUN_16MIX);
	}


	static{
		// Raw 1001 to 1004 become 5, 10, 6 and 1001, so the raw number and its converted value
		// differ even where both lie in the 1000s. For example, raw 1004 yields 1001, which raw
		// 1001 itself does not.
		TANGNETWORK_ERRORCODE_MAP.put(0, NONE_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(-1, UNKNOWN_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(1001, NETWORK_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(1002, SERVER_RESP_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(1003, STATUS_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(1004, CALLSTRING_INVALID_ERROR);
		// Several raw keys share one result. 50401 and 50719 both give AUTHCODE_ERROR, 50404 and
		// 50716 both give WEBSITE_DISABLE, and 50408 and 50703 both give ACCOUNT_ARREARAGE, so a
		// converted value cannot be mapped back to a single raw code.
		TANGNETWORK_ERRORCODE_MAP.put(50401, AUTHCODE_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50402, LOGIN_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50403, ACCOUNT_NOACTIVE);
		TANGNETWORK_ERRORCODE_MAP.put(50404, WEBSITE_DISABLE);
		TANGNETWORK_ERRORCODE_MAP.put(50405, ACCOUNT_RELOGIN);
		TANGNETWORK_ERRORCODE_MAP.put(50406, ACCOUNT_DISABLE);
		TANGNETWORK_ERRORCODE_MAP.put(50407, ACCOUNT_EXPIRED);
		TANGNETWORK_ERRORCODE_MAP.put(50408, ACCOUNT_ARREARAGE);
		TANGNETWORK_ERRORCODE_MAP.put(50409, ACCOUNT_SIMPLE_LOGIN_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50410, UNIFORM_LOGIN_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50411, UNREGISTER_ERROR);
		// The second network block puts 50701 to 50730 again, so its values are the ones lookups
		// return. The two blocks agree on every one of these keys except 50705.
		TANGNETWORK_ERRORCODE_MAP.put(50701, CONF_CODE_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50703, ACCOUNT_ARREARAGE);
		TANGNETWORK_ERRORCODE_MAP.put(50704, ACCOUNT_EXPIRED);
		TANGNETWORK_ERRORCODE_MAP.put(50705, CONFERENCE_ACCOUNT_DISABLE);
		TANGNETWORK_ERRORCODE_MAP.put(50706, MASTER_CONNOT_REENTER);
		TANGNETWORK_ERRORCODE_MAP.put(50707, ENTER_CONFERENCE_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50708, CONFERENCE_OVERDUE);
		TANGNETWORK_ERRORCODE_MAP.put(50709, CONFERENCE_UNEXIST);
		TANGNETWORK_ERRORCODE_MAP.put(50710, CONFERENCE_ENDED);
		TANGNETWORK_ERRORCODE_MAP.put(50711, CONFERENCE_ENTER_EARLY);
		TANGNETWORK_ERRORCODE_MAP.put(50712, MASTER_EXISTED);
		TANGNETWORK_ERRORCODE_MAP.put(50713, CONFUSER_EXISTED);
		TANGNETWORK_ERRORCODE_MAP.put(50714, CONFERENCE_LOCKED);
		TANGNETWORK_ERRORCODE_MAP.put(50715, CONFUSER_OVERFLOW);
	    TANGNETWORK_ERRORCODE_MAP.put(50716, WEBSITE_DISABLE);
	    TANGNETWORK_ERRORCODE_MAP.put(50717, WEBSITE_ERROR);
	    TANGNETWORK_ERRORCODE_MAP.put(50718, MATER_EMAIL_PW_ERROR);
	    TANGNETWORK_ERRORCODE_MAP.put(50719, AUTHCODE_ERROR);
	    TANGNETWORK_ERRORCODE_MAP.put(50720, CONFERENCE_CANCEL);
	    TANGNETWORK_ERRORCODE_MAP.put(50721, CONFERENCE_NOT_START);
	    TANGNETWORK_ERRORCODE_MAP.put(50722, CONFERENCE_UNLOCKED_FAILED);
	    TANGNETWORK_ERRORCODE_MAP.put(50723, CMS_ERROR);
	    TANGNETWORK_ERRORCODE_MAP.put(50724, BILLING_CODE_ERROR);
	    TANGNETWORK_ERRORCODE_MAP.put(50725, CONFERENCE_LOCKED_FAILED);
	    TANGNETWORK_ERRORCODE_MAP.put(50726, CONFERENCE_RECORD_UNEXIST);
	    TANGNETWORK_ERRORCODE_MAP.put(50727, TEMP_CONFID_ERROR);
	    TANGNETWORK_ERRORCODE_MAP.put(50728, CONFTABLE_UNEXIST);
	    TANGNETWORK_ERRORCODE_MAP.put(50729, UNREG_CONFUSER_ERROR);
	    TANGNETWORK_ERRORCODE_MAP.put(50730, UNREG_ENTERPRISE_ERROR);
	    TANGNETWORK_ERRORCODE_MAP.put(50731, USE_OTHER_PCODE1);
	    TANGNETWORK_ERRORCODE_MAP.put(50732, USE_SELF_PCODE2);
	    // Raw 50733 has no entry and converts to UNKNOWN_ERROR, or to the caller's default in the
	    // two-argument overload.
	    TANGNETWORK_ERRORCODE_MAP.put(50734, IMMEDIATELY_MASTER_IN_CONF);
	    TANGNETWORK_ERRORCODE_MAP.put(50735, HOST_ARREARS_DISABLE);
	    TANGNETWORK_ERRORCODE_MAP.put(50736, GUEST_ARREARAGE_DISABLE);
	    TANGNETWORK_ERRORCODE_MAP.put(50737, PHONE_ACC_LOGIN_DENY_50737);
	    TANGNETWORK_ERRORCODE_MAP.put(52232, PHONE_ACC_LOGIN_DENY_52232);
	    
	    // The 54000 keys are put before 52230 and 52231; the sorted storage makes this order
	    // irrelevant to lookups.
	    TANGNETWORK_ERRORCODE_MAP.put(54001, BOX_AUTH_FAILED);
	    TANGNETWORK_ERRORCODE_MAP.put(54002, INCOMPATIBALE_ENV);
	    TANGNETWORK_ERRORCODE_MAP.put(52230, PHONE_ACC_ERROR);
	    TANGNETWORK_ERRORCODE_MAP.put(52231, PHONE_ACC_ERROR);
	   
	}

	static{
		// Raw 2 and 4 to 7 have no entry, so they convert to UNKNOWN_ERROR like any other unlisted
		// uploader code.
		UPLOADER_ERRORCODE_MAP.put(0, NONE_ERROR);                     //成功
		UPLOADER_ERRORCODE_MAP.put(1, PARAM_ERROR);                   //参数错误
		UPLOADER_ERRORCODE_MAP.put(3, LOG_UPLOADING);                //正在上传
		UPLOADER_ERRORCODE_MAP.put(8, LOG_INIT);                    //初始化失败
		
	}

	static{
		// Raw 0 maps to UNKNOWN_ERROR here, not NONE_ERROR, so a zero PSTN code and an unlisted
		// one give the same result.
		AUDIO_PSTN_ERRORCODE_MAP.put(0,		UNKNOWN_ERROR);
		AUDIO_PSTN_ERRORCODE_MAP.put(1,		AUDIO_PSTN_HANGUP_BY_API);
		AUDIO_PSTN_ERRORCODE_MAP.put(2,		AUDIO_PSTN_HANGUP_BY_REMOTE);
		AUDIO_PSTN_ERRORCODE_MAP.put(3,		AUDIO_PSTN_NO_REPLY);
		AUDIO_PSTN_ERRORCODE_MAP.put(4,		AUDIO_PSTN_BUSY);
		AUDIO_PSTN_ERRORCODE_MAP.put(5,		AUDIO_NO_RESOURCE);
		AUDIO_PSTN_ERRORCODE_MAP.put(6,		AUDIO_ACC_ERROR);
		AUDIO_PSTN_ERRORCODE_MAP.put(7,		AUDIO_NO_CONF_RES);
		AUDIO_PSTN_ERRORCODE_MAP.put(8,		AUDIO_SAFE_CONF);
		AUDIO_PSTN_ERRORCODE_MAP.put(9,		AUDIO_NOT_ALLOW_CALLUP);
		AUDIO_PSTN_ERRORCODE_MAP.put(10,	AUDIO_VPN_ERROR);
		// Raw 11 to 49 and anything above 50 have no entry and fall back to UNKNOWN_ERROR.
		AUDIO_PSTN_ERRORCODE_MAP.put(50,	AUDIO_REFUSED);
	}
	
	static{
		// The QSBoss server codes start here. Every entry from 50001 to 50505 has a value equal to
		// the key minus 44000, for example 50085 gives 6085. A new entry in this range that
		// follows the pattern needs a matching constant declared above.
		TANGNETWORK_ERRORCODE_MAP.put(50001,DATABASE_OPERATION_FAILED);/* 数据库操作失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50002,FILE_CORRUPTED);/* 文件损坏*/
		TANGNETWORK_ERRORCODE_MAP.put(50003,FILE_SIZE_EXCEEDS_LIMIT);/* 文件大小超过限制*/
		TANGNETWORK_ERRORCODE_MAP.put(50004,FILE_MISSING_FIELD);/* 文件缺字段*/
		TANGNETWORK_ERRORCODE_MAP.put(50005,DATA_WRONG_FORMAT);/* 数据格式错误*/
		TANGNETWORK_ERRORCODE_MAP.put(50020,Group_Empty);/* 组是空的*/
		TANGNETWORK_ERRORCODE_MAP.put(50021,UPPER_LIMIT_ALLOWED_TO_CREATE_GROUP);/* 允许创建组的上限*/
		TANGNETWORK_ERRORCODE_MAP.put(50022,INVALID_GROUP_NAME);/* 无效的组名*/
		TANGNETWORK_ERRORCODE_MAP.put(50023,GROUP_NAME_ALREADY_EXISTS);/* 组名已经存在*/
		TANGNETWORK_ERRORCODE_MAP.put(50024,GROUP_DOES_NOT_EXIST);/* 组不存在*/
		TANGNETWORK_ERRORCODE_MAP.put(50025,FAILED_ADD_GROUP);/* 增加组失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50026,EDIT_GROUP_FAILED);/* 编辑组失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50027,DELETE_GROUP_FAILED);/* 删除组失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50028,FAILED_GET_GROUP);/* 无法获取组*/
		TANGNETWORK_ERRORCODE_MAP.put(50040,NO_CONTACTS_IN_ADDRESS_BOOK);/* 地址簿中没有联系人*/
		TANGNETWORK_ERRORCODE_MAP.put(50041,RECORD_EXCEEDED_LIMIT);/* 超过记录上限*/
		TANGNETWORK_ERRORCODE_MAP.put(50042,RECORD_LESS_THAN_LOWER_LIMIT);/* 该记录未达到的下限*/
		TANGNETWORK_ERRORCODE_MAP.put(50043,ADD_CONTACT_FAILED);/* 增加联系人失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50044,EDIT_CONTACT_FAILED);/* 编辑联系人失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50045,MOVE_CONTACT_FAILED);/* 移动联系人失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50046,DELETE_CONTACT_FAILED);/* 清除联系人失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50047,EMAIL_ADDRESS_ALREADY_EXISTS);/* 电邮地址已存在*/
		TANGNETWORK_ERRORCODE_MAP.put(50048,CONTACT_PHONE_NUMBER_ALREADY_EXISTS);/* 联系电话号码已经存在*/
		TANGNETWORK_ERRORCODE_MAP.put(50049,INVALID_EMAIL_ADDRESS);/* 无效的电邮地址*/
		TANGNETWORK_ERRORCODE_MAP.put(50060,FAILED_ADD_ADDRESS_BOOK_VERSION);/* 添加地址簿版本信息失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50061,FAILED_UPDATE_ADDRESS_BOOK_VERSION);/* 更新地址簿版本信息失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50080,INPUT_ERROR);/* 输入错误*/
		TANGNETWORK_ERRORCODE_MAP.put(50081,DATA_UNCONFORMITY);/* 数据不一致*/
		TANGNETWORK_ERRORCODE_MAP.put(50082,FILE_DOES_NOT_EXIST);/* 文件不存在*/
		TANGNETWORK_ERRORCODE_MAP.put(50083,FILE_UNREADABLE);/* 文件无法读取*/
		TANGNETWORK_ERRORCODE_MAP.put(50084,KEY_NOT_FOUND_IN_FILE);/* 该密钥未在文件中找到*/
		TANGNETWORK_ERRORCODE_MAP.put(50085,FILE_UPLOAD_FAILED);/* 上传文件失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50101,REQUEST_ERROR);/* 请求无效*/
		TANGNETWORK_ERRORCODE_MAP.put(50102,REQUEST_DATA_IS_EMPTY);/* 请求数据为空*/
		TANGNETWORK_ERRORCODE_MAP.put(50103,INVALID_REQUEST_PARAMETER);/* 请求参数无效*/
		TANGNETWORK_ERRORCODE_MAP.put(50104,SERVER_EXCEPTION);/* 服务器异常*/
		TANGNETWORK_ERRORCODE_MAP.put(50105,REQUEST_TIMEOUT);/* 请求超时*/
		TANGNETWORK_ERRORCODE_MAP.put(50106,DATA_COULD_NOT_BE_RESOLVED_PROPERLY);/* 数据无法解析*/
		TANGNETWORK_ERRORCODE_MAP.put(50107,PARAMETER_MISSING_FIELD);/* 参数缺字段*/
		// Raw 50200 to 50209 give 6200 to 6209 by the same minus 44000 rule.
		TANGNETWORK_ERRORCODE_MAP.put(50200,USER_NOT_LOGIN);
		TANGNETWORK_ERRORCODE_MAP.put(50201,FAILED_TO_GET_HISTORY_SESSION);
		TANGNETWORK_ERRORCODE_MAP.put(50202,FAILED_TO_INTRODUCE_PARTICIPANTS);
		TANGNETWORK_ERRORCODE_MAP.put(50203,FILE_AVAILABLE_FOR_RECORD_ZERO);
		TANGNETWORK_ERRORCODE_MAP.put(50204,PARTICIPANTS_EXCEEDED_UPPER_LIMIT);
		TANGNETWORK_ERRORCODE_MAP.put(50205,FAILED_TO_GET_MEETING_BASIC_INFORMATION);
		TANGNETWORK_ERRORCODE_MAP.put(50206,INVITE_PARTICIPANTS_FAILED);
		TANGNETWORK_ERRORCODE_MAP.put(50207,REMIND_THE_FAILURE);
		TANGNETWORK_ERRORCODE_MAP.put(50208,PARTICIPANTS_IN_THE_MEETING_FAILED);
		TANGNETWORK_ERRORCODE_MAP.put(50209,NO_MEETING_FOUND);
		// 50310 is put before 50301 to 50304. Lookup results do not depend on this order.
		TANGNETWORK_ERRORCODE_MAP.put(50310,FAILED_TO_GET_UMS_ACCOUNT_INFORMATION);/* 获取UMS帐户信息失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50301,FAILED_TO_CREATE_ACCOUNT);
		TANGNETWORK_ERRORCODE_MAP.put(50302,GET_NO_SITE_INFORMATION);
		TANGNETWORK_ERRORCODE_MAP.put(50303,PHONE_NUMBER_CAN_NOT_BE_EMPTY);
		TANGNETWORK_ERRORCODE_MAP.put(50304,ACCESS_TO_CUSTOMER_INFORMATION);
		TANGNETWORK_ERRORCODE_MAP.put(50312,NO_IDENTITY_MASTER_ENTER);
		TANGNETWORK_ERRORCODE_MAP.put(50501,MEETING_LASTED_MORE_THAN_24_HOURS);/* 召开会议时间超过24小时*/
		TANGNETWORK_ERRORCODE_MAP.put(50502,START_TIME_LESS_THAN_CURRENT_TIME);/* 会议开始时间早于当前系统时间*/
		TANGNETWORK_ERRORCODE_MAP.put(50503,APPOINTMENT_MEETING_FAILED);/* 会议预约失败*/
		TANGNETWORK_ERRORCODE_MAP.put(50504,BOOKING_MEETING_CONFLICT);/* 预定会议时间冲突*/
		TANGNETWORK_ERRORCODE_MAP.put(50505,MEETING_TIME_MORE_THAN_SIX_MONTHS);/* 会议时间超过6个月*/
		// Raw 50781 to 50794 give 6681 to 6694, the key minus 44100, so 50790 gives
		// QUERY_NOT_MEETING_ID (6690).
		TANGNETWORK_ERRORCODE_MAP.put(50781,OPEN_CALL_FAILURE);
		TANGNETWORK_ERRORCODE_MAP.put(50782,DELAYED_CALL_FAILURE);
		TANGNETWORK_ERRORCODE_MAP.put(50783,ROLL_OFF);
		TANGNETWORK_ERRORCODE_MAP.put(50784,FAILED_TO_GET_CALL_INFORMATION);
		TANGNETWORK_ERRORCODE_MAP.put(50785,ROLL_CALL_OVER_NOT_ALLOWED_TO_SIGN_IN);
		TANGNETWORK_ERRORCODE_MAP.put(50786,CANNOT_REPEAT_SIGN_IN);
		TANGNETWORK_ERRORCODE_MAP.put(50787,FAILED_TO_UPDATE_SIGN_IN_INFORMATION);
		TANGNETWORK_ERRORCODE_MAP.put(50788,FAILED_TO_SAVE_SIGN_IN_INFORMATION);
		TANGNETWORK_ERRORCODE_MAP.put(50789,FAILED_TO_GET_SIGN_IN_INFORMATION);
		TANGNETWORK_ERRORCODE_MAP.put(50790,QUERY_NOT_MEETING_ID);
		TANGNETWORK_ERRORCODE_MAP.put(50791,SAVE_CALL_RECORD_FAILED);
		TANGNETWORK_ERRORCODE_MAP.put(50792,UNRECOGNIZED_END_CANCELLATION_INDICATOR);
		TANGNETWORK_ERRORCODE_MAP.put(50793,UNRECOGNIZED_SIGN_TYPE_IDENTIFICATION);
		TANGNETWORK_ERRORCODE_MAP.put(50794,FAILED_TO_GET_PARTICIPANTS_INFORMATION);
		// These repeat keys already put in the first network block. Because this block runs later,
		// a change to 50701 to 50730 only takes effect if made here, since an edit in the earlier
		// block alone is overwritten.
		TANGNETWORK_ERRORCODE_MAP.put(50701,CONF_CODE_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50703,ACCOUNT_ARREARAGE);
		TANGNETWORK_ERRORCODE_MAP.put(50704,ACCOUNT_EXPIRED);
		// Replaces the earlier CONFERENCE_ACCOUNT_DISABLE entry for 50705, so this key now
		// converts to 1008.
		TANGNETWORK_ERRORCODE_MAP.put(50705,ACCOUNT_DISABLE);
		TANGNETWORK_ERRORCODE_MAP.put(50706,MASTER_CONNOT_REENTER);
		TANGNETWORK_ERRORCODE_MAP.put(50707,ENTER_CONFERENCE_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50708,CONFERENCE_OVERDUE);
		TANGNETWORK_ERRORCODE_MAP.put(50709,CONFERENCE_UNEXIST);
		TANGNETWORK_ERRORCODE_MAP.put(50710,CONFERENCE_ENDED);
		TANGNETWORK_ERRORCODE_MAP.put(50711,CONFERENCE_ENTER_EARLY);
		TANGNETWORK_ERRORCODE_MAP.put(50712,MASTER_EXISTED);
		TANGNETWORK_ERRORCODE_MAP.put(50713,CONFUSER_EXISTED);
		TANGNETWORK_ERRORCODE_MAP.put(50714,CONFERENCE_LOCKED);
		TANGNETWORK_ERRORCODE_MAP.put(50715,CONFUSER_OVERFLOW);
		TANGNETWORK_ERRORCODE_MAP.put(50716,WEBSITE_DISABLE);
		TANGNETWORK_ERRORCODE_MAP.put(50717,WEBSITE_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50718,MATER_EMAIL_PW_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50719,AUTHCODE_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50720,CONFERENCE_CANCEL);
		TANGNETWORK_ERRORCODE_MAP.put(50721,CONFERENCE_NOT_START);
		TANGNETWORK_ERRORCODE_MAP.put(50722,CONFERENCE_UNLOCKED_FAILED);
		TANGNETWORK_ERRORCODE_MAP.put(50723,CMS_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50724,BILLING_CODE_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50725,CONFERENCE_LOCKED_FAILED);
		TANGNETWORK_ERRORCODE_MAP.put(50726,CONFERENCE_RECORD_UNEXIST);
		TANGNETWORK_ERRORCODE_MAP.put(50727,TEMP_CONFID_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50728,CONFTABLE_UNEXIST);
		TANGNETWORK_ERRORCODE_MAP.put(50729,UNREG_CONFUSER_ERROR);
		TANGNETWORK_ERRORCODE_MAP.put(50730,UNREG_ENTERPRISE_ERROR);
		// Raw 52000 to 52022 give 6700 to 6722, the key minus 45300, so 52016 gives
		// UMS_SERVER_CONNECTION_FAILED (6716).
		TANGNETWORK_ERRORCODE_MAP.put(52000,USER_HAS_BEEN_OPENED);/* 帐户已被开通*/
		TANGNETWORK_ERRORCODE_MAP.put(52001,CELL_PHONE_NUMBER_NOT_CONSISTENT);/* 手机号码不一致*/
		TANGNETWORK_ERRORCODE_MAP.put(52002,MAILBOX_INCONSISTENCY);/* 邮箱不一致*/
		TANGNETWORK_ERRORCODE_MAP.put(52003,USER_CREATION_FAILED);/* 创建用户失败*/
		TANGNETWORK_ERRORCODE_MAP.put(52004,BIND_MAILBOX);/* 绑定邮箱*/
		TANGNETWORK_ERRORCODE_MAP.put(52005,FAILED_TO_GET_USER_INFORMATION);/* 获取用户信息失败*/
		TANGNETWORK_ERRORCODE_MAP.put(52006,ACCOUNT_DOES_NOT_EXIST);/* 账号不存在*/
		TANGNETWORK_ERRORCODE_MAP.put(52007,ACTIVATION_CODE_EXPIRED);/* 激活码过期*/
		TANGNETWORK_ERRORCODE_MAP.put(52008,ACTIVATION_CODE_INCORRECT);/* 激活码不正确*/
		TANGNETWORK_ERRORCODE_MAP.put(52009,ACCOUNT_IS_ACTIVATED);/* 账号已激活*/
		TANGNETWORK_ERRORCODE_MAP.put(52010,ASSOCIATED_USER_PRODUCT_INFORMATION_FAILED);/* 关联用户产品信息失败*/
		TANGNETWORK_ERRORCODE_MAP.put(52011,FAILED_TO_UPDATE_USER_PRODUCT_INFORMATION);/* 更新用户产品信息失败*/
		TANGNETWORK_ERRORCODE_MAP.put(52012,URL_EXPIRED);/* URL已过期*/
		TANGNETWORK_ERRORCODE_MAP.put(52013,FAILED_TO_SET_LOGIN_PASSWORD);/* 设置登录密码失败*/
		TANGNETWORK_ERRORCODE_MAP.put(52014,SERVER_CONNECTION_FAILED);/* 服务器连接失败*/
		TANGNETWORK_ERRORCODE_MAP.put(52015,QSBOSS_FAILED_TO_CREATE_ACCOUNT);/* QSBOSS无法创建帐户*/
		TANGNETWORK_ERRORCODE_MAP.put(52016,UMS_SERVER_CONNECTION_FAILED);/* UMS服务连接失败*/
		TANGNETWORK_ERRORCODE_MAP.put(52017,GET_SITE_INFORMATION_IS_EMPTY);/* 获取站点信息为空*/
		TANGNETWORK_ERRORCODE_MAP.put(52018,GET_USER_INFORMATION_IS_EMPTY);/* 获取用户信息为空*/
		TANGNETWORK_ERRORCODE_MAP.put(52019,GET_USER_PRODUCT_INFORMATION_IS_EMPTY);/* 获取用户产品信息为空*/
		TANGNETWORK_ERRORCODE_MAP.put(52020,ERROR_IN_USER_CONFERENCE);/* 用户会议出错*/
		TANGNETWORK_ERRORCODE_MAP.put(52021,MAILBOX_ALREADY_EXISTS);/* 邮箱已经存在*/
		TANGNETWORK_ERRORCODE_MAP.put(52022,PHONE_NUMBER_ALREADY_EXISTS);/* 电话号码已经存在*/
		TANGNETWORK_ERRORCODE_MAP.put(53040,TIME_CHECK_ERR);
		// The only key above 54002; it maps to 6723 and does not follow the offsets used by the
		// other QSBoss entries.
		TANGNETWORK_ERRORCODE_MAP.put(90008,PHONE_NUMBER_HAS_BEEN_OCCUPIED);/* 电话号码已被占用*/
	}
	/**
	 * Looks up the raw SDK code and returns UNKNOWN_ERROR when the table has no entry or the field
	 * is null. For example, -20 returns 1000, 0 returns 0 and 1 returns 1.
	 */
	public static long convertSDKErrorCode(int iSDKErrorCode){
		return TANGSDK_ERRORCODE_MAP != null ? TANGSDK_ERRORCODE_MAP.get(iSDKErrorCode, UNKNOWN_ERROR) : UNKNOWN_ERROR;
	}

	/**
	 * Same lookup against the network table with UNKNOWN_ERROR as the fallback. Raw 50709 returns
	 * 1017, while raw -1 and any unlisted code such as 99999 both return 1.
	 */
	public static long convertTangNetWorkErrorCode(int iErrorCode){
		return TANGNETWORK_ERRORCODE_MAP != null ? TANGNETWORK_ERRORCODE_MAP.get(iErrorCode, UNKNOWN_ERROR) : UNKNOWN_ERROR;
	}

	/**
	 * Lets the caller choose the fallback, which tells an unlisted code apart from raw -1, the
	 * code mapped to UNKNOWN_ERROR. With a default of NETWORK_ERROR, raw 99999 returns 5 while raw
	 * -1 still returns 1, and the default is also returned if the table field is null.
	 */
	public static long convertTangNetWorkErrorCode(int iErrorCode, long lDefErrorCode){
		return TANGNETWORK_ERRORCODE_MAP != null ? TANGNETWORK_ERRORCODE_MAP.get(iErrorCode, lDefErrorCode) : lDefErrorCode;
	}
	
	/**
	 * Raw 0 returns 0, 1 returns 3, 3 returns 2001, 8 returns 2000, and any other code returns 1.
	 */
	public static long convertLogUploaderErrorCode(int iUPErrorCode){
		return UPLOADER_ERRORCODE_MAP != null ? UPLOADER_ERRORCODE_MAP.get(iUPErrorCode, UNKNOWN_ERROR) : UNKNOWN_ERROR;
	}
	
	/**
	 * Raw 4 returns AUDIO_PSTN_BUSY (1205) and raw 50 returns 1212. Raw 0, 11 to 49 and every
	 * other unlisted code return 1.
	 */
	public static long convertAudioPSTNErrorCode(int iErrorCode){
		return AUDIO_PSTN_ERRORCODE_MAP != null ? AUDIO_PSTN_ERRORCODE_MAP.get(iErrorCode, UNKNOWN_ERROR) : UNKNOWN_ERROR;
	}
	
	/**
	 * The && short-circuits, so a null string returns UNKNOWN_ERROR without parsing. Otherwise
	 * Integer.parseInt reads the string as a decimal int, so "4" returns 1205 and "0" returns 1. A
	 * string that parseInt rejects, such as "" or "abc", raises NumberFormatException, which this
	 * method does not catch.
	 */
	public static long convertAudioPSTNErrorCode(String clErrorCode){
		return (AUDIO_PSTN_ERRORCODE_MAP != null) && (clErrorCode != null) ? AUDIO_PSTN_ERRORCODE_MAP.get(Integer.parseInt(clErrorCode), UNKNOWN_ERROR) : UNKNOWN_ERROR;
	}
}
