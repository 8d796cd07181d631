/*
 * Decodes a byte stream of ops and draws each one as it is read. Each op is an int code followed
 * by its own fields. Rect ops are drawn at once, text ops go through drawText, and delegate ops
 * resolve an element index through the resource manager and hand it to the host. One Paint is
 * shared by all ops and is reset before each use. Drawing ends at the end of the data, at an
 * unknown op, or when a read fails.
 */
package com.bytedance.xelement.markdown.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.bytedance.xelement.markdown.core.DataInputReader;
import com.bytedance.xelement.markdown.core.MarkdownEngine;
import com.ttreader.tttext.lite.TTTextUtils;

import java.io.IOException;

/** Draws the ops of the markdown core (in dp) on a canvas in px; inline elements go to the run host. */
public class MarkdownRenderer {
  private final Canvas mCanvas;
  private final MarkdownResourceManager mResourceManager;
  private final MarkdownRunHost mHost;
  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public MarkdownRenderer(Canvas canvas, MarkdownResourceManager resourceManager, MarkdownRunHost host) {
    mCanvas = canvas;
    mResourceManager = resourceManager;
    mHost = host;
  }

  /**
   * All stream coordinates and sizes are in dp, so each one is scaled here before it reaches the
   * canvas.
   */
  private static float px(float dp) {
    return TTTextUtils.Dp2Px(dp);
  }

  public void render(byte[] data) {
    if (data == null) {
      return;
    }
    DataInputReader in = new DataInputReader(data);
    try {
      while (in.available() > 0) {
        int op = in.readInt();
        // Ops carry no length, so the fields must be read in exactly this order to keep the stream
        // aligned for the next op.
        if (op == MarkdownEngine.OP_RECT) {
          float l = in.readFloat(), t = in.readFloat(), r = in.readFloat(), b = in.readFloat();
          // The reset clears what the last text op set (typeface, underline, strike), so a rect
          // never inherits them.
          mPaint.reset();
          mPaint.setColor(in.readInt());
          mCanvas.drawRect(px(l), px(t), px(r), px(b), mPaint);
        } else if (op == MarkdownEngine.OP_TEXT) {
          drawText(in);
        } else if (op == MarkdownEngine.OP_DELEGATE) {
          InlineElement element = mResourceManager.getElement(in.readInt());
          // The px values are truncated toward zero, so 10.7 px becomes 10.
          Rect rect = new Rect((int) px(in.readFloat()), (int) px(in.readFloat()),
              (int) px(in.readFloat()), (int) px(in.readFloat()));
          // The four bounds were already read above, so a missing element is skipped without
          // breaking the stream.
          if (element != null) {
            mHost.drawRunDelegate(element, rect);
          }
        } else {
          // An unknown op cannot be skipped because its size is unknown, so drawing stops here.
          return;
        }
      }
    } catch (IOException e) {
      // A cut stream ends the drawing.
    }
  }

  private void drawText(DataInputReader in) throws IOException {
    // The field order is x, baseline and size (dp), then color, flags, font index and text.
    float x = in.readFloat(), baseline = in.readFloat(), size = in.readFloat();
    int color = in.readInt();
    int flags = in.readInt();
    Typeface font = mResourceManager.getTypeface(in.readInt());
    String text = in.readString();
    mPaint.reset();
    // reset() also drops the ANTI_ALIAS_FLAG set at construction, so antialiasing is turned back
    // on for text.
    mPaint.setAntiAlias(true);
    mPaint.setTextSize(px(size));
    mPaint.setColor(color);
    // The monospace flag overrides the document font; otherwise the font may be null for index 0,
    // which gives the default family.
    Typeface family = (flags & MarkdownEngine.FLAG_MONOSPACE) != 0 ? Typeface.MONOSPACE : font;
    // Only the bold and italic bits of flags reach the style. For example, flags with BOLD (1) and
    // ITALIC (2) set give BOLD_ITALIC (3).
    mPaint.setTypeface(Typeface.create(family, flags & Typeface.BOLD_ITALIC));
    mPaint.setUnderlineText((flags & MarkdownEngine.FLAG_UNDERLINE) != 0);
    mPaint.setStrikeThruText((flags & MarkdownEngine.FLAG_STRIKE) != 0);
    mCanvas.drawText(text, px(x), px(baseline), mPaint);
  }
}
