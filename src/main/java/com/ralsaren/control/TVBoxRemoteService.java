/*
 * Connects the app to a TV box through a TVBoxRemoteCenterImpl and turns JSON commands from the
 * box into state on the ConfApp singleton. start stores the Context and creates or re-registers
 * the remote center. TVBoxRemoteCenterStart hands it the server address list. stop only
 * unregisters this listener and keeps the center for the next start. Incoming text reaches
 * onFromTVBoxCommand, which reads the COMMAND_TYPE field and dispatches on its value, and start
 * must have run before a SEND_BOX_SETTING_INF command arrives because that branch reads mContext.
 */
package com.ralsaren.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralsaren.control.comm.CommParam;
import com.ralsaren.control.comm.CommParamControl;
import com.ralsaren.control.entity.SC_SndElement_g;
import com.ralsaren.control.entity.SettingInf;
import com.google.gson.Gson;
import com.qs.tvboxremote.ITVBoxRemoteCenterLitener;
import com.qs.tvboxremote.impl.TVBoxRemoteCenterImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class TVBoxRemoteService implements ITVBoxRemoteCenterLitener {

	/**
	 * Created lazily and never cleared, so after stop a later start re-adds this listener to the
	 * same instance instead of building a new one.
	 */
	private TVBoxRemoteCenterImpl remoteCenter = null;
	/**
	 * Guards start and stop so repeated calls do nothing, and is set only after startRemoteCenter
	 * has returned.
	 */
	private boolean mStarted;
	private Context mContext;
	
	/**
	 * A second call while started is ignored, so the Context from the first call stays in use
	 * until stop.
	 */
	public void start(Context context) {
		if (!mStarted) {
			mContext=context;
			startRemoteCenter();
			mStarted = true;
		}
	}

	/**
	 * remoteCenter is non-null whenever mStarted is true, because start always creates it before
	 * setting the flag.
	 */
	public void stop() {
		if (mStarted) {
			remoteCenter.removeListener(this);
			mStarted = false;
		}
	}
	
	/**
	 * Can create the center without start; it then receives whatever mContext start stored, null
	 * if start never ran, and mStarted stays false, so a later start takes the remove-then-add
	 * path.
	 */
	public void TVBoxRemoteCenterStart(String address_list) {
		if (remoteCenter == null) {
			startRemoteCenter();
		}

		// A null or empty list leaves the address the center already has.
		if (!TextUtils.isEmpty(address_list)) {
			// 设置服务器地址
			remoteCenter.setServerAddress(address_list);
		}
	}
	
	/**
	 * The listener is added when the center is first created, or re-added to an existing center
	 * after stop(); removing it first keeps it registered once.
	 */
	private void startRemoteCenter() {
		if (remoteCenter == null) {
			remoteCenter = new TVBoxRemoteCenterImpl();
			remoteCenter.start(mContext);
			// 添加一个回调接口
			remoteCenter.addListener(this);
		} else {
			remoteCenter.removeListener(this);
			remoteCenter.addListener(this);
		}
	}
	
	@Override
	public void onFindTVBox(int error, String tvboxAddress) {
		
	}

	@Override
	public void onConnectedTVBox(int error) {
		
	}

	@Override
	public void onDisconnectTVBox(int error, boolean reconnecting) {
		
	}

	@Override
	public void onFromTVBoxCommand(String command) {
		Log.v("debug00", "TVBoxRemoteService onFromTVBoxCommand:" + command);
		String mCommand_Type=null;
		// getString throws on malformed JSON or a missing key, leaving mCommand_Type null so the
		// whole command is dropped.
		try {
			mCommand_Type=new JSONObject(command).getString(CommParamControl.COMMAND_TYPE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(mCommand_Type==null){
			return;
		}
		
		// Each branch parses the command text again and reads its fields by the numbered parameter
		// keys.
		if(mCommand_Type.equals(CommParamControl.COMMAND_SEND_BOX_INF)){
			try {
				String mCommand_type=new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_TWO);
				switch(mCommand_type){
					case CommParamControl.BOX_SEND_TYPE_FULL_INF:
					case CommParamControl.BOX_SEND_TYPE_RECONNECT_FULL_INF:
						// Only the full and reconnect-full sub-types set the need-get flag; any
						// other sub-type, such as BOX_SEND_TYPE_CHG_NAME, passes through the
						// switch with no effect.
						ConfApp.getInstance().setNeedGet(true);
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(mCommand_Type.equals(CommParamControl.COMMAND_TYPE_STATE)){
			// Every field is read in its own try with a default, so a missing field still
			// overwrites ConfApp: a message with only COMMAND_PARAMETER_ONE=true sets settingErr
			// true, the version name to "" and the camera state to "".
			String mBoxState="";
			try {
				mBoxState=new JSONObject(command).getString(CommParamControl.COMMAND_TYPE_STATE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			boolean isSettingErr=false;
			try {
				isSettingErr=new JSONObject(command).getBoolean(CommParamControl.COMMAND_PARAMETER_ONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.v("debug00", "isSettingErr:" + isSettingErr);
			ConfApp.getInstance().setSettingErr(isSettingErr);
			String verName="";
			try {
				verName=new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_TWO);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ConfApp.getInstance().setBoxVerName(verName);
			Log.v("debug00", "boxVerName:" + verName);
			
			String cameraState="";
			try {
				cameraState=new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_THREE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ConfApp.getInstance().setCydelixCameraState(cameraState);
			Log.v("debug00", "cameraState:" + cameraState);
		}else if(mCommand_Type.equals(CommParamControl.COMMAND_SEND_BOX_SETTING_INF)){
			// Parameter one carries the settings as a JSON string and parameter two the error
			// flag.
			String returnMsg="";
			try {
				returnMsg=new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_ONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			boolean isSettingErr=false;
			try {
				isSettingErr=new JSONObject(command).getBoolean(CommParamControl.COMMAND_PARAMETER_TWO);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.v("debug00", "isSettingErr:" + isSettingErr);
			ConfApp.getInstance().setSettingErr(isSettingErr);
			Gson gson = new Gson();
			// Gson returns null for an empty string, so a missing parameter stores a null
			// SettingInf, which the next check tolerates.
			SettingInf settingInf=gson.fromJson(returnMsg, SettingInf.class);
			ConfApp.getInstance().setSettingInf(settingInf);
			// Only the first camera element is inspected.
			if(settingInf!=null && settingInf.getSc_list_camera()!=null && settingInf.getSc_list_camera().size()>0){
				SC_SndElement_g cameraelement = settingInf.getSc_list_camera().get(0);
				if(cameraelement!=null){
					// A first camera whose card name equals the localized no_connect_camera text
					// switches the camera state to NO_CYDELIX_CAMERA.
					if(cameraelement.getCardName().equals(mContext.getString(R.string.no_connect_camera))){
						ConfApp.getInstance().setCydelixCameraState(CommParam.NO_CYDELIX_CAMERA);
					}
				}
			}
		}else if(mCommand_Type.equals(CommParamControl.COMMAND_SEND_PANTILTCOMMAND)){
			// The pan-tilt parameter is stored as the camera state text as it arrives, replacing
			// the value set by a BOX_STATE message.
			try {
				String mCommand = new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_ONE);
				ConfApp.getInstance().setCydelixCameraState(mCommand);
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (NumberFormatException number) {
				number.printStackTrace();
			}
		}
	}

	@Override
	public void onFromPanTiltCommand(String command) {
		
	}

}
