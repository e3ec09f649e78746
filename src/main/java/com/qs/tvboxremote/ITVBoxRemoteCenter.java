package com.qs.tvboxremote;

import android.content.Context;

/**
 * Link to a TV box through the remote-control servers. Every int result is 0 when the request was
 * accepted (its outcome arrives later through ITVBoxRemoteCenterLitener) and non-0 when refused.
 */
public interface ITVBoxRemoteCenter {
	public boolean addListener(ITVBoxRemoteCenterLitener listener);
	public void removeListener(ITVBoxRemoteCenterLitener listener);
	public boolean start(Context context, String slogFullPath);
	public void stop();
	public int findTVBox(String auth_code);
	public int connectTVBox(String auth_code);
	public int disconnectTVBox();
	public int toTVBoxCommand(String command);
	public int toPanTiltCommand(String command);
	public int setServerAddress(String address);
	public int setServerAddress(String addresslist, String srvUrllist);
}
