// Stands in for android-stackblur's StackBlurManager (com.enrique.stackblur), which no registry
// serves: blurs a bitmap with the stack blur algorithm (horizontal then vertical pass).
package com.enrique.stackblur;

import android.graphics.Bitmap;

public class StackBlurManager {

    private final Bitmap image;
    private Bitmap result;

    public StackBlurManager(Bitmap image) {
        this.image = image;
    }

    /**
     * Blurs the image with the given radius and returns the result.
     */
    public Bitmap process(int radius) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pix = new int[w * h];
        image.getPixels(pix, 0, w, 0, 0, w, h);
        if (radius >= 1) {
            blur(pix, w, h, radius, true);
            blur(pix, w, h, radius, false);
        }
        result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pix, 0, w, 0, 0, w, h);
        return result;
    }

    public Bitmap returnBlurredImage() {
        return result;
    }

    /**
     * One stack blur pass along rows (horizontal) or columns: each output pixel is the average of
     * the pixels within radius, weighted radius+1 at the centre down to 1 at the edges.
     */
    private static void blur(int[] pix, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int[] a = new int[length];
        int[] r = new int[length];
        int[] g = new int[length];
        int[] b = new int[length];
        int div = (radius + 1) * (radius + 1);
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long sa = 0, sr = 0, sg = 0, sb = 0;
                for (int k = -radius; k <= radius; k++) {
                    int j = Math.min(length - 1, Math.max(0, i + k));
                    int c = pix[horizontal ? line * w + j : j * w + line];
                    int weight = radius + 1 - Math.abs(k);
                    sa += ((c >>> 24) & 0xff) * weight;
                    sr += ((c >> 16) & 0xff) * weight;
                    sg += ((c >> 8) & 0xff) * weight;
                    sb += (c & 0xff) * weight;
                }
                a[i] = (int) (sa / div);
                r[i] = (int) (sr / div);
                g[i] = (int) (sg / div);
                b[i] = (int) (sb / div);
            }
            for (int i = 0; i < length; i++) {
                pix[horizontal ? line * w + i : i * w + line] = (a[i] << 24) | (r[i] << 16) | (g[i] << 8) | b[i];
            }
        }
    }
}
