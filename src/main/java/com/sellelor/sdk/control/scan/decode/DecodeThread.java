/*
 * Each execute call starts a new thread that runs decode. Decoding is limited to QR codes, and the
 * listener is passed as zxing's result point callback. A successful decode is also turned into an
 * opaque grey bitmap on the worker thread. The outcome is posted to the main looper. cancel sets a
 * flag that is checked on the worker thread before posting and again on the main thread before
 * reporting.
 */
package com.sellelor.sdk.control.scan.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes one image with zxing (QR codes) on a worker thread and reports the result on the main
 * thread: onDecodeSuccess with a grey bitmap of the decoded image, or onDecodeFailed. Nothing is
 * reported after cancel().
 */
public class DecodeThread {
    private final LuminanceSource mSource;
    private final DecodeListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so a cancel made on one thread is seen by the worker and the posted runnable
     * without locking.
     */
    private volatile boolean mCancelled;

    public DecodeThread(LuminanceSource source, DecodeListener listener) {
        mSource = source;
        mListener = listener;
    }

    /**
     * No guard against repeat calls: each call starts its own thread and reports once more.
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                decode();
            }
        }, "DecodeThread").start();
    }

    public void cancel() {
        mCancelled = true;
    }

    private void decode() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // zxing calls this with candidate points during decoding, on the worker thread rather than
        // the main one.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, mListener);
        MultiFormatReader reader = new MultiFormatReader();
        Result result = null;
        try {
            // ReaderException covers not finding, or failing to read, a QR code; either way the
            // failure callback is used.
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(mSource)), hints);
        } catch (ReaderException e) {
            result = null;
        } finally {
            // In a finally block, so the reader is reset on success and on exception alike.
            reader.reset();
        }
        // Checking before building the bitmap saves that work once decoding has been cancelled.
        if (mCancelled) {
            return;
        }
        final Result decoded = result;
        final Bitmap bitmap = decoded != null ? toBitmap(mSource) : null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Covers a cancel that comes after posting; the bitmap is recycled because no
                // listener will receive it.
                if (mCancelled) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    return;
                }
                if (decoded != null) {
                    mListener.onDecodeSuccess(decoded, mSource, bitmap);
                } else {
                    mListener.onDecodeFailed(mSource);
                }
            }
        });
    }

    private static Bitmap toBitmap(LuminanceSource source) {
        int width = source.getWidth();
        int height = source.getHeight();
        byte[] luminance = source.getMatrix();
        // One ARGB int per pixel, for example 307200 for 640 by 480. The matrix is read row by row
        // as width times height bytes.
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Masking turns the signed byte into 0 to 255; byte -56 becomes 200.
            int grey = luminance[i] & 0xff;
            // Opaque alpha with the same grey in red, green and blue; grey 200 gives 0xFFC8C8C8.
            pixels[i] = 0xff000000 | (grey << 16) | (grey << 8) | grey;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
