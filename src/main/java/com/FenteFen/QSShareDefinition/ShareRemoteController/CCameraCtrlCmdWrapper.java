/*
 * Builds and inspects camera pan, tilt, zoom and preset commands in two forms: space-separated hex
 * byte strings from the getCmd_ methods, and "ptz_<id>[_<param>...]" strings from formatCmd. The
 * parseNewCmd methods turn an id from the second form, plus a speed or position number, into a
 * string of the first form by patching bytes at fixed character offsets. Tables filled in the
 * static initializer map both forms to shared alias names for commandStringToAlias and hold the
 * ten zoom-step strings. The current zoom ratio is one static value shared process-wide;
 * updateZoomRatioIfNeeded sets it through setM_CurrentZoomRatio when it sees a matching zoom-step
 * string.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCameraCtrlCmdWrapper {
	private static final String TAG = "CCameraCtrlCmdWrapper";
	
	/**
	 * Clamping bounds for getCmd_ZoomTo; the maximum must equal the size of
	 * m_lstDefaultZoomRatioFull, because the clamped step minus one is used as a list index.
	 */
	private static int m_nMinRatio = 1;
	private static int m_nMaxRatio = 10;
	/**
	 * Starts at 1 and changes only through setM_CurrentZoomRatio, called directly or by
	 * updateZoomRatioIfNeeded.
	 */
	private static int m_CurrentZoomRatio = 1;
	/**
	 * A plain token rather than hex bytes, so it never matches the alias tables or the zoom-step
	 * list.
	 */
	public static final String CMD_REQ_CURRENT_ZOOM_RATIO = "req_zoom_ratio";
	
	public static final String NEW_CMD_PREFIX = "ptz_";
	public static final int PCMD_TURN_LEFT = 100;
	public static final int PCMD_TURN_RIGHT = 101;
	public static final int PCMD_TURN_TOP = 102;
	public static final int PCMD_TURN_BOTTOM = 103;
	public static final int PCMD_STOP = 104;
	
	public static final int PCMD_ZOOM_IN = 105;
	public static final int PCMD_ZOOM_OUT = 106;
	public static final int PCMD_ZOOM_STOP = 107;
	public static final int PCMD_RESET =108;
	public static final int PCMD_RESET_FOCUS = 109;
	
	/**
	 * Ids 200 to 202 appear only in the int alias table and in parseNewCmdPosition; no fixed hex
	 * getter exists for them.
	 */
	public static final int PCMD_POSITION_DEL = 200;//control the position, p-command
	public static final int PCMD_POSITION_ADD = 201;
	public static final int PCMD_POSITION_CALL = 202;
	
	private static List<String> m_lstDefaultZoomRatioFull = new ArrayList<String>();
	
	private static Map<String, String> m_mapCtrlCmdAlias;
	private static Map<Integer, String> m_mapCtrlIntCmdAlias;
	
	static{
		
		//ZoomRatio 1-10 对应的全部Zoom命令
		m_lstDefaultZoomRatioFull = new ArrayList<String>();   	
		// Entry i is the command for zoom step i+1, so these ten lines cover steps 1 to 10. Unlike
		// the getter strings they have no spaces, which is the form updateZoomRatioIfNeeded
		// compares against.
		m_lstDefaultZoomRatioFull.add("8101044700000000FF");
		m_lstDefaultZoomRatioFull.add("8101044700070904FF");
		m_lstDefaultZoomRatioFull.add("8101044701000208FF");
		m_lstDefaultZoomRatioFull.add("810104470105070eFF");
		m_lstDefaultZoomRatioFull.add("81010447010b0306FF");
		m_lstDefaultZoomRatioFull.add("8101044702000206FF");
		m_lstDefaultZoomRatioFull.add("8101044702060408FF");
		m_lstDefaultZoomRatioFull.add("81010447020d0700FF");
		m_lstDefaultZoomRatioFull.add("8101044703070504FF");
		m_lstDefaultZoomRatioFull.add("8101044704000000FF");
		
		
		// Keys are the exact spaced getter strings, so a lookup matches only that exact text and
		// case; a string with a rewritten speed byte is not found.
		m_mapCtrlCmdAlias = new HashMap<String, String>();
		m_mapCtrlCmdAlias.put(CCameraCtrlCmdWrapper.getCmd_TurnLeft(), "TurnLeft");
		m_mapCtrlCmdAlias.put(CCameraCtrlCmdWrapper.getCmd_TurnRight(), "TurnRight");
		m_mapCtrlCmdAlias.put(CCameraCtrlCmdWrapper.getCmd_TurnTop(), "TurnTop");
		m_mapCtrlCmdAlias.put(CCameraCtrlCmdWrapper.getCmd_TurnBottom(), "TurnBottom");
		
		m_mapCtrlCmdAlias.put(CCameraCtrlCmdWrapper.getCmd_Stop(), "Stop");
		m_mapCtrlCmdAlias.put(CCameraCtrlCmdWrapper.getCmd_ZoomIn(), "ZoomIn");
		m_mapCtrlCmdAlias.put(CCameraCtrlCmdWrapper.getCmd_ZoomOut(), "ZoomOut");
		m_mapCtrlCmdAlias.put(CCameraCtrlCmdWrapper.getCmd_StopZoom(), "StopZoom");
		m_mapCtrlCmdAlias.put(CCameraCtrlCmdWrapper.getCmd_Reset(), "Reset");
		m_mapCtrlCmdAlias.put(CCameraCtrlCmdWrapper.getCmd_ResetFocus(), "ResetFocus");
		
		// The same alias names keyed by command id, used when a "ptz_" string misses the first
		// map.
		m_mapCtrlIntCmdAlias = new HashMap<Integer, String>();
		m_mapCtrlIntCmdAlias.put(PCMD_TURN_LEFT, "TurnLeft");
		m_mapCtrlIntCmdAlias.put(PCMD_TURN_RIGHT, "TurnRight");
		m_mapCtrlIntCmdAlias.put(PCMD_TURN_TOP, "TurnTop");
		m_mapCtrlIntCmdAlias.put(PCMD_TURN_BOTTOM, "TurnBottom");
		m_mapCtrlIntCmdAlias.put(PCMD_STOP, "Stop");
		m_mapCtrlIntCmdAlias.put(PCMD_ZOOM_IN, "ZoomIn");
		m_mapCtrlIntCmdAlias.put(PCMD_ZOOM_OUT, "ZoomOut");
		m_mapCtrlIntCmdAlias.put(PCMD_ZOOM_STOP, "StopZoom");
		m_mapCtrlIntCmdAlias.put(PCMD_RESET, "Reset");
		m_mapCtrlIntCmdAlias.put(PCMD_RESET_FOCUS, "ResetFocus");
		
		m_mapCtrlIntCmdAlias.put(PCMD_POSITION_DEL, "PositionDel");
		m_mapCtrlIntCmdAlias.put(PCMD_POSITION_ADD, "PositionAdd");
		m_mapCtrlIntCmdAlias.put(PCMD_POSITION_CALL, "PositionCall");
		
	}
	
	public static boolean isLeftCmd(String strCmd)
	{
		// All four direction tests require this prefix at index 0, then search for the direction
		// bytes anywhere; the stop command, ending " 03 03 FF", passes none of them.
		if ( strCmd == null || strCmd.indexOf("81 01 06 01") != 0) 
			return false;
		if (strCmd.indexOf(" 01 03 FF") >= 0)//direction is left
			return true;
		else
			return false;
	}
	public static boolean isRightCmd(String strCmd)
	{
		if ( strCmd == null || strCmd.indexOf("81 01 06 01") != 0) 
			return false;
		if (strCmd.indexOf(" 02 03 FF") >= 0)//direction is right
			return true;
		else
			return false;
	}
	public static boolean isTopCmd(String strCmd)
	{
		if ( strCmd == null || strCmd.indexOf("81 01 06 01") != 0) 
			return false;
		if (strCmd.indexOf(" 03 01 FF") >= 0)//direction is top
			return true;
		else
			return false;
	}
	public static boolean isBottomCmd(String strCmd)
	{
		if ( strCmd == null || strCmd.indexOf("81 01 06 01") != 0) 
			return false;
		if (strCmd.indexOf(" 03 02 FF") >= 0)//direction is bottom
			return true;
		else
			return false;
	}
	
	public static String setLeftRightSpeed(String strCmd, int speedVV )
	{
		// Chars 0 to 11 are the first four bytes with their trailing space, chars 12 to 17 the two
		// speed bytes, and from 18 the rest. For example, TurnLeft with speed 8 becomes "81 01 06
		// 01 08 14 01 03 FF". %02x writes lowercase hex, and a value above 0xff prints three
		// digits, which lengthens the string. strCmd needs at least 18 characters, or substring
		// throws.
		String strSpeed = String.format("%02x %02x ", speedVV, 0x14);// VV-WW
		String newCmd = strCmd.substring(0, 12);
		newCmd += strSpeed;
		newCmd += strCmd.substring(18);//81 01 06 01 05 17 01 03 FF --> sp = 05 17
		
		return newCmd;
	}
	
	public static String setTopBottomSpeed(String strCmd, int speedWW )
	{
		// Same splice as setLeftRightSpeed, but with the fixed byte first; TurnTop with speed 10
		// gives "81 01 06 01 18 0a 03 01 FF".
		String strSpeed = String.format("%02x %02x ", 0x18, speedWW);// VV-WW
		String newCmd = strCmd.substring(0, 12);
		newCmd += strSpeed;
		newCmd += strCmd.substring(18);//81 01 06 01 18 18 03 03 FF --> sp = 18 18
		
		return newCmd;
	}
	
	public static String getCmd_TurnLeft()
	{
		return "81 01 06 01 05 17 01 03 FF";
	}
	public static String getCmd_TurnRight()
	{
		return "81 01 06 01 05 17 02 03 FF";
	}
	public static String getCmd_TurnTop()
	{
		return "81 01 06 01 18 03 03 01 FF";
	}
	public static String getCmd_TurnBottom()
	{
		return "81 01 06 01 18 03 03 02 FF";
	}
	public static String getCmd_Stop()
	{
		return "81 01 06 01 18 18 03 03 FF";
	}
	public static String getCmd_ZoomIn()
	{
		return "81 01 04 07 34 FF";
	}
	public static String getCmd_ZoomOut()
	{
		return "81 01 04 07 24 FF";
	}
	public static String getCmd_StopZoom()
	{
		return "81 01 04 07 00 FF";
	}
	public static String getCmd_Reset()
	{
		return "81 01 06 04 FF";
	}
	public static String getCmd_ResetFocus()
	{
		return "81 01 04 38 02 FF";
	}
	
	/*
	 * New format commands: ptz_<cmdid>[_<param>...]
	 */
	public static boolean isNewFormatCmd(String cmd) {
		// The prefix must sit at index 0, so "xptz_105" is rejected while "ptz_" alone is
		// accepted.
		if (cmd == null || cmd.indexOf(NEW_CMD_PREFIX) != 0) {
			return false;
		}
		return true;
	}
	
	public static String formatCmd(int cmdid) {
		String scmd = "";
		// For example, 105 gives "ptz_105"; the overloads below append each parameter after an
		// underscore, as in "ptz_202_3" or "ptz_201_4_Door".
		scmd = String.format("%s%d", NEW_CMD_PREFIX, cmdid);
		return scmd;
	}
	
	
	public static String formatCmd(int cmdid, int param1){
		String scmd = "";
		scmd = String.format("%s%d_%d", NEW_CMD_PREFIX, cmdid, param1);
		return scmd;
		
	}
	public static String formatCmd(int cmdid,String param1){
		String scmd="";
		scmd = String.format("%s%d_%s",NEW_CMD_PREFIX,cmdid,param1);
		return scmd;
	}
	public static String formatCmd(int cmdid,String param1,String param2){
		String scmd="";
		scmd = String.format("%s%d_%s_%s",NEW_CMD_PREFIX,cmdid,param1,param2);
		return scmd;
	}
	
	public static String getNewCmd_TurnLeft() {
		return formatCmd(PCMD_TURN_LEFT);
	}
	
	public static String getNewCmd_TurnRight() {
		return formatCmd(PCMD_TURN_RIGHT);
	}
	
	public static String getNewCmd_TurnTop() {
		return formatCmd(PCMD_TURN_TOP);
	}
	
	public static String getNewCmd_TurnBottom() {
		return formatCmd(PCMD_TURN_BOTTOM);
	}
	
	public static String getNewCmd_Stop() {
		return formatCmd(PCMD_STOP);
	}
	
	public static String getNewCmd_ZoomIn()
	{
		return formatCmd(PCMD_ZOOM_IN);
	}
	
	public static String getNewCmd_ZoomOut()
	{
		return formatCmd(PCMD_ZOOM_OUT);
	}
	
	public static String getNewCmd_ZoomStop()
	{
		return formatCmd(PCMD_ZOOM_STOP);
	}
	
	public static String getNewCmd_Reset() {
		return formatCmd(PCMD_RESET);
	}
	
	public static String getNewCmd_ResetFocus() {
		return formatCmd(PCMD_RESET_FOCUS);
	}
	
	/**
	 * Builds the delete-position form; id 3 gives "ptz_200_3".
	 */
	public static String getNewCmd_PositionReset(int positionId) {
		return formatCmd(PCMD_POSITION_DEL, positionId);
	}
	
	public static String getNewCmd_PositionAdd(int positionId, String name) {
		// The name is appended as given. Underscores in it add tokens, but commandStringToAlias
		// reads only the id token, so the alias is unaffected.
		return formatCmd(PCMD_POSITION_ADD, Integer.toString(positionId), name);
	}
	
	public static String getNewCmd_PositionCall(int positionId) {
		return formatCmd(PCMD_POSITION_CALL, positionId);
	}
	
	/*
	 * Position command templates; "p" is replaced by the position id in hex.
	 */
	
	public static String getCmdTpl_PositionDel() {
		return "81 01 04 3F 00 0p FF";
	}
	
	public static String getCmdTpl_PositionAdd() {
		return "81 01 04 3F 01 0p FF";
	}
	
	public static String getCmdTpl_PositionCall() {
		return "81 01 04 3F 02 0p FF";
	}
	
	public static String parseNewCmdPosition(int cmdId, int positionId) {
		String scmd = "";
		switch(cmdId) {
		case PCMD_POSITION_DEL:
			scmd = getCmdTpl_PositionDel();
			break;
		case PCMD_POSITION_ADD:
			scmd = getCmdTpl_PositionAdd();
			break;
		case PCMD_POSITION_CALL:
			scmd = getCmdTpl_PositionCall();
			break;
		default:
			break;
		}
		// The id goes into the single "p" as unpadded lowercase hex. Calling position 5 gives "81
		// 01 04 3F 02 05 FF", and id 12 gives "0c"; an id of 16 or more puts three hex digits in
		// that byte. An unknown cmdId leaves scmd empty, so "" is returned.
		String sHexId = String.format("%x", positionId);
		scmd = scmd.replace("p", sHexId);
		return scmd;
	}
	
	/*
	 * parse new cmd.
	 */
	public static String parseNewCmdTurn(int cmdId, int speed) {
		String scmd = "";
		//get base scmd.
		switch(cmdId) {
		case PCMD_TURN_LEFT:
			scmd = getCmd_TurnLeft();
			break;
		case PCMD_TURN_RIGHT:
			scmd = getCmd_TurnRight();
			break;
		case PCMD_TURN_BOTTOM:
			scmd = getCmd_TurnBottom();
			break;
		case PCMD_TURN_TOP:
			scmd = getCmd_TurnTop();
			break;
		default: break;
		}
		//replace the value of speed;
		if ( scmd.length() != 0 ) {
			String newCmd = "";
			switch(cmdId) {
			case PCMD_TURN_LEFT:
			case PCMD_TURN_RIGHT:
				// Left and right replace only the fifth byte (chars 12 to 13); left at speed 8
				// gives "81 01 06 01 08 17 01 03 FF".
				newCmd = scmd.substring(0, 12);
				newCmd += String.format("%02x", speed);
				newCmd += scmd.substring(14);
				break;
			case PCMD_TURN_TOP:
			case PCMD_TURN_BOTTOM:
				// Top and bottom replace the sixth byte (chars 15 to 16); top at speed 8 gives "81
				// 01 06 01 18 08 03 01 FF".
				newCmd =  scmd.substring(0, 15);
				newCmd += String.format("%02x", speed);
				newCmd += scmd.substring(17);
				break;
			default: break;
			}
			scmd = newCmd;
		}
		
		return scmd;
	}
	
	/*get zoom to certain ratio command. */
	public static String getCmd_ZoomTo(int nRatioStep) {
		// Out-of-range steps are clamped rather than rejected: 0 returns the step 1 entry and 15
		// returns the step 10 entry.
		if (nRatioStep > m_nMaxRatio)
			nRatioStep = m_nMaxRatio; 
		if (nRatioStep < m_nMinRatio )
			nRatioStep = m_nMinRatio;
		
		return m_lstDefaultZoomRatioFull.get(nRatioStep-1);
	}
	
	/* Get a dummy command to request current ZoomRatio */
	public static String getCmd_ReqCurrentZoomRatio() {
		return CMD_REQ_CURRENT_ZOOM_RATIO;
	}
	
	/* Update local zoom ratio if possible.
	 * This method is for globally tracking current ZoomRatio. Don't blindly consume
	 * the cmd so outside can also use.
	 */
	public static void updateZoomRatioIfNeeded(String strCmd) {
		// check whether this is a zoom cmd
		int nRatio = 0; // non-zero indicates a Zoom cmd & ratio value
		// strCmd must not be null, because contains is called on it directly. Only the unspaced
		// zoom-step form holds this marker, so the spaced ZoomIn, ZoomOut and StopZoom strings
		// never change the ratio.
		if ( strCmd.contains("81010447") ) 
			//check whether this is the final cmd of certain level which contains the ratio
		{
			for (int i = 0; i < m_lstDefaultZoomRatioFull.size(); i++)
			{
				// The match must be exact apart from letter case: "810104470105070EFF" equals the
				// fourth entry and sets the ratio to 4. A string that has the marker but matches
				// no entry leaves the ratio unchanged.
				if (m_lstDefaultZoomRatioFull.get(i).compareToIgnoreCase(strCmd) == 0)
				{
					nRatio = i + 1;
					break;
				}
			}
		}
		
		// update
		if (nRatio != 0) {
			setM_CurrentZoomRatio(nRatio);
		}
	}
	
	/* Test whether cmd will update current ZoomRatio
	 * This just indicates the "where" instead of "what" when update ZoomRatio. the later should include how
	 * */
	public static boolean isUpdateZoomRatioCmd(String clPZTCmd) {
		if(clPZTCmd != null){
			// This checks only for the marker, so it can return true for strings that
			// updateZoomRatioIfNeeded then ignores; null gives false.
			return clPZTCmd.contains("81010447");
		}else{
			return false;
		}
	}
	
	public static int getM_CurrentZoomRatio() {
		return m_CurrentZoomRatio;
	}

	public static void setM_CurrentZoomRatio(int m_CurrentZoomRatio) {
		CCameraCtrlCmdWrapper.m_CurrentZoomRatio = m_CurrentZoomRatio;
	}


	/** 指令对比计算PZT 指令类型
	 * 
	 * @param strCmd 需要被计算的指令
	 * @return  指令别名，如TurnLeft、ZoomIn；未知指令返回原指令
	 */
	public static String commandStringToAlias(String strCmd) {
		String s;
		
		if (strCmd == null || strCmd.isEmpty()) {
			return "";
		}
		
		// Spaced strings are looked up first; the "ptz_" form is parsed only on a miss.
		if (m_mapCtrlCmdAlias.containsKey(strCmd)) {
			s = m_mapCtrlCmdAlias.get(strCmd);
		} else {
			int icmd = 0;
			if (strCmd.indexOf(NEW_CMD_PREFIX) == 0) {
				// Only the token after the first underscore is read: "ptz_202_3" gives 202 and the
				// alias "PositionCall". A non-numeric token such as "ptz_abc" makes
				// Integer.valueOf throw NumberFormatException. A string without the prefix or an
				// underscore keeps icmd at 0, which is not in the table.
				String[] cmds = strCmd.split("_");
				if (cmds.length >= 2) {
					icmd = Integer.valueOf(cmds[1]);
				}
			}
			if (m_mapCtrlIntCmdAlias.containsKey(icmd)) {
				s = m_mapCtrlIntCmdAlias.get(icmd);
			} else {
				// Unmatched input comes back unchanged, including spaced commands whose speed
				// bytes were rewritten.
				s = strCmd; // unknown commands
			}
		}
		
		return s;
	}
}
