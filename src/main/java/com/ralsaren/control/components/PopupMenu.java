/*
 * Bottom menu view with a title, up to two items, a cancel entry and a mask behind them, starting
 * hidden. Text and colors come from XML attributes or from setters. init wires the views once,
 * hides items without text and makes the whole view GONE. show makes it visible and slides the
 * menu container up, while the mask, the cancel entry and hide make it GONE again. Clicks on the
 * items and the cancel entry are passed to an optional OnPopupMenuClickedListener.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsaren.control.R;

public class PopupMenu extends RelativeLayout implements View.OnClickListener{

    private Context mContext;
    private int menuItem1Color;
    private int menuItem2Color;
    private String menuTitleText = "";
    private String menuItem1Text = "";
    private String menuItem2Text = "";

    private TextView menuItem1;
    private TextView menuItem2;
    private TextView menuCancel;
    private View maskView;
    private RelativeLayout menuCtn;
    private TextView menuTitle;


    /**
     * Without attributes both item colors use the default dark gray and both item texts stay
     * empty, so both items start hidden.
     */
    public PopupMenu(Context context) {
        super(context);
        this.mContext = context;
        menuItem1Color = ContextCompat.getColor(context, R.color.gnet_control_font_dark_gray);
        menuItem2Color = ContextCompat.getColor(context, R.color.gnet_control_font_dark_gray);
        init();
    }

    public PopupMenu(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.mContext = context;

        // 按 GnetControlPopupMenu 属性数组中的下标读取
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.GnetControlPopupMenu);
        // Indexes as read here: 0 is the title, 1 and 2 the item texts, 3 and 4 the item colors.
        // getString gives null for an unset attribute, which init treats the same as empty.
        menuItem1Color = ta.getColor(3, ContextCompat.getColor(context, R.color.gnet_control_font_dark_gray));
        menuItem2Color = ta.getColor(4, ContextCompat.getColor(context, R.color.gnet_control_font_dark_gray));
        menuTitleText = ta.getString(0);
        menuItem1Text = ta.getString(1);
        menuItem2Text = ta.getString(2);

        // The values are already copied into fields, so the TypedArray can be released before init
        // runs.
        ta.recycle();

        init();
    }

    public void setOnPopupMenuClickedListener(OnPopupMenuClickedListener onPopupMenuClickedListener) {
        this.onPopupMenuClickedListener = onPopupMenuClickedListener;
    }

    private OnPopupMenuClickedListener onPopupMenuClickedListener;

    public void init(){
        // Inflates into this view itself, so each findViewById below searches the inflated layout.
        LayoutInflater.from(mContext).inflate(R.layout.gnet_control_layout_popup_menu, this);

        menuItem1 = (TextView) findViewById(R.id.menu_item_1);
        menuItem2 = (TextView) findViewById(R.id.menu_item_2);
        menuCancel = (TextView) findViewById(R.id.menu_cancel);
        menuCtn = (RelativeLayout) findViewById(R.id.menu_ctn);
        maskView = findViewById(R.id.menu_mask);
        menuTitle = (TextView) findViewById(R.id.menu_title);

        if(menuItem1Color != R.color.gnet_control_font_dark_gray) {
            menuItem1.setTextColor(menuItem1Color);
        }

        if(menuItem2Color != R.color.gnet_control_font_dark_gray) {
            menuItem2.setTextColor(menuItem2Color);
        }

        // Hiding item 1 also hides menu_split_1; hiding item 2 touches no split line.
        if(!"".equals(menuItem1Text) && menuItem1Text != null){
            menuItem1.setText(menuItem1Text);
        }else{
            menuItem1.setVisibility(GONE);
            findViewById(R.id.menu_split_1).setVisibility(GONE);
        }
        if(!"".equals(menuItem2Text) && menuItem2Text != null){
            menuItem2.setText(menuItem2Text);
        }else{
            menuItem2.setVisibility(GONE);
        }
        menuTitle.setText(menuTitleText);
        menuItem1.setOnClickListener(this);
        menuItem2.setOnClickListener(this);
        menuCancel.setOnClickListener(this);
        // Returns true for every event so touches never reach views under the mask; only
        // ACTION_DOWN hides the menu, and no listener is called.
        maskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    PopupMenu.this.setVisibility(GONE);
                }
                return true;
            }
        });

        // The view stays hidden until show is called.
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Item clicks leave the menu visible, and only the cancel entry hides it before notifying,
        // so a handler that wants the menu closed after an item must call hide.
        switch(v.getId()) {
            case R.id.menu_item_1:
                if(onPopupMenuClickedListener != null) {
                    onPopupMenuClickedListener.onFirstItemClicked();
                }
                break;
            case R.id.menu_item_2:
                if(onPopupMenuClickedListener != null) {
                    onPopupMenuClickedListener.onSecondItemClicked();
                }
                break;
            case R.id.menu_cancel:
                this.setVisibility(GONE);
                if(onPopupMenuClickedListener != null) {
                    onPopupMenuClickedListener.onCancelClicked();
                }
                break;
            default:
                break;
        }
    }

    public void show() {
        this.setVisibility(VISIBLE);
        // Starts the container one full height below its place and animates it up over 200 ms,
        // easing with a decelerate factor of 2. If the container has not been laid out yet, its
        // height is 0 and no slide is visible.
        menuCtn.setTranslationY(menuCtn.getHeight());
        menuCtn.setVisibility(VISIBLE);
        menuCtn.animate()
                .translationY(0)
                .setDuration(200)
                .setInterpolator(new DecelerateInterpolator(2f));
    }

    public void hide() {
        // Hides at once, with no animation and no listener call.
        this.setVisibility(GONE);
    }

    /**
     * 设置title text
     * @param menuTitleText
     */
    public void setMenuTitleText(String menuTitleText) {
        // menuTitle is set in init, which every constructor runs, so this can be called right
        // after construction.
        this.menuTitleText = menuTitleText;
        menuTitle.setText(menuTitleText);
    }

    /**
     * 当需要只显示一个item的时候，先执行此函数
     */
    public void hideMenuFirstItem() {
        // Also hides menu_split_1, the same as init does when item 1 has no text.
        menuItem1.setVisibility(GONE);
        findViewById(R.id.menu_split_1).setVisibility(GONE);
    }

    /**
     * 当需要只显示一个item的时候，隐藏item1，然后再执行此函数
     * @param menuItem2Text
     */
    public void setMenuItem2Text(String menuItem2Text) {
        this.menuItem2Text = menuItem2Text;
        // The text is shown only while item 1 is hidden; otherwise it is just stored in the field.
        if(menuItem1.getVisibility() == GONE) {
            menuItem2.setTextColor(menuItem2.getCurrentTextColor());
            menuItem2.setText(menuItem2Text);
            menuItem2.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置最后一个按钮的文字
     */
    public void setCancelText(String cncelText){
        // A null or empty text keeps the current cancel text.
        if(menuCancel != null && !TextUtils.isEmpty(cncelText)){
            menuCancel.setText(cncelText);
        }
    }
    /**
     * 设置menuItem1Text
     * @param menuItem1Text
     */
    public void setMenuItem1Text(String menuItem1Text) {
        // Stores the value and shows it. A null or empty value leaves the shown item as it is.
        this.menuItem1Text = menuItem1Text;
        // Also shows menu_split_1 again, undoing hideMenuFirstItem or an empty item 1 from init.
        if(!TextUtils.isEmpty(menuItem1Text)) {
            menuItem1.setText(menuItem1Text);
            menuItem1.setVisibility(VISIBLE);
            findViewById(R.id.menu_split_1).setVisibility(VISIBLE);
        }
    }

    public interface OnPopupMenuClickedListener {
        void onFirstItemClicked();

        void onSecondItemClicked();

        void onCancelClicked();
    }
}
