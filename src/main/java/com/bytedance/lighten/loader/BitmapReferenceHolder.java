/*
 * Carries a Fresco CloseableReference to a Bitmap as an ImageResult, and getBitmapRef returns the
 * stored field itself without opening or closing anything.
 */
package com.bytedance.lighten.loader;

import android.graphics.Bitmap;

import com.bytedance.lighten.core.callback.ImageResult;
import com.facebook.common.references.CloseableReference;

class BitmapReferenceHolder implements ImageResult {
  private CloseableReference<Bitmap> bitmapRef;

  public CloseableReference<Bitmap> getBitmapRef() {
    return bitmapRef;
  }
}
