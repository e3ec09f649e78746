/*
 * A message queue over LinkedBlockingQueue in which message code 1 means quit. Producers post with
 * offer, which returns false when a bounded queue is full. Consumers take with getMsg or look with
 * peekMsg, and both return false on a quit message.
 */
package com.garvetor.base;

import java.util.concurrent.LinkedBlockingQueue;

public final class MtpMsgQueue {
	// 线程安全
	private final LinkedBlockingQueue<MtpMsg> queueMsg;

	public MtpMsgQueue(int capacity) {
		queueMsg = new LinkedBlockingQueue<MtpMsg>(capacity);
	}

	public MtpMsgQueue() {
		queueMsg = new LinkedBlockingQueue<MtpMsg>();
	}

	public int getMsgCount() {
		return queueMsg.size();
	}

	public boolean postQuitMsg() {
		return postQuitMsg(true);
	}

	/**
	 * Clearing first drops pending messages, so the quit message is the next one taken.
	 */
	public boolean postQuitMsg(boolean isClear) {
		if (isClear) {
			queueMsg.clear();
		}
		MtpMsg msg = new MtpMsg();
		msg.message = 1; // 退出消息
		msg.oParam = null;
		msg.lParam = 0;
		return queueMsg.offer(msg);
	}

	public boolean postQuitMsg(int count) {
		return postQuitMsg(count, true);
	}

	public boolean postQuitMsg(int count, boolean isClear) {
		if (isClear) {
			queueMsg.clear();
		}
		for (int i = 0; i < count; i++) {
			MtpMsg msg = new MtpMsg();
			msg.message = 1; // 退出消息
			msg.oParam = null;
			msg.lParam = 0;
			queueMsg.offer(msg);
		}
		return true;
	}

	/**
	 * Code 1 goes through postQuitMsg, which clears the queue and drops oParam and lParam.
	 */
	public boolean postMsg(int message, Object oParam, long lParam) {
		if (message == 1) {
			return postQuitMsg();
		}
		MtpMsg msg = new MtpMsg();
		msg.message = message;
		msg.oParam = oParam;
		msg.lParam = lParam;
		return queueMsg.offer(msg);
	}

	// 同一消息队列一次性发送多个消息，遇到发送失败立即返回。
	// true 全部发送成功
	// false 发送失败
	public boolean postMsg(MtpMsg[] msg) {
		boolean rc = true;
		for (int i = 0; i < msg.length; i++) {
			if (!queueMsg.offer(msg[i])) {
				rc = false;
				return rc;
			}
		}
		return rc;
	}

	/**
	 * Blocks until a message arrives and copies it into msg; returns false on quit or on
	 * interrupt.
	 */
	public boolean getMsg(MtpMsg msg) {
		boolean rc = true;
		try { // 阻塞接受
			MtpMsg item = queueMsg.take();
			msg.message = item.message;
			msg.oParam = item.oParam;
			msg.lParam = item.lParam;
			if (msg.message == 1) {
				return false;
			}
		} catch (InterruptedException e) {
			rc = false;
		}
		return rc;
	}

	public boolean peekMsg(MtpMsg msg) {
		boolean rc = true;
		// Leaves the head in the queue; returns false when the queue is empty or when the head is
		// quit.
		MtpMsg item = queueMsg.peek(); // 非阻塞接受
		if (item != null) {
			msg.message = item.message;
			msg.oParam = item.oParam;
			msg.lParam = item.lParam;
			if (msg.message == 1) {
				rc = false;
			}
		} else {
			rc = false;
		}
		return rc;
	}
}
