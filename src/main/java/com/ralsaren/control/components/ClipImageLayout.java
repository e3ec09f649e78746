/*
 * Stacks a zoomable image view under a translucent black border view, both filling the layout, and
 * gets the cropped bitmap by delegating to the image view. The image is supplied through setSrc as
 * either a Drawable or a Bitmap.
 */
package com.ralsaren.control.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView mZoomImageView;
    private ClipImageBorderView mClipImageView;

    /**
     * 裁切区域宽度
     */
    private int width = 500;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mZoomImageView = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);

        ViewGroup.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added first, so the border view added next is drawn on top of the image.
        this.addView(mZoomImageView, lp);
        this.addView(mClipImageView, lp);

        // Black background at alpha 0.4 lays a dimming layer over the image.
        mClipImageView.setBackgroundResource(android.R.color.black);
        mClipImageView.setAlpha(0.4f);
    }

    /**
     * 裁切图片
     *
     * @return Bitmap
     */
    public Bitmap clip() {
        return mZoomImageView.clip();
    }

    /**
     * 设置裁切区域宽度
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setSrc(Drawable drawable) {
        mZoomImageView.setImageDrawable(drawable);
    }

    public void setSrc(Bitmap bitmap) {
        mZoomImageView.setImageBitmap(bitmap);
    }


}
