/*
 * Shared static values for the remote-control SDK: preference and intent keys, tip thresholds,
 * timeouts, result and leave codes, settings IDs, and the item type codes that the participant
 * beans return. Reading a compile-time constant does not load the class. Touching WEEK_DAYS or
 * QS_DOC_SHARE_FILE_NAME does load it and runs the resource lookups, so
 * QSRemoteControllerSDK.getContext() must return a context by then.
 */
package com.sellelor.sdk.control.common;

import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;


public class Constants {
    public static final String APP_ID = "6";
    public final static String GETREMOTECONTROL = "getRemoteControl";
    public static final String JOINCONFERENCE_PARAM = "joinConferenceWithBoxId";
    public static final String JOINCONFERENCE_BOXID = "joinConference_BoxId";
    public static final String ENTRY_BIG_MODE_TIME_KEY = "entryBigModeTipsTime";
    public static final String FIRST_ENTRY_BIG_MODE_TIME_KEY = "firstEntryBigModeTipsTime";
    public static final String SELF_MUTE_TIPS_TIME_KEY = "selfMuteTipsTime";
    public static final String TIPS_ALL_MUTE_TIME_KEY = "allMuteTipsTime";
    public static final String BIG_MODE_TIPS_TIME_KEY = "bigModeTipsTime";
    public static final String BIG_MODE_OPERATION_TIPS_TIME = "bigModeOperationTipsTime";
    public static final int TIPS_ALL_MUTE_PERSONS = 3;
    public static final int BIG_MODE_PROMPT_PERSONS_15 = 15;
    public static final int BIG_MODE_PROMPT_PERSONS_50 = 50;
    public static final int BIG_MODE_PROMPT_PERSONS_400 = 400;

    public static final int SELF_MUTE_PROMPT_PERSONS_10 = 10;
    public static final int MAX_TIPS_DAYS = 30;
    public static final int BIG_MODE_PROMPT_15 = 1;
    public static final int BIG_MODE_PROMPT_50 = 2;

    public final static String GET_CONTROL = "GetControl";
    public final static String TRANSFER_SPEAKER = "transferSpeaker";
    /**
     * Values are written as seconds times 1000, so 4 * 1000 is 4000.
     */
    public static final int DIALOG_DISPLAY_TIME = 4 * 1000;
    public static final int DIALOG_DISPLAY_TIME_SUCCESS = 3 * 1000;
    public static final int DIALOG_CLOSE_TIMES = 60 * 1000;
    public static final String INTENT_PARAM_NAME = "name";
    public static final String INTENT_PARAM_PHONE = "phone";
    public static final String INTENT_PARAM_CONTRYNAME = "country_name";
    public static final String INTENT_PARAM_CONTRYCODE = "country_code";
    public static final String INTENT_PARAM_ACTION = "action";

    public static final String PREFS_NAME = "Control_Phone_List";

    public static final String INTENT_ACTION_DIALING = "dialing";

    public static final String SHOWCASE_PROMPT = "showcase_prompt";

    public static final int SHOW_GUIDE_ATTENDEES_LIST = 0;
    public static final int SHOW_GUIDE_FOCUS = 1;
    public static final int SHOW_GUIDE_DIRECTION_ADJUST = 2;
    /**
     * Result codes are 0 for success, -1 for failure and -2 for going past the display maximum.
     * RESULT_NONE and SHARE_TIPS sit at the top of the int range, so they cannot clash with these
     * small codes.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILURE = -1;
    public static final int MORE_THAN_MAXIMUM_DISPLAY = -2;

    public static final int RESULT_NONE = Integer.MAX_VALUE;
    /**
     * Leave reasons are longs that start at 1000, well above the small result codes.
     */
    public static final long LEAVE_REASON_GET_SERVER_LIST_FAILED = 1000;
    public static final long LEAVE_REASON_CANCEL = 1001;
    public static final long LEAVE_REASON_BOX_ALREADY_OCCUPIED = 1002;
    public static final long LEAVE_REASON_CONTROL_KICK_OUTED = 1003;
    public static final int SHARE_TIPS = Integer.MAX_VALUE - 1;
    public static final String BOX_ID_PREFIX = "GN3288BOX";
    public static final String BOX_ID_PREFIX_NEW = "GN3288V";
    /**
     * Separate code sets reuse small numbers: SHOW_GROUP, REMOTECONTROL and BOX_ID are all 0, so a
     * value means nothing until you know which set it belongs to.
     */
    public static final int SHOW_GROUP = 0;

    public static final int HIDDEN_GROUP = 1;
    public static final int REMOTECONTROL = 0;
    public static final int BOX_ID = 0;
    public static final int ACCOUNT_ID = 1;
    public static final int SPEAKER_ID = 2;
    public static final int MIC_ID = 3;
    public static final int VIDEO_ID = 4;
    public static final int BOX_NETWORK_INFO_ID = 13;
    public static final int BOX_DOWNLOAD_ID = 12;

    public static final int VIDEO_RESOLUTION_ID = 5;
    /**
     * Lower and upper bounds on the number of shown videos, 1 and 4.
     */
    public static final int MIN_SHOW_VIDEO_NUM = 1;
    public static final int MAX_SHOW_VIDEO_NUM = 4;

    /**
     * Runs seven resource lookups during class initialisation, so a null context there makes
     * loading Constants fail. The order starts at Saturday: index 0 is Saturday and index 6 is
     * Friday.
     */
    public static final String[] WEEK_DAYS = {
            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_saturday),
            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_sunday),
            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_monday),
            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_tuesday),
            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_wednesday),
            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_thursday),
            QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_friday) };

    public static final int IGNOREPCODECOMPERE = 1;
    public static final int IGNOREPCODEATTENDEE = 2;

    public static final int ATTENDEES_LIST_ID = 17;
    public static final String CAMERA_PERMISSION_FLAG = "camera_permission_flag";
    public static final int OTHER_ATTENDEE_GROUP = 2;


    /**
     * Not final, so this is mutable shared state that any code can reassign.
     */
    public static String QS_DOC_SHARE_FILE_NAME = "";
    /**
     * Item type codes that the participant beans return from getItemType. They must stay distinct
     * so the multi-type adapter can tell the kinds apart. TYPE_LAYOUT_SHOW_ITEM is shared by
     * AttendeeItem, ShowLayoutItem and the ItemEntity default.
     */
    public static final int TYPE_SHOW_GROUP = 0;
    public static final int TYPE_UN_SHOW_GROUP = 1;
    public static final int TYPE_OTHER_PARTICIPANT_GROUP = 2;
    public static final int TYPE_LAYOUT_SHOW_ITEM = 5;
    public static final int TYPE_LAYOUT_OTHER_ATTENDEE_ITEM = 7;
    public static final int TYPE_LAYOUT_UNSHOW_ITEM = 6;
    public static final int TYPE_CHARACTER_ITEM = 4;


    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

}
