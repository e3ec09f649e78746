/*
 * An ImageView that paints a filled circle in a configurable color behind its drawable and can add
 * a small fixed-color dot near one corner. The fill color comes from an XML attribute, with the
 * primary app color as default, and showDot only flips a flag that the next draw reads.
 */
package com.sellelor.sdk.control.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sellelor.sdk.control.R;

public class CircleFillIcon extends ImageView {
    private int fillColor;
    private int dotColor = 0xFFFF0000;
    private boolean isShowDot = false;
    private int radius = 10;
    private int margin = 5;
    private DotType dotType = DotType.rightTop;

    public CircleFillIcon(Context context) {
        super(context);
    }

    public CircleFillIcon(Context context, AttributeSet attrs) {
        // The one-argument constructor skips this, so fillColor keeps its zero default there,
        // which as an ARGB value is fully transparent.
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gsdk_control_GnetCircleFillIcon);
        fillColor = ta.getColor(R.styleable.gsdk_control_GnetCircleFillIcon_gnet_fillColor, ContextCompat.getColor(context, R.color.gsdk_control_appColorPrimary));
        ta.recycle();
    }

    public void showDot(boolean isShow) {
        isShowDot = isShow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);// 设置画笔的样式
        // The center is half the width and height and the radius half the width less three pixels,
        // all in integer division; a 100 by 100 view gives radius 47 at (50, 50). Since
        // super.onDraw runs afterwards, the drawable is painted on top of the circle and the dot.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 3, paint);
        if (isShowDot) {
            drawDot(canvas);
        }
        super.onDraw(canvas);
    }

    private void drawDot(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(dotColor);
        paint.setStyle(Paint.Style.FILL);// 设置画笔的样式
        // Example with radius 10 and margin 5 on a view 100 pixels wide: rightTop gives (85, 15)
        // and leftBottom gives (15, 85), both bottom cases deriving y from the width.
        int cx = radius, cy = radius;
        switch (dotType) {
            case leftTop:
                cx = radius + margin;
                cy = radius + margin;
                break;
            case rightTop:
                cx = getWidth() - radius - margin;
                cy = radius + margin;
                break;
            case leftBottom:
                cx = radius + margin;
                cy = getWidth() - radius - margin;
                break;
            case rightBottom:
                cx = getWidth() - radius - margin;
                cy = getWidth() - radius - margin;
                break;
            default:
                break;
        }

        canvas.drawCircle(cx, cy, radius, paint);
    }

    /**
     * The field starts as rightTop and this class has no setter for it.
     */
    public static enum DotType {
        leftTop, rightTop, leftBottom, rightBottom
    }
}
