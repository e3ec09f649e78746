/*
 * Wraps a command number and a payload into one JSON request of the form {"cmd":n,"data":...}.
 */
package com.cydelix.tangnetwork.http.req;

public class ReqSetTrackingSub extends ReqBase {
	
	private int cmd;
	/**
	 * Gson serializes data by its runtime type, so any ReqSetTrackingSub* object or other value
	 * nests under "data". Null data is omitted.
	 */
	private Object data;
	
	//命令字定义
	public static final int CMD_SELECT_AUDIOTYPE = 1;
	/**
	 * Gson skips static fields, so these constants never appear in the JSON; they only supply
	 * values for cmd.
	 */
	public static final int CMD_MUTE_USER = 2;
	public static final int CMD_MUTE_ALL = 3;
	public static final int CMD_SET_VOLUME = 4;
	public static final int CMD_SET_ROLE = 5;
	public static final int CMD_KICKOUT = 6;
	public static final int CMD_CAMERA = 7;
	public static final int CMD_CHG_LANG = 8;
	public static final int CMD_SYNC = 9;
	public static final int CMD_LOCK_CONF = 10;
	public static final int CMD_11 = 11;
	public static final int CMD_12 = 12;
	public static final int CMD_13 = 13;
	public static final int CMD_CHG_LAYOUT = 14;
	public static final int CMD_15 = 15;
	public static final int CMD_16 = 16;
	
	public ReqSetTrackingSub(int cmd,Object data){
		super();
		this.cmd = cmd;
		this.data = data;
	}
}
