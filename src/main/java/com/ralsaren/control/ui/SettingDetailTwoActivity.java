/*
 * Shows one of several box setting detail screens, picked by the "TYPE" intent extra, which holds
 * the view id of the entry the caller tapped. onCreate sets the title and the category string
 * backType, and for some types swaps main_ly for a panel: the box rename editor, the code panel or
 * the network info panel. Each exit path (both title controls and the system back key) sends a
 * COMMAND_GET_SETTING_INF_EXTRA request carrying backType to the box and finishes. When the box
 * connects, getSetting shows a progress dialog and asks for all settings; onFromTVBoxCommand
 * closes the dialog on the box's settings reply and refreshes the name field from ConfApp.
 */
package com.ralsaren.control.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsaren.control.ConfApp;
import com.ralsaren.control.R;
import com.ralsaren.control.comm.CommParamControl;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.Util;
import com.ralsaren.control.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingDetailTwoActivity extends BaseActivity {

	private LinearLayout main_ly;
	private LinearLayout box_type;
	private TextView mIpaddress_tx;
	private TextView mNetmask_tx;
	private TextView mGateway_tx;
	private TextView mDns1_tx;
	private TextView mMac_address_textView;
	
	private TextView txSave;
	private LinearLayout code_ly;
	private LinearLayout qtCoded;
	private LinearLayout net_setting_ly;
	/**
	 * View id taken from the "TYPE" extra; a missing extra gives 0, which falls to the default
	 * branch and leaves the title unset.
	 */
	private int setting_type;
	/**
	 * Category sent back to the box on exit; it stays null for network_info and for unmatched
	 * types, since those branches never assign it.
	 */
	private String backType;

	/**
	 * Width budget in units: ASCII counts 1 and other chars 2, so 18 ASCII chars or 9 non-ASCII
	 * chars fit.
	 */
	final int maxLen = 18;

	// Limits input length: ASCII characters count as 1, others as 2
	InputFilter filter = new InputFilter() {

		// First measures the text that will remain, skipping the span being replaced, then accepts
		// source chars until the budget is passed. Example: dest holds 16 ASCII chars and "中文" is
		// typed: 16+2=18 still fits, 18+2=20 does not, so sindex drops from 2 to 1 and only "中" is
		// inserted.
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			int dindex = 0;
			int count = 0;
			while (count <= maxLen && dindex < dest.length()) {
				char c = dest.charAt(dindex++);
				// dindex was already incremented, so positions dstart+1..dend are exactly the
				// replaced chars dest[dstart..dend-1]; they must not count against the budget.
				if (dindex > dstart && dindex <= dend) continue;
				if (c < 128) {
					count = count + 1;
				} else {
					count = count + 2;
				}
			}
			// The remaining text is already over budget, so any insertion is dropped.
			if (count > maxLen) {
				return "";
			}
			int sindex = 0;
			while (count <= maxLen && sindex < source.length()) {
				char c = source.charAt(sindex++);
				if (c < 128) {
					count = count + 1;
				} else {
					count = count + 2;
				}
			}

			// The loop exits right after the char that passed the budget, so only that last char
			// is removed.
			if (count > maxLen) {
				sindex--;
			}

			return source.subSequence(0, sindex);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_detail_two);
		ViewUtil.setStatusBarBg(this, R.color.white_title);
		main_ly = (LinearLayout) findViewById(R.id.main_ly);
		box_type = (LinearLayout) findViewById(R.id.box_ly);
		code_ly = (LinearLayout) findViewById(R.id.code_ly);
		qtCoded = (LinearLayout) findViewById(R.id.qtCoded);
		net_setting_ly = (LinearLayout) findViewById(R.id.net_setting_ly);

		setting_type = getIntent().getIntExtra("TYPE", 0);
		final TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setVisibility(View.VISIBLE);
		TextView title_back = (TextView) findViewById(R.id.title_back);
		ImageView back_img = (ImageView) findViewById(R.id.back_img);
		mIpaddress_tx = (TextView)findViewById(R.id.ip_address_textView);
		mNetmask_tx = (TextView)findViewById(R.id.mask_textView);
		mGateway_tx = (TextView)findViewById(R.id.gateway_textView);
		mDns1_tx = (TextView)findViewById(R.id.dns_textView);
		mMac_address_textView = (TextView)findViewById(R.id.mac_address_textView);
		txSave = (TextView) findViewById(R.id.right_text);
		switch (setting_type) {
		case R.id.box_type:
			title_tv.setText(R.string.box_type_name);
			box_type.setVisibility(View.VISIBLE);
			backType = CommParamControl.BOX_SETTING_TYPE_BOX;
			box_type.setVisibility(View.VISIBLE);
			main_ly.setVisibility(View.GONE);

			final EditText ed = (EditText) findViewById(R.id.net_type_id);
			// This value is shown only until onResume, which runs after onCreate and replaces it
			// with ConfApp's own box name.
			ed.setText(ConfApp.getInstance().getSettingInf().getBoxName());
			// The filter is set after the initial setText, so that first value is not limited by
			// it; later edits and the onResume refresh are.
			ed.setFilters(new InputFilter[] {filter});
			ImageView clear = (ImageView) findViewById(R.id.clear_img);
			clear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ed.setText("");
					txSave.setClickable(false);
					txSave.setTextColor(getResources().getColor(R.color.white_title));
				}
			});
			// The watcher is added after the initial setText, so it fires first for the onResume
			// refresh and then for user edits, keeping Save enabled only for non-empty text.
			ed.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (ed.getText().toString().length() >= 1) {
						txSave.setClickable(true);
						txSave.setTextColor(getResources().getColor(R.color.grgray));
					} else {
						txSave.setClickable(false);
						txSave.setTextColor(getResources().getColor(R.color.white_title));
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			txSave.setVisibility(View.VISIBLE);
			txSave.setText(getResources().getString(R.string.save));
			txSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// The name is stored in both ConfApp fields before the rename command is sent.
					// finish() only schedules the close, so ed can still be read below.
					ConfApp.getInstance().setBoxName(ed.getText().toString());
					ConfApp.getInstance().getSettingInf().setBoxName(ed.getText().toString());
					finish();
					ConfApp.getInstance().getActivityManager().popActivity(SettingDetailTwoActivity.this);
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_TYPE_SETTING_RENAME);
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, ed.getText().toString());
					}catch (JSONException e) {
						e.printStackTrace();
					}
					Util.toTVBoxCommand(jsonObj.toString());
				}
			});
			break;
		case R.id.user_type:
			title_tv.setText(R.string.user_type);
			backType = CommParamControl.BOX_SETTING_TYPE_USER;
			break;
		case R.id.net_type:
			title_tv.setText(R.string.net_type);
			backType = CommParamControl.BOX_SETTING_TYPE_NET;
			break;
		case R.id.laba_type:
			title_tv.setText(R.string.laba_type);
			backType = CommParamControl.BOX_SETTING_TYPE_LABA;
			break;
		case R.id.mic_type:
			title_tv.setText(R.string.mic_type);
			backType = CommParamControl.BOX_SETTING_TYPE_MIC;
			break;
		case R.id.camera_type:
			title_tv.setText(R.string.camera_type);
			backType = CommParamControl.BOX_SETTING_TYPE_CAMERA;
			break;
		case R.id.code_type:
			title_tv.setText(R.string.code_type);
			backType = CommParamControl.BOX_SETTING_TYPE_BOX;
			main_ly.setVisibility(View.GONE);
			code_ly.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) qtCoded
					.getLayoutParams();
			// Scales a 200 px margin taken from a 1411 px high layout to this screen; a 1920 px
			// screen gives 1920/1411*200 ≈ 272 px.
			linearParams.topMargin = (int) ((DensityUtil.instance(this)
					.getScreenHeight() / 1411f) * 200);
			qtCoded.setLayoutParams(linearParams);
			break;
		case R.id.network_info:
			title_tv.setText(R.string.newwork_info);
			net_setting_ly.setVisibility(View.VISIBLE);
			main_ly.setVisibility(View.GONE);
			mIpaddress_tx.setVisibility(View.VISIBLE);
			mNetmask_tx.setVisibility(View.VISIBLE);
			mGateway_tx.setVisibility(View.VISIBLE);
			mDns1_tx.setVisibility(View.VISIBLE);
			mMac_address_textView.setVisibility(View.VISIBLE);
			mIpaddress_tx.setText(ConfApp.getInstance().getBoxNetWorkInfo().getmIpaddress_value());
			mNetmask_tx.setText(ConfApp.getInstance().getBoxNetWorkInfo().getmNetmask_value());
			mGateway_tx.setText(ConfApp.getInstance().getBoxNetWorkInfo().getmGateway_value());
			mDns1_tx.setText(ConfApp.getInstance().getBoxNetWorkInfo().getmDns1_value());
			// Shows the MAC with dashes in place of colons, so "aa:bb" becomes "aa-bb".
			mMac_address_textView.setText(ConfApp.getInstance().getBoxMacAddress().replace(":","-"));
			break;
		default:
			break;
		}

		// Sends the same extra-settings request as the other exit paths, but unlike back_img and
		// onBackPressed it does not remove this activity from the activity manager.
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_GET_SETTING_INF_EXTRA);
					jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, backType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Util.toTVBoxCommand(jsonObj.toString());
				finish();
			}
		});
		back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_GET_SETTING_INF_EXTRA);
					jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, backType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Util.toTVBoxCommand(jsonObj.toString());
				finish();
				ConfApp.getInstance().getActivityManager().popActivity(SettingDetailTwoActivity.this);
			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Runs for every screen type and reads net_type_id even when the box panel is hidden, so
		// the layout must always contain that view.
		updateBoxName();
	};

	private void updateBoxName() {

		EditText ed = (EditText) findViewById(R.id.net_type_id);
		ed.setText(ConfApp.getInstance().getBoxName());
	}

	/**
	 * The dialog opened here is closed only in onFromTVBoxCommand, once the box answers with
	 * COMMAND_SEND_BOX_SETTING_INF.
	 */
	private void getSetting() {

		startProgressDialog(getResources().getString(
				R.string.progress_prompt_getsetting));

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put(CommParamControl.COMMAND_TYPE,
					CommParamControl.COMMAND_GET_SETTING_INF);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		Util.toTVBoxCommand(jsonObj.toString());

	}

	@Override
	public void onConnectedTVBox(int state) {

		super.onConnectedTVBox(state);
		// Re-requests settings on each connection callback, whatever the state value is.
		getSetting();
	}

	@Override
	public void onFromTVBoxCommand(String command) {

		super.onFromTVBoxCommand(command);

		Log.v("debug00", "setting onFromTVBoxCommand:" + command);

		// commandType is an inherited field; if the command is not valid JSON it keeps the value
		// from the previous command.
		try {
			commandType = (new JSONObject(command))
					.getString(CommParamControl.COMMAND_TYPE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Network info replies are ignored here; only the settings reply updates this screen.
		if (commandType.equals(CommParamControl.COMMAND_GET_SETTING_INF_NET)) {

		} else {
			if (commandType
					.equals(CommParamControl.COMMAND_SEND_BOX_SETTING_INF)) {

				stopProgressDialog();
				updateBoxName();
			}
		}

	}
	/**
	 * Does not call super; it sends backType to the box and then finishes and pops itself, the
	 * same way back_img does.
	 */
	@Override
	public void onBackPressed() {

		Log.v("debug00", "onBackPressed");
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_GET_SETTING_INF_EXTRA);
			jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, backType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Util.toTVBoxCommand(jsonObj.toString());
		finish();
		ConfApp.getInstance().getActivityManager().popActivity(this);
	}

}
