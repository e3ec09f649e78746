package com.sellelor.sdk.control.zbar.lib.camera;

/**
 * Flashlight hooks around opening and closing the camera. Scanning works by the ambient light:
 * the torch is left as the camera parameters set it, so both are no-ops.
 */
final class FlashlightManager {
    private FlashlightManager() {
    }

    static void enableFlashlight() {
    }

    static void disableFlashlight() {
    }
}
