/*
 * Drives the scan loop on the thread that creates it. The constructor starts the decode thread and
 * the preview, then requests one frame and one focus pass. Each DECODE_FAILED reply requests the
 * next frame, and each AUTO_FOCUS reply requests the next focus pass, both only while the state is
 * PREVIEW. DECODE_SUCCEEDED moves the state to SUCCESS, which stops both loops, and passes the
 * text to the activity. quitSynchronously moves the state to DONE and stops the decode thread.
 */
package com.sellelor.sdk.control.zbar.lib.decode;

import android.os.Handler;
import android.os.Message;

import com.sellelor.sdk.control.scan.CaptureActivity;
import com.sellelor.sdk.control.zbar.lib.camera.CameraManagerZbar;

/**
 * Runs the live scan of CaptureActivity: starts the preview, asks the camera for frames and
 * focus passes, has DecodeThread decode each frame, and hands a decoded text to
 * CaptureActivity.handleDecode. A failed frame asks for the next one.
 */
public final class CaptureActivityHandler extends Handler {
    static final int DECODE_SUCCEEDED = 10;
    static final int DECODE_FAILED = 11;
    private static final int AUTO_FOCUS = 12;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity mActivity;
    private final DecodeThread mDecodeThread;
    private State mState;

    public CaptureActivityHandler(CaptureActivity activity) {
        mActivity = activity;
        mDecodeThread = new DecodeThread(this);
        mDecodeThread.start();
        // Starting in SUCCESS lets restartPreviewAndDecode take its only branch and switch to
        // PREVIEW.
        mState = State.SUCCESS;
        CameraManagerZbar.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                if (mState == State.PREVIEW) {
                    CameraManagerZbar.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                mState = State.SUCCESS;
                // Nothing in this class requests another frame after a result, and the SUCCESS
                // state also ends the focus loop at its next reply.
                mActivity.handleDecode((String) message.obj);
                break;
            case DECODE_FAILED:
                if (mState == State.PREVIEW) {
                    CameraManagerZbar.get().requestPreviewFrame(mDecodeThread.getHandler(), DecodeThread.DECODE);
                }
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        mState = State.DONE;
        CameraManagerZbar.get().stopPreview();
        Message.obtain(mDecodeThread.getHandler(), DecodeThread.QUIT).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end. The removeMessages calls then
            // drop replies already queued, so no stale frame or focus request follows.
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }

    private void restartPreviewAndDecode() {
        if (mState == State.SUCCESS) {
            mState = State.PREVIEW;
            CameraManagerZbar.get().requestPreviewFrame(mDecodeThread.getHandler(), DecodeThread.DECODE);
            CameraManagerZbar.get().requestAutoFocus(this, AUTO_FOCUS);
        }
    }
}
