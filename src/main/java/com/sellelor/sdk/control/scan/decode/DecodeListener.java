/*
 * Receives each decode outcome: the ZXing Result, source and bitmap on success, and the source
 * alone on failure. As a ResultPointCallback it also receives found points.
 */
package com.sellelor.sdk.control.scan.decode;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

/**
 * callback interface scan the result
 */
public interface DecodeListener extends ResultPointCallback
{
    void onDecodeSuccess(Result rawResult,
                        LuminanceSource source, Bitmap barcode);

    void onDecodeFailed(LuminanceSource source);
}
