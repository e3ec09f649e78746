/*
 * Draws a white square outline with a 2 dp stroke, centered in the view. ClipZoomImageView builds
 * its crop square from the same constant and formula, so this outline marks what clip() cuts out
 * when both views share size and position.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 裁切框：居中的正方形边框，左右各留HORIZONTAL_PADDING_DP
 */
public class ClipImageBorderView extends View {

    static final int HORIZONTAL_PADDING_DP = 20;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageBorderView(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int padding = (int) (HORIZONTAL_PADDING_DP * getResources().getDisplayMetrics().density);
        int size = getWidth() - 2 * padding;
        // Example: at density 2 in a 720×1280 view, padding is 40 px, size 640 and top 320.
        int top = (getHeight() - size) / 2;
        canvas.drawRect(padding, top, padding + size, top + size, mPaint);
    }
}
