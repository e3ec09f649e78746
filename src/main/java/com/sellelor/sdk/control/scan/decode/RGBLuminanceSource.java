package com.sellelor.sdk.control.scan.decode;

import com.sellelor.sdk.control.scan.camera.Size;

/**
 * An image of ARGB pixels (e.g. a picture from the album).
 */
public class RGBLuminanceSource extends LuminanceSource {

    public RGBLuminanceSource(int[] pixels, Size size) {
        super(new com.google.zxing.RGBLuminanceSource(size.width, size.height, pixels));
    }
}
