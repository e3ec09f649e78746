/*
 * Builds a labeled row from an inflated layout. The constructor reads five styled attributes into
 * fields, and init inflates the layout into this view and applies them to the label, the right
 * text view, the divider lines and the input type. After construction only the right text can be
 * changed, through setRightLabelText.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsaren.control.R;

/**
 * 左侧标签、右侧可编辑文本的条目控件
 */

public class EditActionItem extends LinearLayout {

    private TextView mLeftLabel;
    private TextView mRightEditText;
    private View mTopLine;
    private View mBottomLine;

    private String leftLabelText = "";
    private String rightLabelText = "";
    private boolean editable = true;
    private boolean showBottomLine = true;
    private boolean showTopLineMargin = false;

    public EditActionItem(Context context) {
        this(context, null);
    }

    public EditActionItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.GnetControlEditActionItem);
        // Attributes are read by position, so indices 0 to 4 must match the declared order of
        // GnetControlEditActionItem; with null attributes every read returns its default.
        leftLabelText = ta.getString(0);
        rightLabelText = ta.getString(1);
        editable = ta.getBoolean(2, true);
        showBottomLine = ta.getBoolean(3, true);
        showTopLineMargin = ta.getBoolean(4, false);
        init(context);
        ta.recycle();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gnet_control_layout_edit_action_item, this);
        mLeftLabel = (TextView) findViewById(R.id.edit_action_left_label);
        mRightEditText = (TextView) findViewById(R.id.edit_action_right_edit);
        mTopLine = findViewById(R.id.action_item_top_line);
        mBottomLine = findViewById(R.id.action_item_bottom_line);
        mLeftLabel.setText(leftLabelText);
        mRightEditText.setText(rightLabelText);
        mBottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
        if (showTopLineMargin) {
            int margin = (int) context.getResources().getDimension(R.dimen.gnet_control_app_margin);
            // Changes the inflated params in place to indent the top line on the left by the app
            // margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopLine.getLayoutParams();
            params.setMargins(margin, 0, 0, 0);
        }
        if (!editable) {
            // TYPE_NULL turns off keyboard input, making the right text read-only.
            mRightEditText.setInputType(InputType.TYPE_NULL);
        }
    }

    public void setRightLabelText(String rightText) {
        this.rightLabelText = rightText;
        mRightEditText.setText(rightText);
    }
}
