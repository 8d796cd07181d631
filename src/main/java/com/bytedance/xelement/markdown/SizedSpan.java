/*
 * A fixed-size inline box resting on the baseline: a 20 by 30 span reports width 20, ascent -30
 * and descent 0.
 */
package com.bytedance.xelement.markdown;

import com.bytedance.xelement.markdown.render.InlineElement;

public class SizedSpan implements InlineElement {
  int width = 0;
  int height = 0;

  SizedSpan(int w, int h) {
    width = w;
    height = h;
  }

  @Override
  public float getAscent() {
    return -height;
  }

  @Override
  public float getWidth() {
    return width;
  }

  @Override
  public float getDescent() {
    return 0;
  }
}
