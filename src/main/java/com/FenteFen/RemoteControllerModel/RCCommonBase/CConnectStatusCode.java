/*
 * Gives the connection states to a box as long codes 0 to 7, with static predicates to classify a
 * code. Only CSC_CONNECTED and CSC_BINDED count as normal, and every other code, such as
 * CSC_RECONNECTTING (3), is abnormal.
 */
package com.FenteFen.RemoteControllerModel.RCCommonBase;

public final class CConnectStatusCode
{
	public static final long CSC_CONNECTED					= 0;	// 连接成功
	public static final long CSC_DISCONNECTED_LOCAL_ERROR	= 1;	// 连接断开(本地因素,例如网络断了等)
	public static final long CSC_DISCONNECTED_REMOTE_ERROR	= 2;	// 连接断开(远端因素,例如盒子下线了等)
	public static final long CSC_RECONNECTTING				= 3;	// 正在重连盒子
	public static final long CSC_BINDED						= 4;	// 已绑定盒子
	public static final long CSC_UNBINDED					= 5;	// 没有绑定盒子
	public static final long CSC_KICKOUTED					= 6;	// 盒子强制踢下线
	public static final long CSC_HADUSER					= 7;	// 盒子已有用户
	
	public static final boolean isNormalStatus(long lStatusCode)
	{
		return (CSC_CONNECTED == lStatusCode) || (CSC_BINDED == lStatusCode);
	}
	
	public static final boolean isAbnormalStatus(long lStatusCode)
	{
		return !isNormalStatus(lStatusCode);
	}
	
	public static final boolean isBinded(long lStatusCode)
	{
		return (CSC_BINDED == lStatusCode);
	}
	
	public static final boolean isUnBinded(long lStatusCode)
	{
		// Broader than an equality test with CSC_UNBINDED: any code other than CSC_BINDED counts
		// as unbound, so CSC_CONNECTED (0) also returns true here.
		return (CSC_BINDED != lStatusCode);
	}
	
	public static final boolean isReconnecting(long lStatusCode)
	{
		return (CSC_RECONNECTTING == lStatusCode);
	}
	
	public static final boolean isKickouted(long lStatusCode)
	{
		return (CSC_KICKOUTED == lStatusCode);
	}
	
	public static final boolean isHadUser(long lStatusCode)
	{
		return (CSC_HADUSER == lStatusCode);
	}
}
