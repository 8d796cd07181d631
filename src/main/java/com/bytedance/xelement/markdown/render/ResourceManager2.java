package com.bytedance.xelement.markdown.render;

import android.graphics.Typeface;

import java.util.ArrayList;

/** Inline elements and fonts of one document, by the index the layout refers to them with. */
public class ResourceManager2 {
  public static class Font {
    public final int mIndex;
    public final Typeface mTypeface;
    public final String mName;

    Font(int index, Typeface typeface, String name) {
      mIndex = index;
      mTypeface = typeface;
      mName = name;
    }
  }

  private final ArrayList<InlineElement> mElements = new ArrayList<>();
  // Font index 0 means no font, so the list starts with an empty slot.
  private final ArrayList<Font> mFonts = new ArrayList<>();

  public ResourceManager2() {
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
    return index >= 0 && index < mElements.size() ? mElements.get(index) : null;
  }

  public synchronized Font addFont(Typeface typeface, String name) {
    Font font = new Font(mFonts.size(), typeface, name);
    mFonts.add(font);
    return font;
  }

  public synchronized Typeface getTypeface(int index) {
    Font font = index > 0 && index < mFonts.size() ? mFonts.get(index) : null;
    return font == null ? null : font.mTypeface;
  }
}
