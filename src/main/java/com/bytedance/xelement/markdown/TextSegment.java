/*
 * A plain record stored in RenderContext.segments, keyed by string.
 */
package com.bytedance.xelement.markdown;

import android.graphics.RectF;

public class TextSegment {
  public String label;
  public String url;
  public int index;
  public RectF bounds;
}
