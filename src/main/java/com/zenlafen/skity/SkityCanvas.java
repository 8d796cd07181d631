/*
 * Wraps a native canvas behind a single `long` handle, and every native method takes that handle
 * as its first argument. The constructor creates the native canvas, reading the performance
 * setting at that moment. `finalize` destroys the canvas only while the handle is non-zero, then
 * clears it. The remaining native declarations map canvas operations (save/restore, transforms,
 * clipping, drawing, text measurement, surface lifecycle) onto that handle.
 */
package com.zenlafen.skity;

import android.graphics.Bitmap;
import android.view.Surface;

import com.zenlafen.animax.util.AnimaXUtils;

public class SkityCanvas {
  /**
   * The first flag turns on performance mode and the second asks the native side to reuse an
   * unused canvas. The result is the handle that every later call passes in.
   */
  private native long nativeCreateCanvas(boolean enable_performance, boolean reuse_canvas_if_not_use);

  private native void nativeDestroyCanvas(long canvasPtr);

  private native void nativeOnSurfaceCreated(long canvasPtr, Surface surface);

  private native void nativeOnSurfaceChanged(long canvasPtr, int width, int height, Surface surface);

  private native void nativeOnSurfaceDestroyed(long canvasPtr);

  private native void nativeFlushCanvas(long canvasPtr);

  private native int nativeSave(long canvasPtr);

  private native void nativeRestore(long canvasPtr);

  private native void nativeRestoreToCount(long canvasPtr, int saveCount);

  private native int nativeSaveLayer(long canvasPtr, float left, float top, float right, float bottom, long paintPtr);

  private native void nativeTranslate(long canvasPtr, float x, float y);

  private native void nativeRotate(long canvasPtr, float angle, float px, float py);

  private native void nativeScale(long canvasPtr, float sx, float sy);

  private native void nativeClipRect(long canvasPtr, float left, float top, float right, float bottom, int nativeOpacity);

  private native void nativeClipPath(long canvasPtr, long pathPtr, int nativeOpacity);

  private native void nativeDrawRect(long canvasPtr, float left, float top, float right, float bottom, long paintPtr);

  private native void nativeDrawPath(long canvasPtr, long pathPtr, long paintPtr);

  private native void nativeDrawRoundRect(long canvasPtr, float left, float top, float right, float bottom, float radiusX, float radiusY, long paintPtr);

  private native void nativeDrawCircle(long canvasPtr, float x, float y, float radius, long paintPtr);

  private native void nativeDrawBitmap(long canvasPtr, Bitmap bitmap, long paintPtr, float left, float top, float right, float bottom, float dst_left, float dst_top, float dst_right, float dst_bottom, long samplingOptionsPtr);

  private native void nativeDrawColor(long canvasPtr, int color, int nativeBlendMode);

  private native void nativeDrawText(long canvasPtr, String text, float x, float y, int direction, long paintPtr);

  private native float nativeMeasureText(long canvasPtr, String text, long paintPtr);

  /**
   * Zero means no native canvas is held, which is the value `finalize` checks before destroying.
   */
  private long nativeCanvasHandle = 0L;

  public SkityCanvas() {
    // The performance flag comes from `AnimaXUtils` once, at construction. Reuse is always passed
    // as false here.
    nativeCanvasHandle = nativeCreateCanvas(AnimaXUtils.isPerformanceEnabled(), false);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      if (nativeCanvasHandle != 0L) {
        nativeDestroyCanvas(nativeCanvasHandle);
        // Clearing the handle after destroying makes any later `finalize` call skip the destroy
        // instead of freeing the same native canvas twice.
        nativeCanvasHandle = 0L;
      }
    } finally {
      // Because this sits in `finally`, the superclass finalizer still runs if the native destroy
      // throws.
      super.finalize();
    }
  }
}
