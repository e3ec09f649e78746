/*
 * Wraps a native remote-control engine for a TV box and a pan-tilt unit. start creates and starts
 * the native instance, the command methods forward to native calls, and native events come back
 * through the package-private on* methods, which fan out to the registered listeners.
 * _nativeTVBoxRemote is nonzero from create until stop. While it is zero, every command method
 * returns -1 without calling native code, and while it is set, start returns false. start
 * registers the context and data folder before creating the native side, and stop unregisters them
 * after disposing it.
 */
package com.qs.tvboxremote.impl;

import android.content.Context;

import com.garvetor.base.MtpFileOperate;
import com.qs.tvboxremote.ITVBoxRemoteCenter;
import com.qs.tvboxremote.ITVBoxRemoteCenterLitener;

import java.io.File;
import java.util.LinkedList;

public class TVBoxRemoteCenterImpl implements ITVBoxRemoteCenter{
	@Override
	public boolean addListener(ITVBoxRemoteCenterLitener listener) {
		// A listener already in the list is not added again and false is returned; otherwise
		// LinkedList.add always returns true.
		if(_lstlistener.contains(listener)){
			return false;
		}
		return _lstlistener.add(listener);
	}
	@Override
	public void removeListener(ITVBoxRemoteCenterLitener listener) {
		_lstlistener.remove(listener);
	}
	
	@Override
	public boolean start(Context context, String slogFullPath){
		if(_nativeTVBoxRemote != 0)
			return false;
		_context = context;
		String sDataPath = MtpFileOperate.getExternPath("qsremotecontrol");
		// With no external path, the data folder falls back to, for example,
		// <filesDir>/qsremotecontrol. The temp folder passed on is that path plus /temp/, with a
		// trailing separator.
		if(sDataPath == null || sDataPath.length() == 0){
			sDataPath = context.getFilesDir().getAbsolutePath() + File.separator + "qsremotecontrol";
		}
		MtpFileOperate.newFolder(sDataPath);
		_contextRegistry.register(context, sDataPath, sDataPath + File.separator + "temp" + File.separator);
		// The handle is stored before jnistart, so if jnistart returns false the instance still
		// counts as started, and stop must be called before start can succeed again.
		_nativeTVBoxRemote = jnicreate(slogFullPath);
		return jnistart();
	}
	@Override
	public void stop(){
		if(_nativeTVBoxRemote != 0){
			// Native stop comes before dispose, and the registry is released only after the native
			// side is gone. Clearing the handle last makes later commands return -1.
			jnistop();
			jnidispose();
			_contextRegistry.unRegister();
			_nativeTVBoxRemote = 0;
		}
	}
	@Override
	public int findTVBox(String auth_code){
		if(_nativeTVBoxRemote == 0)
			return -1;
		return jnifindTVBox(auth_code);
	}
	@Override
	public int connectTVBox(String auth_code){
		if(_nativeTVBoxRemote == 0)
			return -1;
		return jniconnectTVBox(auth_code);
	}
	@Override
	public int disconnectTVBox(){
		if(_nativeTVBoxRemote == 0)
			return -1;
		return jnidisconnectTVBox();
	}
	@Override
	public int toTVBoxCommand(String command){
		if(_nativeTVBoxRemote == 0)
			return -1;
		return jnitoTVBoxCommand(command);
	}
	@Override
	public int toPanTiltCommand(String command){
		if(_nativeTVBoxRemote == 0)
			return -1;
		return jnitoPanTiltCommand(command);
	}
	@Override
	public int setServerAddress(String address){
		return setServerAddress(address, "");
	}
	@Override
	public int setServerAddress(String addresslist, String srvUrllist){
		if(_nativeTVBoxRemote == 0)
			return -1;
		return jnisetServerAddress(addresslist, srvUrllist);
	}
	
	/* 本地函数  */
	private native long jnicreate(String slogFullPath);
	private native boolean jnistart();
	private native void jnistop();
	private native void jnidispose();
	private native int jnifindTVBox(String auth_code);
	private native int jniconnectTVBox(String auth_code);
	private native int jnidisconnectTVBox();
	private native int jnitoTVBoxCommand(String command);
	private native int jnitoPanTiltCommand(String command);
	private native int jnisetServerAddress(String addresslist, String srvUrllist);
	
	/*各事件回调处理*/
	void onFindTVBox(int error,String tvbox_address){
		for(ITVBoxRemoteCenterLitener listener : _lstlistener){
			listener.onFindTVBox(error, tvbox_address);
		}
	}
	void onConnectedTVBox(int error){
		for(ITVBoxRemoteCenterLitener listener : _lstlistener){
			listener.onConnectedTVBox(error);
		}
	}
	void onDisconnectTVBox(int error,boolean reconnecting){
		for(ITVBoxRemoteCenterLitener listener : _lstlistener){
			listener.onDisconnectTVBox(error,reconnecting);
		}
	}
	void onFromTVBoxCommand(String command){
		for(ITVBoxRemoteCenterLitener listener : _lstlistener){
			listener.onFromTVBoxCommand(command);
		}
	}
	void onFromPanTiltCommand(String command){
		for(ITVBoxRemoteCenterLitener listener : _lstlistener){
			listener.onFromPanTiltCommand(command);
		}
	}
	
	/*属性*/
	long _nativeTVBoxRemote = 0;
	private Context _context = null;
	private final LinkedList<ITVBoxRemoteCenterLitener> _lstlistener = new LinkedList<ITVBoxRemoteCenterLitener>(); 
	final NativeTVBoxRemoteContextRegistry _contextRegistry = new NativeTVBoxRemoteContextRegistry();
}
