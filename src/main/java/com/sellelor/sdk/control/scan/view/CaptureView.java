package com.sellelor.sdk.control.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewfinder over the camera preview: darkens all but the centred square scan frame, draws the
 * frame's border and the candidate points the decoder reports.
 */
public class CaptureView extends View {
    private static final int MAX_POINTS = 20;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> mPossiblePoints = new ArrayList<ResultPoint>();

    public CaptureView(Context context) {
        this(context, null);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** the scan frame in this view's coordinates: a centred square of 5/8 of the shorter side */
    public Rect getFrameRect() {
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (mPossiblePoints) {
            mPossiblePoints.add(point);
            if (mPossiblePoints.size() > MAX_POINTS) {
                mPossiblePoints.remove(0);
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrameRect();
        int width = getWidth();
        int height = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, width, height, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawRect(frame, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.YELLOW);
        synchronized (mPossiblePoints) {
            for (ResultPoint point : mPossiblePoints) {
                // points are in decoded-image pixels; they are shown inside the frame
                float x = frame.left + Math.min(point.getX(), frame.width());
                float y = frame.top + Math.min(point.getY(), frame.height());
                canvas.drawCircle(x, y, 6, mPaint);
            }
        }
    }
}
