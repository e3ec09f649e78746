/*
 * Receives SDK callbacks that QSRemoteControlSDKImpl delivers on the main thread.
 */
package com.sellelor.sdk.control.sdk;

public interface QSRemoteControlListener {
    void onLeave(long leaveReason);

    void onUploadLocalLog(long state);

    void onJoinConferenceWithBoxIdFailed(String msg);
}
