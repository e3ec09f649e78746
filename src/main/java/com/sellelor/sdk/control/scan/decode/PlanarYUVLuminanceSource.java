package com.sellelor.sdk.control.scan.decode;

import android.graphics.Rect;

import com.sellelor.sdk.control.scan.camera.Size;

/**
 * A camera preview frame (YUV, luminance plane first), cut to the crop rectangle; the whole
 * frame when the rectangle is null or does not fit inside it.
 */
public class PlanarYUVLuminanceSource extends LuminanceSource {

    public PlanarYUVLuminanceSource(byte[] yuvData, Size dataSize, Rect crop) {
        super(create(yuvData, dataSize, crop));
    }

    private static com.google.zxing.PlanarYUVLuminanceSource create(byte[] yuvData, Size dataSize, Rect crop) {
        Rect area = new Rect(0, 0, dataSize.width, dataSize.height);
        if (crop != null && !crop.isEmpty() && area.contains(crop)) {
            area = crop;
        }
        return new com.google.zxing.PlanarYUVLuminanceSource(yuvData, dataSize.width, dataSize.height,
                area.left, area.top, area.width(), area.height(), false);
    }
}
