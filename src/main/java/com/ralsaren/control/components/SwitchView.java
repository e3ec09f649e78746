/*
 * A pill-shaped on/off switch drawn in code whose touch handling only reports the wanted change.
 * On finger lift it calls toggleToOff or toggleToOn depending on mOpened; the state changes only
 * when toggleSwitch or setOpened is called, which also redraws.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关：点击只通知监听者，状态由toggleSwitch改变
 */
public class SwitchView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    private OnStateChangedListener mListener;

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    /**
     * 直接设置状态
     */
    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    /**
     * 切换到指定状态
     */
    public void toggleSwitch(boolean opened) {
        // Same as setOpened; changing state here never calls the listener.
        setOpened(opened);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            if (mOpened) {
                mListener.toggleToOff(this);
            } else {
                mListener.toggleToOn(this);
            }
        }
        // Returning true for ACTION_DOWN is what lets the view receive the later ACTION_UP.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50×30 dp unless the parent's measure spec fixes or caps the size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOpened ? Color.rgb(0x4C, 0xD9, 0x64) : Color.rgb(0xCC, 0xCC, 0xCC));
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob is 2 px short of half the height, centered at one end. Example: a 100×60 view
        // gives radius 28 at x 30 when off, x 70 when on.
        float r = h / 2 - 2;
        canvas.drawCircle(mOpened ? w - h / 2 : h / 2, h / 2, r, mPaint);
    }
}
