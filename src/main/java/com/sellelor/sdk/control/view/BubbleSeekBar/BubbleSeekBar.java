/*
 * Builds a vertical layout with a bubble TextView above a plain SeekBar and registers itself as
 * the SeekBar's change listener. Each change moves the bubble over the thumb and shows the value
 * in it. The bubble becomes visible when dragging starts and hidden when it stops. Every callback
 * is then passed on to the optional OnSeekBarListener.
 */
package com.sellelor.sdk.control.view.BubbleSeekBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * SeekBar with a bubble above the thumb that shows the value while it is dragged; the SeekBar
 * callbacks go on to an OnSeekBarListener.
 */
public class BubbleSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public interface OnSeekBarListener {
        void onSeekBarProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onSeekBarStartTrackingTouch(SeekBar seekBar);

        void onSeekBarStopTrackingTouch(SeekBar seekBar);
    }

    private final SeekBar mSeekBar;
    private final TextView mBubble;
    /**
     * May be null; the callbacks then only move the bubble.
     */
    private OnSeekBarListener mListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;

        mBubble = new TextView(context);
        mBubble.setTextColor(Color.WHITE);
        mBubble.setGravity(Gravity.CENTER);
        mBubble.setMinWidth((int) (32 * density));
        GradientDrawable bubbleBackground = new GradientDrawable();
        bubbleBackground.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        bubbleBackground.setCornerRadius(12 * density);
        mBubble.setBackground(bubbleBackground);
        // INVISIBLE rather than GONE keeps the bubble's height in the layout, so the SeekBar does
        // not jump when the bubble appears.
        mBubble.setVisibility(View.INVISIBLE);
        addView(mBubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(this);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSeekBarListener(OnSeekBarListener listener) {
        mListener = listener;
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner SeekBar does not follow the layout's enabled state on its own, so it is set as
        // well.
        mSeekBar.setEnabled(enabled);
    }

    private void moveBubble(int progress) {
        mBubble.setText(String.valueOf(progress));
        int track = mSeekBar.getWidth() - mSeekBar.getPaddingLeft() - mSeekBar.getPaddingRight();
        // The thumb position is the left padding plus the progress share of the track. Width 300
        // with paddings of 16 gives a track of 268, and progress 50 of 100 gives 16 + 134 = 150.
        // max is taken as at least 1 to avoid dividing by zero.
        float thumbX = mSeekBar.getPaddingLeft() + track * progress / (float) Math.max(1, mSeekBar.getMax());
        // Centres the bubble on the thumb, so a 40 pixel bubble over a thumb at 150 is shifted to
        // 130.
        mBubble.setTranslationX(thumbX - mBubble.getWidth() / 2f);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        moveBubble(progress);
        if (mListener != null) {
            mListener.onSeekBarProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Places the bubble before showing it, since a touch may start without any progress
        // change.
        moveBubble(seekBar.getProgress());
        mBubble.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onSeekBarStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mBubble.setVisibility(View.INVISIBLE);
        if (mListener != null) {
            mListener.onSeekBarStopTrackingTouch(seekBar);
        }
    }
}
