/*
 * Listens for Android connectivity-change broadcasts and forwards a network-state bitmask to
 * native code, together with the handle given at construction. start registers the receiver for
 * CONNECTIVITY_ACTION and stop unregisters it, so the two calls should be paired on the same
 * Context. Each matching broadcast recomputes the state through getNetState and passes it to the
 * native method. The same state and the address helpers can also be queried directly.
 */
package com.garvetor.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvetor.base.MtpFunction;

public class MtpNetworkConnectChangedReceiver extends BroadcastReceiver{
	/**
	 * Opaque handle returned unchanged to the native callback on each change.
	 */
	private final long native_Receiver;
	private final IntentFilter filter_ = new IntentFilter();
	
	public MtpNetworkConnectChangedReceiver(long native_Receiver) {
		super();
		this.native_Receiver = native_Receiver;
	}
	
	public void start(Context context) {
		// The action is added to the shared filter on every start call.
		filter_.addAction(ConnectivityManager.CONNECTIVITY_ACTION);		// 网络连接变化添加到过滤器
		context.registerReceiver(this, filter_);
	}
	
	public void stop(Context context) {
		// Android throws IllegalArgumentException when a receiver that is not registered is
		// unregistered, so call this only after start.
		context.unregisterReceiver(this);
	}
	
	@SuppressLint("InlinedApi")
	public int getNetState(Context context) {
		boolean isgprsEnabled;
		boolean iswifiEnabled;
		boolean isEthernetEnabled;
		
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs, wifi, ethernet;
		
		gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		ethernet = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		
		if (wifi != null && wifi.isConnected()) {							// wifi有网
			iswifiEnabled = true;
		} else {
			iswifiEnabled = false;
		}
		if (gprs != null && gprs.isConnected()) {							// gprs有网
			isgprsEnabled = true;
		} else {
			isgprsEnabled = false;
		}
		if (ethernet != null && ethernet.isConnected()) {					// 有线网络
			isEthernetEnabled = true;
		} else {
			isEthernetEnabled = false;
		}
		
		// Bit 1 means Wi-Fi, 2 means mobile and 4 means Ethernet, so Wi-Fi plus Ethernet gives 5.
		int ret = 0;
		ret |= (iswifiEnabled ? 1 : 0);
		ret |= (isgprsEnabled ? 2 : 0);
		ret |= (isEthernetEnabled ? 4 : 0);
		
		// 都没有网
		// gprs 和 wifi都没开，并不能说明没网
		if (ret == 0) {  
			// 有广播则有网
			String localAddress = MtpFunction.getLocalAndBroadcastAddressForV4();
			// With no typed network connected, a non-empty IPv4 address result sets bit 8, so a
			// value of 8 means connectivity was inferred only from an address.
			if (localAddress.length() != 0) {
				ret |= (1<<3);
			}
		}
		
		return ret;
	}
	
	public String getLocalIPAddress(Context context) {
		return MtpFunction.getLocalIPAddress(context);
	}
	
	public String getLocalAndBroadcastAddressForV4() {
		return MtpFunction.getLocalAndBroadcastAddressForV4();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored, so the native side is called only on connectivity changes.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			int state = getNetState(context);
			jniNetworkConnectChanged(state, native_Receiver);
		}
	}
	private native void jniNetworkConnectChanged(int state, long native_Receiver);	// 网络连接变化通知
}
