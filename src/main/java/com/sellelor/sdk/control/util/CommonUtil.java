/*
 * Shared static helpers for the remote-controller UI: the null checks used by ActivityUtils, a
 * bracketed role label for a conference participant, dp and sp to pixel conversion, one-time
 * prompt flags kept in preferences through StringUtils, a name-based default avatar, and localised
 * error texts chosen by code. The methods do not depend on each other. The prompt helper is the
 * only one that writes stored state, and the error helper reads the global context held by
 * QSRemoteControllerSDK.
 */
package com.sellelor.sdk.control.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;
import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;

public class CommonUtil {

	private static final String TAG = CommonUtil.class.getSimpleName();
	
	/** 
	 * 检查引用非空，为空时抛出NullPointerException
	 */
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}

	/** 
	 * 检查引用非空，为空时抛出带错误信息的NullPointerException
	 */
	public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
		if (reference == null) {
			// String.valueOf turns a null message into the text "null" rather than failing a
			// second time.
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}
	
	 /**
     * @brief 获取用户身份信息
     *
     * @return 角色名称（主讲人，主持人）
     */
	public static StringBuilder getUserIdentity(Context context,CConfUserInfo bean, long localUerId, CConfUserPreviewInfo info) {
		StringBuilder identity = new StringBuilder();
		if(null != bean)
		{
			boolean  hasIdentity = false;
			// A localUerId of zero or less never matches, so no "me" part is added.
			if(localUerId > 0 && localUerId == bean.getUserID()) {
				identity.append(context.getString(R.string.gsdk_control_me));
				identity.append("，");
				hasIdentity = true;
			}
			if(null != info) {
				if(bean.isRoleMaster() && bean.isRoleMainSpeaker() && hasIdentity) {
					if(info.getPreviewType() != 2L) {
						identity.append(context.getString(R.string.gsdk_control_main_speaker));
						identity.append("，");
						hasIdentity = true;
					}
				}
				else {
					if(bean.isRoleMaster() && info.getPreviewType() != 2L) {
						identity.append(context.getString(R.string.gsdk_control_host));
						identity.append("，");
						hasIdentity = true;
					}
					if(bean.isRoleMainSpeaker() && info.getPreviewType() != 2L) {
						identity.append(context.getString(R.string.gsdk_control_main_speaker));
						identity.append("，");
						hasIdentity = true;
					}
				}
			}
			else {
				if(bean.isRoleMaster() && bean.isRoleMainSpeaker() && hasIdentity) {
					identity.append(context.getString(R.string.gsdk_control_main_speaker));
					identity.append("，");
					hasIdentity = true;
				}
				else {
					if(bean.isRoleMaster()) {
						identity.append(context.getString(R.string.gsdk_control_host));
						identity.append("，");
						hasIdentity = true;
					}
					if(bean.isRoleMainSpeaker()) {
						identity.append(context.getString(R.string.gsdk_control_main_speaker));
						identity.append("，");
						hasIdentity = true;
					}
				}
			}
			if(hasIdentity) {
				// Trace: "me，host，" becomes "（me，host）" by inserting the opening bracket, dropping
				// the trailing comma and appending the closing bracket.
				identity.insert(0, "（");
				identity.deleteCharAt(identity.length() - 1);
				identity.append("）");
			}
		}
	    return identity;
	}

	public static int getPixelFromDp(Context mContext,float dp) {
		final float scale = mContext.getApplicationContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 7 dp at
		// density 1.5 is 10.5, which becomes 11.
		return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * Preferences key for the prompt flags, stored as digits joined by "&&", one per prompt id,
	 * with "1" once that prompt has been shown.
	 */
	private static final String mPromptStr = "showcase_prompt";
	
	/**  
	 * 设置一个prompt是否需要显示
	 */
	public static boolean isNeedShowPrompt(Context mContext,int id){
		boolean ret = false;
		String mGuideState = StringUtils.getPreferencesValue(mContext, mPromptStr);
		if (TextUtils.isEmpty(mGuideState)) {
			// Nothing stored yet: every step is still due.
			mGuideState = "0&&0&&0&&0&&0";
		}
		if (!TextUtils.isEmpty(mGuideState)){
			String[] tempState = mGuideState.split("&&");
			if (id >= tempState.length){
				return true;
			}
			if ("0".equals(tempState[id])){
				// A due step shows once and is recorded as shown.
				ret = true;
				tempState[id] = "1";
				StringBuffer sb = new StringBuffer();
				sb.append(tempState[0]);
				for (int i = 1; i < tempState.length; i++) {
					sb.append("&&");
					sb.append(tempState[i]);
				}
				StringUtils.setPreferencesValue(mContext, mPromptStr, sb.toString());
			}
		}
		
		CLogCatAdapter.v(TAG, "mGuideState:" + mGuideState);
		return ret;
	}
	
	/**
	 * 获取用户默认的头像
	 * @param userName
	 * @return 头像资源id
	 */
	public static int getDefaultHeadPortraitResource(String userName){
		int headPortraitResource;
		headPortraitResource = R.drawable.gsdk_control_avatar_scenery_1; 
		if(!TextUtils.isEmpty(userName)){
			// The same name always maps to the same avatar. A negative hashCode gives a remainder
			// from -1 to -9, which matches no branch and keeps the first avatar.
			int random = userName.hashCode() % 10;
			if(random == 0){
				headPortraitResource = R.drawable.gsdk_control_avatar_scenery_1;
			}else if(random == 1){
				headPortraitResource = R.drawable.gsdk_control_avatar_scenery_2;
			}else if(random == 2){
				headPortraitResource = R.drawable.gsdk_control_avatar_scenery_3;
			}else if(random == 3){
				headPortraitResource = R.drawable.gsdk_control_avatar_scenery_4;
			}else if(random == 4){
				headPortraitResource = R.drawable.gsdk_control_avatar_scenery_5;
			}else if(random == 5){
				headPortraitResource = R.drawable.gsdk_control_avatar_scenery_6;
			}else if(random == 6){
				headPortraitResource = R.drawable.gsdk_control_avatar_scenery_7;
			}else if(random == 7){
				headPortraitResource = R.drawable.gsdk_control_avatar_scenery_8;
			}else if(random == 8){
				headPortraitResource = R.drawable.gsdk_control_avatar_scenery_9;
			}else if(random == 9){
				headPortraitResource = R.drawable.gsdk_control_avatar_scenery_10;
			}
		}
		return headPortraitResource;
	}
	
	/** 
	 * sp转像素
	 */
	public static int changeTextSize(Context context, int size){
		Resources r = context.getResources();
		// applyDimension scales by the user's font scale as well as the density, and the cast
		// truncates, so 15.9 becomes 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, r.getDisplayMetrics()); 
	}
	
	/** 
	 * 通过错误码得到错误描述
	 */
	public static String getErrorMessageWithErrorCode(long errorCode){
		String errorMessage = "";
		if(errorCode >= 6001 && errorCode <= 6723)
		{
			errorMessage = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), 
		    		QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_server_error),errorCode);
		}
		else if(errorCode == 1 || errorCode == 3 || errorCode == 4 || errorCode == 5 || errorCode == 6
				|| errorCode == 8 || errorCode == 9 || errorCode == 10
				|| errorCode == 1011 || errorCode == 1012 || errorCode == 1013)
		{
			errorMessage = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), 
		    		QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_system_error),errorCode);
		}
		else if(errorCode == 1000 || errorCode == 1001)
		{
			errorMessage = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()),
					QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_failure_to_join),errorCode);
		}
		else
		{
			errorMessage = String.format(LocaleUtils.getUserLocale(QSRemoteControllerSDK.getContext()), 
		    		QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_system_error),errorCode);
		}
		return errorMessage;
	}
}
