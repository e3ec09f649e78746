/*
 * Carries one state machine event as a numeric code from CBoxSMEventType plus an optional
 * parameter of any type, mapped to JSON under SMEvent and Param.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

/**
 * 状态机事件
 */
public class CBoxSMEvent {
	/**
	 * The codes are plain longs, so m_lSMEvent accepts any value, and nothing here checks it
	 * against this list.
	 */
	public final static class CBoxSMEventType {
		/* 一些公共定义 */
		public final static long INVALID_EVENT = 0; // 无效事件

		// 摄像头插入
		public final static long QS_CAMERA_PLUGIN = 1;

		// 摄像头拔掉
		public final static long QS_CAMERA_PLUGOUT = 2;

		public final static long QS_FINISH_PLAY_TESTTONE = 3;

		// 分辨率切换成功
		public final static long QS_SWITCH_RESOLUTION_SUC = 4;

		// 分辨率切换失败
		public final static long QS_SWITCH_RESOLUTION_FAILED = 5;

		// 重放录音完成
		public final static long QS_FINISH_PLAY_RECORD = 6;

		// 音频设备插入
		public final static long QS_AUDIODEV_PLUGIN = 7;

		// 音频设备拔掉
		public final static long QS_AUDIODEV_PLUGOUT = 8;

		// 会议用户信息
		public final static long QS_CONF_USER_CHANGED = 9;

		// 文档共享
		public final static long QS_DOC_SHARE = 10;

		// 白板共享
		public final static long QS_WBOARD_SHARE = 11;

		// 16路混音设备运行情况
		public final static long QS_AUDIO_OVERRUN_16MIX = 12;

		// Master监听
		public final static long QS_MASTER_MONITOR_START = 13;

		// Master监听
		public final static long QS_MASTER_MONITOR_END = 14;

		// 丢失Master权限
		public final static long QS_SELF_LOSE_MASTER = 15;

		// 丢失Master权限并不能发言
		public final static long QS_SELF_LOSE_MASTER_SPEAKER = 16;

		// 监听事件
		public final static long QS_MONITOR_BY_MASTER = 17;

		// 摄像头异常
		public final static long QS_CAMERA_ABNORMAL = 18;
		
		// 文档共享名称
		public final static long QS_DOC_SHARE_NAME = 19;
	}

	@SerializedName("SMEvent")
	protected long m_lSMEvent = CBoxSMEventType.INVALID_EVENT;
	/**
	 * Holds any object, and the code here does not tie its type to the event code.
	 */
	@SerializedName("Param")
	protected Object m_clParam = null;

	/**
	 * Leaves the parameter null.
	 */
	public CBoxSMEvent(long lSMEvent) {
		setSMEvent(lSMEvent);
	}

	/**
	 * Sets both the event code and its parameter in one step.
	 */
	public CBoxSMEvent(long lSMEvent, Object clParam) {
		setSMEvent(lSMEvent);
		setParam(clParam);
	}

	public long getSMEvent() {
		return m_lSMEvent;
	}

	public void setSMEvent(long lSMEvent) {
		m_lSMEvent = lSMEvent;
	}

	public Object getParam() {
		return m_clParam;
	}

	public void setParam(Object clParam) {
		m_clParam = clParam;
	}
}
