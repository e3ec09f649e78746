/*
 * Draws a filled circle behind the ImageView's normal content and, when enabled, a small dot near
 * one corner. The fill color comes from the first styled attribute, falling back to the app's
 * primary color; the dot's color, size, inset and corner come from field defaults.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralsaren.control.R;

/**
 * 纯色填充的圆形icon，可在角上显示小圆点
 */

public class CircleFillIcon extends ImageView {


    private int fillColor;
    private int dotColor = Color.RED;
    private boolean isShowDot = false;

    /**
     * Dot radius and its inset from the view's edges, in pixels.
     */
    private int radius = 10;
    private int margin = 5;
    private DotType dotType = DotType.rightTop;

    public enum DotType {
        leftTop, rightTop, leftBottom, rightBottom
    }

    public CircleFillIcon(Context context) {
        super(context);

    }

    public CircleFillIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.GnetControlCircleFillIcon);
        // Index 0 is the first attribute of the GnetControlCircleFillIcon styleable; the
        // one-argument constructor skips this, leaving fillColor at 0, which is fully transparent.
        fillColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.gnet_control_app_color_primary));
        typedArray.recycle();
    }

    /**
     * Only sets the flag; the change shows at the next draw.
     */
    public void showDot(boolean isShow) {
        isShowDot = isShow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        // Centered in the view; for an 80 by 80 view the center is (40, 40) and the radius is 40 -
        // 3 = 37.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) - 3, paint);
        if (isShowDot) {
            drawDot(canvas);
        }
        // Called last, so the image drawable paints over both the circle and the dot.
        super.onDraw(canvas);
    }

    private void drawDot(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(dotColor);
        paint.setStyle(Paint.Style.FILL);
        int x = radius;
        int y = radius;
        switch (dotType) {
            case leftTop:
                x = radius + margin;
                y = radius + margin;
                break;
            case rightTop:
                // For a 100-pixel-wide view with radius 10 and margin 5, the dot center is (100 -
                // 10 - 5, 10 + 5) = (85, 15).
                x = getWidth() - radius - margin;
                y = radius + margin;
                break;
            case leftBottom:
                x = radius + margin;
                y = getWidth() - radius - margin;
                break;
            case rightBottom:
                x = getWidth() - radius - margin;
                y = getWidth() - radius - margin;
                break;
        }
        canvas.drawCircle(x, y, radius, paint);
    }
}
