/*
 * Defines the integer command IDs of the remote controller protocol and a dispatcher that routes
 * an incoming JSON command to a handler method. The ID constants fall into two ranges: request and
 * result IDs from 0 to 39, and sync IDs from 1000 to 1012. CRCCmdIDToEvent keeps a table from ID
 * to method name, filled with addCommandID before any dispatch. invokeEventFucByJSONStr reads the
 * "CommandID" field of a JSON message, looks up the name and calls that method on an owner object
 * by reflection, passing the whole JSON string.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import android.util.SparseArray;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * remote controller command definition
 */
public class CRCCommandDefinition {

    public final static String RCCOMMAND_VERSION = "1.0";
    public final static String LANGUAGE_SYNC_EN = "en";
    public final static String LANGUAGE_SYNC_ZH = "zh";

    /**
     * Each *_RLT constant is its request ID plus one; for example RCCMD_QUERY_PREVIEWINFO 5 is
     * answered by RCCMD_QUERY_PREVIEWINFO_RLT 6. Requests such as RCCMD_QUIT_CONFERENCE 4 have no
     * result ID.
     */
    public final static int RCCMD_VERSION_DETECT = 0;
    public final static int RCCMD_VERSION_DETECT_RLT = 1;
    public final static int RCCMD_ENTER_CONFERENCE = 2;
    public final static int RCCMD_ENTER_CONFERENCE_RLT = 3;
    public final static int RCCMD_QUIT_CONFERENCE = 4;
    public final static int RCCMD_QUERY_PREVIEWINFO = 5;
    public final static int RCCMD_QUERY_PREVIEWINFO_RLT = 6;
    public final static int RCCMD_ADJUST_PREVIEWINFO = 7;
    public final static int RCCMD_ADJUST_PREVIEWINFO_RLT = 8;
    public final static int RCCMD_SELECT_AUDIO = 9;
    public final static int RCCMD_SELECT_AUDIO_RLT = 10;
    public final static int RCCMD_CLOSE_AUDIO = 11;
    public final static int RCCMD_MUTE_AUDIO = 12;
    public final static int RCCMD_UNMUTE_AUDIO = 13;
    public final static int RCCMD_MUTE_ALL_AUDIO = 14;
    public final static int RCCMD_UNMUTE_ALL_AUDIO = 15;
    public final static int RCCMD_SET_LOUDSPEAKER_VOLUME = 16;
    public final static int RCCMD_SET_ROLETYPE = 17;
    public final static int RCCMD_KICKOUT_CONFUSER = 18;
    public final static int RCCMD_CONTROL_PTZ = 19;
    public final static int RCCMD_QUERY_BOX_CONFIGINFO = 20;
    public final static int RCCMD_QUERY_BOX_CONFIGINFO_RLT = 21;
    public final static int RCCMD_SWITCH_VIDEO_RESOLUTION = 22;
    public final static int RCCMD_UPLOAD_BOX_LOG = 23;
    public final static int RCCMD_UPLOAD_BOX_LOG_RLT = 24;
    public final static int RCCMD_PLAY_TEST_TONE = 25;
    public final static int RCCMD_START_PLAY_RECORD = 26;
    public final static int RCCMD_STOP_PLAY_RECORD = 27;
    public final static int RCCMD_QUERY_RECENT_UPLOAD_INFO = 28;
    public final static int RCCMD_QUERY_RECENT_UPLOAD_INFO_RLT = 29;
    public final static int RCCMD_SWITCH_CONF_MODE = 30;
    public final static int RCCMD_END_CONF = 31;
    public final static int RCCMD_LANGUAGE_SYNC = 32;
    public final static int RCCMD_LANGUAGE_SYNC_RLT = 33;
    public final static int RCCMD_TRANFORM_PREVIEW = 34;
    public final static int RCCMD_TRANFORM_PREVIEW_RLT = 35;
    public final static int RCCMD_START_CONF_SYNC = 36;
    public final static int RCCMD_STOP_CONF_SYNC = 37;
    public final static int RCCMD_OPEN_SPEECH_ENHANCEMENT = 38;
    public final static int RCCMD_CLOSE_SPEECH_ENHANCEMENT = 39;

    /**
     * Sync IDs start at 1000, so they share one mapping table with the 0 to 39 request IDs without
     * colliding.
     */
    public final static int RCCMD_CONFERENCE_USERINFOS_SYNC = 1000;
    public final static int RCCMD_CONFERENCE_USERINFO_SYNC = 1001;
    public final static int RCCMD_USER_QUIT_CONFERENCE_SYNC = 1002;
    public final static int RCCMD_SELF_QUIT_CONFERENCE_SYNC = 1003;
    public final static int RCCMD_LOUDSPEAKER_VOLUME_SYNC = 1004;
    public final static int RCCMD_CONFERENCE_INFO_SYNC = 1005;
    public final static int RCCMD_PTZ_INFO_SYNC = 1006;
    public final static int RCCMD_SIMPLE_EVENT_SYNC = 1007;
    public final static int RCCMD_BOX_CONFIG_INFO_SYNC = 1008;
    public final static int RCCMD_BOX_PREVIEW_INFO_SYNC = 1009;
    public final static int RCCMD_USER_ENTER_CONFERENCE_SYNC = 1010;
    public final static int RCCMD_USER_AUDIO_STATUS_SYNC = 1011;
    public final static int RCCMD_USER_MEDIA_STATUS_SYNC = 1012;

    /**
     * compare command version
     * @param clCmdVersion : command version to compare
     * @return
     *      always 0 (the versions are treated as the same)
     */
    public static long compareCommandVersion (String clCmdVersion) {
        // The argument is never read, so null, empty and unknown version strings also give 0.
        return(0);
    }

    /**
     * command ID to event function name mapping;
     * each event function takes the JSON string as its only parameter:
     *  void xxxFunc (String clJSONStr);
     */
    public static class CRCCmdIDToEvent {

        private final static String TAG = "CRCCmdIDToEvent";

        /**
         * Keyed by command ID, valued by the name of a method that takes exactly one String
         * parameter.
         */
        protected SparseArray<String> m_clCmdIDToEventMap = null;

        public CRCCmdIDToEvent (int iInitialCapacity) {
            // The capacity only sizes the table at first; SparseArray grows when more IDs are
            // added.
            m_clCmdIDToEventMap = new SparseArray<String>(iInitialCapacity);

            if(null == m_clCmdIDToEventMap) {
                throw new  NullPointerException("CRCCmdIDToEvent : m_clCmdIDToEventMap is null.");
            }
        }

        /**
         * add command ID and correspond event function name to command mapping tabl
         * @param iCmdID : command ID
         * @param clEventFunc : event function name
         * @return true if added
         */
        public boolean addCommandID (int iCmdID, String clEventFunc) {
            boolean bResult = false;

            if(null != m_clCmdIDToEventMap) {
                // Putting an ID that is already present replaces its earlier method name. Storing
                // a null name makes the ID behave as unmapped during dispatch.
                m_clCmdIDToEventMap.put(iCmdID, clEventFunc);
                bResult = true;
            }

            return(bResult);
        }

        /**
         * remove command ID from command mapping table
         * @param iCmdID : command ID which need to be removed from mapping table
         */
        public void removeCommandID (int iCmdID) {
            if(null != m_clCmdIDToEventMap) {
                // Removing an ID that is not present leaves the table unchanged.
                m_clCmdIDToEventMap.remove(iCmdID);
            }

            return;
        }

        /**
         * get event function name by command ID
         * @param iCmdID : command ID
         * @return event function name, or null if not mapped
         */
        public String getEventFuncBy (int iCmdID) {
            String clEventFunc = null;

            if(null != m_clCmdIDToEventMap) {
                // SparseArray.get returns null for an ID that was never added or has been removed.
                clEventFunc = m_clCmdIDToEventMap.get(iCmdID);
            }

            return(clEventFunc);
        }

        public void clear () {
            if(null != m_clCmdIDToEventMap) {
                // After clearing, every dispatch logs "Event not find!" and returns false until
                // IDs are added again.
                m_clCmdIDToEventMap.clear();
            }

            return;
        }

        /**
         * according to JSON String invoke correspond Event Function
         * @param clFuncOwner : function owner
         * @param clJSONStr : JSON String which include command id
         * @return true if the event function was invoked
         */
        public <FuncOwnerType> boolean invokeEventFucByJSONStr (FuncOwnerType clFuncOwner, String clJSONStr) {
            // Stays false unless a handler is found and returns without throwing; every failure is
            // logged or silently ignored, and none is rethrown.
            boolean bResult = false;

            // Null or empty input is rejected before any parsing is attempted.
            if(null == clFuncOwner || null == clJSONStr || clJSONStr.isEmpty()) {
                CLogCatAdapter.e(TAG, "CRCCmdIDToEvent.invokeEventFucByJSONStr: Param error!");
            } else {
                CLogCatAdapter.i(TAG, "CRCCmdIDToEvent.invokeEventFucByJSONStr: JSONStr = " + clJSONStr);
                // decode JSON string
                JsonParser clJsonParser = new JsonParser();

                if(null == clJsonParser) {
                    CLogCatAdapter.e(TAG, "CRCCmdIDToEvent.invokeEventFucByJSONStr: JSONParser create error!");
                } else {
                    try {
                        // Malformed JSON throws a JsonSyntaxException, which the final
                        // catch(Exception) logs, and the method returns false.
                        JsonElement clJsonCommand = clJsonParser.parse(clJSONStr);
                        if(null != clJsonCommand) {
                            // A top-level value that is not an object, such as an array, throws
                            // IllegalStateException here; the final catch handles it.
                            JsonObject clCommandJsonObj = clJsonCommand.getAsJsonObject();
                            if(null != clCommandJsonObj) {
                                // A message without "CommandID" gets null here and returns false
                                // without logging.
                                clJsonCommand = clCommandJsonObj.get("CommandID");
                                if(null != clJsonCommand) {
                                    // For {"CommandID":19} this gives 19, which is
                                    // RCCMD_CONTROL_PTZ. A non-numeric string value throws
                                    // NumberFormatException. An object or array value throws
                                    // UnsupportedOperationException, which has its own catch.
                                    int iCmdID = clJsonCommand.getAsInt();
                                    String clEventFuncName = getEventFuncBy(iCmdID);
                                    if(null != clEventFuncName) {
                                        // invoke event function
                                        Method clEventMethod = clFuncOwner.getClass().getDeclaredMethod(clEventFuncName, String.class);
                                        if(null != clEventMethod) {
                                            // The handler receives the full original JSON, not
                                            // just CommandData, so it must parse the payload
                                            // itself. Any exception it throws arrives wrapped in
                                            // InvocationTargetException, and bResult stays false.
                                            clEventMethod.invoke(clFuncOwner, clJSONStr);
                                            bResult = true;
                                        }
                                    } else {
                                        CLogCatAdapter.e(TAG, "CRCCmdIDToEvent.invokeEventFucByJSONStr: Event not find!");
                                    }
                                }
                            }

                        }
                    } catch (NoSuchMethodException e) {
                        // Each catch only logs the input and the exception message; the method
                        // still returns normally with false.
                        CLogCatAdapter.e(TAG, "CRCCommandDefinition.invokeEventFucByJSONStr: JSONStr = " + clJSONStr + " NoSuchMethodException = " + e.getMessage());
                    } catch(InvocationTargetException e) {
                        CLogCatAdapter.e(TAG, "CRCCommandDefinition.invokeEventFucByJSONStr: JSONStr = " + clJSONStr + " InvocationTargetException = " + e.getMessage());
                    } catch(IllegalAccessException e) {
                        CLogCatAdapter.e(TAG, "CRCCommandDefinition.invokeEventFucByJSONStr: JSONStr = " + clJSONStr + " IllegalAccessException = " + e.getMessage());
                    } catch(UnsupportedOperationException e) {
                        CLogCatAdapter.e(TAG, "CRCCommandDefinition.invokeEventFucByJSONStr: JSONStr = " + clJSONStr + " UnsupportedOperationException = " + e.getMessage());
                    } catch(Exception e) {
                        CLogCatAdapter.e(TAG, "CRCCommandDefinition.invokeEventFucByJSONStr: JSONStr = " + clJSONStr + " Exception = " + e.getMessage());
                    }
                }
            }


            return(bResult);
        }
    }
}
