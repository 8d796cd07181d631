/*
 * Holds the per-document tables the renderer reads from. Elements get indexes from 0 in the order
 * they are added, while fonts get indexes from 1, leaving 0 for no font. All access is
 * synchronized, so adding and reading may happen on different threads.
 */
package com.bytedance.xelement.markdown.render;

import android.graphics.Typeface;

import java.util.ArrayList;

/** Inline elements and fonts of one document, by the index the layout refers to them with. */
public class MarkdownResourceManager {
  /**
   * The index stored here is the value the layout uses to refer to this font.
   */
  public static class Font {
    public final int mIndex;
    public final Typeface mTypeface;

    Font(int index, Typeface typeface) {
      mIndex = index;
      mTypeface = typeface;
    }
  }

  /**
   * The first element added gets index 0.
   */
  private final ArrayList<InlineElement> mElements = new ArrayList<>();
  // Font index 0 means no font, so the list starts with an empty slot.
  private final ArrayList<Font> mFonts = new ArrayList<>();

  public MarkdownResourceManager() {
    mFonts.add(null);
  }

  /** Returns the element's index, or -1 for no element. */
  public synchronized int addElement(InlineElement element) {
    if (element == null) {
      return -1;
    }
    mElements.add(element);
    return mElements.size() - 1;
  }

  public synchronized InlineElement getElement(int index) {
    // Any index outside the list, including the -1 that addElement gives for null, yields null.
    return index >= 0 && index < mElements.size() ? mElements.get(index) : null;
  }

  public synchronized Font addFont(Typeface typeface, String name) {
    // The index is the list size before adding, so the first font gets 1 and each later one the
    // next number.
    Font font = new Font(mFonts.size(), typeface);
    mFonts.add(font);
    return font;
  }

  public synchronized Typeface getTypeface(int index) {
    // Index 0 and negative indexes give null, which drawText treats as the default family.
    Font font = index > 0 && index < mFonts.size() ? mFonts.get(index) : null;
    return font == null ? null : font.mTypeface;
  }
}
