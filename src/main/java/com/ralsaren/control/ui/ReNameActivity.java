/*
 * Lets the user edit the box name and send it to the TV box as a rename command, then follows the
 * box's state replies to move on. onCreate fills the field from the name stored in ConfApp and
 * attaches a length filter that counts non-ASCII characters double. The confirm button stores the
 * name in ConfApp and sends it, while the underlined text button sends the same command with an
 * empty name. onResume registers the activity with the remote center so that onFromTVBoxCommand
 * receives replies. The back paths clear app state through onTerminate and return to
 * ScanQRCodeActivity.
 */
package com.ralsaren.control.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsaren.control.ConfApp;
import com.ralsaren.control.R;
import com.ralsaren.control.comm.CommParamControl;
import com.ralsaren.control.util.Util;
import com.ralsaren.control.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReNameActivity extends BaseActivity {
	private EditText edUsername;
	private TextView next_btn;
	private Button login_btn;
	private ImageView back_img, right_img;

	/**
	 * Budget in weight units: an ASCII char weighs 1 and any char at or above 0x80 weighs 2, so
	 * the field holds 18 ASCII chars or 9 wide ones.
	 */
	final int maxLen = 18;

	// 按长度限制输入，非ASCII字符占两位
	InputFilter filter = new InputFilter() {  
		@Override  
		public CharSequence filter(CharSequence source, int start,
				int end, Spanned dest, int dstart, int dend) {
			// Weighs dest, excluding any range being replaced, before weighing source.
			int keep = 0;  
			int i=0; 
			// Stops early once keep exceeds maxLen, so keep is only a lower bound when the text is
			// already over budget; that is enough for the check below.
			while(keep<=maxLen && i<dest.length()) {  
				 //中文字符占两位  
				if(i<dstart || i>=dend){
					keep++;  
					if(dest.charAt(i)>=0x80) keep++;  
				}
				i++;  
			}  
			if(keep>maxLen){  
				// Existing text is already over the budget: the new input is not inserted.
				return "";  
			} else {
				// Example: dest holds 16 ASCII chars and source is two wide chars; the first adds
				// 2 (keep 18, i 1), the second adds 2 (keep 20, i 2), the loop ends, i drops to 1
				// and only the first wide char is kept.
				i=0;
				while(keep<=maxLen && i<source.length()){  
					 //中文字符占两位  
					keep++;  
					if(source.charAt(i)>=0x80) keep++;  
					i++;  
				}  
				// When over budget, the loop has counted exactly one char too many, so stepping
				// back drops only the char that overflowed; with 18 ASCII chars already present,
				// typing "a" gives i 0 and an empty insertion.
				if(keep>maxLen) i--;  
				return source.subSequence(0, i);  
			}  
		}  
	}; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_rename);

		ViewUtil.setStatusBarBg(this, R.color.white_title);
		edUsername = (EditText) findViewById(R.id.username);
		// The stored name is set before the filter is attached, so it is not trimmed; after that,
		// any insertion is rejected while the kept text weighs more than 18.
		edUsername.setText(ConfApp.getInstance().getBoxName());
		edUsername.setFilters(new InputFilter[]{filter});  
			
			
		next_btn = (TextView) findViewById(R.id.next_btn);
		next_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		next_btn.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				Util.disabledView(v);
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_TYPE_RENAME );
					// Same rename command as the confirm button, but with an empty first parameter
					// and without changing the name held in ConfApp.
					jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, "" );
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Util.toTVBoxCommand(jsonObj.toString());
			}

			
		});

		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.disabledView(v);

				
				
				// Only an empty field is refused here, since the length is already capped by the
				// filter.
				if (edUsername.getText().length() <= 0) {
					Toast.makeText(ReNameActivity.this, R.string.name_empty_prompt, Toast.LENGTH_LONG).show();
				} else {

					// The local copy is updated before the command is sent, so it changes even if
					// the box never answers.
					ConfApp.getInstance().setBoxName(edUsername.getText().toString());
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_TYPE_RENAME );
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, edUsername.getText().toString() );
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Util.toTVBoxCommand(jsonObj.toString());

				}

			}
		});

		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText(R.string.login_title);
		TextView title_back = (TextView) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				Util.disabledView(v);
				// Clears application state before returning to the scan screen; finish plus
				// popActivity removes this screen from both the task and the app's own activity
				// stack.
				ConfApp.getInstance().onTerminate();
				Intent mainIntent = new Intent(ReNameActivity.this, ScanQRCodeActivity.class);
				startActivity(mainIntent);
				finish();
				ConfApp.getInstance().getActivityManager().popActivity(ReNameActivity.this);
			}
		});

		right_img = (ImageView) findViewById(R.id.right_img);
		back_img = (ImageView) findViewById(R.id.back_img);
		right_img.setVisibility(View.VISIBLE);
		right_img.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				Util.disabledView(v);
				Log.v("debug00", "right_img onclick");
				Intent mainIntent = new Intent(ReNameActivity.this, SettingActivity.class);
				startActivity(mainIntent);
			}
		});

		back_img.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				Util.disabledView(v);
				ConfApp.getInstance().onTerminate();
				Intent mainIntent = new Intent(ReNameActivity.this, ScanQRCodeActivity.class);
				startActivity(mainIntent);
				finish();
				ConfApp.getInstance().getActivityManager().popActivity(ReNameActivity.this);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration lets onFromTVBoxCommand receive messages from the box while this screen is
		// in front.
		ConfApp.getInstance().getRemoteCenter().addListener(this);
	}

	/**
	 * 校验字符串是否为2到30个汉字
	 * 
	 * @param value
	 *            待检验的字符串
	 * @return boolean 返回true为有效的字符串
	 */
	public static boolean isChinaorEnglish(String value) {
		boolean result = false;
		// The pattern admits 2 to 30 letters, digits or ideographs from U+4E00 to U+9FA5. The loop
		// then returns false for any char below 19968 (U+4E00), so ASCII letters and digits fail
		// and only all-ideograph strings return true. A null value throws.
		String temp = "^[a-zA-Z0-9\u4E00-\u9FA5]{2,30}+$";

		if (value.matches(temp)) {
			char[] chars = value.toCharArray(); //将字符串转换为字符数组
			for (int i = 0; i < chars.length; i++) {
				//逐个判断字符是否是汉字
				if (chars[i] >= 19968 && chars[i] <= 171941) { // 汉字的编码
					continue;
				} else {
					return false;
				}
			}
			return true;
		}
		return result;
	}

	@Override public void onBackPressed() {
		ConfApp.getInstance().onTerminate();
		// Unlike the button handlers, this pops the activity from the app stack before starting
		// the scan screen.
		ConfApp.getInstance().getActivityManager().popActivity(ReNameActivity.this);
		Intent mainIntent = new Intent(ReNameActivity.this, ScanQRCodeActivity.class);
		startActivity(mainIntent);
		finish();
	}

	@Override
	public void onFromTVBoxCommand(String command) {
		super.onFromTVBoxCommand(command);
		String boxState = "";

		try {
			// commandType is an inherited field; if parsing fails, it keeps its earlier value.
			commandType = new JSONObject(command).getString(CommParamControl.COMMAND_TYPE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (commandType.equals(CommParamControl.COMMAND_TYPE_STATE)) {

			try {
				boxState = new JSONObject(command).getString(CommParamControl.COMMAND_TYPE_STATE);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If the state cannot be read, boxState stays at its initial empty string.
			if (boxState.equals(CommParamControl.BOX_STATE_CAMERA_NO_CONNECT)) {
				// Relaunches this same screen with isShowNoCamera set to true and finishes the
				// current instance.
				Intent mainIntent = new Intent(ReNameActivity.this, ReNameActivity.class);
				mainIntent.putExtra("isShowNoCamera", true);
				startActivity(mainIntent);
				finish();
			} else if (boxState.equals(CommParamControl.BOX_STATE_ROOM)) {

				// The room state moves on to MainActivity and closes this screen.
				Intent mainIntent = new Intent(ReNameActivity.this, MainActivity.class);
				startActivity(mainIntent);
				finish();
			}

		}
	}

}
