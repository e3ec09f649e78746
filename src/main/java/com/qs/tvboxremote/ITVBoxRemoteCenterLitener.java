package com.qs.tvboxremote;

/**
 * Events of ITVBoxRemoteCenter: results of find and connect, loss of the link, and commands sent
 * by the box.
 */
public interface ITVBoxRemoteCenterLitener {
	public void onFindTVBox(int error, String tvbox_address);
	public void onConnectedTVBox(int error);
	public void onDisconnectTVBox(int error, boolean reconnecting);
	public void onFromTVBoxCommand(String command);
	public void onFromPanTiltCommand(String command);
}
