package com.sellelor.sdk.control.scan.camera;

/**
 * Callback for the result of a previewFrame request.
 */
public interface PreviewFrameShotListener
{

    /**
     * Delivers the raw preview bytes together with the frame size they describe.
     */
    abstract void onPreviewFrame(byte[] rawImage, Size size);
}
