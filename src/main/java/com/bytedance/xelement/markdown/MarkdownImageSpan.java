/*
 * Inline image span that reads an ImageLoader's drawable, width and height. A positive size from
 * the constructor overrides the loaded size for drawing, width and ascent.
 */
package com.bytedance.xelement.markdown;

import android.graphics.Canvas;
import android.graphics.Rect;

public class MarkdownImageSpan extends SizedSpan {
  /**
   * Package-visible and may be null. In that case draw does nothing and sizes come from the
   * constructor values.
   */
  ImageLoader image;

  MarkdownImageSpan(ImageLoader image, int w, int h) {
    super(w, h);
    this.image = image;
  }

  /**
   * With an explicit size, the image is stretched into the bounds and clipped. Otherwise it uses
   * the loaded size, placed at the top-left corner of the bounds.
   */
  public void draw(Canvas canvas, Rect drawBounds) {
    if (image == null || image.drawable == null) {
      return;
    }
    // save and restore keep the clip and bounds changes from reaching later drawing.
    canvas.save();
    if (width > 0 && height > 0) {
      image.drawable.setBounds(drawBounds);
      canvas.clipRect(drawBounds);
    } else {
      image.drawable.setBounds(drawBounds.left, drawBounds.top,
          drawBounds.left + image.width, drawBounds.top + image.height);
    }
    image.drawable.draw(canvas);
    canvas.restore();
  }

  // Without an explicit size, the loaded image's size is used.
  @Override
  public float getAscent() {
    // Ascent is negative above the baseline. Example: height 40 gives -40; with height 0 and a
    // loaded height of 30, the result is -30.
    return height > 0 || image == null ? -height : -image.height;
  }

  @Override
  public float getWidth() {
    // Width and height are checked separately, so an explicit width with height 0 mixes a fixed
    // width with the loaded height.
    return width > 0 || image == null ? width : image.width;
  }
}
