/*
 * Declares the remote-control model contract: start and stop it against remote-control server
 * addresses, bind to and unbind from a box, query and adjust the box's live preview, then enter a
 * conference whose room, users, groups, roles, audio, PTZ camera, sync and recording can be read
 * or driven. It extends IBaseImplement parameterised with IRemoteControllerModelListener, so every
 * implementation is tied to that listener type. Binding takes a box ID string, but unbinding takes
 * a long local reference code instead. Preview info comes from two accessors, one labelled
 * read-only and one labelled read-write, so callers that edit values should use the clone. Users
 * are keyed by a long user ID, and groups are keyed by a Character index.
 */
package com.FenteFen.RemoteControllerModel;

import android.util.SparseArray;

import com.FenteFen.QSShareDefinition.CommonBase.IBaseImplement;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CAudioSelectorJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CBoxPreviewInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfRoomInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CPtzPositionInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CRoleTypeSettingJSON;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CUserLoginJSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Module：RemoteControllerModel Module
 * File name： IRemoteControllerModel.java
 * Description：远控模块逻辑接口定义 
 */
public interface IRemoteControllerModel extends IBaseImplement<IRemoteControllerModelListener>
{
	// 启动模块
	public boolean startModel(ArrayList<String> clRCServerIPs);
	/**
	 * Overload that takes host names as well as IP addresses; the form above takes the address
	 * list alone.
	 */
	public boolean startModel(ArrayList<String> clRCServerHostNames, ArrayList<String> clRCServerIPs);
	// 停止模块
	public void stopModel();
	// 模块是否已启动
	public boolean isStarted();
	
	// 绑定盒子
	public boolean bindToBox(String clBoxID);
	// 解绑盒子
	public void unBindFromBox(long lLocalRefCode);
	// 远控服务器是否可用
	public boolean isRCServerConnected();
	// 是否重连盒子中
	public boolean isReconnectingToBox();
	// 是否绑定了盒子
	public boolean isBindedToBox();
	
	// 查询盒子配置
	public boolean queryBoxConfigInfo();
	// 查询盒子实时预览信息
	public boolean queryBoxPreviewInfo();
	// 调整盒子实时预览信息
	public boolean adjustBoxPreviewInfo(CBoxPreviewInfo clBPInfo);
	// 获取盒子实时预览信息(只读)
	public CBoxPreviewInfo getBoxPreviewInfoRef();
	// 获取盒子实时预览信息(可读写)
	public CBoxPreviewInfo getBoxPreviewInfoClone();
	
	// 获取在线用户数
	public long getUserCount();
	// 获取最后一次退出会议的原因
	public long getLastLeaveConfReason();
	// 用户进入盒子参与的会议
	public boolean enterConference(CUserLoginJSON clLogin);
	// 获取当前用户会议ID
	public long getCurConferenceID();
	// 获取会议室信息
	public CConfRoomInfo getConfRoomInfo();
	// 当前用户是否参与了会议
	public boolean isConferenceEntered();
	// 当前用户所参与的会议的用户信息数据是否准备好
	public boolean isConferenceDataReady();
	// 是否允许共享视频
	public boolean isAllowShareVideo();
	// 获取允许的用户视频
	public long getAllowUserVideo();
	// 会议室是否处于监控状态
	public boolean isConferenceRoomMonitor();
	// 获取会议监控信息
	public long getConfMonitor();
	// 会议室是否静音
	public boolean isConferenceRoomMute();
	// 会议室是否处于同步状态
	public boolean isConferenceRoomSync();
	// 当前用户所参与的会议用户数量是否过限
	public boolean isConfUserOverruned();
	// 获取当前用户所参与的会议的主持人用户ID
	public long getMasterUserID();
	// 获取当前用户的会议角色信息(用户、发言人、主持人)
	public int getIdentity();
	// 获取当前用户的用户ID
	public long getSelfUserID();
	// 获取当前用户的会场发言人用户ID
	public long getSpeakerUserID();
	// 获取当前用户所参与的会议的会议用户的信息结构集Map
	public HashMap<Long, CConfUserInfo> getConferenceUserInfos();
	// 获取当前用户所参与的会议的会议用户的信息结构
	public CConfUserInfo getConferenceUserInfo(long lUserID);
	// 获取当前用户所参与的会议的分组会议情况
	public HashMap<Character, SparseArray<Long>> getConferenceUserGroup();
	// 获取当前用户所参与的会议的分组会议用户索引
	public Character[] getConferenceUserGroupIndex();
	// 获取当前用户所参与的会议的分组会议用户组的值
	public SparseArray<Long> getConferenceUserSubGroup(Character clIndex);
	// 获取会议模式
	public long getConfMode();
	// 切换会议模式
	public boolean switchConfMode(long lMode);
	// 当前用户是否为主持人
	public boolean selfIsConfMaster();
	// 当前用户是否为发言人
	public boolean selfIsConfSpeaker();
	// 是否存在多会场信息
	public boolean isExistMasterMultiGroup();
	/**
	 * Same multi-group existence query as the master variant above, asked for the current user's
	 * side.
	 */
	public boolean isExistSelfMultiGroup();
	/**
	 * Same query again, asked for the speaker's side.
	 */
	public boolean isExistSpeakerMultiGroup();
	// 获取会议中某方的多会场信息组
	public HashMap<Long, Long> getSpecialMultiGroup(long lUserID);
	// 获取会议方中某个多会场组下的某个会议用户的用户信息
	public CConfUserInfo getSpecialUserInfos(long lUserID, long lGroup);
	// 是否为大型会议
	public boolean isLargeMeeting();
	// 获取会场主扬声器的音量值
	public int getLoudSpeakerVolume();
	// 设置会场主扬声器的音量值
	public boolean setLoudspeakerVolume(int iVolumeValue);
	// 获取会场远端口是否支持PTZ
	public boolean isPTZEnable();
	// 获取会场远端口支持的PTZ的位置列表
	public List<CPtzPositionInfo> getPtzPositionList();
	// 控制会场远端口的PTZ位置改变
	public boolean controlPTZ(String clResId);
	// 获取会场远端口的PTZ变倍值
	public long getPTZZoomRatio();
	// 会场是否支持多语言
	public boolean isMultiAudioOpen();
	// 控制会场的音频通道选择
	public boolean selectAudio(CAudioSelectorJSON clAudioSelectInfo);
	// 设置某个用户的角色类型
	public boolean setRoleType(CRoleTypeSettingJSON clRoleType);
	// 结束会场
	public boolean endConference();
	// 退出会议
	public boolean quitConference();
	// 开始/停止会议同步
	public boolean startConfSync();
	/**
	 * Stop half of the start/stop pair that shares the comment above.
	 */
	public boolean stopConfSync();
	// 播放会议本地录像
	public boolean startPlayRecord();
	/**
	 * Stops the local recording playback started by startPlayRecord.
	 */
	public boolean stopPlayRecord();
	// 同步会场的语言
	public boolean syncLanguage(String clLanguage);
	// 播放会场音频测试音
	public boolean playTestTone();
	// 全场哑音
	public boolean muteAllAudio();
	/**
	 * Undoes muteAllAudio for the whole room.
	 */
	public boolean unMuteAllAudio();
	// 点对点用户哑音
	public boolean muteAudio(long lUserID);
	/**
	 * Per-user counterpart of muteAudio, taking the same user ID.
	 */
	public boolean unMuteAudio(long lUserID);
	// 改变会场的分辨率
	public boolean switchResolution(int iResolution);
	// 踢出会议的某个用户
	public boolean kickoutConfUser(long lUserID);
	// 将会议中某方用户作为主显源
	public boolean transFromPreview(long lShowUserID);
	// 控制语音优化的打开和关闭
	public boolean openSpeechEnhancement();
	/**
	 * Turns speech enhancement back off after openSpeechEnhancement.
	 */
	public boolean closeSpeechEnhancement();
	// 关闭某个音频通道
	public boolean closeAudio(long lChannelID);
	// 上传盒子日志
	public boolean uploadBoxLog();
	// 查询盒子最近上传的日志信息
	public boolean queryRecentUploadBoxLog();
}
