/*
 * Callback interfaces for view size changes, and for delivered frames with their angle and size
 * plus state changes.
 */
package com.ss.android.bytedcert.camera.common;

/** Callback for Camera Class */
public interface CameraListeners {
  interface SizeListener {
    void onSizeChanged(int orientation, int rotation);
  }

  interface FrameListener {
    void onFrame(byte[] rgb, int angle, int size);

    void onStateChanged(int state);
  }
}
