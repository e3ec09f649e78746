/*
 * An Android Handler that, when its one message code arrives, passes the stored native pointer to
 * a native method; mtpRemoveMessage drops any pending messages.
 */
package com.garvetor.base;

import android.os.Handler;
import android.os.Message;

public class MtpMessageHandler extends Handler {
	static final int MTPMESSAGE = 100;

	private long mMessagePumpDelegateNative = 0;

	private MtpMessageHandler() {
	}

	// 用自定义消息消息
	public void mtpSendMessage() {
		sendEmptyMessage(MTPMESSAGE);
	}

	public void mtpRemoveMessage() {
		removeMessages(MTPMESSAGE);
	}

	@Override
	public void handleMessage(Message msg) {
		jniHandleMessage(mMessagePumpDelegateNative);
	}

	private native void jniHandleMessage(long delegateNative);
}
