/*
 * Shows a dialog whose hour and minute hand images rotate around their bottom centres. It is sized
 * to half the screen width, and the layout and animations are set up when the dialog is created.
 */
package com.sellelor.sdk.control.components;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.sellelor.sdk.control.R;

public class QsDialog extends Dialog {

	private Context mContext;

	public QsDialog(Context context) {
		super(context, R.style.QsDialog);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view and the animations are created only when the dialog is first created, not in
		// the constructor.
		init();
	}

	public void init() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View view = mInflater.inflate(R.layout.gsdk_control_layout_qs_dialog, null);
		setContentView(view);
		
		ImageView image_hour = (ImageView) view.findViewById(R.id.image_hour);
		ImageView image_min = (ImageView) view.findViewById(R.id.image_min);
		
		//时针动画效果
		RotateAnimation hour_animation = new RotateAnimation(0, 360, 
	               Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f); 
		// The hour hand makes one turn per 6600 ms and the minute hand one per 600 ms, so the
		// minute hand makes 11 turns for each hour-hand turn. Pivot (0.5, 1.0) is the bottom
		// centre of each image.
		hour_animation.setDuration(6600);
		// 5000 repeats means 5001 turns, which is about 9.2 hours for the hour hand and about 50
		// minutes for the minute hand.
		hour_animation.setRepeatCount(5000);
		hour_animation.setInterpolator(new LinearInterpolator());
		image_hour.setAnimation(hour_animation);
		hour_animation.startNow();
		
		//分针动画效果
		RotateAnimation min_animation = new RotateAnimation(0, 360, 
	               Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f); 
		min_animation.setDuration(600);
		min_animation.setRepeatCount(5000);
		min_animation.setInterpolator(new LinearInterpolator());
		image_min.setAnimation(min_animation);
		min_animation.startNow();
		
		Window dialogWindow = getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

		// For example, a 1080 px wide screen gives a 540 px wide dialog. The height keeps the
		// window's existing setting.
		lp.width = (int) (metrics.widthPixels * 0.5); // 宽度设置为屏幕的0.5，根据实际情况调整
		dialogWindow.setAttributes(lp);

	}
}
