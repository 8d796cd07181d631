/*
 * Lets the renderer and run host size inline boxes without knowing their type.
 */
package com.bytedance.xelement.markdown.render;

/** An inline box laid out in a line of text: its advance and vertical extent around the baseline, in px. */
public interface InlineElement {
  float getWidth();

  float getAscent();

  float getDescent();
}
