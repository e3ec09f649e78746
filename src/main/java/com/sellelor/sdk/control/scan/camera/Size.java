package com.sellelor.sdk.control.scan.camera;

/**
 * Width and height of a camera frame or an image, in pixels.
 */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
