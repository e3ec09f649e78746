/*
 * Holds the build string that QSRemoteControlSDKImpl passes to the controller in both init
 * methods.
 */
package com.sellelor.sdk.control.sdk;

public class QSRemoteControllerSdkVersion {
    /**
     * REMOTECONTROLSDK v1.0.18版本
     */
    public static final String BUILD = "1.0.18-B";
}
