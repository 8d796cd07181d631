/*
 * Base class for drawing hooks around rendered markdown; the factory maps the config type
 * text-mask to TextMask and returns null for a missing or unknown type.
 */
package com.bytedance.xelement.markdown;

import android.graphics.Canvas;

import com.zenlafen.react.bridge.ReadableMap;

public class MarkdownDecoration {
  public static MarkdownDecoration create(ReadableMap config) {
    var type = config.getString("type", null);
    if (type == null) {
      return null;
    }
    switch (type) {
      case "text-mask":
        return new TextMask(config);
      default:
        return null;
    }
  }

  public void drawBefore(Canvas canvas, RenderContext context) {}

  public void drawAfter(Canvas canvas, RenderContext context) {}
}
