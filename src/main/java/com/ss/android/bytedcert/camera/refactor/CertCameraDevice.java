/*
 * Defines the camera contract a capture screen drives: open, preview into a SurfaceTexture of the
 * given size, stop, then release. Results come back through CameraCallback.
 */
package com.ss.android.bytedcert.camera.refactor;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;

/**
 * Camera abstraction used by the certification flow; open() reports through CameraCallback, and
 * startPreview() is meaningful only after a successful open.
 */
public interface CertCameraDevice {
    void open(Context context, boolean zoom, CertCameraDevice.CameraCallback callback);

    void startPreview(SurfaceTexture surfaceTexture, int w, int h);

    void onEvent(String type, Object data);

    void stopPreview();

    void release();

    boolean isFlashOn();

    boolean isFrontFacing();

    int getOrientation();

    /**
     * Supplied by the caller at open. Besides receiving frames and status, it hands the device its
     * CameraDialog settings and its GLSurfaceView.
     */
    interface CameraCallback {
        void onOpened(boolean result);

        /**
         * Receives raw frame bytes from the device; the format depends on the implementation.
         */
        void onFrame(byte[] pic);

        void onError();

        CameraDialog getPreviewConfig();

        GLSurfaceView getGlSurfaceView();

        void onCameraReady();
    }
}
