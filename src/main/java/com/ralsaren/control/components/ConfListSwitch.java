/*
 * Draws, as its only content, a light gray 3-pixel outline with rounded top corners along the
 * left, top and right edges, and no bottom edge.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ralsaren.control.R;

/**
 * 会议列表页头部切换控件，绘制圆角边框
 */

public class ConfListSwitch extends View {

    private Context mContext;

    public ConfListSwitch(Context context) {
        super(context);
        mContext = context;
    }

    public ConfListSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    public ConfListSwitch(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setColor(ContextCompat.getColor(mContext, R.color.gnet_control_color_light_gray));
        int height = getHeight();
        int width = getWidth();
        Path path = new Path();
        // Starts 5 pixels below the bottom so the side line runs past the lower edge, then rises
        // to (10, 10) and curves into the top edge at (30, 0).
        path.moveTo(0, height + 5);
        path.lineTo(10, 10);
        path.quadTo(15, 0, 30, 0);
        // The right side mirrors the left; the final lineTo joins (width - 30, 0) back to (30, 0),
        // for example from 170 to 30 on a 200-pixel-wide view.
        path.moveTo(width, height + 5);
        path.lineTo(width - 10, 10);
        path.quadTo(width - 15, 0, width - 30, 0);
        path.lineTo(30, 0);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
