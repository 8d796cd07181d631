/*
 * Paints a gradient over a character range after the text is drawn. The gradient drawable is built
 * lazily from the screen metrics and then cached, and either end of the range may count back from
 * the typewriter position. Each selection rectangle shows its own slice of one shared strip, so
 * the gradient flows across line breaks.
 */
package com.bytedance.xelement.markdown;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.zenlafen.react.bridge.ReadableArray;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.ui.utils.BackgroundDrawable;
import com.zenlafen.tasm.utils.GradientUtils;

import java.util.ArrayList;

public class TextMask extends MarkdownDecoration {
  private String color;
  private final int rangeStart;
  private final int rangeEnd;
  private BackgroundDrawable backgroundDrawable;

  public TextMask(ReadableMap config) {
    this.color = config.getString("color", null);
    this.rangeStart = config.getInt("rangeStart", 0);
    // Both ends default to 0, so a config without a range draws nothing.
    this.rangeEnd = config.getInt("rangeEnd", 0);
  }

  @Override
  public void drawAfter(Canvas canvas, RenderContext context) {
    super.drawAfter(canvas, context);
    if (this.color == null || this.color.isEmpty()) {
      return;
    }
    if (this.backgroundDrawable == null) {
      var node = context.nodeRef.get();
      if (node == null) {
        return;
      }
      var metrics = node.getContext().getScreenMetrics();
      var gradient =
          GradientUtils.getGradientArray(
              this.color,
              metrics.widthPixels,
              1,
              1,
              0,
              0,
              1,
              metrics.widthPixels,
              metrics.heightPixels);
      // Clearing color makes every later call return at the first check instead of parsing again.
      if (gradient == null) {
        this.color = null;
        return;
      }
      this.backgroundDrawable = new BackgroundDrawable(node.getContext(), 0);
      this.backgroundDrawable.setLayerImage(gradient, null);
    }
    var start = this.rangeStart;
    var end = this.rangeEnd;
    // Negative range ends count back from the current typewriter position.
    if (end < 0 || start < 0) {
      // With the typewriter at char 10, start -3 becomes 8 and end -1 becomes 10; results below
      // zero clamp to 0.
      final var currentChar = context.document.typewriterStepToChar(context.typewriterStep);
      if (start < 0) {
        start = Integer.max(0, start + currentChar + 1);
      }
      if (end < 0) {
        end = Integer.max(end + currentChar + 1, 0);
      }
    }
    if (start >= end) {
      return;
    }
    var rects = context.document.getSelectionRectByCharPos(start, end);
    float totalWidth = 0;
    float totalHeight = 0;
    for (var rect : rects) {
      totalWidth += rect.width();
      totalHeight = Float.max(totalHeight, rect.height());
    }
    // The strip is as wide as all rectangles laid end to end and as tall as the tallest one, so
    // widths 100 and 60 give 160.
    this.backgroundDrawable.setBounds(0, 0, (int) totalWidth, (int) totalHeight);
    float offset = 0;
    for (var rect : rects) {
      canvas.save();
      var ty = (rect.height() - totalHeight) / 2;
      canvas.clipRect(rect);
      // Shifting left by offset shows the part of the strip after the earlier rectangles, so the
      // second one shows x 100 to 160; ty centres the strip on a shorter line.
      canvas.translate(rect.left - offset, rect.top + ty);
      backgroundDrawable.draw(canvas);
      offset += rect.width();
      canvas.restore();
    }
  }
}
