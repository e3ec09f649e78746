/*
 * Runs a Looper on its own thread and decodes QR codes from preview frames with zxing's
 * MultiFormatReader. A DECODE message carries the frame bytes in obj and the width and height in
 * arg1 and arg2. Each frame gets exactly one reply to the result handler, DECODE_SUCCEEDED or
 * DECODE_FAILED. QUIT ends the looper and so the thread. getHandler blocks until run has created
 * the handler, so a caller right after start waits instead of reading an unset field.
 */
package com.sellelor.sdk.control.zbar.lib.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Worker thread of the live scan: decodes the preview frames CaptureActivityHandler passes to it
 * (luminance plane of the YUV frame) with zxing and answers with DECODE_SUCCEEDED (obj: the text)
 * or DECODE_FAILED.
 */
final class DecodeThread extends Thread {
    static final int DECODE = 1;
    static final int QUIT = 2;

    private final Handler mResultHandler;
    /**
     * Counted down once the looper thread's handler exists. Waiting on it in getHandler also makes
     * the write to mHandler visible to the calling thread.
     */
    private final CountDownLatch mHandlerReady = new CountDownLatch(1);
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Handler mHandler;

    DecodeThread(Handler resultHandler) {
        super("ZBarDecodeThread");
        mResultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Decoding is restricted to QR codes, so other symbologies in the frame produce
        // DECODE_FAILED.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        mReader.setHints(hints);
    }

    Handler getHandler() {
        try {
            mHandlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return mHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == QUIT) {
                    Looper myLooper = Looper.myLooper();
                    if (myLooper != null) {
                        myLooper.quit();
                    }
                }
            }
        };
        mHandlerReady.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // Reads width*height luminance bytes from the start of the array, with no crop offset
            // and no flip; for a 1280x720 frame that is 921,600 bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    0, 0, width, height, false);
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            result = null;
        } catch (IllegalArgumentException e) {
            result = null;
        } finally {
            // decodeWithState keeps reader state between calls, so the reader is reset after every
            // frame, whether or not it decoded.
            mReader.reset();
        }
        // One reply per DECODE keeps CaptureActivityHandler's frame loop going, since a failure
        // makes it request the next frame.
        if (result != null) {
            Message.obtain(mResultHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result.getText()).sendToTarget();
        } else {
            Message.obtain(mResultHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
