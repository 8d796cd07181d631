/*
 * Opens the default camera and releases it at once; an exception or a null camera means
 * unavailable.
 */
package com.ss.android.cert.manager;

import android.hardware.Camera;

/**
 * Camera access check for systems without runtime permissions: the camera counts as available
 * when it can be opened.
 */
public class CameraCompat {
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on every path, including the true return, so the probe never keeps the camera
            // open.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
