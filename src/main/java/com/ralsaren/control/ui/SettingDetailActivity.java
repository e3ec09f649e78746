/*
 * Shows one detail page of the settings screen, chosen by the "TYPE" intent extra, and talks to
 * the box by sending JSON commands through Util.toTVBoxCommand and handling replies in
 * onFromTVBoxCommand. onCreate builds the shared row click listener, shows the phone and box
 * versions, builds the page with UpdateView and registers a local receiver for log-upload results.
 * Each box connection requests fresh setting info, and its arrival rebuilds the page from the
 * shared SettingInf held by ConfApp. The speaker and mic pages build radio buttons whose changes
 * push the whole SettingInf back to the box. The mic page runs a hold-to-record test driven by a
 * Timer, two weak-reference handlers and a sleeping thread, all sharing isPlayState.
 */
package com.ralsaren.control.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralsaren.control.ConfApp;
import com.ralsaren.control.R;
import com.ralsaren.control.comm.CommParam;
import com.ralsaren.control.comm.CommParamControl;
import com.ralsaren.control.entity.SC_SndElement_g;
import com.ralsaren.control.entity.SettingInf;
import com.ralsaren.control.ui.view.dialog.listener.OnBtnClickL;
import com.ralsaren.control.ui.view.dialog.widget.NormalDialog;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.ToastUtil;
import com.ralsaren.control.util.Util;
import com.ralsaren.control.util.ViewUtil;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingDetailActivity extends BaseActivity implements 
			RadioGroup.OnCheckedChangeListener
{
	
	
	/**
	 * Holds the view id passed as the "TYPE" extra, and UpdateView switches on it; when the extra
	 * is absent it is 0, which matches no generated R.id value, so no section is shown.
	 */
	private int setting_type;
	private TextView title_tv;
	/**
	 * Shared by the box-page rows and the network row; it must be assigned before UpdateView runs
	 * in onCreate, because UpdateView attaches it to those rows.
	 */
	private View.OnClickListener setting_click;
	private LinearLayout main_ly;
	private LinearLayout box_ly;
	private LinearLayout box_type;
	private LinearLayout code_type;
	private LinearLayout network_info;
	private LinearLayout upload_log;
	private TextView upload_log_textView;
	private PopupWindow testMic_popupWindow;
	/**
	 * The popup views are inflated and looked up once, on the first showTestingMicPopupWindow
	 * call, and reused afterwards.
	 */
	LayoutInflater inflater;
	View layout;
	ImageView test_mic_img;
	TextView test_mic_prompt;
	
	private Button test_mic_btn;
	/**
	 * A daemon Timer that is recreated each time the mic page is built and cancelled in onDestroy.
	 */
	private Timer mTimer; 
	/**
	 * At most one recording-limit task is pending; each new press cancels the previous task before
	 * scheduling another.
	 */
	private MyTimerTask mTimerTask;
	private int isPlayState = 0; //0-正在录制，1-结束录制，2-播放完毕
	
	boolean hasDefaultDev_laba = false;
	boolean hasDefaultDev_mic = false;
	/**
	 * The last accepted selection ids for the speaker and mic groups; onCheckedChanged compares
	 * against them to skip repeats and checks them again to revert a refused change.
	 */
	private int groupLabaCheckId;
	private int groupMicCheckId;
	private RadioGroup group_mic=null;
	private RadioGroup group_laba=null;
	private RadioGroup group_camera=null;
	private LocalBroadcastManager localBroadcastManager;
	
	/**
	 * Both handlers are created with the activity, so they use the looper of the thread that
	 * constructs it; messages posted from the timer thread and the wait thread are therefore
	 * handled there.
	 */
	private final record_Handler_finish mRecordHandlerFinish = new record_Handler_finish(this);
	private final record_Handler mRecordHandler = new record_Handler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_detail);
		ViewUtil.setStatusBarBg(this, R.color.white_title);
		test_mic_btn = (Button) findViewById(R.id.test_mic);
		
		main_ly = (LinearLayout) findViewById(R.id.main_ly);
		box_ly = (LinearLayout) findViewById(R.id.box_ly);
		
		// Defaults to 0 when the caller passed no type.
		setting_type = getIntent().getIntExtra("TYPE", 0);
		
		TextView title_back = (TextView) findViewById(R.id.title_back);
		// The title text only asks the app's activity manager to pop this activity, while the back
		// image also calls finish() before popping.
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConfApp.getInstance().getActivityManager()
						.popActivity(SettingDetailActivity.this);
			}
		});
		
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				ConfApp.getInstance().getActivityManager().popActivity(SettingDetailActivity.this);
			}
		});
		
		upload_log_textView = (TextView) findViewById(R.id.upload_log_textView);
		
		// Sends COMMAND_GET_SETTING_INF_EXTRA, with parameter one chosen from the clicked row's
		// id; other rows, such as network_info or net_type_line, send the command without
		// parameter one.
		setting_click = new OnClickListener()
		{
			
			@Override
			public void onClick(View view) {
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_GET_SETTING_INF_EXTRA);
					switch (view.getId())
					{
					case R.id.box_type:
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, CommParamControl.BOX_SETTING_TYPE_BOX_CHG_NAME);
						break;
					case R.id.code_type:
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, CommParamControl.BOX_SETTING_TYPE_BOX_SHOW_CODE);
						break;
					case R.id.upload_log:
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, CommParamControl.BOX_SETTING_TYPE_BOX_UPLOAD_LOG);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.v("debug00", "send:"+jsonObj.toString());
				Util.toTVBoxCommand(jsonObj.toString());
				

				// The upload row starts the local log upload only when external storage exists,
				// but always switches the label to the uploading text. Any other row opens the
				// second-level page with its own view id as that page's TYPE.
				if(view.getId()==R.id.upload_log){
					if(Util.isExistExternalStore()){
						ConfApp.getInstance().uploadLog();
					}
					upload_log_textView.setText(R.string.log_uploading);
				}else{
					Log.v("debug00", "removeListener");
					// Detaches this activity from the remote center before the next page opens, so
					// box replies stop reaching onFromTVBoxCommand here.
					ConfApp.getInstance().getRemoteCenter().removeListener(SettingDetailActivity.this);
					Intent mainIntent = new Intent(SettingDetailActivity.this, SettingDetailTwoActivity.class);
					mainIntent.putExtra("TYPE", view.getId());
					startActivity(mainIntent);
				}
			}
		};
		
		// Package info supplies the phone-side version label shown below.
		PackageInfo info = null;
		PackageManager manager = getPackageManager();

		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setVisibility(View.VISIBLE);
		
		TextView ver_id_phone = (TextView) findViewById(R.id.ver_id);
		// The label is "V" followed by the version name; for example, a version name of 2.1 shows
		// V2.1.
		ver_id_phone.setText("V"+info.versionName);
		
		TextView ver_id_box = (TextView) findViewById(R.id.ver_id_box);
		ver_id_box.setText("V"+ConfApp.getInstance().getBoxVerName());
		
		// UpdateView runs only after setting_click exists; the receiver is registered afterwards
		// and unregistered in onDestroy.
		UpdateView();
		registerReceiverUploadResultBroadcast();
 
	}

	/**
	 * Type 1 shows the recording image and the recording prompt. Type 2 hides the image, shows the
	 * finished prompt and starts ThreadWaitRecordFinish, which dismisses the popup after
	 * PLAY_RECORD_TIME_FINISH seconds. Any other value reshows the popup with whatever it last
	 * displayed.
	 */
	public void showTestingMicPopupWindow(int type) {
		if(testMic_popupWindow == null){
			inflater = getLayoutInflater();
			layout = inflater.inflate(R.layout.popup_test_mic,
			(ViewGroup) findViewById(R.id.ly_main));

			testMic_popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

			testMic_popupWindow.setTouchable(true);
			
			testMic_popupWindow.setOutsideTouchable(true);
			
			test_mic_img = (ImageView) layout.findViewById(R.id.test_mic_img);
			test_mic_prompt = (TextView) layout.findViewById(R.id.test_mic_prompt);
		}
		if(type==1){
			test_mic_img.setVisibility(View.VISIBLE);
			test_mic_prompt.setText(R.string.record_prompt_ing);
		}else if(type==2){
			test_mic_img.setVisibility(View.INVISIBLE);
			test_mic_prompt.setText(R.string.record_prompt_finish);
			
			ThreadWaitRecordFinish threadWaitRecordFinish = new ThreadWaitRecordFinish();
			new Thread(threadWaitRecordFinish).start();
		}
		// test_mic_btn only supplies a window token for placement; the popup is centred in the
		// window.
		testMic_popupWindow.showAtLocation(test_mic_btn, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Does nothing when the popup was never created or is already hidden, so the touch handler and
	 * the finish handler can both call it.
	 */
	public void hideTestingMicPopupWindow() {
		if(testMic_popupWindow!=null&&testMic_popupWindow.isShowing()){
			testMic_popupWindow.dismiss();
		}
	}
	
	@Override
	public void onConnectedTVBox(int error) {
		super.onConnectedTVBox(error);
		getSetting();

	}

	/**
	 * LocalBroadcastManager delivers only broadcasts sent inside this app process.
	 */
	private void registerReceiverUploadResultBroadcast() {
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.cydelix.sendUploadResultBroadcastAction");
				localBroadcastManager = LocalBroadcastManager
						.getInstance(SettingDetailActivity.this);
				localBroadcastManager.registerReceiver(uploadLogBroadcast, filter);
			}
	
	/**
	 * Setting the manager to null makes a second call do nothing.
	 */
	private void unRegisterReceiverUploadResultBroadcast(){
		if(localBroadcastManager!=null){
			Log.v("debug00", "SettingDetailActivity unRegisterReceiverUploadResultBroadcast");
			localBroadcastManager.unregisterReceiver(uploadLogBroadcast);
			localBroadcastManager = null;
		}
	}
	
	/**
	 * Any RESULT other than -1 triggers a recomputation; the value itself is not used, because the
	 * label is derived from the results stored in ConfApp.
	 */
	private BroadcastReceiver uploadLogBroadcast = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					Log.d("debug00", "uploadLogBroadcast getAction="+intent.getAction());
					if ("com.cydelix.sendUploadResultBroadcastAction".equals(intent
							.getAction())) {
						int result = intent.getIntExtra("RESULT", -1);
						if(result!=-1){
							updateUpLoadLogResult();
						}
					}
				}

			};
	
	/**
	 * Reads the command type first, then handles three replies: a setting result for the log
	 * upload, the end of mic playback, and fresh setting info, which rebuilds the page.
	 */
	@Override  
	public void onFromTVBoxCommand(String command)
	{
		super.onFromTVBoxCommand(command);
		Log.v("debug00", "setting onFromTVBoxCommand:"+command);
		// Starts empty, so a parameter that fails to parse matches no setting type.
		String type ="";
		try {
			commandType = new JSONObject(command).getString(CommParamControl.COMMAND_TYPE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(commandType.equals(CommParamControl.COMMAND_SEND_BOX_SETTING_RESULT))
		{
			try {
				type = new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_ONE);
				new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_TWO);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// When there is no external storage, no local upload was started, so the upload row is
			// enabled again before the label is recomputed.
			if(type.equals(CommParamControl.BOX_SETTING_TYPE_BOX_UPLOAD_LOG)){
				if(Util.isExistExternalStore()==false){
					upload_log.setEnabled(true);
				}
				updateUpLoadLogResult();
			}
		}
		else if(commandType.equals(CommParamControl.COMMAND_TYPE_START_TEST_MIC_PLAYBACK_FINISH)){
			test_mic_btn.setEnabled(true);
			test_mic_btn.setBackgroundResource(R.drawable.login_btn_selector_mic);
			test_mic_btn.setTextColor(getResources().getColor(R.color.btn_color));
			Log.v("debug00", "play finish");
			// State 2 marks playback as finished, so a recording-limit message that arrives later
			// does nothing.
			isPlayState =2;
		}
		else if(commandType.equals(CommParamControl.COMMAND_SEND_BOX_SETTING_INF)){
			stopProgressDialog();
			UpdateView();
		}
	}
	
	/**
	 * Shows the progress dialog before sending, and the COMMAND_SEND_BOX_SETTING_INF reply closes
	 * it.
	 */
	private void getSetting() {
		startProgressDialog(getResources().getString(R.string.progress_prompt_getsetting));

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(CommParamControl.COMMAND_TYPE,
					CommParamControl.COMMAND_GET_SETTING_INF);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Util.toTVBoxCommand(jsonObj.toString());
	}
	
	@SuppressLint("InflateParams") 
	private void UpdateView() {
		List<SC_SndElement_g> sc_list_laba = null;
		List<SC_SndElement_g> sc_list_mic = null;
		List<SC_SndElement_g> sc_list_camera = null;
		
		if(setting_type!=R.id.user_type){
			group_mic = (RadioGroup)findViewById(R.id.radioGroup_mic);//得到RadioGroup对象
			group_laba = (RadioGroup)findViewById(R.id.radioGroup_laba);//得到RadioGroup对象
			group_camera = (RadioGroup)findViewById(R.id.radioGroup_camera);//得到RadioGroup对象
			
			group_mic.removeAllViews();
			group_laba.removeAllViews();
			group_camera.removeAllViews();
			
			SettingInf settingInfo = ConfApp.getInstance().getSettingInf();
			if(settingInfo!=null){
				sc_list_laba = settingInfo.getSc_list_laba();
				sc_list_mic = settingInfo.getSc_list_mic();
				sc_list_camera = settingInfo.getSc_list_camera();
			
				// Radio button ids are made with the same Util.getInt call on each element's idx,
				// so these stored ids compare directly with checkedId in onCheckedChanged.
				groupMicCheckId = Util.getInt(settingInfo.getSelectedCaptureKey(), 0);
				groupLabaCheckId = Util.getInt(settingInfo.getSelectedPlaybackKey(), 0);
			}
			
		}
		
		RadioButton tempButton;
		// Each case shows box_ly, hides main_ly and reveals only its own section layout.
		switch(setting_type)
		{
			case R.id.laba_type:
				title_tv.setText(R.string.laba_type);
				box_ly.setVisibility(View.VISIBLE);
				main_ly.setVisibility(View.GONE);
				LinearLayout laba_type_ly = (LinearLayout) findViewById(R.id.laba_type_ly);
				laba_type_ly.setVisibility(View.VISIBLE);

				// Builds one radio button per speaker element, using its idx as the view id and
				// checking it when its idx string equals the selected playback key.
				for (int i = 0; i < sc_list_laba.size(); i++) 
				{
					final RadioButton tempButton2 = new RadioButton(SettingDetailActivity.this);
				
					tempButton2.setBackground(getResources().getDrawable(R.drawable.setting_group));
					tempButton2.setButtonDrawable(R.drawable.radiobutton);
					tempButton2.setSingleLine();
					tempButton2.setPadding(80, 30, 30, 30);
					tempButton2.setTextColor(getResources().getColor(android.R.color.black));
					tempButton2.setId(Util.getInt(sc_list_laba.get(i).getIdx(), 0));
					tempButton2.setText(sc_list_laba.get(i).cardName);
					tempButton2.setTextSize(18);
					
					if (hasDefaultDev_laba) {
						tempButton2.setClickable(false);
					}else{
						tempButton2.setClickable(true);
					}
					
					if(ConfApp.getInstance().getSettingInf().getSelectedPlaybackKey()!=null&&ConfApp.getInstance().getSettingInf().getSelectedPlaybackKey().equals(sc_list_laba.get(i).idx)){
						tempButton2.setChecked(true);
					}
					group_laba.addView(tempButton2, LayoutParams.FILL_PARENT,
							DensityUtil.instance(SettingDetailActivity.this).dip2px(60));
				}
				
				// On the first build this listener is attached only after pre-checked buttons are
				// added. On later builds a report from them carries the id just reloaded into
				// groupLabaCheckId, so onCheckedChanged ignores it.
				group_laba.setOnCheckedChangeListener(this);
				/**
				 * 扬声器测试按键初始化
				 */
				final Button test = (Button) findViewById(R.id.test);
				final Button stop_test = (Button) findViewById(R.id.stop_test);
				// The two buttons swap visibility and send start or stop for the speaker test;
				// onDestroy also sends the stop command.
				test.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						test.setVisibility(View.GONE);
						stop_test.setVisibility(View.VISIBLE);
					
						JSONObject jsonObj = new JSONObject();
						try {
							jsonObj.put(CommParamControl.COMMAND_TYPE,
									CommParamControl.COMMAND_TYPE_START_TEST_LABA);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Util.toTVBoxCommand(jsonObj.toString());
					}
				});

				stop_test.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						test.setVisibility(View.VISIBLE);
						stop_test.setVisibility(View.GONE);
					
						JSONObject jsonObj = new JSONObject();
						try {
							jsonObj.put(CommParamControl.COMMAND_TYPE,
									CommParamControl.COMMAND_TYPE_STOP_TEST_LABA);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Util.toTVBoxCommand(jsonObj.toString());
					}
				});

				break;
				
			case R.id.mic_type:
				title_tv.setText(R.string.mic_type);
				box_ly.setVisibility(View.VISIBLE);
				main_ly.setVisibility(View.GONE);
				LinearLayout mic_type_ly = (LinearLayout) findViewById(R.id.mic_type_ly);
				mic_type_ly.setVisibility(View.VISIBLE);
				
				// Builds the mic buttons the same way, checking the one whose idx equals the
				// selected capture key.
				for (int i = 0; i < sc_list_mic.size(); i++) 
				{
					tempButton = new RadioButton(SettingDetailActivity.this);
				
					tempButton.setBackground(getResources().getDrawable(R.drawable.setting_group));
					tempButton.setButtonDrawable(R.drawable.radiobutton);

					tempButton.setPadding(80, 30, 30, 30);
					tempButton.setTextColor(getResources().getColor(android.R.color.black));
					tempButton.setText(sc_list_mic.get(i).cardName);
					tempButton.setTextSize(18);
					tempButton.setId(Util.getInt(sc_list_mic.get(i).getIdx(), 0));
					
					if(ConfApp.getInstance().getSettingInf().getSelectedCaptureKey()!=null&&ConfApp.getInstance().getSettingInf().getSelectedCaptureKey().equals(sc_list_mic.get(i).idx)){
						tempButton.setChecked(true);
					}
					
					group_mic.addView(tempButton, LayoutParams.FILL_PARENT,
							DensityUtil.instance(SettingDetailActivity.this).dip2px(60));
				}
				
				group_mic.setOnCheckedChangeListener(this);
				
				// Cancels the previous timer before creating a new one, so a rebuilt page does not
				// leave an earlier timer thread running.
				if(mTimer!=null){
					mTimer.cancel();
				}
				mTimer = new Timer (true);
				// Press sets state 0, sends START_TEST_MIC, shows the recording popup and arms the
				// limit timer. Release or cancel sets state 1, disables the button, sends
				// START_TEST_MIC_PLAY and hides the popup. The button is enabled again when the
				// box reports playback finished, or in onResume.
				test_mic_btn.setOnTouchListener(new OnTouchListener(){
					@Override  
					public boolean onTouch(View view, MotionEvent event){  
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							Log.v("debug00", "down");
							test_mic_btn.setEnabled(true);
							test_mic_btn.setBackgroundResource(R.drawable.login_btn_selector_mic);
							test_mic_btn.setTextColor(getResources().getColor(R.color.btn_color));
							
							isPlayState = 0;
							
							JSONObject jsonObj = new JSONObject();  
							try {
								jsonObj.put(CommParamControl.COMMAND_TYPE,
										CommParamControl.COMMAND_TYPE_START_TEST_MIC);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Util.toTVBoxCommand(jsonObj.toString());
							test_mic_btn.setText(getResources().getString(R.string.test_mic_up));
							showTestingMicPopupWindow(1);	
							if(mTimer!=null){
								if(mTimerTask!=null){
									mTimerTask.cancel();
								}		
								mTimerTask = new MyTimerTask();
								// The delay is in milliseconds; for example, a PLAY_RECORD_TIME of
								// 10 schedules the task 10000 ms after the press.
								mTimer.schedule(mTimerTask, CommParam.PLAY_RECORD_TIME*1000);
							}
						}   
						if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
							Log.v("debug00", "up");
							isPlayState = 1;
							test_mic_btn.setEnabled(false);
							test_mic_btn.setTextColor(getResources().getColor(R.color.btn_gray));
							
							JSONObject jsonObj = new JSONObject();  
							try {
								jsonObj.put(CommParamControl.COMMAND_TYPE,
										CommParamControl.COMMAND_TYPE_START_TEST_MIC_PLAY);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Util.toTVBoxCommand(jsonObj.toString());

							test_mic_btn.setText(getResources().getString(R.string.test_mic_start));
							hideTestingMicPopupWindow();
						}   
						// Returning false lets the button still process the touch itself, such as
						// its pressed state.
						return false;
					}  
				});
				
				break;
				
			// The box page's rows all share setting_click. net_type_id shows the box name, and
			// onResume refreshes it as well.
			case R.id.box_type:
				box_ly.setVisibility(View.VISIBLE);
				main_ly.setVisibility(View.GONE);
				LinearLayout box_type_ly = (LinearLayout) findViewById(R.id.box_type_ly);
				box_type_ly.setVisibility(View.VISIBLE);
				title_tv.setText(R.string.box_type);
				
				box_type = (LinearLayout) findViewById(R.id.box_type);
				code_type = (LinearLayout) findViewById(R.id.code_type);
				upload_log = (LinearLayout) findViewById(R.id.upload_log);
				network_info = (LinearLayout) findViewById(R.id.network_info);
				
				box_type.setOnClickListener(setting_click);
				network_info.setOnClickListener(setting_click);
				code_type.setOnClickListener(setting_click);
				upload_log.setOnClickListener(setting_click);
				
				TextView net_type_id = (TextView) findViewById(R.id.net_type_id);
				net_type_id.setText(ConfApp.getInstance().getBoxName());
				break;
				
			case R.id.user_type:
				title_tv.setText(R.string.user_type);
				box_ly.setVisibility(View.VISIBLE);
				main_ly.setVisibility(View.GONE);
				LinearLayout user_type_ly = (LinearLayout) findViewById(R.id.user_type_ly);
				user_type_ly.setVisibility(View.VISIBLE);
				
				
				Button btPay = (Button) findViewById(R.id.pay);
				
				// Opens a confirm dialog that cannot be dismissed by touching outside or pressing
				// back. The first button only closes it; the second closes it and starts a phone
				// call intent.
				btPay.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						final NormalDialog build= new NormalDialog(SettingDetailActivity.this); 
						build.setCanceledOnTouchOutside(false);
						build.setCancelable(false);
						build.content(getString(R.string.call_str)).isTitleShow(false)
						.btnText(getString(R.string.btn_cancel), getString(R.string.btn_call))
						.show();

						build.setOnBtnClickL(
								new OnBtnClickL() {
									@Override
									public void onBtnClick() {
										build.dismiss();
									}
								},
								new OnBtnClickL() {
									@Override
									public void onBtnClick() {
										build.dismiss();
										
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_CALL);
										intent.setData(Uri.parse("tel:" + "4000000000"));
										startActivity(intent);
									}
								});
					}
				});
				
				TextView user_type_id = (TextView) findViewById(R.id.user_type_id);
				user_type_id.setText(ConfApp.getInstance().getEndTime()+getResources().getString(R.string.ending_time));
				
				// The renewal tip appears only at 30 days or fewer; for example, 12 left days is
				// formatted into please_renew.
				if(ConfApp.getInstance().getLeftDays()<=30){
					TextView renewTip = (TextView) findViewById(R.id.renewTip);
					renewTip.setText(String.format(getString(R.string.please_renew), ConfApp.getInstance().getLeftDays()));
				}
				break;
				
			case R.id.net_type:
				title_tv.setText(R.string.net_type);
				box_ly.setVisibility(View.VISIBLE);
				main_ly.setVisibility(View.GONE);
				LinearLayout net_type_ly = (LinearLayout) findViewById(R.id.net_type_ly);
				
				net_type_ly.setVisibility(View.VISIBLE);
				
				LinearLayout net_type_line = (LinearLayout) findViewById(R.id.net_type_line);
				net_type_line.setOnClickListener(setting_click);
				break;
				
			case R.id.camera_type:
				title_tv.setText(R.string.camera_type);
				box_ly.setVisibility(View.VISIBLE);
				main_ly.setVisibility(View.GONE);
				LinearLayout camera_type_ly = (LinearLayout) findViewById(R.id.camera_type_ly);
				camera_type_ly.setVisibility(View.VISIBLE);
				
				LinearLayout no_camera = (LinearLayout) findViewById(R.id.no_camera);
				// If the first camera entry's name equals the "no camera connected" string, a
				// placeholder is shown instead of the group.
				if(sc_list_camera.get(0).getCardName().equals(getResources().getString(R.string.no_connect_camera))){
					no_camera.setVisibility(View.VISIBLE);
					group_camera.setVisibility(View.GONE);
				}else{
					no_camera.setVisibility(View.GONE);
					group_camera.setVisibility(View.VISIBLE);
				}
				
				for (int i = 0; i < sc_list_camera.size(); i++) 
				{
					tempButton = new RadioButton(SettingDetailActivity.this);
				
					tempButton.setBackground(getResources().getDrawable(R.drawable.setting_group));
					tempButton.setButtonDrawable(R.drawable.radiobutton);

					// Every camera button is added checked. RadioGroup unchecks the previous
					// button as each one is added, so the last camera ends up checked. No listener
					// is set on this group, so it is display only.
					tempButton.setChecked(true);
					tempButton.setPadding(80, 30, 30, 30);
					tempButton.setTextColor(getResources().getColor(android.R.color.black));
					tempButton.setText(sc_list_camera.get(i).cardName);
					tempButton.setId(Util.getInt(sc_list_camera.get(i).getIdx(), 0));
					tempButton.setTextSize(18);
					
					group_camera.addView(tempButton, LayoutParams.FILL_PARENT,
							DensityUtil.instance(SettingDetailActivity.this).dip2px(60));
				}
				
				break;
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(CommParamControl.COMMAND_TYPE,
					CommParamControl.COMMAND_TYPE_STOP_TEST_LABA);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Util.toTVBoxCommand(jsonObj.toString());
		
		unRegisterReceiverUploadResultBroadcast();
		if(mTimer!=null){
			mTimer.cancel();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TextView net_type_id = (TextView) findViewById(R.id.net_type_id);
		net_type_id.setText(ConfApp.getInstance().getBoxName());
		
		test_mic_btn.setEnabled(true);
		test_mic_btn.setBackgroundResource(R.drawable.login_btn_selector_mic);
		test_mic_btn.setTextColor(getResources().getColor(R.color.btn_color));
		
		updateUpLoadLogResult();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Runs on the Timer's thread and only posts a message, so the UI work happens on the handler's
	 * looper.
	 */
	class MyTimerTask extends TimerTask{    
		  @Override    
		  public void run() {    
		   Message msgMessage = new Message();
		   msgMessage.arg1 = 1;
		   mRecordHandler.sendMessage(msgMessage);
		  }    
	}    
	
	/**
	 * A static class with a weak reference keeps a pending message from holding a destroyed
	 * activity; if the activity is gone, the message is dropped.
	 */
	private static class record_Handler extends Handler
	{
		private final WeakReference<SettingDetailActivity> mActivity;
		
		public record_Handler(SettingDetailActivity activity) {
			mActivity = new WeakReference<SettingDetailActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg)
		{
			SettingDetailActivity activity = mActivity.get();
			if (activity != null) {
				Log.v("debug00", "isPlaying:"+activity.isPlayState);
				// Only state 0 means the finger is still down after the limit; the handler then
				// ends recording itself the same way a release does, but shows the finished popup
				// instead of hiding it.
				if(activity.isPlayState ==0){
					activity.test_mic_btn.setEnabled(false);
					activity.test_mic_btn.setTextColor(activity.getResources().getColor(R.color.btn_gray));
					
					activity.test_mic_btn.setText(activity.getResources().getString(R.string.test_mic_start));
					JSONObject jsonObj = new JSONObject();  
					try {
						jsonObj.put(CommParamControl.COMMAND_TYPE,
								CommParamControl.COMMAND_TYPE_START_TEST_MIC_PLAY);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Util.toTVBoxCommand(jsonObj.toString());
					activity.showTestingMicPopupWindow(2);
				}
			}
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(group.getId() ==group_mic.getId()){
			SC_SndElement_g item = getElementWithIdx(ConfApp.getInstance().getSettingInf().getSc_list_mic(), checkedId);
			if(groupMicCheckId !=checkedId&&item!=null){
				if(item.devType!=1&&isHaveUsbDevice(ConfApp.getInstance().getSettingInf().getSc_list_mic())){
					ToastUtil.showMessage(R.string.set_other_device_prompt,  3, Gravity.CENTER);
					group_mic.check(groupMicCheckId);
				}else{
					// Updates the selected key in the shared SettingInf, sends the whole
					// SettingInf serialized by Gson with the new id, and only then stores the id.
					Gson gson = new  Gson();
					ConfApp.getInstance().getSettingInf().setSelectedCaptureKey(item.getIdx());
					String settingStr = gson.toJson(ConfApp.getInstance().getSettingInf());
					JSONObject jsonObj = new JSONObject();  
					try {
						jsonObj.put(CommParamControl.COMMAND_TYPE,
								CommParamControl.COMMAND_TYPE_UPDATE_SETTING_MIC);
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, settingStr);
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_TWO, checkedId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Util.toTVBoxCommand(jsonObj.toString());
					groupMicCheckId = checkedId;
				}
			}
		}else if(group.getId() == group_laba.getId()){
			SC_SndElement_g item = getElementWithIdx(ConfApp.getInstance().getSettingInf().getSc_list_laba(), checkedId);
			if(groupLabaCheckId !=checkedId&&item!=null){
				if(item.devType!=1&&isHaveUsbDevice(ConfApp.getInstance().getSettingInf().getSc_list_laba())){
					ToastUtil.showMessage(R.string.set_other_device_prompt,  3, Gravity.CENTER);
					group_laba.check(groupLabaCheckId);
				}else{
					Gson gson = new  Gson();
					ConfApp.getInstance().getSettingInf().setSelectedPlaybackKey(item.getIdx());
					String settingStr = gson.toJson(ConfApp.getInstance().getSettingInf());
					JSONObject jsonObj = new JSONObject();  
					try {
						jsonObj.put(CommParamControl.COMMAND_TYPE,
								CommParamControl.COMMAND_TYPE_UPDATE_SETTING_LABA);
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, settingStr);
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_TWO, checkedId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Util.toTVBoxCommand(jsonObj.toString());
					groupLabaCheckId = checkedId;
				}
			}
		}
	}
	
	/**
	 * -1 means no result yet and 0 means success. While uploading, once both results are in, the
	 * label shows success only if both are 0 and the uploading flag is cleared; otherwise it shows
	 * the uploading text. When idle, two -1 values give the default label. For example, box 0 with
	 * remote 2 shows failure.
	 */
	private void updateUpLoadLogResult(){
		Log.v("debug00", "down isUploadingLocalLog="+ConfApp.getInstance().isUploadingLocalLog()+
				",getBoxUploadLogResult="+ConfApp.getInstance().getBoxUploadLogResult()
				+",getRemoteControlUploadLogResult="+ConfApp.getInstance().getRemoteControlUploadLogResult());
		if(ConfApp.getInstance().isUploadingLocalLog()){
			if(ConfApp.getInstance().getBoxUploadLogResult()!=-1&&ConfApp.getInstance().getRemoteControlUploadLogResult()!=-1){
				if(ConfApp.getInstance().getBoxUploadLogResult()==0&&ConfApp.getInstance().getRemoteControlUploadLogResult()==0){
					upload_log_textView.setText(R.string.log_upload_suc);
				}else{
					upload_log_textView.setText(R.string.log_upload_fail);
				}
				ConfApp.getInstance().setUploadingLocalLog(false);
			}else{
				upload_log_textView.setText(R.string.log_uploading);
			}
		}else{
			if(ConfApp.getInstance().getBoxUploadLogResult()==-1&&ConfApp.getInstance().getRemoteControlUploadLogResult()==-1){
				upload_log_textView.setText(R.string.upload_log);
			}else{
				if(ConfApp.getInstance().getBoxUploadLogResult()==0&&ConfApp.getInstance().getRemoteControlUploadLogResult()==0){
					upload_log_textView.setText(R.string.log_upload_suc);
				}else{
					upload_log_textView.setText(R.string.log_upload_fail);
				}
			}
		}
	}
	
	/**
	 * Returns true as soon as any element has devType 1; a null or empty list gives false.
	 */
	private boolean isHaveUsbDevice(List<SC_SndElement_g> list){
		if(list!=null){
			for(int i=0;i<list.size();i++){
				if(list.get(i).devType==1){
					return true;
				}
			}
		}else{
			return false;
		}
		return false;
	}
	
	/**
	 * Compares each idx string with String.valueOf(idx), so 5 matches "5" but not "05". Returns
	 * the first match, or null for a null list or no match.
	 */
	private SC_SndElement_g getElementWithIdx(List<SC_SndElement_g> list,int idx){
		SC_SndElement_g item = null;
		if(list!=null){
			for(int i=0;i<list.size();i++){
				if(list.get(i).getIdx().equals(String.valueOf(idx))){
					item = list.get(i);
					break;
				}
			}
		}else{
			return item;
		}
		return item;
	}
	
	/**
	 * Posted by ThreadWaitRecordFinish; it only dismisses the mic popup, and it drops the message
	 * if the activity has been collected.
	 */
	private static class record_Handler_finish extends Handler
	{
		private final WeakReference<SettingDetailActivity> mActivity;
		
		public record_Handler_finish(SettingDetailActivity activity) {
			mActivity = new WeakReference<SettingDetailActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg)
		{
			SettingDetailActivity activity = mActivity.get();
			if (activity != null) {
				Log.v("debug00", "remote log upload suc");
				activity.hideTestingMicPopupWindow();
		
			}
		}
	}
	
	/**
	 * Sleeps on its own thread for PLAY_RECORD_TIME_FINISH seconds. If the sleep is interrupted,
	 * the exception is printed and the dismiss message is sent at once. As an inner class it holds
	 * the activity while sleeping.
	 */
	private class ThreadWaitRecordFinish implements Runnable {
		public void run() {
			try {	
				Thread.sleep(CommParam.PLAY_RECORD_TIME_FINISH*1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message msgMessage = new Message();
			msgMessage.arg1 = 1;
			mRecordHandlerFinish.sendMessage(msgMessage);
			}
		}
}
