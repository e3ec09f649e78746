/*
 * Overlays a menu panel on a mask, with a title, two items and a cancel entry. The panel is
 * inflated into this view, which starts hidden. Item texts, colours and the title come from XML
 * attributes or from the setters, and an item with empty or null text is hidden. show() makes the
 * view visible and slides the panel up from below. Touching the mask or pressing cancel hides it.
 * Item clicks are forwarded to an OnPopupMenuClickedListener.
 */
package com.sellelor.sdk.control.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.sdk.control.R;

public class PopupMenu extends RelativeLayout implements View.OnClickListener {

	private TextView menuItem1;
	private TextView menuItem2;
	private TextView menuCancel;
	private RelativeLayout menuCtn;
	private TextView menuTitle;
	private View maskView;
	private Context mContext;
	private int menuItem1Color;
	private int menuItem2Color;
	
	private String menuTitleText = "";
	private String menuItem1Text = "";
	private String menuItem2Text = "";

	private PopupMenu.OnPopupMenuClickedListener onPopupMenuClickedListener;

	public void setOnPopupMenuClickedListener(PopupMenu.OnPopupMenuClickedListener onPopupMenuClickedListener) {
		this.onPopupMenuClickedListener = onPopupMenuClickedListener;
	}

	public PopupMenu(Context context) {
		super(context);
		this.mContext = context;
		// Without XML attributes, both items get the dark grey colour and the texts stay empty, so
		// init hides both items.
		menuItem1Color = ContextCompat.getColor(context, R.color.gsdk_control_fontDarkGray);
		menuItem2Color = ContextCompat.getColor(context, R.color.gsdk_control_fontDarkGray);
		init();
	}

	public PopupMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Reads colours and texts from layout attributes. getString returns null for an unset
		// attribute, and init treats null like empty text.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.gsdk_control_PopupMenu);
		menuItem1Color = typedArray.getColor(R.styleable.gsdk_control_PopupMenu_menuItemColor1, ContextCompat.getColor(context, R.color.gsdk_control_fontDarkGray));
		menuItem2Color = typedArray.getColor(R.styleable.gsdk_control_PopupMenu_menuItemColor2, ContextCompat.getColor(context, R.color.gsdk_control_fontDarkGray));
		menuTitleText = typedArray.getString(R.styleable.gsdk_control_PopupMenu_menuTitle);
		menuItem1Text = typedArray.getString(R.styleable.gsdk_control_PopupMenu_menuItem1);
		menuItem2Text = typedArray.getString(R.styleable.gsdk_control_PopupMenu_menuItem2);
		typedArray.recycle();
		init();
	}

	public void init() {
		LayoutInflater.from(mContext).inflate(R.layout.gsdk_control_layout_popup_menu, this);
		menuItem1 = (TextView) findViewById(R.id.menu_item_1);
		menuItem2 = (TextView) findViewById(R.id.menu_item_2);
		menuCancel = (TextView) findViewById(R.id.menu_cancel);
		menuCtn = (RelativeLayout) findViewById(R.id.menu_ctn);
		maskView = findViewById(R.id.menu_mask);
		menuTitle = (TextView) findViewById(R.id.menu_title);

		// 设置menuItem的颜色和文本
		if (menuItem1Color != R.color.gsdk_control_fontDarkGray)
			menuItem1.setTextColor(menuItem1Color);

		if (menuItem2Color != R.color.gsdk_control_fontDarkGray)
			menuItem2.setTextColor(menuItem2Color);

		// An empty or null first item hides both the item and its divider line.
		if (!"".equals(menuItem1Text)&&menuItem1Text!=null)
			menuItem1.setText(menuItem1Text);
		else {
			menuItem1.setVisibility(GONE);
			findViewById(R.id.menu_split_1).setVisibility(GONE);
		}

		// An empty or null second item hides only that item, not a divider.
		if (!"".equals(menuItem2Text)&&menuItem2Text!=null)
			menuItem2.setText(menuItem2Text);
		else
			menuItem2.setVisibility(GONE);

		menuTitle.setText(menuTitleText);

		menuItem1.setOnClickListener(this);
		menuItem2.setOnClickListener(this);
		menuCancel.setOnClickListener(this);

		// A touch down on the mask hides the menu. Returning true for every action consumes all
		// touches, so they never reach views behind the mask.
		maskView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					hide();
					return true;
				}
				}
				return true;
			}
		});

		// The menu starts hidden, and callers must call show() to display it.
		hide();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 点击处理
		if (id == R.id.menu_item_1) {
			if (null != onPopupMenuClickedListener)
				onPopupMenuClickedListener.onFirstItemClicked();
		} else if (id == R.id.menu_item_2) {
			if (null != onPopupMenuClickedListener)
				onPopupMenuClickedListener.onSecondItemClicked();
		} else if (id == R.id.menu_cancel) {
			hide();
			if (null != onPopupMenuClickedListener)
				onPopupMenuClickedListener.onCancelClicked();
		}
	}

	public interface OnPopupMenuClickedListener {
		void onFirstItemClicked();

		void onSecondItemClicked();

		void onCancelClicked();
	}

	/**
	 * 显示菜单
	 */
	public void show() {
		setVisibility(View.VISIBLE);

		// Starts the panel one panel-height below its resting place and animates it to 0 over 200
		// ms. For example, a 300 px panel rises 300 px. Before the panel has been laid out,
		// getHeight() is 0 and there is no slide.
		menuCtn.setTranslationY(menuCtn.getHeight());
		menuCtn.setVisibility(View.VISIBLE);
		menuCtn.animate().translationY(0).setDuration(200).setInterpolator(new DecelerateInterpolator(2.0f));
	}

	/**
	 * 隐藏菜单
	 */
	public void hide() {
		// Hides immediately, with no exit animation.
		setVisibility(View.GONE);
	}
	
	/**
	 * 设置菜单标题的文本
	 * @param menuTitleText
	 */
	public void setMenuTitleText(String menuTitleText){
		// Updates both the stored text and the visible title.
		this.menuTitleText = menuTitleText;
		menuTitle.setText(menuTitleText);
	}
    
	/**
	 * 隐藏menuItem1以及相关分割线
	 */
	public void hideMenuFirstItem(){
		menuItem1.setVisibility(GONE);
		// Also hides the divider, so setMenuItem2Text can then show the second item in the first
		// item's place.
		findViewById(R.id.menu_split_1).setVisibility(GONE);	
	}
	
	/**
	 * 设置menuItem2的文本
	 * @param menuItem2Text
	 */
	public void setMenuItem2Text(String menuItem2Text){
		this.menuItem2Text = menuItem2Text;
		// The text is only displayed while the first item is hidden. In that case the second item
		// also takes on the first item's current text colour. Otherwise the text is stored but the
		// view is left unchanged.
		if (menuItem1.getVisibility()==GONE){
			menuItem2.setTextColor(menuItem1.getCurrentTextColor());
			menuItem2.setText(menuItem2Text);
			menuItem2.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * 设置menuItem1的文本
	 * @param menuItem1Text
	 */
	public void setMenuItem1Text(String menuItem1Text){
		// Stores the text and shows it. A null or empty value leaves the shown item as it is.
		this.menuItem1Text = menuItem1Text;
		if (!"".equals(menuItem1Text)&&menuItem1Text!=null) {
			menuItem1.setText(menuItem1Text);
			menuItem1.setVisibility(VISIBLE);
			findViewById(R.id.menu_split_1).setVisibility(VISIBLE);
		}
	}

}
