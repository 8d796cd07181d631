/*
 * Callbacks the layout side implements so the core can get images, fonts, measured inline views
 * and backgrounds. The element-returning calls give an InlineElement for the core to place.
 */
package com.bytedance.xelement.markdown;

import android.graphics.Typeface;

import com.bytedance.xelement.markdown.render.InlineElement;

/** What the markdown core asks its host for while laying out (sizes in px). */
public interface MarkdownHost {
  InlineElement loadImage(String src, float width, float height, float maxWidth, float maxHeight);

  Typeface loadFont(String fontFaceName);

  InlineElement measureInlineView(String idSelector, float width, float height);

  InlineElement generateBackground(
      String backgroundImageString, float borderWidth, float borderHeight, float radius);
}
