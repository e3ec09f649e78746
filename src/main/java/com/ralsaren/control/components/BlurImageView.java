/*
 * An ImageView that replaces its content with a darkened, blurred copy of what it first draws. A
 * one-shot pre-draw listener snapshots the view's drawing cache, and blur shrinks that snapshot
 * eight times, lays a half-transparent black layer over it, blurs it with StackBlurManager and
 * sets the result as the image. reset schedules the same pass again.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ralsaren.control.R;
import com.enrique.stackblur.StackBlurManager;

/**
 * 模糊背景
 */
public class BlurImageView extends ImageView {

    /**
     * 模糊程度
     */
    private int blurRadius;

    public BlurImageView(Context context) {
        super(context);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GnetControlBlurImageView);
        // The blur radius comes from the first attribute, or 40 when it is absent. Only this
        // constructor installs the pass, so a view created in code blurs only after reset.
        blurRadius = ta.getInteger(0, 40);
        ta.recycle();

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the pass runs once, and returning true lets
                // the current frame draw.
                BlurImageView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                BlurImageView.this.buildDrawingCache();

                Bitmap bmp = BlurImageView.this.getDrawingCache();
                BlurImageView.this.blur(bmp);
                return true;
            }
        });
    }

    /**
     * causes it to redraw
     */
    public void reset() {
        // The pass blurs whatever the view shows at the next draw, so calling reset on an already
        // blurred image blurs it further.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                BlurImageView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                BlurImageView.this.buildDrawingCache();

                Bitmap bmp = BlurImageView.this.getDrawingCache();
                BlurImageView.this.blur(bmp);
                return true;

            }
        });
    }

    private void blur(Bitmap bkg) {
        float scaleFactor = 8;

        if (getWidth() > 0 && getHeight() > 0) {
            // Working at one eighth of the size cuts the blur cost; for example, a 400 by 240 view
            // gives a 50 by 30 overlay. The scaled canvas lets the full-size bitmap and rectangle
            // be drawn in view coordinates.
            Bitmap overlay = Bitmap.createBitmap((int) (getWidth() / scaleFactor), (int) (getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            canvas.translate(0, 0);
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bkg, 0, 0, paint);
            Paint p = new Paint();
            // An alpha of 125 out of 255 darkens the image by about half before the blur.
            p.setARGB(125, 0, 0, 0);
            canvas.drawRect(0, 0, getWidth(), getHeight(), p);

            StackBlurManager stackBlurManager = new StackBlurManager(overlay);
            stackBlurManager.process(blurRadius);
            this.setImageBitmap(stackBlurManager.returnBlurredImage());
        }
    }
}
