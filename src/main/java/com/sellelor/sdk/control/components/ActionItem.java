/*
 * A settings-style row view that inflates its own layout and shows a left label, an optional right
 * label, and either an arrow or a switch, all fixed by XML attributes at construction. The
 * constructor reads the attributes into fields first, and init then copies them onto the inflated
 * child views. Whether the row acts as a switch or as a clickable item is decided once in init
 * from showSwitch. The listener fields are read only when an event fires, so callers may attach
 * listeners at any time after construction.
 */
package com.sellelor.sdk.control.components;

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

import com.sellelor.sdk.control.R;

public class ActionItem extends LinearLayout {

    private View mTopLine;
    private View mBottomLine;
    private LinearLayout container;
    private TextView mLeftLabel;
    private TextView mRightLabel;
    private SwitchView mSwitchView;
    private ImageView mArrow;
    private String leftLabelText = "";
    private String rightLabelText = "";
    private int rightLabelColor;
    private boolean showArrow = false;
    private boolean showSwitch = false;
    private boolean showBottomLine = true;
    private boolean showTopLineMargin =false;

    private OnActionItemClickListener actionItemClickListener;
    private OnActionItemTouchListener actionItemTouchListener;

    /**
     * Arguments for setSwitchState; only SWITCH_ON is tested there, so SWITCH_OFF and any other
     * number turn the switch off.
     */
    public final static int SWITCH_ON = 0;
    public final static int SWITCH_OFF = 1;

    public ActionItem(Context context) {
        this(context,null);
    }

    public ActionItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Missing attributes fall back to the defaults passed below, except the two labels:
        // getString returns null for them, replacing the empty-string initialisers.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gsdk_control_ActionItem);
        leftLabelText = ta.getString(R.styleable.gsdk_control_ActionItem_leftLabel);
        rightLabelText = ta.getString(R.styleable.gsdk_control_ActionItem_rightLabel);
        showArrow = ta.getBoolean(R.styleable.gsdk_control_ActionItem_showArrow,false);
        showSwitch = ta.getBoolean(R.styleable.gsdk_control_ActionItem_showSwitch,false);
        showBottomLine = ta.getBoolean(R.styleable.gsdk_control_ActionItem_showBottomLine,true);
        showTopLineMargin = ta.getBoolean(R.styleable.gsdk_control_ActionItem_showTopLineMargin, false);
        rightLabelColor = ta.getColor(R.styleable.gsdk_control_ActionItem_rightLabelColor, ContextCompat.getColor(context,R.color.gsdk_control_fontGray));

        // init must come after the reads above because it applies these fields to the child views;
        // recycling afterwards is fine since every value has already been copied out.
        init(context);

        ta.recycle();
    }

    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.gsdk_control_layout_action_item, this);

        mLeftLabel = (TextView) findViewById(R.id.action_item_left_label);
        mRightLabel = (TextView) findViewById(R.id.action_item_right_label);
        mArrow = (ImageView)findViewById(R.id.action_item_arrow);
        mSwitchView = (SwitchView)findViewById(R.id.action_item_switch);
        mTopLine = findViewById(R.id.action_item_top_line);
        mBottomLine = findViewById(R.id.action_item_bottom_line);
        container = (LinearLayout)findViewById(R.id.action_item_ctn);

        mLeftLabel.setText(leftLabelText);
        mRightLabel.setText(rightLabelText);
        mRightLabel.setTextColor(rightLabelColor);
        mArrow.setVisibility(showArrow?View.VISIBLE:View.GONE);
        mSwitchView.setVisibility(showSwitch?View.VISIBLE:View.GONE);
        mBottomLine.setVisibility(showBottomLine?View.VISIBLE:View.GONE);

        // Without an arrow the right label would end flush against the row edge, so it gets the
        // app margin on its end side; a right label absent from the XML (null) skips this.
        if(!showArrow && rightLabelText!=null){
            LayoutParams lp = (LayoutParams)mRightLabel.getLayoutParams();
            lp.setMargins(0,0,(int)context.getResources().getDimension(R.dimen.gsdk_control_app_margin),0);
            mRightLabel.setLayoutParams(lp);
        }

        if(showTopLineMargin){
            int marginLeft = (int)context.getResources().getDimension(R.dimen.gsdk_control_app_margin);
            ((LayoutParams)mTopLine.getLayoutParams()).setMargins(marginLeft,0,0,0);
        }

        // In switch mode the container gets only a touch listener and no click listener, so
        // actionItemClickListener is never called for such a row; in the other mode no switch
        // listener is installed.
        if(showSwitch){
            container.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every event other than ACTION_UP is consumed here, so presses and drags on
                    // the row do nothing; only the up event is handed to the switch's own
                    // onTouchEvent, whose result decides whether it counts as handled.
                    return event.getAction() == MotionEvent.ACTION_UP ? mSwitchView.onTouchEvent(event):true;
                }
            });

            mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(View view) {
                    mSwitchView.toggleSwitch(true);
                    if(actionItemTouchListener!=null){
                        actionItemTouchListener.onSwitchOn();
                    }
                }

                @Override
                public void toggleToOff(View view) {
                    mSwitchView.toggleSwitch(false);
                    if(actionItemTouchListener!=null){
                        actionItemTouchListener.onSwitchOff();
                    }
                }
            });
        }else{
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(actionItemClickListener!=null){
                        // The row itself is passed, not the inner container that received the
                        // click, so one listener can tell rows apart.
                        actionItemClickListener.onItemClicked(ActionItem.this);
                    }
                }
            });
        }
     }

    public TextView getLeftLabel(){
        return mLeftLabel;
    }

    public void setRightLabelText(String rightLabelText) {
        this.rightLabelText = rightLabelText;
        mRightLabel.setText(rightLabelText);
    }

    public void setRightLabelColor(int color) {
        mRightLabel.setTextColor(color);
    }

    public void setLeftLabelText(String leftLabelText) {
        this.leftLabelText = leftLabelText;
        mLeftLabel.setText(leftLabelText);
    }

    public void setLeftLabelText(Spanned leftLabelText) {
        // The field keeps only the plain characters of the Spanned, and String.valueOf turns a
        // null argument into the text "null", while the view receives the original Spanned with
        // its styling.
        this.leftLabelText = String.valueOf(leftLabelText);
        mLeftLabel.setText(leftLabelText);
    }

    public void setActionItemClickListener(OnActionItemClickListener actionItemClickListener){
        this.actionItemClickListener = actionItemClickListener;
    }


    public void setActionItemTouchListener(OnActionItemTouchListener actionItemTouchListener) {
        this.actionItemTouchListener = actionItemTouchListener;
    }

    /**
     * Example: setSwitchState(SWITCH_ON) opens the switch, while setSwitchState(SWITCH_OFF) and
     * setSwitchState(7) both close it.
     */
    public void setSwitchState(int state){
        if(state == SWITCH_ON){
            mSwitchView.setOpened(true);
        }else{
            mSwitchView.setOpened(false);
        }
    }

    public interface OnActionItemClickListener{
        void onItemClicked(View view);
    }

    public interface OnActionItemTouchListener{
        void onSwitchOn();
        void onSwitchOff();
    }
}
