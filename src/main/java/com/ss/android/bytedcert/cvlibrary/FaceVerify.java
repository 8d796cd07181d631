/*
 * Native face verification: create a handler from model and parameter paths, add an original
 * image, verify frames against it, then release; each returns an int code.
 */
package com.ss.android.bytedcert.cvlibrary;

public class FaceVerify extends FaceLivenessBase {
  public native int native_FV_CreateHandler(String modelPath, String paramPath);

  public native int native_FV_AddOri(byte[] image, int format, int width, int height, int stride, int orientation);

  public native int native_FV_Verify(byte[] image, int format, int width, int height, int stride, int orientation);

  public native int native_FV_ReleaseHandle();
}
