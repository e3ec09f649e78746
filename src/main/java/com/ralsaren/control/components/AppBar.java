/*
 * An AppBarLayout holding a toolbar with a back icon, back text, a title and optional right text,
 * all filled from XML attributes. init inflates the layout into this view and binds the fields
 * through ButterKnife before it applies any attribute, because the fields are null until that
 * bind. The up button calls the registered AppBarActionListener, or finishes the hosting Activity
 * when none is set.
 */
package com.ralsaren.control.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsaren.control.R;

public class AppBar extends AppBarLayout {

	private Context mContext;

	public void setAppBarActionListener(AppBarActionListener appBarActionListener) {
		this.appBarActionListener = appBarActionListener;
	}

	@Bind(R.id.toolbar)
	Toolbar mToolbar;

	@Bind(R.id.id_layout_appbar_iv)
	ImageView backIv;

	@Bind(R.id.appbar_up_btn)
	TextView backTv;

	@Bind(R.id.appbar_title)
	TextView titleTv;

	@Bind(R.id.id_title_bar_right_tv)
	TextView rightTv;

	private AppBarActionListener appBarActionListener;

	public interface AppBarActionListener {

		void onUpButtonClicked();
	}

	public AppBar(Context context) {
		super(context);

		mContext = context;

		// With null attributes the typed array holds no values, so the title is empty, the back
		// icon shows, the back text is the default and the right text is hidden.
		init(null);
	}

	public AppBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		init(attrs);
	}

	private void init(AttributeSet attrs) {

		LayoutInflater.from(mContext).inflate(R.layout.gnet_control_layout_appbar, this);

		ButterKnife.bind(this);

		TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.GnetControlAppBar);

		String titleText = ta.getString(0);
		titleTv.setText(titleText);

		boolean backShow = ta.getBoolean(2, true);
		backIv.setVisibility(backShow ? VISIBLE : GONE);

		String backText = ta.getString(1);
		// An empty or missing value gives the gnet_control_back string, and setBackText applies
		// the same rule.
		backTv.setText(TextUtils.isEmpty(backText) ? mContext.getString(R.string.gnet_control_back) : backText);

		String rightText = ta.getString(3);
		rightTv.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
		rightTv.setText(rightText);

		ta.recycle();

		// The empty toolbar title and zero insets leave the custom views as the only content,
		// starting at the toolbar's left edge.
		mToolbar.setTitle("");
		mToolbar.setContentInsetsAbsolute(0, 0);

		// From API 21 on, the shadow is removed by zeroing the elevation and dropping the state
		// list animator, which could otherwise set the elevation again.
		if (Build.VERSION.SDK_INT >= 21) {
			setElevation(0f);
			setStateListAnimator(null);
		}
	}

	public Toolbar getToolbar() {

		return mToolbar;
	}

	@OnClick(R.id.toolbar_up_btn) void click(View v) {

		switch (v.getId()) {
			case R.id.toolbar_up_btn:
				// When no listener is set, the context given to the constructor must be an
				// Activity, because it is cast in order to finish it.
				if (appBarActionListener != null) {
					appBarActionListener.onUpButtonClicked();
				} else {
					((Activity) mContext).finish();
				}
				break;
		}
	}

	public void setTitle(String title) {
		titleTv.setText(title);
	}

	public void setBackText(String text) {
		backTv.setText(TextUtils.isEmpty(text) ? mContext.getString(R.string.gnet_control_back) : text);
	}
}
