/*
 * Wraps one MarkdownEngine instance, held by a long handle, and converts between the caller's
 * pixel values and the engine's dp values in both directions. The handle is created in the
 * constructor, and destroy releases it and clears it to 0. Each public method that reaches the
 * engine tests for 0 first and returns an empty, zero or null result instead. Release happens once
 * both destroyLayoutData and destroyDrawData have been called, in either order, or at
 * finalization. Images, fonts, inline views and backgrounds that the engine requests are built by
 * the MarkdownHost and registered in a MarkdownResourceManager; getRunDelegateSize later turns the
 * returned ids back into sizes.
 */
package com.bytedance.xelement.markdown;

import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.bytedance.xelement.markdown.render.InlineElement;
import com.bytedance.xelement.markdown.render.MarkdownRenderer;
import com.bytedance.xelement.markdown.render.MarkdownResourceManager;
import com.bytedance.xelement.markdown.core.MarkdownEngine;
import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.base.Assertions;
import com.ttreader.tttext.lite.TTTextUtils;

import java.io.IOException;
import java.util.ArrayList;

/** wrap markdown cpp api (the core is MarkdownEngine, behind the same handle) */
public class MarkdownDocument {
  /**
   * Granularities for the selectionRange argument of getCharRangeByPoint, which passes the value
   * to the engine unchanged.
   */
  public static final int SELECTION_RANGE_CHAR = 0;
  public static final int SELECTION_RANGE_WORD = 1;
  public static final int SELECTION_RANGE_SENTENCE = 2;
  public static final int SELECTION_RANGE_PARAGRAPH = 3;

  public static final int TOUCH_STATE_NONE = 0;
  public static final int TOUCH_STATE_ON_SCROLL = 1;

  /**
   * Codes onTouchEvent hands to the engine layer; UNKNOWN covers any action other than down, move,
   * up and cancel.
   */
  private static final int TOUCH_EVENT_UNKNOWN = 0;
  private static final int TOUCH_EVENT_DOWN = 1;
  private static final int TOUCH_EVENT_MOVE = 2;
  private static final int TOUCH_EVENT_UP = 3;
  private static final int TOUCH_EVENT_CANCEL = 4;

  /**
   * Engine handle from MarkdownEngine.create; 0 means released. The native helpers below do not
   * test it, so their public callers must.
   */
  private long mInstance;

  /**
   * Dereferenced without a null check in loadImage, loadFont, measureInlineView and
   * generateBackground, so those calls need a non-null host.
   */
  private MarkdownHost mLoader;
  /**
   * Target that onTextOverflow reports overflow events to.
   */
  private MarkdownShadowNode mShadowNode;
  private MarkdownResourceManager mResourceManager;
  /**
   * Each teardown half sets its own flag, and the handle is released only when both are set.
   */
  private boolean mLayoutDestroyed;
  private boolean mDrawDestroyed;

  /**
   * The engine instance is created here with this document passed to MarkdownEngine.create, so the
   * handle is valid from construction until destroy.
   */
  public MarkdownDocument(MarkdownHost imageLoader, MarkdownShadowNode shadowNode) {
    mLoader = imageLoader;
    mInstance = nativeCreateInstance();
    mResourceManager = new MarkdownResourceManager();
    mShadowNode = shadowNode;
    mLayoutDestroyed = false;
    mDrawDestroyed = false;
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    destroy();
  }

  public void destroy() {
    // Setting the handle to 0 makes repeated calls harmless and makes every later engine-backed
    // call return its empty result.
    if (mInstance != 0) {
      nativeDestroyInstance(mInstance);
      mInstance = 0;
    }
  }

  /**
   * Synchronized together with destroyDrawData, so whichever of the two runs second sees the
   * other's flag and releases the engine, e.g. layout teardown then draw teardown releases on the
   * draw call.
   */
  public synchronized void destroyLayoutData() {
    mLayoutDestroyed = true;
    if (mDrawDestroyed) {
      destroy();
    }
  }

  public synchronized void destroyDrawData() {
    mDrawDestroyed = true;
    if (mLayoutDestroyed) {
      destroy();
    }
  }

  /**
   * Draws the full content: nativeDraw passes Integer.MAX_VALUE as the position and false for
   * cursor visibility, and the returned bytes go straight to the renderer.
   */
  public synchronized void draw(MarkdownRenderer renderer) {
    if (mInstance == 0) {
      return;
    }
    byte[] data = nativeDraw(mInstance);
    renderer.render(data);
  }

  /**
   * pos is a typewriter step, not a char index; nativeDrawWithCursor converts it through
   * typewriterStepToChar before drawing.
   */
  public synchronized void drawWithCursor(MarkdownRenderer renderer, int pos, boolean isVisible) {
    if (mInstance == 0) {
      return;
    }
    byte[] data = nativeDrawWithCursor(mInstance, pos, isVisible);
    renderer.render(data);
  }

  /**
   * Returns the cursor geometry for a char index; entries 0, 1 and 3 are converted to px.
   */
  public float[] findCursorPosition(int pos, boolean trailing) {
    if (mInstance == 0) {
      // A zeroed array of four entries, so index 3 is in range as in the native result.
      return new float[4];
    }
    float[] ret = nativeGetCursorPosition(mInstance, pos, trailing);
    ret[0] = TTTextUtils.Dp2Px(ret[0]);
    ret[1] = TTTextUtils.Dp2Px(ret[1]);
    ret[3] = TTTextUtils.Dp2Px(ret[3]);
    return ret;
  }

  public int getMaxTypewriterStep() {
    if (mInstance == 0) {
      return 0;
    }
    return nativeGetMaxTypewriterStep(mInstance);
  }

  /**
   * Only width is converted from px to dp; outerStyle and customTag reach the engine unchanged.
   */
  public void parseMarkdown(String markdown, int outerStyle, int customTag, float width) {
    if (mInstance == 0) {
      return;
    }
    nativeParse(mInstance, markdown, outerStyle, customTag, TTTextUtils.Px2Dp(width));
  }

  /**
   * Bounds go in as dp, and entries 0 and 1 of the engine's result are converted back to px; after
   * release the result is two zeros.
   */
  public float[] layoutMarkdown(float width, float height, int maxLine) {
    if (mInstance == 0) {
      return new float[2];
    }
    float[] ret =
        nativeLayout(
            mInstance, TTTextUtils.Px2Dp(width), TTTextUtils.Px2Dp(height), maxLine);
    ret[0] = TTTextUtils.Dp2Px(ret[0]);
    ret[1] = TTTextUtils.Dp2Px(ret[1]);
    return ret;
  }

  /**
   * Sizes arrive in dp and go to the host in px; the host's element is registered, and its id is
   * what this method returns.
   */
  public int loadImage(String src, float finialWidth, float finialHeight, float maxWidth, float maxHeight) {
    InlineElement element = mLoader.loadImage(src, TTTextUtils.Dp2Px(finialWidth), TTTextUtils.Dp2Px(finialHeight), TTTextUtils.Dp2Px(maxWidth), TTTextUtils.Dp2Px(maxHeight));
    int imageId = mResourceManager.addElement(element);
    return imageId;
  }

  /**
   * Returns 0 when the host cannot build a Typeface; otherwise the font is registered together
   * with its data string and its manager index is returned.
   */
  public int loadFont(String data) {
    Typeface typeface = mLoader.loadFont(data);
    if (typeface == null) {
      return 0;
    }
    return mResourceManager.addFont(typeface, data).mIndex;
  }

  /**
   * Same flow as loadImage: dp sizes are converted to px, the host measures the view, and the
   * element is registered for an id.
   */
  public int measureInlineView(String className, float width, float height) {
    InlineElement element =
        mLoader.measureInlineView(
            className, TTTextUtils.Dp2Px(width), TTTextUtils.Dp2Px(height));
    return mResourceManager.addElement(element);
  }

  /**
   * The radius is converted to px along with the size before the host builds the background.
   */
  public int generateBackground(String bgColor, float width, float height, float radius) {
    InlineElement element =
        mLoader.generateBackground(
            bgColor, TTTextUtils.Dp2Px(width), TTTextUtils.Dp2Px(height), TTTextUtils.Dp2Px(radius));
    return mResourceManager.addElement(element);
  }

  public void onTextOverflow(String elementId) {
    MarkdownEvents.sendTextOverflow(mShadowNode, elementId);
  }

  /**
   * The touch point is converted from px to dp; returns null after release.
   */
  public String[] getLinkByTouchPosition(float x, float y) {
    if (mInstance == 0) {
      return null;
    }
    return nativeGetLinkByPosition(mInstance, TTTextUtils.Px2Dp(x), TTTextUtils.Px2Dp(y));
  }

  /**
   * Returns an empty string, not null, after release.
   */
  public String getContentByCharRange(int startIndex, int endIndex) {
    if (mInstance == 0) {
      return "";
    }
    return nativeGetContentByCharRange(mInstance, startIndex, endIndex);
  }

  /**
   * Reverse of the loading methods: looks up a registered element by id and returns its width,
   * ascent and descent converted from px to dp. An unknown id gives {0, 0, 0}.
   */
  public float[] getRunDelegateSize(int src) {
    InlineElement delegate = mResourceManager.getElement(src);
    float[] res = new float[] {0, 0, 0};
    if (delegate == null) {
      return res;
    }
    res[0] = TTTextUtils.Px2Dp(delegate.getWidth());
    res[1] = TTTextUtils.Px2Dp(delegate.getAscent());
    res[2] = TTTextUtils.Px2Dp(delegate.getDescent());
    return res;
  }

  public MarkdownResourceManager getResourceManager() {
    return mResourceManager;
  }

  /**
   * A null map clears the style by passing null. Otherwise ValuePacker serializes the map into the
   * bytes the engine reads. An IOException during packing is printed, and the engine style is then
   * not updated.
   */
  public void setStyle(ReadableMap styleMap) {
    if (mInstance == 0) {
      return;
    }

    if (styleMap == null) {
      nativeSetStyle(mInstance, null);
      return;
    }
    ValuePacker packer = new ValuePacker();
    try {
      packer.writeMap(styleMap.asHashMap());
      nativeSetStyle(mInstance, packer.toByteArray());
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  public float[] getInlineViewOrigin(String id) {
    if (mInstance == 0) {
      return new float[] {0f, 0f};
    }
    float[] origin = nativeGetInlineViewOrigin(mInstance, id);
    origin[0] = TTTextUtils.Dp2Px(origin[0]);
    origin[1] = TTTextUtils.Dp2Px(origin[1]);
    return origin;
  }

  /**
   * The engine returns a flat array of four values per rectangle, read as left, top, right,
   * bottom. For example, 8 values give 2 RectF, each value converted from dp to px. A null array
   * gives an empty list, and values left over past a multiple of 4 are dropped.
   */
  public ArrayList<RectF> getSelectionRectByCharPos(long start, long end) {
    if (mInstance == 0) {
      return new ArrayList<RectF>();
    }
    float[] ret = nativeGetSelectionRectByCharPos(mInstance, start, end);
    int size = ret == null ? 0 : ret.length / 4;
    ArrayList<RectF> res = new ArrayList<RectF>(size);
    for (int i = 0; i < size; ++i) {
      res.add(
          new RectF(
              TTTextUtils.Dp2Px(ret[4 * i]),
              TTTextUtils.Dp2Px(ret[4 * i + 1]),
              TTTextUtils.Dp2Px(ret[4 * i + 2]),
              TTTextUtils.Dp2Px(ret[4 * i + 3])));
    }
    return res;
  }

  /**
   * Returns {0, 0} after release; otherwise the engine's char range at the point for the given
   * granularity.
   */
  public int[] getCharRangeByPoint(float x, float y, int selectionRange) {
    if (mInstance == 0) {
      return new int[2];
    }
    return nativeGetCharRangeByPoint(
        mInstance, TTTextUtils.Px2Dp(x), TTTextUtils.Px2Dp(y), selectionRange);
  }

  public int getPageCharCount() {
    if (mInstance == 0) {
      return 0;
    }
    return nativeGetPageCharCount(mInstance);
  }

  /**
   * Maps a typewriter step to a char index; drawWithCursor depends on this mapping.
   */
  public int typewriterStepToChar(int step) {
    if (mInstance == 0) {
      return 0;
    }
    return nativeTypewriterStepToChar(mInstance, step);
  }

  /**
   * Joins two parallel engine arrays into TextSegment objects, with bounds converted from dp to
   * px. A null array or a size mismatch yields an empty list.
   */
  public ArrayList<TextSegment> getLinks() {
    ArrayList<TextSegment> segments = new ArrayList<TextSegment>();
    if (mInstance == 0) {
      return segments;
    }

    String[] contents = nativeGetLinks(mInstance);
    float[] rects = nativeGetLinkRects(mInstance);
    if (contents == null || rects == null) {
      return segments;
    }

    // rects holds four floats per link and contents two strings per link, e.g. 8 floats give count
    // 2 and require exactly 4 strings. A mismatch trips the assertion, and if that does not throw,
    // the check below returns the empty list.
    int count = rects.length / 4;
    Assertions.assertCondition(contents.length == count * 2);
    if (contents.length != count * 2) {
      return segments;
    } else {
      for (int index = 0; index < count; ++index) {
        TextSegment segment = new TextSegment();
        segment.index = index;
        // contents holds url and label pairs
        segment.url = contents[index * 2];
        segment.label = contents[index * 2 + 1];
        segment.bounds =
            new RectF(
                TTTextUtils.Dp2Px(rects[index * 4]),
                TTTextUtils.Dp2Px(rects[index * 4 + 1]),
                TTTextUtils.Dp2Px(rects[index * 4 + 2]),
                TTTextUtils.Dp2Px(rects[index * 4 + 3]));
        segments.add(segment);
      }
    }
    return segments;
  }

  /** 获取pageLayout中的所有的image列表 */
  public String[] getImages() {
    if (mInstance == 0) {
      return new String[0];
    }
    return nativeGetImages(mInstance);
  }

  public String getImageByTouchPosition(float x, float y) {
    if (mInstance == 0) {
      return null;
    }
    return nativeGetImageByTouchPosition(mInstance, TTTextUtils.Px2Dp(x), TTTextUtils.Px2Dp(y));
  }

  // Maps MotionEvent actions to the native touch event types
  public int onTouchEvent(int action, float x, float y) {
    if (mInstance == 0) {
      return TOUCH_STATE_NONE;
    }

    // Other actions, such as a second finger's ACTION_POINTER_DOWN, stay TOUCH_EVENT_UNKNOWN; the
    // coordinates are converted from px to dp before the engine call.
    int event = TOUCH_EVENT_UNKNOWN;
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        event = TOUCH_EVENT_DOWN;
        break;
      case MotionEvent.ACTION_MOVE:
        event = TOUCH_EVENT_MOVE;
        break;
      case MotionEvent.ACTION_UP:
        event = TOUCH_EVENT_UP;
        break;
      case MotionEvent.ACTION_CANCEL:
        event = TOUCH_EVENT_CANCEL;
        break;
    }

    return nativeOnTouchEvent(
        mInstance, event, TTTextUtils.Px2Dp(x), TTTextUtils.Px2Dp(y));
  }

  /**
   * Start and end char positions of one syntax span, read as a pair from the engine.
   */
  public static class SyntaxRange {
    public int start;
    public int end;
  }

  /**
   * Returns null, not an empty list, after release. The engine array holds start, end pairs, e.g.
   * {0, 5, 10, 12} gives ranges 0–5 and 10–12; an odd trailing value is ignored.
   */
  public ArrayList<SyntaxRange> getSyntaxRanges(String type) {
    if (mInstance == 0) {
      return null;
    }

    int[] ret = nativeGetSyntaxRange(mInstance, type);
    int size = ret.length / 2;
    ArrayList<SyntaxRange> res = new ArrayList<SyntaxRange>();
    for (int i = 0; i < size; ++i) {
      SyntaxRange range = new SyntaxRange();
      range.start = ret[2 * i];
      range.end = ret[2 * i + 1];
      res.add(range);
    }
    return res;
  }

  public void allowBreakAroundPunctuation(boolean enable) {
    if (mInstance == 0) {
      return;
    }
    nativeAllowBreakAroundPunctuation(mInstance, enable);
  }

  /**
   * Registers this document with the engine and returns the new handle.
   */
  private long nativeCreateInstance() {
    return MarkdownEngine.create(this);
  }

  private void nativeDestroyInstance(long instance) {
    MarkdownEngine.destroy(instance);
  }

  /**
   * The native helpers resolve the handle with MarkdownEngine.of and forward the call without
   * testing for 0, so they rely on the public methods' checks.
   */
  private void nativeSetStyle(long instance, byte[] data) {
    MarkdownEngine.of(instance).setStyle(data);
  }

  private byte[] nativeDraw(long instance) {
    return MarkdownEngine.of(instance).draw(Integer.MAX_VALUE, false);
  }

  /**
   * Converts the step through the public typewriterStepToChar, which tests the handle again before
   * asking the engine.
   */
  private byte[] nativeDrawWithCursor(long instance, int pos, boolean isVisible) {
    return MarkdownEngine.of(instance).draw(typewriterStepToChar(pos), isVisible);
  }

  private float[] nativeGetCursorPosition(long instance, int pos, boolean trailing) {
    return MarkdownEngine.of(instance).getCursorPosition(pos, trailing);
  }

  private int nativeGetMaxTypewriterStep(long instance) {
    return MarkdownEngine.of(instance).getMaxTypewriterStep();
  }

  private void nativeParse(
      long instance, String markdown, int outerStyle, int customTag, float width) {
    MarkdownEngine.of(instance).parse(markdown, outerStyle, customTag, width);
  }

  private float[] nativeLayout(long instance, float width, float height, int maxline) {
    return MarkdownEngine.of(instance).layout(width, height, maxline);
  }

  private String[] nativeGetLinkByPosition(long instance, float x, float y) {
    return MarkdownEngine.of(instance).getLinkByPosition(x, y);
  }

  private String nativeGetContentByCharRange(long instance, int start, int end) {
    return MarkdownEngine.of(instance).getContentByCharRange(start, end);
  }

  private float[] nativeGetInlineViewOrigin(long instance, String elementId) {
    return new float[] {0f, 0f};
  }

  private float[] nativeGetSelectionRectByCharPos(long instance, long start, long end) {
    return MarkdownEngine.of(instance).getSelectionRects(start, end);
  }

  private int[] nativeGetCharRangeByPoint(
      long instance, float x, float y, int selectionRange) {
    return MarkdownEngine.of(instance).getCharRangeByPoint(x, y, selectionRange);
  }

  private int[] nativeGetSyntaxRange(long instance, String type) {
    return MarkdownEngine.of(instance).getSyntaxRanges(type);
  }

  private int nativeGetPageCharCount(long instance) {
    return MarkdownEngine.of(instance).getPageCharCount();
  }

  private int nativeTypewriterStepToChar(long instance, int step) {
    return MarkdownEngine.of(instance).typewriterStepToChar(step);
  }

  private String[] nativeGetLinks(long instance) {
    return MarkdownEngine.of(instance).getLinks();
  }

  private float[] nativeGetLinkRects(long instance) {
    return MarkdownEngine.of(instance).getLinkRects();
  }

  private String[] nativeGetImages(long instance) {
    return MarkdownEngine.of(instance).getImages();
  }

  private String nativeGetImageByTouchPosition(long instance, float x, float y) {
    return MarkdownEngine.of(instance).getImageByTouchPosition(x, y);
  }

  private int nativeOnTouchEvent(long instance, int eventType, float x, float y) {
    return TOUCH_STATE_NONE;
  }

  private void nativeAllowBreakAroundPunctuation(long instance, boolean enable) {}

  public static void initial() {}
}
