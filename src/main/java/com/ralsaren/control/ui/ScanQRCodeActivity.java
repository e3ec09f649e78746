/*
 * Serves as the entry screen. It loads the saved user-guide state into ConfApp, warns when there
 * is no network, and offers a button that opens the QR capture screen. A connect callback from the
 * box closes it. The inner AsyncTask fetches a server list off the main thread, then on the main
 * thread starts the remote center once; when a box id and name are already stored, it also shows
 * progress and calls find(). Leaving by the back key takes two presses within two seconds.
 */
package com.ralsaren.control.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralsaren.control.ConfApp;
import com.ralsaren.control.R;
import com.ralsaren.control.comm.CommParamControl;
import com.ralsaren.control.util.ConfUtil;
import com.ralsaren.control.util.NetWorkTool;
import com.ralsaren.control.util.ViewUtil;
import com.google.zxing.client.android.MipcaActivityCapture;

import org.json.JSONObject;

public class ScanQRCodeActivity extends BaseActivity {

	private ProgressDialog m_progressDlg;
	private long exitTime = 0;//退出APP，两秒内再按一次

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("debug00", "h:" + ConfUtil.getStatusHeight(ScanQRCodeActivity.this));
		// The default holds five zero fields joined by "&&" and is used when no state has been
		// saved.
		String userguide_state = shareData.getString(CommParamControl.USERGUIDE_STATE, "0&&0&&0&&0&&0");
		Log.v("debug00", "init userguide_state:" + userguide_state);
		ConfApp.getInstance().setUserguide_state(userguide_state);
		int conType = NetWorkTool.getConnectState(this);
		if (conType == NetWorkTool.NOCONNECT) {
			Log.v("debug00", "NetWorkTool.NOCONNECT");
			Toast.makeText(this, R.string.prompt_connect_new, Toast.LENGTH_SHORT).show();
		}

		// Configured once here as a horizontal, determinate dialog that the user cannot dismiss.
		m_progressDlg = new ProgressDialog(this);
		m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_progressDlg.setCancelable(false);
		m_progressDlg.setIndeterminate(false);

		createView();

	}
	
	public void createView() {
		setContentView(R.layout.activity_welcomever2);
		ViewUtil.setStatusBarBg(this, R.color.white);
		Button scanBarCodeButton = (Button)this.findViewById(R.id.btn_scan_barcode);
		int[] location = new int[2];
		scanBarCodeButton.getLocationOnScreen(location);
		Log.v("debug00", "location[0]:" + location[0]);
		Log.v("debug00", "location[1]:" + location[1]);
		
		scanBarCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ScanQRCodeActivity.this, MipcaActivityCapture.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override		
	public void onConnectedTVBox(int error) {		
		// Every connect callback finishes this screen, whatever the error code.
		finish();
								
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	class getServiceListAsyncTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String serverList = "";

			// Any failure, whether in the request, in parsing the JSON or from a missing
			// "serverlist" key, yields an empty string, and onPostExecute treats that as no
			// result.
			try {

				serverList = new JSONObject(ConfUtil.get_service_list_server()).getString("serverlist");
				Log.v("debug00", "serverlist:" + serverList);
			} catch (Exception e) {
				serverList = "";
			}

			return serverList;

		}

		@Override
		protected void onPostExecute(String result) {
			Log.v("debug00", "serverlist:" + result);

			// The flag is set right after starting, so the remote center is started only while
			// ConfApp reports it as not yet started.
			if (result.length() >= 1 && !ConfApp.getInstance().isTVBoxRemoteCenterStart()) {
				ConfApp.getInstance().TVBoxRemoteCenterStart(result);
				ConfApp.getInstance().setTVBoxRemoteCenterStart(true);

				// 如果已经注册过了，获取更多信息
				if (ConfApp.getInstance().getBoxId().length() > 0 && ConfApp.getInstance().getBoxName().length() > 0) {
					Log.v("debug00", "re");
					startProgressDialog(getResources().getString(R.string.progress_prompt_findbox)); 
					find();
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 判断间隔时间 小于2秒才退出应用
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.exit_prompt, Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				ConfApp.getInstance().getActivityManager().popActivity(ScanQRCodeActivity.this);
			}
			// The key-down is consumed in both branches, so the default back handling never runs
			// for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
