/*
 * A settings-style list row that inflates a fixed layout with a left label, a right label, an
 * arrow, a switch and divider lines, and configures it once from XML attributes. The constructor
 * reads the attributes into fields and then init inflates the layout and applies them, so the
 * row's mode is fixed for its whole life. In switch mode every touch on the row goes to the
 * switch, and state changes reach OnActionItemTouchListener; otherwise a tap reaches
 * OnActionItemClickListener. The later setters update the stored text and the visible label
 * together.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsaren.control.R;

/**
 * 列表条目
 */
public class ActionItem extends LinearLayout {

    /**
     * Values for setSwitchState; any int other than SWITCH_ON is treated as off.
     */
    public final static int SWITCH_ON = 0;
    public final static int SWITCH_OFF = 1;

    private LinearLayout container;
    private TextView mLeftLabel;
    private TextView mRightLabel;
    private ImageView mArrow;
    private SwitchView mSwitchView;
    private View mTopLine;
    private View mBottomLine;

    /**
     * The constructor overwrites these with the attribute values, and getString gives null when an
     * attribute is absent.
     */
    private String leftLabelText = "";
    private String rightLabelText = "";
    private boolean showArrow = false;
    private boolean showSwitch = false;
    private boolean showBottomLine = true;
    private boolean showTopLineMargin = false;
    private int rightLabelColor;

    private OnActionItemTouchListener actionItemTouchListener;
    private OnActionItemClickListener actionItemClickListener;

    /**
     * Called only for rows built with the switch shown, after the switch has taken its new state.
     */
    public interface OnActionItemTouchListener {
        void onSwitchOn();

        void onSwitchOff();
    }

    /**
     * Called only for rows built without the switch; it receives this ActionItem, not the inner
     * container that was tapped.
     */
    public interface OnActionItemClickListener {
        void onItemClicked(View item);
    }

    public ActionItem(Context context) {
        this(context, null);
    }

    public ActionItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values are read by position in the GnetControlActionItem array (index 2 drives the
        // switch, 3 the arrow), so the indices must follow that array's order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GnetControlActionItem);

        leftLabelText = ta.getString(0);
        rightLabelText = ta.getString(1);
        showArrow = ta.getBoolean(3, false);
        showSwitch = ta.getBoolean(2, false);
        showBottomLine = ta.getBoolean(4, true);
        showTopLineMargin = ta.getBoolean(5, false);
        // Without the attribute, the right label falls back to the library's gray font color.
        rightLabelColor = ta.getColor(6, ContextCompat.getColor(context, R.color.gnet_control_font_gray));

        init(context);

        ta.recycle();
    }

    private void init(Context context) {
        // The layout is inflated into this view, so the child views looked up below exist only
        // after this call.
        LayoutInflater.from(context).inflate(R.layout.gnet_control_layout_action_item, this);

        mLeftLabel = (TextView) findViewById(R.id.action_item_left_label);
        mRightLabel = (TextView) findViewById(R.id.action_item_right_label);
        mArrow = (ImageView) findViewById(R.id.action_item_arrow);
        mSwitchView = (SwitchView) findViewById(R.id.action_item_switch);
        mTopLine = findViewById(R.id.action_item_top_line);
        mBottomLine = findViewById(R.id.action_item_bottom_line);
        container = (LinearLayout) findViewById(R.id.action_item_ctn);

        mLeftLabel.setText(leftLabelText);
        mRightLabel.setText(rightLabelText);
        mRightLabel.setTextColor(rightLabelColor);

        mArrow.setVisibility(showArrow ? VISIBLE : GONE);
        mSwitchView.setVisibility(showSwitch ? VISIBLE : GONE);
        mBottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
        //图标不显示 需要在右侧留出边距
        if (!showArrow && null != rightLabelText) {
            LayoutParams lp = (LayoutParams) mRightLabel.getLayoutParams();
            lp.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.gnet_control_app_margin), 0);
            mRightLabel.setLayoutParams(lp);
        }

        // Sets the top divider's left margin to one app margin.
        if (showTopLineMargin) {
            int leftMargin = (int) context.getResources().getDimension(R.dimen.gnet_control_app_margin);
            LayoutParams topLineParams = (LayoutParams) mTopLine.getLayoutParams();
            topLineParams.setMargins(leftMargin, 0, 0, 0);
        }

        // The mode is fixed here: switch rows get the touch handling and never call the click
        // listener, and other rows do the reverse.
        if (showSwitch) {
            container.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every event is consumed, so the row never handles presses or moves itself.
                    // Only the finger lift is handed to the switch, which lets a tap anywhere on
                    // the row flip it.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        return mSwitchView.onTouchEvent(event);
                    }
                    return true;
                }
            });
            mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(View view) {
                    // The switch is set to the new state before the client listener is told.
                    mSwitchView.toggleSwitch(true);
                    if (actionItemTouchListener != null) {
                        actionItemTouchListener.onSwitchOn();
                    }
                }

                @Override
                public void toggleToOff(View view) {
                    mSwitchView.toggleSwitch(false);
                    if (actionItemTouchListener != null) {
                        actionItemTouchListener.onSwitchOff();
                    }
                }
            });

        } else {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionItemClickListener != null) {
                        actionItemClickListener.onItemClicked(ActionItem.this);
                    }
                }
            });
        }
    }

    public TextView getLeftLabel() {
        return mLeftLabel;
    }

    public void setRightLabelText(String rightLabelText) {
        this.rightLabelText = rightLabelText;
        mRightLabel.setText(rightLabelText);
    }

    public void setRightLabelColor(int rightLabelColor) {
        this.mRightLabel.setTextColor(rightLabelColor);
    }

    public void setLeftLabelText(String leftLabelText) {
        this.leftLabelText = leftLabelText;
        mLeftLabel.setText(leftLabelText);
    }

    /**
     * The field keeps only the plain text, while the label shows the spans.
     */
    public void setLeftLabelText(Spanned text) {
        this.leftLabelText = String.valueOf(text);
        mLeftLabel.setText(text);
    }

    public void setActionItemClickListener(OnActionItemClickListener listener) {
        this.actionItemClickListener = listener;
    }

    public void setActionItemTouchListener(OnActionItemTouchListener listener) {
        this.actionItemTouchListener = listener;
    }

    /**
     * For example, setSwitchState(1) and setSwitchState(7) both call setOpened(false).
     */
    public void setSwitchState(int state) {
        if (state == SWITCH_ON) {
            mSwitchView.setOpened(true);
        } else {
            mSwitchView.setOpened(false);
        }
    }
}
