/*
 * Shows the TV box's settings summary (network, speaker, microphone, camera and account rows) and
 * opens a detail screen for a tapped row. On resume or after a reconnect, getSetting sends a
 * request to the box. When the box replies with its setting info, onFromTVBoxCommand hides the
 * progress dialog and UpdateView fills the labels from the SettingInf held in ConfApp. A row tap
 * sends a request for that row's extra info, unregisters this screen from the remote center and
 * starts SettingDetailActivity with the row's view id. Each of the three back paths sends a
 * close-prompt command to the box.
 */
package com.ralsaren.control.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsaren.control.ConfApp;
import com.ralsaren.control.R;
import com.ralsaren.control.comm.CommParamControl;
import com.ralsaren.control.entity.SettingInf;
import com.ralsaren.control.util.Util;
import com.ralsaren.control.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
	private LinearLayout box_type, user_type, net_type, laba_type, mic_type, camera_type, box_type_line_layout;
	private TextView net_type_id, laba_type_id, mic_type_id, camera_type_id, user_type_prompt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);
		ViewUtil.setStatusBarBg(this, R.color.white_title);

		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText(R.string.setting_title);
		TextView title_back = (TextView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {

				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_CLOSE_PROMPT);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Util.toTVBoxCommand(jsonObj.toString());

				// Unlike back_img, this calls only popActivity and does not call finish directly.
				ConfApp.getInstance().getActivityManager().popActivity(SettingActivity.this);
			}
		});

		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {							
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_CLOSE_PROMPT);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Util.toTVBoxCommand(jsonObj.toString());

				SettingActivity.this.finish();				
				ConfApp.getInstance().getActivityManager().popActivity(SettingActivity.this);
			}
		});

		box_type = (LinearLayout) findViewById(R.id.box_type);
		box_type_line_layout = (LinearLayout) findViewById(R.id.box_type_line_layout);
		user_type = (LinearLayout) findViewById(R.id.user_type);
		// The account row and its divider show only when ConfApp holds a non-null, non-empty end
		// time.
		if (ConfApp.getInstance().getEndTime() == null || ConfApp.getInstance().getEndTime().equals("")) {
			user_type.setVisibility(View.GONE);
			box_type_line_layout.setVisibility(View.GONE);
		} else {
			user_type.setVisibility(View.VISIBLE);
			box_type_line_layout.setVisibility(View.VISIBLE);
		}

		net_type = (LinearLayout) findViewById(R.id.net_type);
		laba_type = (LinearLayout) findViewById(R.id.laba_type);
		mic_type = (LinearLayout) findViewById(R.id.mic_type);
		camera_type = (LinearLayout) findViewById(R.id.camera_type);

		// One listener serves all six rows; the switch picks the setting type from the id of the
		// tapped view.
		View.OnClickListener setting_click = new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_GET_SETTING_INF_EXTRA);
					switch (view.getId()) {
					case R.id.box_type:
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, CommParamControl.BOX_SETTING_TYPE_BOX);
						break;
					case R.id.user_type:
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, CommParamControl.BOX_SETTING_TYPE_USER);
						break;
					case R.id.net_type:
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, CommParamControl.BOX_SETTING_TYPE_NET);
						break;
					case R.id.laba_type:
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, CommParamControl.BOX_SETTING_TYPE_LABA);
						break;
					case R.id.mic_type:
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, CommParamControl.BOX_SETTING_TYPE_MIC);
						break;
					case R.id.camera_type:
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, CommParamControl.BOX_SETTING_TYPE_CAMERA);
						break;

					// An unmatched id sends the command with no first parameter.
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Util.toTVBoxCommand(jsonObj.toString());


				Log.v("debug00", "removeListener");

				// Removed here so this screen stops receiving box messages once the detail screen
				// opens; TYPE carries the raw view id of the tapped row.
				ConfApp.getInstance().getRemoteCenter().removeListener(SettingActivity.this);
				Intent mainIntent = new Intent(SettingActivity.this, SettingDetailActivity.class);
				mainIntent.putExtra("TYPE", view.getId());
				startActivity(mainIntent);

			}
		};

		box_type.setOnClickListener(setting_click);
		user_type.setOnClickListener(setting_click);
		net_type.setOnClickListener(setting_click);
		laba_type.setOnClickListener(setting_click);
		mic_type.setOnClickListener(setting_click);
		camera_type.setOnClickListener(setting_click);

		net_type_id = (TextView) findViewById(R.id.net_type_id);
		laba_type_id = (TextView) findViewById(R.id.laba_type_id);
		mic_type_id = (TextView) findViewById(R.id.mic_type_id);
		camera_type_id = (TextView) findViewById(R.id.camera_type_id);
		user_type_prompt = (TextView) findViewById(R.id.user_type_prompt);

	}

	@Override
	protected void onResume() {
		super.onResume();
		getSetting();
	}

	private void getSetting() {
		// The request and its progress dialog happen only when ConfApp.disconnectError() returns
		// -10000; otherwise nothing is sent and the labels keep their current text.
		if (ConfApp.getInstance().disconnectError() == -10000) {
			startProgressDialog(getResources().getString(R.string.progress_prompt_getsetting));

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_GET_SETTING_INF);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Util.toTVBoxCommand(jsonObj.toString());

		}
	}

	@Override public void onFromTVBoxCommand(String command) {
		super.onFromTVBoxCommand(command);
		Log.v("debug00", "setting onFromTVBoxCommand:" + command);
		try {
			commandType = new JSONObject(command).getString(CommParamControl.COMMAND_TYPE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the setting-info reply is acted on here, and it closes the dialog opened in
		// getSetting.
		if (commandType.equals(CommParamControl.COMMAND_SEND_BOX_SETTING_INF)) {
			stopProgressDialog();
			UpdateView();
		} 
	}

	private void UpdateView() {
		SettingInf settingInf = ConfApp.getInstance().getSettingInf();

		if (settingInf.getSelectedCaptureKey() != null) {
			Log.v("debug00",
					"mApp.getSettingInf().getSelectedCaptureKey():" + ConfApp.getInstance().getSettingInf().getSelectedCaptureKey());
			// The label takes the cardName of the entry whose idx equals the selected key. If none
			// matches, the label keeps its previous text; if several match, the last one wins.
			for (int i = 0; i < settingInf.getSc_list_mic().size(); i++) {
				if (settingInf.getSelectedCaptureKey().equals(settingInf.getSc_list_mic().get(i).idx)) {
					mic_type_id.setText(settingInf.getSc_list_mic().get(i).cardName);
				}
			}

		} else {
			mic_type_id.setText(R.string.device_disconnect);
		}

		if (settingInf.getSelectedPlaybackKey() != null) {
			Log.v("debug00",
					"mApp.getSettingInf().getSelectedPlaybackKey():" + ConfApp.getInstance().getSettingInf().getSelectedPlaybackKey());
			// Same lookup as for the microphone, here matching the playback key against the
			// speaker list.
			for (int i = 0; i < settingInf.getSc_list_laba().size(); i++) {
				Log.v("debug00", "getSc_list_laba.get(i).idx:" + settingInf.getSc_list_laba().get(i).idx);
				if (settingInf.getSelectedPlaybackKey().equals(settingInf.getSc_list_laba().get(i).idx)) {
					laba_type_id.setText(settingInf.getSc_list_laba().get(i).cardName);
				}
			}
		} else {
			laba_type_id.setText(R.string.device_disconnect);
		}

		net_type_id.setText(settingInf.getNetType());

		// Needs a non-empty camera list, because get(0) throws otherwise. A first entry whose name
		// equals the no-camera string gets the error icon and red text; any other name gets no
		// icon and the normal color.
		if (settingInf.getSc_list_camera().get(0).cardName.equals(getResources().getString(R.string.no_connect_camera))) {
			camera_type_id.setCompoundDrawablesWithIntrinsicBounds(R.drawable.device_err, 0, 0, 0);
			camera_type_id.setTextColor(getResources().getColor(R.color.red));
		} else {
			camera_type_id.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			camera_type_id.setTextColor(getResources().getColor(R.color.fontcolor));
		}

		camera_type_id.setText(settingInf.getSc_list_camera().get(0).cardName);

		// -1 is excluded from the prompt: for example, 29 days left shows it, while 30 or -1 hides
		// it.
		if (ConfApp.getInstance().getLeftDays() < 30 && ConfApp.getInstance().getLeftDays() != -1) {
			user_type_prompt.setVisibility(View.VISIBLE);
		} else {
			user_type_prompt.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConnectedTVBox(int error) {
		super.onConnectedTVBox(error);
		// After a reconnect, the settings are requested again under the same disconnectError
		// check.
		getSetting();
	}


	@Override public void onBackPressed() {
		
		// super.onBackPressed runs before the close-prompt command is sent and before finish is
		// called here.
		super.onBackPressed();
		
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_CLOSE_PROMPT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Util.toTVBoxCommand(jsonObj.toString());

		finish();
	}

}
