/*
 * A zoomable, draggable image that always covers the crop square and can cut that square out as a
 * bitmap. The first layout after a drawable is set scales the image to cover the square and
 * centers it. Pinches reach onScale through mScaleDetector and drags are handled in onTouchEvent;
 * both edit the shared mMatrix and call keepInBorder before applying it. clip() renders the view
 * and crops the square from borderRect.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片，clip()裁出裁切框（ClipImageBorderView）下的正方形
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private static final float MAX_SCALE = 4.0f;
    /**
     * Holds only uniform scales and translations, which is why currentScale can read MSCALE_X
     * alone.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Scale at which the image just covers the square; zoom stays between this and MAX_SCALE times
     * it.
     */
    private float mMinScale = 1.0f;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;
    /**
     * Set after the initial fit so later layout passes keep the user's zoom and position.
     */
    private boolean mInitialized;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, this);
    }

    private int borderPadding() {
        return (int) (ClipImageBorderView.HORIZONTAL_PADDING_DP * getResources().getDisplayMetrics().density);
    }

    private RectF borderRect() {
        int padding = borderPadding();
        int size = getWidth() - 2 * padding;
        int top = (getHeight() - size) / 2;
        return new RectF(padding, top, padding + size, top + size);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Clearing the flag makes the next onLayout fit the new drawable.
        mInitialized = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        if (mInitialized || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF border = borderRect();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // The larger ratio makes both sides reach the square. Example: a 640 px square and a
        // 1000×500 drawable give 0.64 and 1.28, so scale 1.28 yields 1280×640.
        mMinScale = Math.max(border.width() / dw, border.height() / dh);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate((getWidth() - dw * mMinScale) / 2, (getHeight() - dh * mMinScale) / 2);
        setImageMatrix(mMatrix);
        mInitialized = true;
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        // Clamps the result to [mMinScale, mMinScale*MAX_SCALE]. Example: min 1.28 (max 5.12),
        // current 5.0 and factor 1.1 would give 5.5, so factor becomes 1.024.
        if (scale * factor < mMinScale) {
            factor = mMinScale / scale;
        } else if (scale * factor > mMinScale * MAX_SCALE) {
            factor = mMinScale * MAX_SCALE / scale;
        }
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        // Zooming around the focus point can uncover an edge of the square, so the position is
        // corrected before display.
        keepInBorder();
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // The average of all pointers, so one or two fingers move the image by their centroid's
        // movement.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Adding or lifting a finger makes the centroid jump; re-anchoring here keeps that jump
        // from moving the image.
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = count;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                keepInBorder();
                setImageMatrix(mMatrix);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Forces the next touch to re-anchor even if it has the same pointer count.
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 保证图片始终盖满裁切框
     */
    private void keepInBorder() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        RectF border = borderRect();
        float dx = 0;
        float dy = 0;
        // Scale never drops below mMinScale, so the image is at least as large as the square and
        // one shift per axis is enough.
        if (rect.left > border.left) {
            dx = border.left - rect.left;
        } else if (rect.right < border.right) {
            dx = border.right - rect.right;
        }
        if (rect.top > border.top) {
            dy = border.top - rect.top;
        } else if (rect.bottom < border.bottom) {
            dy = border.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    /**
     * 裁出裁切框下的正方形图片
     */
    public Bitmap clip() {
        // Must run after layout; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        RectF border = borderRect();
        return Bitmap.createBitmap(bitmap, (int) border.left, (int) border.top, (int) border.width(), (int) border.height());
    }
}
