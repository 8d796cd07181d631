/*
 * Native still-image liveness: create a handler from model and parameter paths, predict on image
 * frames, then release the handle.
 */
package com.ss.android.bytedcert.cvlibrary;

public class StillLiveness extends FaceLivenessBase {
  public native int native_SL_CreateHandler(String modelPath, String paramPath);

  public native int native_SL_DoPredict(byte[] image, int format, int width, int height, int stride, int orientation);

  public native int native_SL_ReleaseHandle();
}
