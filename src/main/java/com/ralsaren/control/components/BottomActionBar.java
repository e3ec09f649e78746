/*
 * Wraps an inflated three-item layout in a horizontal bar. The constructor finds the three item
 * views by id and registers the bar as their click listener, and onClick maps the clicked id to
 * the matching OnItemClickListener callback. Callers set each item's icon and text, and show or
 * hide each item, through the per-item setters, which reach child views by tag inside each item.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsaren.control.R;

/**
 * 会议详情页底部操作条
 */

public class BottomActionBar extends LinearLayout implements View.OnClickListener {

    /**
     * Item roots in the inflated layout; each must contain children tagged "imageView" and
     * "textView" for the content setters to find them.
     */
    private View firstItem;
    private View secondItem;
    private View thirdItem;
    private Context mContext;


    /**
     * Receives one callback per item; one must be set before any item is clicked.
     */
    public interface OnItemClickListener {
        void onFirstItemClick();

        void onSecodeItemClick();

        void onThirdItemClick();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BottomActionBar(Context context) {
        this(context, null);

    }

    public BottomActionBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        // Inflated without a parent, so the params given to addView below decide its size: full
        // width, content height.
        View bottomActionBar = LayoutInflater.from(context).inflate(R.layout.gnet_control_meeting_info_action_bar, null);
        firstItem = bottomActionBar.findViewById(R.id.bottom_action_bar_item1);
        secondItem = bottomActionBar.findViewById(R.id.bottom_action_bar_item2);
        thirdItem = bottomActionBar.findViewById(R.id.bottom_action_bar_item3);
        // All three items share this view as listener, so onClick tells them apart by id.
        firstItem.setOnClickListener(this);
        secondItem.setOnClickListener(this);
        thirdItem.setOnClickListener(this);
        addView(bottomActionBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Looks up children by tag within firstItem only; iconId must be a drawable resource, resolved
     * with the constructor's context.
     */
    public void setFirstItemContent(int iconId, String text) {
        ImageView imageView = (ImageView) firstItem.findViewWithTag("imageView");
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, iconId));
        TextView textView = (TextView) firstItem.findViewWithTag("textView");
        textView.setText(text);
    }

    public void setSecondItemContent(int iconId, String text) {
        ImageView imageView = (ImageView) secondItem.findViewWithTag("imageView");
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, iconId));
        TextView textView = (TextView) secondItem.findViewWithTag("textView");
        textView.setText(text);
    }

    public void setThirdItemContent(int iconId, String text) {
        ImageView imageView = (ImageView) thirdItem.findViewWithTag("imageView");
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, iconId));
        TextView textView = (TextView) thirdItem.findViewWithTag("textView");
        textView.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden item gives up its space in the bar.
     */
    public void setFirstItemVisible(boolean visible) {
        firstItem.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSecondItemVisible(boolean visible) {
        secondItem.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setThirdItemVisible(boolean visible) {
        thirdItem.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        // Clicking any item with no listener set throws NullPointerException instead of ignoring
        // the click.
        if (onItemClickListener == null) {
            throw new NullPointerException("BottomActionBar need a item click listener.");
        }
        // An id outside the three items matches no case and is ignored.
        switch (view.getId()) {
            case R.id.bottom_action_bar_item1:
                onItemClickListener.onFirstItemClick();
                break;
            case R.id.bottom_action_bar_item2:
                onItemClickListener.onSecodeItemClick();
                break;
            case R.id.bottom_action_bar_item3:
                onItemClickListener.onThirdItemClick();
                break;
        }
    }
}
