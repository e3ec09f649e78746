/*
 * Draws a string into an ARGB_8888 bitmap sized to the measured text bounds plus one pixel of
 * margin per side and pre-filled with a background colour, then exposes its size and raw pixels.
 * Instances come only from makeBmpByString, since the constructor is private. The getters return
 * -1 and getBuffer returns null while no bitmap exists.
 */
package com.garvetor.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class MtpBitmap  {

	private Bitmap mbmp = null;
	
	public Bitmap getBmp() { return mbmp; }
	
	public int getWidth() { return mbmp != null ? mbmp.getWidth() : -1; }
	
	public int getHeight() { return mbmp != null ? mbmp.getHeight() : -1; }
	
	public int getRowBytes() {
        return mbmp != null ? mbmp.getRowBytes() : -1;
	}
	
	public ByteBuffer getBuffer() {
		ByteBuffer buffer;
		if (mbmp != null) {
            // Pixels are copied into a direct buffer of rowBytes times height, then rewound so
            // reading starts at byte 0.
            buffer = ByteBuffer.allocateDirect(mbmp.getRowBytes() * mbmp.getHeight());
            mbmp.copyPixelsToBuffer(buffer);
            buffer.rewind();
        } else {
            buffer = null;
        }
		return buffer;
	}

    private MtpBitmap() {}
	
	public static MtpBitmap makeBmpByString(String str, int textSize, int color, int bkcolor) {
		MtpBitmap mbmp = new MtpBitmap();
		mbmp.makeBmp(str, textSize, color, bkcolor);
		return mbmp;
	}
	
	protected void makeBmp(String str, int textSize, int color, int bkcolor)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setColor(color);

		float width, height;

		Paint.FontMetrics fm;

		Rect bounds = new Rect();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.getTextBounds(str, 0, str.length(), bounds);
		// For example, text bounds of 50 by 25 give a 52 by 27 bitmap.
		width = bounds.width();
        width += 2;
        height = bounds.height();
        height += 2;

		int [] colors = new int [(int)(width*height)];
		Arrays.fill(colors, bkcolor);

		// createBitmap from an int array yields an immutable bitmap, so it is copied to a mutable
		// one that a Canvas can draw on.
		mbmp = Bitmap.createBitmap(colors, (int) width, (int) height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888,  true);

		Canvas c = new Canvas(mbmp);
		fm = paint.getFontMetrics();

		// The measured bounds are offset by one pixel so the glyphs sit inside the margin.
		c.drawText(str, -bounds.left + 1, -bounds.top + 1, paint);
		c.save();
	}
}
