/*
 * Forwards row reads, the full matrix and cropping to the wrapped zxing source. Its width and
 * height are copied from that source when it is built.
 */
package com.sellelor.sdk.control.scan.decode;

/**
 * Grey-level image the SDK hands to the zxing decoder; its subclasses wrap zxing's own sources.
 */
public abstract class LuminanceSource extends com.google.zxing.LuminanceSource {
    private final com.google.zxing.LuminanceSource mDelegate;

    protected LuminanceSource(com.google.zxing.LuminanceSource delegate) {
        // The size is fixed here from the delegate; a later change to the delegate would not
        // change it.
        super(delegate.getWidth(), delegate.getHeight());
        mDelegate = delegate;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return mDelegate.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return mDelegate.getMatrix();
    }

    @Override
    public boolean isCropSupported() {
        return mDelegate.isCropSupported();
    }

    @Override
    public com.google.zxing.LuminanceSource crop(int left, int top, int width, int height) {
        // The result is the delegate's own cropped source, not an instance of this class.
        return mDelegate.crop(left, top, width, height);
    }
}
