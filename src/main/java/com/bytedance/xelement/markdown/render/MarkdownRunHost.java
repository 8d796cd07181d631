/*
 * Receives each inline element with the pixel rectangle the renderer computed for it.
 */
package com.bytedance.xelement.markdown.render;

import android.graphics.Rect;

/** Draws the inline elements (images, inline views, backgrounds) the renderer meets, at their px bounds. */
public interface MarkdownRunHost {
  void drawRunDelegate(InlineElement span, Rect rect);
}
