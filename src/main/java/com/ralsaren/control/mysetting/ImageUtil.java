/*
 * Static helpers for avatar images that share no state: pick a power-of-two sample size before
 * decoding, undo EXIF rotation, and downscale to a pixel limit. rotaingImageView and
 * compressAvatar return their input bitmap itself when nothing needs changing.
 */
package com.ralsaren.control.mysetting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 头像图片处理：按像素上限解码、按EXIF方向旋正、压缩
 */
public class ImageUtil {

    /**
     * 解码选项：inSampleSize取2的幂，使解码后的像素数不超过maxPixels
     */
    public static BitmapFactory.Options getBitmapOptions(String path, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set this only fills outWidth and outHeight, allocating no
        // pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (maxPixels > 0) {
            // The long cast keeps the product from overflowing. Example: 4000×3000 with maxPixels
            // 1,000,000 tries 12,000,000, then 3,000,000, and stops at sample 4 with 750,000.
            while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
                sample *= 2;
            }
        }
        // Reset so the returned options decode real pixels.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return options;
    }

    /**
     * 按照片的EXIF方向旋正
     */
    public static Bitmap rotaingImageView(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            degree = 0;
        }
        // Normal, other or unreadable orientations return the same bitmap; a rotation returns a
        // new one.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按比例缩小到不超过maxPixels个像素
     */
    public static Bitmap compressAvatar(Bitmap bitmap, int maxPixels) {
        long pixels = (long) bitmap.getWidth() * bitmap.getHeight();
        if (maxPixels <= 0 || pixels <= maxPixels) {
            return bitmap;
        }
        // Scaling both sides by the square root keeps the aspect ratio. Example: 2000×1500 at
        // maxPixels 1,000,000 gives 1154×866, 999,364 pixels.
        double scale = Math.sqrt((double) maxPixels / pixels);
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
