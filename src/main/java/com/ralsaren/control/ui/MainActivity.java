/*
 * Runs the main screen of a remote control for a box, which shows either a pan/tilt/zoom pad with
 * a volume slider or an attendee list, as chosen by isCameraMode. User actions become JSON
 * commands sent through Util.toTVBoxCommand, or timed text commands sent through
 * Util.toPanTiltCommand. Box replies arrive in onFromTVBoxCommand, which updates the volume, the
 * list and the prompts. PersonListAdapter builds the attendee rows from AttendeeListManager data,
 * and the row buttons go through lvButtonListener, which edits that data and reports each change
 * with sendInfToBox. A first-time ShowcaseView guide sets canClick to false, which blocks the
 * controls until guide_btn is pressed; guide_btn then performs the guided action. A held focus
 * button steps the zoom every 250 ms through TimerHelper and a Handler, and timed prompts are
 * hidden through a Timer and a second Handler.
 */
package com.ralsaren.control.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsaren.control.AttendeeListManager;
import com.ralsaren.control.ConfApp;
import com.ralsaren.control.R;
import com.ralsaren.control.comm.CommParam;
import com.ralsaren.control.comm.CommParamControl;
import com.ralsaren.control.entity.VideoInf;
import com.ralsaren.control.timer.ITimerProcessor;
import com.ralsaren.control.timer.TimerHelper;
import com.ralsaren.control.ui.view.SeekBarWithPop;
import com.ralsaren.control.ui.view.ShowcaseView;
import com.ralsaren.control.ui.view.dialog.listener.OnBtnClickL;
import com.ralsaren.control.ui.view.dialog.listener.OnOperItemClickL;
import com.ralsaren.control.ui.view.dialog.widget.ActionSheetDialog;
import com.ralsaren.control.ui.view.dialog.widget.NormalDialog;
import com.ralsaren.control.util.DensityUtil;
import com.ralsaren.control.util.ToastUtil;
import com.ralsaren.control.util.Util;
import com.ralsaren.control.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ITimerProcessor so that the TimerHelper built in startAdjutFoucsTimer can call
 * process() on each tick while a focus button is held.
 */
public class MainActivity extends BaseActivity implements ITimerProcessor {
	private ListView lvListView = null;
	private PersonListAdapter adpAdapter = null;
	/**
	 * True while the pan/tilt/zoom pad is shown and false while the attendee list is shown. The
	 * title buttons, the back key, onResume and refreshAttendeeList all branch on it.
	 */
	private boolean isCameraMode = true;
	/**
	 * Overlay that holds prompt_text. ShowPromptInf makes it visible, and prompt_Handler hides it
	 * when PromptTimerTask fires.
	 */
	private LinearLayout cover;
	private TextView prompt_text;
	private View mTitleBarBottomView;
	/**
	 * Schedules PromptTimerTask. onDestroy cancels it and sets it to null; after that,
	 * ShowPromptInf still shows the cover but schedules no hide.
	 */
	private Timer mTimer;
	private PromptTimerTask mTimerTask;
	private final prompt_Handler mHandler = new prompt_Handler(this);
	private ImageButton mRightBtn;
	private ImageButton mLeftBtn;
	private ImageButton mUpBtn;
	private ImageButton mDownBtn;
	private LinearLayout mFocusLayout;
	private ImageButton mAddFocusBtn;
	private ImageButton mMinusFocusBtn;
	private RelativeLayout mFocusWheelLayout;
	private RelativeLayout mRatioLayout;
	private ShowcaseView showcaseView;
	private RelativeLayout title_bar;
	private TextView ptz_control_title;
	private Button conf_list;
	private Button exitConf;
	/**
	 * Direction of the held focus button, read by processFoucsChange on every tick: true steps the
	 * focus up, false steps it down.
	 */
	private boolean isZoomFoucs;
	private ImageButton vo_left;
	private TextView title_back;
	private TextView right_text;
	private TextView title_tv;
	private TextView txtRatio;
	List<Map<String, Object>> dataSimpleAdapter = new ArrayList<>();
	/**
	 * Value sent with COMMAND_UPDATE_VOLUME. The mute toggle sets it to 0 and restores it from
	 * saveVolume.
	 */
	private int intVolume = 0;
	/**
	 * Focus repeat timer. It is non-null only between startAdjutFoucsTimer and
	 * stopAdjutFoucsTimer.
	 */
	private TimerHelper timer = null;
	/**
	 * ViewHolder of the row most recently bound in getView. lvButtonListener reads its button ids
	 * to tell set_big clicks from set_show clicks.
	 */
	private ViewHolder holder = null;
	/**
	 * Last slider progress seen by onProgressChanged. -1 means no previous value, so the next
	 * change only records itself and sends nothing.
	 */
	private int volumeLast = -1;
	/**
	 * Last slider value. Unmuting restores intVolume from it.
	 */
	private int saveVolume = 0;
	private RelativeLayout main_layout;
	private SeekBarWithPop seekbar_def;
	private LinearLayout vo_left_area;
	private LinearLayout soundchg;
	/**
	 * False while a showcase guide is on screen. Every guarded listener then ignores input until
	 * guide_btn sets it back to true.
	 */
	private boolean canClick = true;
	private ImageView mSelfMuteImg;
	private LinearLayout mSelfMute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewUtil.setStatusBarBg(this, R.color.white_title);
		cover = (LinearLayout) findViewById(R.id.cover);
		prompt_text = (TextView) findViewById(R.id.prompt_text);
		showcaseView = (ShowcaseView) findViewById(R.id.showcaseView);
		ptz_control_title = (TextView) findViewById(R.id.ptz_control_title);
		mSelfMuteImg = (ImageView) findViewById(R.id.selfMuteImg);
		// Level 0 is the start state of the self-mute toggle below, which flips the level between
		// 0 and 1.
		mSelfMuteImg.getDrawable().setLevel(0);
		ptz_control_title.setText(R.string.cydelix_control);
		exitConf = (Button) findViewById(R.id.exitConf);
		exitConf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit_prompt();
			}
		});
		mSelfMute = (LinearLayout) findViewById(R.id.selfMute);
		mSelfMute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The drawable level is the toggle state. From level 1 it goes to 0 and sends
				// true; from level 0 it goes to 1 and sends false.
				if(mSelfMuteImg.getDrawable().getLevel() > 0){
					mSelfMuteImg.getDrawable().setLevel(0);
					sendMuteCommand(true);
				}else{
					mSelfMuteImg.getDrawable().setLevel(1);
					sendMuteCommand(false);
				}
			}
		});
		conf_list = (Button) findViewById(R.id.conf_list);
		conf_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canClick) {
					// Prompt 0 guides this button first. The showcase is anchored to the button
					// and canClick is cleared, and guide_btn later performs the same switch to
					// list mode.
					if (ConfApp.getInstance().isNeedShowPrompt(0)) {
						canClick = false;
						showcaseView.setShowcaseView(conf_list, 0);
						showcaseView.show();
					} else {
						// In camera mode the button switches to the list view; in list mode it
						// opens SettingActivity instead.
						if (isCameraMode == true) {
							isCameraMode = false;
							adjutLeftText();
							right_text.setText(R.string.setting_title);
							// setCompoundDrawables draws nothing unless the drawable has bounds,
							// so bounds are set from its minimum size first. The error icon
							// appears left of the text while isSettingErr is true.
							if (ConfApp.getInstance().isSettingErr()) {
								Drawable drawable = getResources().getDrawable(R.drawable.erricon);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								right_text.setCompoundDrawables(drawable, null, null, null);
								right_text.setText(R.string.setting_title);
							} else {
								right_text.setCompoundDrawables(null, null, null, null);
								right_text.setText(R.string.setting_title);
							}
							title_bar.setVisibility(View.VISIBLE);
							title_tv.setText(R.string.room_list);
							mFocusWheelLayout.setVisibility(View.GONE);
							mFocusLayout.setVisibility(View.GONE);
							soundchg.setVisibility(View.GONE);
							main_layout.setVisibility(View.VISIBLE);
							setPTZControlBarVisibility(View.GONE);
							updatePopReConnect();
							refreshAttendeeList();
						} else {
							// Leaving for the settings screen clears the red point in
							// AttendeeListManager.
							AttendeeListManager.getInstance().clearRedPoint();
							Util.disabledView(v);
							Intent mainIntent = new Intent(MainActivity.this, SettingActivity.class);
							startActivity(mainIntent);
						}
					}
				}
			}
		});
		Drawable exitConfDrawable = getResources().getDrawable(R.drawable.exit);
		// 64 dp converted to pixels is used as both the width and the height of the icons drawn
		// above the exit and list buttons.
		int width = DensityUtil.instance(this).dip2px(64);
		exitConfDrawable.setBounds(0, 0, width, width);
		exitConf.setCompoundDrawables(null, exitConfDrawable, null, null);
		Drawable confListDrawable = getResources().getDrawable(R.drawable.conf_list);
		confListDrawable.setBounds(0, 0, width, width);
		conf_list.setCompoundDrawables(null, confListDrawable, null, null);
		showcaseView.setShotType(0);
		showcaseView.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
			public void onShowcaseViewShow(ShowcaseView showcaseView) {
				if (showcaseView != null) {
					// Draw type 2 is the direction guide and type 1 the focus guide. The matching
					// buttons are disabled while the guide shows and enabled again on hide, so a
					// touch under the guide cannot move the camera.
					if (showcaseView.getDrawType() == 2) {
						setDirectionButtonEanbledState(false);
					} else if (showcaseView.getDrawType() == 1) {
						setFocusButtonEanbledState(false);
					}
				}
			}

			public void onShowcaseViewHide(ShowcaseView showcaseView) {
				if (showcaseView != null) {
					if (showcaseView.getDrawType() == 2) {
						setDirectionButtonEanbledState(true);
					} else if (showcaseView.getDrawType() == 1) {
						setFocusButtonEanbledState(true);
					}
				}
			}
		});
		// The dialog stays up until onFromTVBoxCommand receives COMMAND_SEND_BOX_INF and calls
		// stopProgressDialog.
		startProgressDialog(getResources().getString(R.string.progress_prompt_getinf));
		vo_left = (ImageButton) findViewById(R.id.vo_left);
		vo_left_area = (LinearLayout) findViewById(R.id.vo_left_area);
		mFocusWheelLayout = (RelativeLayout) findViewById(R.id.wheelMenu_layout);
		mRatioLayout = (RelativeLayout) findViewById(R.id.ratioLayout);
		soundchg = (LinearLayout) findViewById(R.id.soundchg);
		seekbar_def = (SeekBarWithPop) findViewById(R.id.seekbar_def);
		vo_left_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The slider's enabled flag is the local mute state. Muting sends 0 and unmuting
				// sends saveVolume, so with saveVolume 35 the box receives 0 and then 35.
				if (seekbar_def.isEnabled()) {
					ConfApp.getInstance().setLocalMate(true);
					vo_left.setBackgroundResource(R.drawable.vo_zero);
					seekbar_def.setEnabled(false);
					seekbar_def.setTouchAble(false);
					intVolume = 0;
				} else {
					ConfApp.getInstance().setLocalMate(false);
					vo_left.setBackgroundResource(R.drawable.vo_small);
					seekbar_def.setEnabled(true);
					seekbar_def.setTouchAble(true);
					intVolume = saveVolume;
				}
				Log.v("debug00", "onClick isLocalMate=" + ConfApp.getInstance().isLocalMate() + "saveVolume=" + saveVolume + "intVolume=" + intVolume);
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_UPDATE_VOLUME);
					jsonObj.put(CommParamControl.COMMAND_PARAMETER_FOUR, intVolume);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Util.toTVBoxCommand(jsonObj.toString());
			}
		});
		txtRatio = (TextView) findViewById(R.id.txtRatio);
		seekbar_def.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			// Sends the final value when a drag ends, including a first change that
			// onProgressChanged only recorded because volumeLast was -1.
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (canClick) {
					if (intVolume == 0) {
						vo_left.setBackgroundResource(R.drawable.vo_zero);
					} else {
						vo_left.setBackgroundResource(R.drawable.vo_small);
					}
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_UPDATE_VOLUME);
						jsonObj.put(CommParamControl.COMMAND_PARAMETER_FOUR, intVolume);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Util.toTVBoxCommand(jsonObj.toString());
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// While a guide is shown, progress changes leave intVolume, saveVolume and
				// volumeLast untouched.
				if (canClick) {
					intVolume = progress;
					saveVolume = progress;
					seekbar_def.setSeekBarText("" + progress);
					if (intVolume == 0) {
						vo_left.setBackgroundResource(R.drawable.vo_zero);
					} else {
						vo_left.setBackgroundResource(R.drawable.vo_small);
					}
					// Sends only when a previous value exists and differs from the new one. With
					// volumeLast at -1 the first change only records itself, and a repeated equal
					// value is not sent again.
					if (volumeLast != -1 && progress != volumeLast) {
						JSONObject jsonObj = new JSONObject();
						try {
							jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_UPDATE_VOLUME);
							jsonObj.put(CommParamControl.COMMAND_PARAMETER_FOUR, intVolume);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Log.v("debug00", "setOnSeekBarChangeListener=" + String.valueOf(ConfApp.getInstance().isLocalMate()) + "saveVolume=" + saveVolume + "intVolume=" + intVolume);
						Util.toTVBoxCommand(jsonObj.toString());
					}
					volumeLast = progress;
				}
			}
		});
		title_back = (TextView) findViewById(R.id.title_back);
		right_text = (TextView) findViewById(R.id.right_text);
		mTitleBarBottomView = findViewById(R.id.line_dark_gray);
		showcaseView.blockNonShowcasedTouches(true);
		title_tv = (TextView) findViewById(R.id.title_tv);
		// Needs title_back, which is assigned just above, and runs while isCameraMode is still
		// true, so the title shows the quit text.
		adjutLeftText();
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (canClick) {
					Util.disabledView(view);
					if (isCameraMode == true) {
						exit_prompt();
					} else {
						right_text.setText(R.string.user_list);
						right_text.setCompoundDrawables(null, null, null, null);
						title_tv.setText(R.string.cydelix_control);
						isCameraMode = true;
						adjutLeftText();
						mFocusWheelLayout.setVisibility(View.VISIBLE);
						mFocusLayout.setVisibility(View.VISIBLE);
						main_layout.setVisibility(View.GONE);
						title_bar.setVisibility(View.GONE);
						setPTZControlBarVisibility(View.VISIBLE);
						soundchg.setVisibility(View.VISIBLE);
						AttendeeListManager.getInstance().clearRedPoint();
					}
				}
			}
		});
		// On a reconnect intent, or when ConfApp sets the flag, the full box state is requested.
		// isNeedGet is cleared first, so a later onCreate asks again only if the flag is set anew.
		Boolean isReconnect = getIntent().getBooleanExtra("isReconnect", false);
		if (isReconnect || ConfApp.getInstance().isNeedGet()) {
			ConfApp.getInstance().setNeedGet(false);
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_GET_BOX_INF);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Util.toTVBoxCommand(jsonObj.toString());
		}
		// main_layout and title_bar are used only inside listeners and later calls, so assigning
		// them after the listeners above is enough.
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		title_bar = (RelativeLayout) findViewById(R.id.title_bar);
		// Camera mode starts without the list title bar.
		title_bar.setVisibility(View.GONE);
		mUpBtn = (ImageButton) findViewById(R.id.up_btn);
		// All four direction buttons share one touch listener, which uses the view identity to
		// pick the command.
		mUpBtn.setOnTouchListener(directionButtonTouchListener);
		mRightBtn = (ImageButton) findViewById(R.id.right_btn);
		mRightBtn.setOnTouchListener(directionButtonTouchListener);
		mDownBtn = (ImageButton) findViewById(R.id.down_btn);
		mDownBtn.setOnTouchListener(directionButtonTouchListener);
		mLeftBtn = (ImageButton) findViewById(R.id.left_btn);
		mLeftBtn.setOnTouchListener(directionButtonTouchListener);
		mFocusLayout = (LinearLayout) findViewById(R.id.focus_layout);
		mAddFocusBtn = (ImageButton) findViewById(R.id.add_focus_btn);
		// Both focus buttons share one touch listener, which sets isZoomFoucs from the touched
		// view.
		mAddFocusBtn.setOnTouchListener(foucsButtonTouchListener);
		mMinusFocusBtn = (ImageButton) findViewById(R.id.minus_focus_btn);
		mMinusFocusBtn.setOnTouchListener(foucsButtonTouchListener);
		// Makes the same switch as conf_list, except that it neither hides the PTZ control bar nor
		// calls updatePopReConnect.
		right_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canClick) {
					if (ConfApp.getInstance().isNeedShowPrompt(0)) {
						canClick = false;
						showcaseView.setShowcaseView(right_text, 0);
						showcaseView.show();
					} else {
						if (isCameraMode == true) {
							isCameraMode = false;
							adjutLeftText();
							right_text.setText(R.string.setting_title);
							if (ConfApp.getInstance().isSettingErr()) {
								Drawable drawable = getResources().getDrawable(R.drawable.erricon);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								right_text.setCompoundDrawables(drawable, null, null, null);
								right_text.setText(R.string.setting_title);
							} else {
								right_text.setCompoundDrawables(null, null, null, null);
								right_text.setText(R.string.setting_title);
							}
							title_tv.setText(R.string.room_list);
							mFocusWheelLayout.setVisibility(View.GONE);
							mFocusLayout.setVisibility(View.GONE);
							soundchg.setVisibility(View.GONE);
							main_layout.setVisibility(View.VISIBLE);
							title_bar.setVisibility(View.VISIBLE);
							refreshAttendeeList();
						} else {
							AttendeeListManager.getInstance().clearRedPoint();
							Util.disabledView(v);
							Intent mainIntent = new Intent(MainActivity.this, SettingActivity.class);
							startActivity(mainIntent);
						}
					}
				}
			}
		});
		lvListView = (ListView) findViewById(R.id.user_list);
		// Shows the focus stored in ConfApp before any zoom reply arrives.
		refreshRatio();
		Button guide_btn = (Button) findViewById(R.id.guide_btn);
		// Closes the guide step on screen and performs the action it was showing
		guide_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The status bar height is measured here and only logged.
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int statusBarHeight = frame.top;
				Log.v("debug00", "h:" + statusBarHeight);
				// canClick is restored before the deferred action runs, so the list and title
				// handlers accept input again afterwards.
				if (showcaseView.isShown()) {
					canClick = true;
					showcaseView.hide();
					// Type 0 repeats the switch to list mode that conf_list or right_text would
					// have made.
					if (showcaseView.getDrawType() == 0) {
						isCameraMode = false;
						adjutLeftText();
						right_text.setText(R.string.setting_title);
						if (ConfApp.getInstance().isSettingErr()) {
							Drawable drawable = getResources().getDrawable(R.drawable.erricon);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							right_text.setCompoundDrawables(drawable, null, null, null);
							right_text.setText(R.string.setting_title);
						} else {
							right_text.setCompoundDrawables(null, null, null, null);
							right_text.setText(R.string.setting_title);
						}
						title_tv.setText(R.string.room_list);
						mFocusWheelLayout.setVisibility(View.GONE);
						mFocusLayout.setVisibility(View.GONE);
						soundchg.setVisibility(View.GONE);
						main_layout.setVisibility(View.VISIBLE);
						title_bar.setVisibility(View.VISIBLE);
						setPTZControlBarVisibility(View.GONE);
						refreshAttendeeList();
					} else if (showcaseView.getDrawType() == 2 || showcaseView.getDrawType() == 1) {
						// the direction and focus guides need no follow-up action
					} else if (showcaseView.getDrawType() == 3) {
						// Type 3 repeats lvButtonListener's set_big action for the row saved with
						// setPosition. Type 4 below repeats its set_show action with the same
						// branches.
						int position = showcaseView.getPosition();
						VideoInf clickVideoInf = (VideoInf) AttendeeListManager.getInstance().getConfAttendeeListInf().get(position);
						if (ConfApp.getInstance().isPipMode()) {
							if (position == 0) {
								AttendeeListManager.getInstance().setMoveProgress(0);
								ConfApp.getInstance().setPipMode(false);
								refreshView(true, "REMOTE_SEND_TYPE_CHG_MODE_BIG", "");
							} else {
								if (AttendeeListManager.getInstance().clickOnBigPhone(clickVideoInf.getAttendeeID())) {
									if (ConfApp.getInstance().isPipMode()) {
										UpdateView(true, true, "REMOTE_SEND_TYPE_REPLACE", clickVideoInf.getAttendeeID());
									} else {
										ConfApp.getInstance().setPipMode(true);
										UpdateView(true, true, "REMOTE_SEND_TYPE_REPLACE_CHG_PIP", clickVideoInf.getAttendeeID());
									}
								}
							}
						} else {
							AttendeeListManager.getInstance().setMoveProgress(0);
							if (AttendeeListManager.getInstance().clickOnBigPhone(clickVideoInf.getAttendeeID())) {
								if (ConfApp.getInstance().isPipMode()) {
									UpdateView(true, true, "REMOTE_SEND_TYPE_REPLACE", clickVideoInf.getAttendeeID());
								} else {
									ConfApp.getInstance().setPipMode(true);
									UpdateView(true, true, "REMOTE_SEND_TYPE_REPLACE_CHG_PIP", clickVideoInf.getAttendeeID());
								}
							}
						}
						refreshAttendeeList();
					} else if (showcaseView.getDrawType() == 4) {
						int position = showcaseView.getPosition();
						VideoInf clickVideoInf = (VideoInf) AttendeeListManager.getInstance().getConfAttendeeListInf().get(position);
						if (clickVideoInf.getShowState() == 1) {
							// Hiding the only shown video is refused with a toast, and the method
							// returns before refreshAttendeeList.
							if (AttendeeListManager.getInstance().getShowAttendeeList().size() == 1) {
								ToastUtil.showMessage(getString(R.string.hide_only_video_prompt), 4, Gravity.CENTER);
								return;
							} else {
								AttendeeListManager.getInstance().setAutoAdd(false);
								AttendeeListManager.getInstance().hideVideoInf(clickVideoInf.getAttendeeID());
								UpdateView(true, false, "REMOTE_SEND_TYPE_LIST_HIDE", clickVideoInf.getAttendeeID());
							}
						} else if (clickVideoInf.getShowState() == 0) {
							AttendeeListManager.getInstance().showVideoInfPhone(clickVideoInf.getAttendeeID(), ConfApp.getInstance().isPipMode());
							UpdateView(true, false, "REMOTE_SEND_TYPE_SHOW", clickVideoInf.getAttendeeID());
						} else if (clickVideoInf.getShowState() == 3) {
							ShowPromptInf(getResources().getString(R.string.prompt_no_camera));
						}
						refreshAttendeeList();
					}
				}
			}
		});
		mTimer = new Timer();
		// Runs last, so every view it resizes has already been looked up.
		adjustCloudLayout();
	}

	/**
	 * Shows or hides the camera view's title, list button and exit button together.
	 */
	private void setPTZControlBarVisibility(int visibility){
		ptz_control_title.setVisibility(visibility);
		conf_list.setVisibility(visibility);
		exitConf.setVisibility(visibility);
	}

	/**
	 * Shows detail on the cover and restarts the hide countdown. Any pending task is cancelled, so
	 * two quick prompts are both hidden PLAY_PROMPT_TIME seconds after the second one.
	 * Timer.schedule takes milliseconds, hence the factor 1000.
	 */
	private void ShowPromptInf(String detail) {
		prompt_text.setText(detail);
		cover.setVisibility(View.VISIBLE);
		if (mTimer != null) {
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}
			Log.v("debug00", "mTimerTask");
			mTimerTask = new PromptTimerTask();
			mTimer.schedule(mTimerTask, CommParam.PLAY_PROMPT_TIME * 1000);
		}
	}

	/**
	 * Sends a speaker edit for this device's own attendee id, with isMute as the second parameter.
	 */
	private void sendMuteCommand(boolean isMute){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_TYPE_SPEAKER_EDIT);
			jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, ConfApp.getInstance().getSelfAttendeeID());
			jsonObj.put(CommParamControl.COMMAND_PARAMETER_TWO, isMute);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Util.toTVBoxCommand(jsonObj.toString());
	}

	/**
	 * Called from the showcase listener while the direction guide covers the pad.
	 */
	private void setDirectionButtonEanbledState(boolean isEanbled) {
		mRightBtn.setEnabled(isEanbled);
		mUpBtn.setEnabled(isEanbled);
		mLeftBtn.setEnabled(isEanbled);
		mDownBtn.setEnabled(isEanbled);
	}

	private void setFocusButtonEanbledState(boolean isEanbled) {
		mAddFocusBtn.setEnabled(isEanbled);
		mMinusFocusBtn.setEnabled(isEanbled);
	}

	/**
	 * Opens a dialog that cannot be cancelled by touching outside it or by the back key. The first
	 * button only dismisses it; the second dismisses it and opens SettingDetailActivity with TYPE
	 * set to R.id.user_type.
	 */
	private void checkPromptRenewal() {
		final NormalDialog dialog = new NormalDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.content(getString(R.string.leftday_less_30)).isTitleShow(false).btnText(getString(R.string.no_device_wait), getString(R.string.goto_renew)).show();
		dialog.setOnBtnClickL(new OnBtnClickL() {
			public void onBtnClick() {
				dialog.dismiss();
			}
		}, new OnBtnClickL() {
			public void onBtnClick() {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, SettingDetailActivity.class);
				intent.putExtra("TYPE", R.id.user_type);
				startActivity(intent);
			}
		});
	}

	/**
	 * Sends the stored focus as zoom_ratio_N, so focus 4 gives zoom_ratio_4 before the time and
	 * number suffix are added. It then updates txtRatio.
	 */
	private void sendChangeFoucsCommand() {
		Log.v("debug00", "isZoomFoucs=:" + String.valueOf(isZoomFoucs) + ",zoom_ratio_" + ConfApp.getInstance().getFocus());
		sendPanTiltCommand("zoom_ratio_" + ConfApp.getInstance().getFocus());
		refreshRatio();
	}

	// Command format: command(currentTime)_number
	private void sendPanTiltCommand(String command) {
		// Each command carries the number returned by ConfApp.getCommandNumber. For example,
		// turn_left with number 7 becomes turn_left(time)_7.
		final long number = ConfApp.getInstance().getCommandNumber();
		String sendCommand = command + "(" + Util.getCurrentTime() + ")" + "_" + String.valueOf(number);
		Log.v("debug00", "sendCommand=" + sendCommand);
		Util.toPanTiltCommand(sendCommand);
	}

	/**
	 * Keeps the focus within 1 to 10. From 10 a zoom-in step is skipped because 11 is not below
	 * 11, and from 1 a zoom-out step is skipped because 0 is below 1; in both cases no command is
	 * sent.
	 */
	private void processFoucsChange() {
		boolean isSendCommand = false;
		if (isZoomFoucs) {
			if ((ConfApp.getInstance().getFocus() + 1) < 11) {
				ConfApp.getInstance().setFocus(ConfApp.getInstance().getFocus() + 1);
				isSendCommand = true;
			}
		} else {
			if ((ConfApp.getInstance().getFocus() - 1) >= 1) {
				ConfApp.getInstance().setFocus(ConfApp.getInstance().getFocus() - 1);
				isSendCommand = true;
			}
		}
		if (isSendCommand) {
			sendChangeFoucsCommand();
		}
	}

	/**
	 * Stops any running timer first, so a second press never leaves two timers stepping the focus.
	 */
	private void startAdjutFoucsTimer() {
		stopAdjutFoucsTimer();
		if (timer == null) {
			timer = new TimerHelper(250, this);
		}
		Log.v("debug00", "startAdjutFoucsTimer");
		timer.startTimer(true);
	}

	/**
	 * Sets the field to null, so startAdjutFoucsTimer always builds a fresh TimerHelper.
	 */
	private void stopAdjutFoucsTimer() {
		if (timer != null) {
			timer.stopTimer();
			timer = null;
			Log.v("debug00", "stopAdjutFoucsTimer");
		}
	}

	/**
	 * Item 0 leaves the room and stays on this screen. Item 1 also sends the shutdown flag, then
	 * ends the session, records error -10000, opens ScanQRCodeActivity and pops this activity.
	 * Item 2 does the same without sending any back command.
	 */
	private void ActionSheetExitDialog() {
		String[] stringItems = { getString(R.string.exit_conf), getString(R.string.exit_conf_shutdown_box), getString(R.string.disconnect_remote_control) };
		final ActionSheetDialog asDialog = new ActionSheetDialog(this, stringItems, null);
		asDialog.title(getString(R.string.exit_disconnect_meeting)).titleTextSize_SP(14.5f).show();
		asDialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				asDialog.dismiss();
				if (position == 0) {
					hidePopReConnect();
					exit(false);
				} else if (position == 1) {
					hidePopReConnect();
					exit(true);
					ConfApp.getInstance().onTerminate();
					ConfApp.getInstance().setDisconnectError(-10000);
					Intent mainIntent = new Intent(MainActivity.this, ScanQRCodeActivity.class);
					startActivity(mainIntent);
					ConfApp.getInstance().getActivityManager().popActivity(MainActivity.this);
				} else if (position == 2) {
					hidePopReConnect();
					ConfApp.getInstance().onTerminate();
					ConfApp.getInstance().setDisconnectError(-10000);
					Intent mainIntent = new Intent(MainActivity.this, ScanQRCodeActivity.class);
					startActivity(mainIntent);
					ConfApp.getInstance().getActivityManager().popActivity(MainActivity.this);
				}
			}
		});
	}

	/**
	 * Returns false, so no menu is shown; pressing the menu key opens the exit action sheet
	 * instead.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		ActionSheetExitDialog();
		return false;
	}

	/**
	 * Formats the focus stored in ConfApp with the multiple string. It does not read the zoom
	 * value from the box reply that may have triggered the call.
	 */
	private void refreshRatio() {
		txtRatio.setText(String.format(getResources().getString(R.string.multiple), ConfApp.getInstance().getFocus()));
	}

	/**
	 * Registers for remote center callbacks and refreshes the list. In list mode it also redraws
	 * the settings error icon, which may have changed while SettingActivity was open.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ConfApp.getInstance().getRemoteCenter().addListener(this);
		refreshAttendeeList();
		if (!isCameraMode) {
			if (ConfApp.getInstance().isSettingErr()) {
				Drawable drawable = getResources().getDrawable(R.drawable.erricon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				right_text.setCompoundDrawables(drawable, null, null, null);
				right_text.setText(R.string.setting_title);
			} else {
				right_text.setCompoundDrawables(null, null, null, null);
				right_text.setText(R.string.setting_title);
			}
		}
	}

	private void exit_prompt() {
		ActionSheetExitDialog();
	}

	/**
	 * Turns auto add back on and sends a back command with BOX_STATE_LOGIN and the shutdown flag.
	 * The quit prompt is shown only when the box stays on, and local mute is cleared in both
	 * cases.
	 */
	private void exit(boolean isShutDownBox) {
		AttendeeListManager.getInstance().setAutoAdd(true);
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_TYPE_BACK);
			jsonObj.put(CommParamControl.COMMAND_TYPE_STATE, CommParamControl.BOX_STATE_LOGIN);
			jsonObj.put(CommParamControl.COMMAND_PARAMETER_ONE, isShutDownBox);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Util.toTVBoxCommand(jsonObj.toString());
		if (!isShutDownBox) {
			ShowPromptInf(getResources().getString(R.string.str_quit_room));
		}
		ConfApp.getInstance().setLocalMate(false);
	}

	/**
	 * Cancels the prompt timer before the activity goes away; the null field then stops
	 * ShowPromptInf from scheduling on it.
	 */
	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * Back ACTION_DOWN returns from list mode to camera mode, or opens the exit sheet in camera
	 * mode, and reports the key as handled. Other keys and actions go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDown = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (!isCameraMode) {
					isCameraMode = true;
					mFocusWheelLayout.setVisibility(View.VISIBLE);
					mFocusLayout.setVisibility(View.VISIBLE);
					main_layout.setVisibility(View.GONE);
					soundchg.setVisibility(View.VISIBLE);
					title_bar.setVisibility(View.GONE);
					setPTZControlBarVisibility(View.VISIBLE);
					soundchg.setVisibility(View.VISIBLE);
				} else {
					exit_prompt();
				}
			} else {
				isDown = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			isDown = super.onKeyDown(keyCode, event);
			break;
		}
		return isDown;
	}

	@Override
	public void onFromPanTiltCommand(String command) {
	}

	/**
	 * Checked before every pan, tilt and focus action.
	 */
	private boolean isCydelixCamera() {
		Log.v("debug00", "getCydelixCameraState=" + ConfApp.getInstance().getCydelixCameraState());
		// Returns true only when the state text equals "CydelixCamera_enabled".
		return ConfApp.getInstance().getCydelixCameraState().equals("CydelixCamera_enabled");
	}

	/**
	 * PARAMETER_NINE carries the move progress minus one, floored at 0: progress 3 sends 2, while
	 * progress 1 and progress 0 both send 0. The command is built and logged in every case but is
	 * sent only after attendees have been received.
	 */
	public void sendInfToBox(String type, String attendeeID) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(CommParamControl.COMMAND_TYPE, CommParamControl.COMMAND_FROM_REMOTE_INF);
			jsonObj.put(CommParamControl.COMMAND_PARAMETER_TWO, type);
			jsonObj.put(CommParamControl.COMMAND_PARAMETER_SEVEN, attendeeID);
			if (AttendeeListManager.getInstance().getMoveProgress() != 0) {
				jsonObj.put(CommParamControl.COMMAND_PARAMETER_NINE, (AttendeeListManager.getInstance().getMoveProgress() - 1));
			} else {
				jsonObj.put(CommParamControl.COMMAND_PARAMETER_NINE, 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("debug00", "sendInfToBox isGetAttendees:" + String.valueOf(ConfApp.getInstance().isGetAttendees()));
		if (ConfApp.getInstance().isGetAttendees()) {
			Util.toTVBoxCommand(jsonObj.toString());
		}
		Log.v("debug00", "sendTo:" + jsonObj.toString());
	}

	/**
	 * Refreshes the settings icon in list mode, then dispatches on the command type stored in
	 * commandType.
	 */
	@Override
	public void onFromTVBoxCommand(String command){
		super.onFromTVBoxCommand(command);
		Log.v("debug00", "inner onFromTVBoxCommand");
		if (!isCameraMode) {
			if (ConfApp.getInstance().isSettingErr()) {
				Drawable drawable = getResources().getDrawable(R.drawable.erricon);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				right_text.setCompoundDrawables(drawable, null, null, null);
				right_text.setText(R.string.setting_title);
			} else {
				right_text.setCompoundDrawables(null, null, null, null);
				right_text.setText(R.string.setting_title);
			}
		}
		String errMsg = "";
		try {
			commandType = new JSONObject(command).getString(CommParamControl.COMMAND_TYPE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any box info reply closes the loading dialog opened in onCreate. If the type or attendee
		// id is missing, the JSONException skips both the switch and UpdateView.
		if (commandType.equals(CommParamControl.COMMAND_SEND_BOX_INF)) {
			stopProgressDialog();
			Log.v("debug00", "inner COMMAND_SEND_BOX_INF");
			try {
				final String returnType = new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_TWO);
				final String attendeeID = new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_SEVEN);
				Log.v("debug00", "fromboxType:" + returnType);
				Log.v("debug00", "attendeeID:" + attendeeID);
				switch (returnType) {
				case "BOX_SEND_TYPE_FULL_INF":
				case "BOX_SEND_TYPE_RECONNECT_FULL_INF":
					// Volume from the box is applied only when the phone is not locally muted.
					// volumeLast is reset after setProgress, so the next user change is treated as
					// a first value.
					int leftDays = new JSONObject(command).getInt(CommParamControl.COMMAND_PARAMETER_FIVE);
					if (!ConfApp.getInstance().isLocalMate()) {
						intVolume = new JSONObject(command).getInt(CommParamControl.COMMAND_PARAMETER_FOUR);
						seekbar_def.setProgress(intVolume);
						saveVolume = intVolume;
                        volumeLast = -1;
						if (intVolume == 0) {
							vo_left.setBackgroundResource(R.drawable.vo_zero);
							seekbar_def.setEnabled(false);
						} else {
							vo_left.setBackgroundResource(R.drawable.vo_small);
							seekbar_def.setEnabled(true);
						}
					}
					refreshAttendeeList();
					// The renewal dialog appears only when the day count changed and lies between
					// 1 and 29. For example, 12 against a stored 40 shows it, and 12 against a
					// stored 12 does not.
					if (leftDays != ConfApp.getInstance().getLeftDays() && leftDays > 0 && leftDays < 30) {
						checkPromptRenewal();
					}
					break;
				case "BOX_SEND_TYPE_CHG_SELF_NAME":
				case "BOX_SEND_TYPE_CHG_NAME":
				case "BOX_SEND_TYPE_ADD_SPEAKER":
				case "BOX_SEND_TYPE_DEL_SPEAKER":
				case "BOX_SEND_TYPE_ATTEND_OUT":
					refreshAttendeeList();
				default:
					break;
				}
				// Every box info reply re-sets the list adapter and refreshes the list data
				// without sending anything back.
				UpdateView(false, true, "", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (commandType.equals(CommParamControl.COMMAND_SEND_BOX_UPDATE_SUCCESS)) {
			try {
				new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_ONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (commandType.equals(CommParamControl.COMMAND_SEND_BOX_MSG)) {
			try {
				errMsg = new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_ONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ShowPromptInf(errMsg);
		} else if (commandType.equals(CommParamControl.COMMAND_SEND_PANTILTCOMMAND)) {
			try {
				String commandStr = new JSONObject(command).getString(CommParamControl.COMMAND_PARAMETER_ONE);
				if (commandStr.contains("CurrentCamZoomRatio=")) {
					refreshRatio();
				} else if (commandStr.contains("CameraPositionEnd")) {
					ShowPromptInf(getResources().getString(R.string.Turn_Maximum));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException number) {
				number.printStackTrace();
			}
		}
	}

	/**
	 * isUpdateList re-attaches the current adapter, which may be null, before the data refresh.
	 * isSend decides whether refreshView reports sendType to the box.
	 */
	private void UpdateView(Boolean isSend, Boolean isUpdateList, String sendType, String attendeeID) {
		if (isUpdateList) {
			lvListView.setAdapter(adpAdapter);
			if (adpAdapter != null) {
				adpAdapter.notifyDataSetChanged();
			}
		}
		refreshView(isSend, sendType, attendeeID);
	}

	/**
	 * Refreshes the manager's list data first, so anything sent afterwards follows the updated
	 * state.
	 */
	private void refreshView(Boolean isSend, String sendType, String attendeeID) {
		AttendeeListManager.getInstance().UpdateListData(false);
		if (isSend) {
			Log.v("debug00", "remotesendtype:" + sendType);
			sendInfToBox(sendType, attendeeID);
		}
	}

	/**
	 * Posts message 100 to mFoucsHandler, so processFoucsChange and its view update in
	 * refreshRatio run on the handler's thread, whichever thread calls process.
	 */
	@Override
	public void process() {
		Message message = new Message();
		message.what = 100;
		mFoucsHandler.sendMessage(message);
	}

	/**
	 * Scales the pad from the screen height. A 1411 px screen gives a 604 px square, and 2822 px
	 * gives 1208 px. Each direction button is 337 by 158 at height 604; up and down use width by
	 * height, while left and right swap the two. Margins are screen width × 45 / 749, so 45 px on
	 * a 749 px wide screen. The layout param casts require these parent layout types.
	 */
	private void adjustCloudLayout() {
		int height = (int) (DensityUtil.instance(this).getScreenHeight() * 604.0f / 1411.0f);
		int width = height;
		float directionButtonWidth = height * 337.0f / 604.0f;
		float directionButtonHeight = height * 158.0f / 604.0f;
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mUpBtn.getLayoutParams();
		param.topMargin = (int) (DensityUtil.instance(this).getScreenWidth() / 749.0f * 45.0f);
		param.width = (int) directionButtonWidth;
		param.height = (int) directionButtonHeight;
		mUpBtn.setLayoutParams(param);
		LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) mRightBtn.getLayoutParams();
		param1.width = (int) directionButtonHeight;
		param1.height = (int) directionButtonWidth;
		param1.rightMargin = (int) (DensityUtil.instance(this).getScreenWidth() / 749.0f * 45.0f);
		mRightBtn.setLayoutParams(param1);
		LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) mDownBtn.getLayoutParams();
		param2.width = (int) directionButtonWidth;
		param2.height = (int) directionButtonHeight;
		param2.bottomMargin = (int) (DensityUtil.instance(this).getScreenWidth() / 749.0f * 45.0f);
		mDownBtn.setLayoutParams(param2);
		LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) mLeftBtn.getLayoutParams();
		param3.width = (int) directionButtonHeight;
		param3.height = (int) directionButtonWidth;
		param3.leftMargin = (int) (DensityUtil.instance(this).getScreenWidth() / 749.0f * 45.0f);
		mLeftBtn.setLayoutParams(param3);
		RelativeLayout.LayoutParams param4 = (RelativeLayout.LayoutParams) mFocusWheelLayout.getLayoutParams();
		param4.height = height;
		param4.width = width;
		mFocusWheelLayout.setLayoutParams(param4);
		LinearLayout.LayoutParams param5 = (LinearLayout.LayoutParams) mRatioLayout.getLayoutParams();
		param5.height = (int) (DensityUtil.instance(this).getScreenHeight() / 1411.0f * 94.0f);
		param5.width = (int) (DensityUtil.instance(this).getScreenWidth() / 749.0f * 430.0f);
		param5.topMargin = (int) (DensityUtil.instance(this).getScreenHeight() / 1411.0f * 30.0f);
		param5.bottomMargin = (int) (DensityUtil.instance(this).getScreenHeight() / 1411.0f * 32.0f);
		mRatioLayout.setLayoutParams(param5);
		LinearLayout.LayoutParams param6 = (LinearLayout.LayoutParams) mAddFocusBtn.getLayoutParams();
		param6.height = (int) (DensityUtil.instance(this).getScreenHeight() / 1411.0f * 132.0f);
		param6.width = (int) (DensityUtil.instance(this).getScreenWidth() / 749.0f * 470.0f / 2.0f);
		mAddFocusBtn.setLayoutParams(param6);
		LinearLayout.LayoutParams param7 = (LinearLayout.LayoutParams) mMinusFocusBtn.getLayoutParams();
		param7.height = (int) (DensityUtil.instance(this).getScreenHeight() / 1411.0f * 132.0f);
		param7.width = (int) (DensityUtil.instance(this).getScreenWidth() / 749.0f * 470.0f / 2.0f);
		mMinusFocusBtn.setLayoutParams(param7);
	}

	/**
	 * The list passed to the most recent adapter, as returned by AttendeeListManager.
	 */
	private List<VideoInf> confAttendeeListInfForLv = new ArrayList<VideoInf>();

	/**
	 * Does nothing in camera mode. In list mode each call builds a new adapter over the manager's
	 * current list, which recounts the shown rows, and redraws txtRatio.
	 */
	private void refreshAttendeeList() {
		if (!isCameraMode) {
			confAttendeeListInfForLv = AttendeeListManager.getInstance().getConfAttendeeListInf();
			adpAdapter = new PersonListAdapter(this, confAttendeeListInfForLv);
			lvListView.setAdapter(adpAdapter);
			adpAdapter.notifyDataSetChanged();
			refreshRatio();
		}
	}

	/**
	 * List mode shows a back icon with the back text in black. Camera mode removes the icon and
	 * shows the quit text in the orange accent color.
	 */
	private void adjutLeftText() {
		if (isCameraMode == false) {
			title_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back, 0, 0, 0);
			title_back.setText(" " + getString(R.string.back));
			title_back.setTextColor(Color.BLACK);
		} else {
			title_back.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			title_back.setText(getString(R.string.quit));
			title_back.setTextColor(Color.parseColor("#F18C44"));
		}
	}

	/**
	 * A press starts repeated focus steps, and a release stops them. While focus is already 10,
	 * zoom-in only toasts, and while it is 1, zoom-out only toasts. A press that opens guide 1
	 * returns true and starts no timer.
	 */
	private View.OnTouchListener foucsButtonTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean res = false;
			Log.v("debug00", "event=" + event.getAction());
			if (canClick) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if ((v == mAddFocusBtn) || (v == mMinusFocusBtn)) {
						// Without the expected camera state, the release shows a prompt and
						// returns before performClick.
						if (!isCydelixCamera()) {
							ShowPromptInf(getResources().getString(R.string.camera_can_not_remote_control));
							return false;
						}
						if ((v == mAddFocusBtn) || (v == mMinusFocusBtn)) {
							stopAdjutFoucsTimer();
						}
					}
					v.performClick();
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (ConfApp.getInstance().isNeedShowPrompt(1)) {
						canClick = false;
						showcaseView.setShowcaseView(findViewById(R.id.focus_layout), 1);
						showcaseView.show();
						res = true;
					} else if (isCydelixCamera()) {
						if (v == mAddFocusBtn) {
							isZoomFoucs = true;
							if (ConfApp.getInstance().getFocus() < 10) {
								Log.v("debug00", "Zoom out button onclick");
								startAdjutFoucsTimer();
							} else {
								ToastUtil.showMessage(getString(R.string.Volume_Maximum), 2, Gravity.CENTER);
							}
						} else if (v == mMinusFocusBtn) {
							isZoomFoucs = false;
							if (ConfApp.getInstance().getFocus() > 1) {
								Log.v("debug00", "Zoom in button onclick");
								startAdjutFoucsTimer();
							} else {
								ToastUtil.showMessage(getString(R.string.Volume_Minimum), 2, Gravity.CENTER);
							}
						}
					}
				}
			}
			return res;
		}
	};

	/**
	 * A press sends a turn command and a release or cancel sends stop, so the camera moves only
	 * while the finger is down. A press that opens guide 2 returns true instead of sending
	 * anything.
	 */
	private View.OnTouchListener directionButtonTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean res = false;
			if (canClick) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if ((v == mLeftBtn) || (v == mRightBtn) || (v == mUpBtn) || (v == mDownBtn)) {
						if (!isCydelixCamera()) {
							ShowPromptInf(getResources().getString(R.string.camera_can_not_remote_control));
							return false;
						}
						sendPanTiltCommand("stop");
					}
					v.performClick();
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					if (isCydelixCamera()) {
						sendPanTiltCommand("stop");
					}
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (ConfApp.getInstance().isNeedShowPrompt(2)) {
						canClick = false;
						showcaseView.setShowcaseView(findViewById(R.id.wheelMenu_layout), 2);
						showcaseView.show();
						res = true;
					} else if (isCydelixCamera()) {
						if (v == mLeftBtn) {
							sendPanTiltCommand("turn_left");
						} else if (v == mRightBtn) {
							sendPanTiltCommand("turn_right");
						} else if (v == mUpBtn) {
							sendPanTiltCommand("turn_top");
						} else if (v == mDownBtn) {
							sendPanTiltCommand("turn_bottom");
						}
					}
				}
			}
			return res;
		}
	};

	/**
	 * Caches a row's views on the row's tag, so recycled rows skip findViewById for these fields.
	 */
	class ViewHolder {
		TextView tvTitle = null;
		ImageButton set_big = null;
		ImageButton set_show = null;
		Object data = null;
		ImageView is_master = null;
		ImageView rowLine = null;
		LinearLayout groupLine = null;

		public ImageButton getSet_big() {
			return set_big;
		}

		public void setSet_big(ImageButton set_big) {
			this.set_big = set_big;
		}

		public ImageButton getSet_show() {
			return set_show;
		}

		public void setSet_show(ImageButton set_show) {
			this.set_show = set_show;
		}
	}

	/**
	 * source must be a decimal resource id, because Integer.parseInt throws on any other text.
	 */
	Html.ImageGetter imgGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int id = Integer.parseInt(source);
			Drawable d = getResources().getDrawable(id);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	};

	/**
	 * Assumes rows with show state 1 come first. The counts computed in the constructor place a
	 * group divider after the last shown row.
	 */
	public class PersonListAdapter extends BaseAdapter {
		private Context context = null;
		private List<VideoInf> datas = null;
		private int showVideoCount = 0;
		private int unShowVideoCount = 0;

		public PersonListAdapter(Context context, List<VideoInf> datas) {
			this.datas = datas;
			this.context = context.getApplicationContext();
			showVideoCount = 0;
			unShowVideoCount = 0;
			getShowVideoCount();
		}

		private int showVideoCount() {
			return showVideoCount;
		}

		private int unShowVideoCount() {
			return unShowVideoCount;
		}

		/**
		 * Counts show state 1 as shown and every other state as unshown. A null list leaves both
		 * counts at 0.
		 */
		private void getShowVideoCount() {
			int mShowVideoCount = 0;
			int mUnShowVideoCount = 0;
			if (datas != null) {
				int count = datas.size();
				for (int i = 0; i < count; i++) {
					VideoInf info = datas.get(i);
					if (info.getShowState() == 1) {
						mShowVideoCount++;
					} else {
						mUnShowVideoCount++;
					}
				}
			}
			if (mShowVideoCount > 0) {
				showVideoCount = mShowVideoCount;
			}
			if (mUnShowVideoCount > 0) {
				unShowVideoCount = mUnShowVideoCount;
			}
			Log.v("debug00", "showVideoCount" + showVideoCount);
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.person_listview_item_layout_ex, parent, false);
				holder = new ViewHolder();
				holder.set_big = (ImageButton) convertView.findViewById(R.id.set_big);
				holder.set_show = (ImageButton) convertView.findViewById(R.id.set_show);
				holder.is_master = (ImageView) convertView.findViewById(R.id.is_master);
				holder.rowLine = (ImageView) convertView.findViewById(R.id.rowLine);
				holder.groupLine = (LinearLayout) convertView.findViewById(R.id.groupLine);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The divider appears only when both groups are non-empty. With 3 shown and 2 hidden
			// rows, row 2 gets the group line and loses its row line. With 5 shown and none
			// hidden, row 4 keeps its row line and no group line appears.
			if (showVideoCount() > 0 && unShowVideoCount() > 0) {
				if (showVideoCount() > 0 && position == showVideoCount() - 1) {
					holder.groupLine.setVisibility(View.VISIBLE);
				} else {
					holder.groupLine.setVisibility(View.GONE);
				}
			} else {
				holder.groupLine.setVisibility(View.GONE);
			}
			if (position == showVideoCount() - 1 && showVideoCount() != -1) {
				if (unShowVideoCount() > 0) {
					holder.rowLine.setVisibility(View.GONE);
				} else {
					holder.rowLine.setVisibility(View.VISIBLE);
				}
			} else {
				holder.rowLine.setVisibility(View.VISIBLE);
			}
			VideoInf bean = datas.get(position);
			TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			tvTitle.setText(bean.getAttendeeName());
			TextView tvFullScreen = (TextView) convertView.findViewById(R.id.tvFullScreen);
			// The master icon marks the row whose id equals ConfApp's master user id.
			if (ConfApp.getInstance().getMasterUserIDStr().equals(bean.getAttendeeID())) {
				holder.is_master.setVisibility(View.VISIBLE);
			} else {
				holder.is_master.setVisibility(View.GONE);
			}
			// In PiP mode, row 0 is the big video: it shows the fullscreen label and a selected
			// set_big.
			if (ConfApp.getInstance().isPipMode() && position == 0) {
				tvFullScreen.setText(R.string.fullscreen_show);
				tvFullScreen.setVisibility(View.VISIBLE);
				holder.set_big.setSelected(true);
			} else {
				tvFullScreen.setVisibility(View.GONE);
				holder.set_big.setSelected(false);
			}
			// Hidden rows lose the set_big button. When bean.getPosition() is 2, the HTML snippet
			// is appended to the name as styled text.
			if (bean.getShowState() == 1) {
				holder.set_show.setSelected(true);
				holder.set_big.setVisibility(View.VISIBLE);
			} else {
				tvFullScreen.setVisibility(View.GONE);
				holder.set_show.setSelected(false);
				holder.set_big.setSelected(false);
				holder.set_big.setVisibility(View.GONE);
				if (bean.getPosition() == 2) {
					String html = "<font color='#ff0000'>&nbsp&nbsp<big>\u25cf<'/big><'/font>";
					CharSequence charSequence = Html.fromHtml(html);
					tvTitle.append(charSequence);
				}
			}
			// New listeners bound to this position are attached on every bind, so a recycled row
			// acts on its current position.
			holder.set_big.setOnClickListener(new lvButtonListener(position));
			holder.set_show.setOnClickListener(new lvButtonListener(position));
			return convertView;
		}

		public void remove(final int position) {
			datas.remove(position);
		}

		public List<VideoInf> getDatas() {
			return datas;
		}
	}

	/**
	 * Handles a row's set_big and set_show clicks for the position captured when the row was
	 * bound.
	 */
	class lvButtonListener implements View.OnClickListener {
		private int position;

		lvButtonListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			if (canClick) {
				VideoInf clickVideoInf = (VideoInf) AttendeeListManager.getInstance().getConfAttendeeListInf().get(position);
				// Every row comes from the same layout, so comparing against the ids in the last
				// bound holder identifies the button on any row.
				if (v.getId() == holder.set_big.getId()) {
					v.setTag(Integer.valueOf(position));
					if (ConfApp.getInstance().isNeedShowPrompt(3)) {
						canClick = false;
						// The guide is anchored to the first child row's button, while setPosition
						// keeps the clicked row so guide_btn can act on it.
						showcaseView.setShowcaseView(((ViewHolder) lvListView.getChildAt(0).getTag()).getSet_big(), 3);
						showcaseView.setPosition(position);
						showcaseView.show();
						return;
					}
					// In PiP mode, row 0 leaves PiP for the single big view. Any other row, or any
					// row outside PiP, is moved to the big view when clickOnBigPhone returns true:
					// the box gets REPLACE if PiP is still on, and otherwise PiP is turned on and
					// the box gets REPLACE_CHG_PIP.
					if (ConfApp.getInstance().isPipMode()) {
						if (position == 0) {
							AttendeeListManager.getInstance().setMoveProgress(0);
							ConfApp.getInstance().setPipMode(false);
							refreshView(true, "REMOTE_SEND_TYPE_CHG_MODE_BIG", "");
						} else {
							if (AttendeeListManager.getInstance().clickOnBigPhone(clickVideoInf.getAttendeeID())) {
								if (ConfApp.getInstance().isPipMode()) {
									UpdateView(true, true, "REMOTE_SEND_TYPE_REPLACE", clickVideoInf.getAttendeeID());
								} else {
									ConfApp.getInstance().setPipMode(true);
									UpdateView(true, true, "REMOTE_SEND_TYPE_REPLACE_CHG_PIP", clickVideoInf.getAttendeeID());
								}
							}
						}
					} else {
						AttendeeListManager.getInstance().setMoveProgress(0);
						if (AttendeeListManager.getInstance().clickOnBigPhone(clickVideoInf.getAttendeeID())) {
							if (ConfApp.getInstance().isPipMode()) {
								UpdateView(true, true, "REMOTE_SEND_TYPE_REPLACE", clickVideoInf.getAttendeeID());
							} else {
								ConfApp.getInstance().setPipMode(true);
								UpdateView(true, true, "REMOTE_SEND_TYPE_REPLACE_CHG_PIP", clickVideoInf.getAttendeeID());
							}
						}
					}
				} else if (v.getId() == holder.set_show.getId()) {
					v.setTag(Integer.valueOf(position));
					if (ConfApp.getInstance().isNeedShowPrompt(4)) {
						canClick = false;
						showcaseView.setShowcaseView(((ViewHolder) lvListView.getChildAt(0).getTag()).getSet_show(), 4);
						showcaseView.setPosition(position);
						showcaseView.show();
						return;
					}
					// State 1 hides the video unless it is the last one shown. State 0 shows it,
					// and state 3 only prompts that there is no camera.
					if (clickVideoInf.getShowState() == 1) {
						if (AttendeeListManager.getInstance().getShowAttendeeList().size() == 1) {
							ToastUtil.showMessage(getString(R.string.hide_only_video_prompt), 4, Gravity.CENTER);
							return;
						} else {
							AttendeeListManager.getInstance().setAutoAdd(false);
							AttendeeListManager.getInstance().hideVideoInf(clickVideoInf.getAttendeeID());
							UpdateView(true, false, "REMOTE_SEND_TYPE_LIST_HIDE", clickVideoInf.getAttendeeID());
						}
					} else if (clickVideoInf.getShowState() == 0) {
						AttendeeListManager.getInstance().showVideoInfPhone(clickVideoInf.getAttendeeID(), ConfApp.getInstance().isPipMode());
						UpdateView(true, false, "REMOTE_SEND_TYPE_SHOW", clickVideoInf.getAttendeeID());
					} else if (clickVideoInf.getShowState() == 3) {
						ShowPromptInf(getResources().getString(R.string.prompt_no_camera));
					}
				}
				refreshAttendeeList();
			}
		}
	}

	/**
	 * Runs on the Timer's thread, so it only posts a message and leaves the view change to
	 * mHandler.
	 */
	class PromptTimerTask extends TimerTask {
		public void run() {
			Message msgMessage = new Message();
			msgMessage.arg1 = 1;
			mHandler.sendMessage(msgMessage);
		}
	}

	/**
	 * Holds the activity weakly, so a queued message does not keep a destroyed activity alive.
	 * After the activity is collected, the message does nothing.
	 */
	private static class prompt_Handler extends Handler {
		private final WeakReference<MainActivity> mActivity;

		public prompt_Handler(MainActivity activity) {
			mActivity = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainActivity activity = mActivity.get();
			if (activity != null) {
				activity.cover.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs a focus step for message 100 and ignores other codes. Like prompt_Handler, it does
	 * nothing once the activity has been collected.
	 */
	private static class foucsHandler extends Handler {
		private final WeakReference<MainActivity> mActivity;

		public foucsHandler(MainActivity activity) {
			mActivity = new WeakReference<MainActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MainActivity activity = mActivity.get();
			if (activity != null) {
				switch (msg.what) {
				case 100:
					activity.processFoucsChange();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		}
	}

	/**
	 * Created during construction, so its messages run on the activity's main thread.
	 */
	private final foucsHandler mFoucsHandler = new foucsHandler(this);
}
