/*
 * Draws a pill-shaped track, green when mOpened and light grey otherwise, with a white thumb at
 * the matching end. A touch-up either asks the listener to change the state or, with no listener,
 * flips the state itself. setOpened and toggleSwitch both store the state and redraw.
 */
package com.sellelor.sdk.control.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch. A tap asks the listener to turn it on or off (toggleToOn / toggleToOff); the
 * listener confirms with toggleSwitch. setOpened sets the state directly.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    /**
     * Changed only through setOpened. When a listener is set, a tap leaves it unchanged until the
     * listener calls toggleSwitch or setOpened.
     */
    private boolean mOpened;
    private OnStateChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants 48 by 28 dp, which is 96 by 56 px at density 2. resolveSize uses the spec size
        // when it is exact and the smaller value under an at-most limit.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOpened ? Color.rgb(0x4C, 0xD9, 0x64) : Color.LTGRAY);
        // A corner radius of half the height rounds both ends fully.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // Two pixels less than half the height leaves a thin ring of track colour around the
        // thumb.
        float radius = h / 2 - 2;
        // The thumb centre is half a height in from the left or right edge; with w 96 and h 56 it
        // sits at x 28 when off and 68 when on.
        canvas.drawCircle(mOpened ? w - h / 2 : h / 2, h / 2, radius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch does not consume the event, so it reaches the parent.
        if (!isEnabled()) {
            return false;
        }
        // Only the up event acts, and its position is not checked, so lifting the finger anywhere
        // after pressing the switch counts as a tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mListener != null) {
                // The listener is asked for the opposite of the current state and must confirm it
                // itself.
                if (mOpened) {
                    mListener.toggleToOff(this);
                } else {
                    mListener.toggleToOn(this);
                }
            } else {
                setOpened(!mOpened);
            }
        }
        return true;
    }
}
