/*
 * Turns markdown into a SpannableStringBuilder, lays it out with a StaticLayout and serialises
 * what to draw. Instances live in a static map under handles from create; of finds one and destroy
 * drops it. Calls run as setStyle, parse, layout, then draw or the queries. parse discards any
 * layout, and everything that reads the layout returns empty or zeroed results until layout runs
 * again. All styling lives in spans, so drawing, hit testing and range queries read the same text,
 * and SyntaxSpan marks element types for getSyntaxRanges.
 */
package com.bytedance.xelement.markdown.core;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;

import com.bytedance.xelement.markdown.MarkdownDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The markdown core behind MarkdownDocument's handle: parses markdown (headings, emphasis, strong,
 * strike-through, inline code, code blocks, links, images, lists, quotes) into styled text, lays it
 * out and writes what to draw as ops for MarkdownRenderer. All sizes and positions are in dp.
 */
public class MarkdownEngine {
  /**
   * Tag written first in each draw record. A rect is followed by four floats and a colour, and a
   * delegate by its id and four floats.
   */
  public static final int OP_RECT = 1;
  public static final int OP_TEXT = 2;
  public static final int OP_DELEGATE = 3;

  /**
   * These flags share an int with the Typeface style bits from StyleSpan (bold 1, italic 2), so
   * they start at 4 to stay distinct.
   */
  public static final int FLAG_MONOSPACE = 4;
  public static final int FLAG_UNDERLINE = 8;
  public static final int FLAG_STRIKE = 16;

  /**
   * Default size factors for h1 to h6, applied to the base size unless the style gives that
   * heading level a fontSize.
   */
  private static final float[] HEADING_SCALE = {2f, 1.5f, 1.25f, 1.1f, 1f, 0.9f};
  /**
   * Needs one to six hashes followed by whitespace. Seven hashes, or a hash with no space after
   * it, does not match, and the line becomes a paragraph.
   */
  private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*)$");
  /**
   * Matched on the untrimmed line, with leading whitespace allowed: a bullet -, * or +, or digits
   * and a dot, then whitespace.
   */
  private static final Pattern LIST_ITEM = Pattern.compile("^\\s*([-*+]|\\d+\\.)\\s+(.*)$");

  /**
   * Handles start at 1 and are not reused. The counter is atomic and the map concurrent, so
   * engines can be created and looked up from different threads.
   */
  private static final AtomicLong sNextHandle = new AtomicLong(1);
  private static final Map<Long, MarkdownEngine> sEngines = new ConcurrentHashMap<>();

  /** A syntax element's range in the styled text, by its type name. */
  public static class SyntaxSpan {
    public final String type;

    SyntaxSpan(String type) {
      this.type = type;
    }
  }

  /** An inline element of the document's resource manager, sized in dp. */
  static class DelegateSpan extends ReplacementSpan {
    final int id;
    final float width;
    final float ascent;
    final float descent;

    /**
     * size holds width, ascent and descent from getRunDelegateSize. Ascent is added to the
     * baseline for the top edge, so it is negative to give room above the line.
     */
    DelegateSpan(int id, float[] size) {
      this.id = id;
      width = size[0];
      ascent = size[1];
      descent = size[2];
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      // Widens the line metrics to fit the element. Example: font ascent -16 and element ascent
      // -40.5 give -41; font descent 4 and element descent 2.2, rounded up to 3, keep 4. The width
      // is rounded up too, so 30.2 becomes 31.
      if (fm != null) {
        fm.ascent = fm.top = Math.min(fm.ascent, (int) Math.floor(ascent));
        fm.descent = fm.bottom = Math.max(fm.descent, (int) Math.ceil(descent));
      }
      return (int) Math.ceil(width);
    }

    /**
     * Draws nothing itself; writeRun emits the element as an OP_DELEGATE op instead.
     */
    @Override
    public void draw(android.graphics.Canvas canvas, CharSequence text, int start, int end, float x,
        int top, int y, int bottom, Paint paint) {}
  }

  /**
   * The engine keeps the document to load fonts and images and to read element sizes during parse
   * and layout.
   */
  private final MarkdownDocument mDocument;
  /**
   * Maps a block name to a map of keys such as fontSize, color, backgroundColor and fontFamily; it
   * is empty when no style is set or the data cannot be read.
   */
  private HashMap<String, Object> mStyle = new HashMap<>();
  private SpannableStringBuilder mText = new SpannableStringBuilder();
  /**
   * Image sources in parse order, cleared at each parse.
   */
  private final ArrayList<String> mImages = new ArrayList<>();
  private float mWidth;
  /**
   * Font index from the document for the normalText fontFamily, or 0 when there is none. Every
   * text op carries it, and basePaint uses it to pick the typeface.
   */
  private int mFontIndex;
  private StaticLayout mLayout;
  /**
   * Number of layout lines that fit the height given to layout. Drawing, queries and page counts
   * stop at this line.
   */
  private int mVisibleLines;

  private MarkdownEngine(MarkdownDocument document) {
    mDocument = document;
  }

  public static long create(MarkdownDocument document) {
    long handle = sNextHandle.getAndIncrement();
    sEngines.put(handle, new MarkdownEngine(document));
    return handle;
  }

  public static MarkdownEngine of(long handle) {
    // Returns null for an unknown or destroyed handle.
    return sEngines.get(handle);
  }

  public static void destroy(long handle) {
    sEngines.remove(handle);
  }

  @SuppressWarnings("unchecked")
  public void setStyle(byte[] data) {
    HashMap<String, Object> style = null;
    if (data != null) {
      // A read failure, or a top-level value that is not a map, leaves style null, so an empty map
      // is used and defaults apply.
      try {
        style = (HashMap<String, Object>) new DataInputReader(data).readValue();
      } catch (IOException | ClassCastException e) {
        style = null;
      }
    }
    mStyle = style == null ? new HashMap<>() : style;
  }

  private Object styleValue(String block, String key) {
    Object map = mStyle.get(block);
    // A missing block, or one that is not a map, gives null and so the caller's default.
    return map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
  }

  private float styleSize(String block, float def) {
    Object v = styleValue(block, "fontSize");
    return v instanceof Number ? ((Number) v).floatValue() : def;
  }

  private int styleColor(String block, String key, int def) {
    Object v = styleValue(block, key);
    if (v instanceof Number) {
      // Numbers become ARGB ints through longValue, so a packed value above Integer.MAX_VALUE
      // keeps its low 32 bits. Example: 4294901760 becomes 0xFFFF0000.
      return (int) ((Number) v).longValue();
    }
    if (v instanceof String) {
      try {
        // Strings are trimmed and parsed with Color.parseColor, for example "#FF0000"; a string it
        // rejects gives the default.
        return Color.parseColor(((String) v).trim());
      } catch (IllegalArgumentException e) {
        return def;
      }
    }
    return def;
  }

  private float baseSize() {
    // Base text size when normalText has no fontSize; like every size in this class it is in dp.
    return styleSize("normalText", 17f);
  }

  private int textColor() {
    return styleColor("normalText", "color", Color.BLACK);
  }

  // ---- parse ----

  /** Parses the [start, end) range of the markdown for a layout width in dp. */
  public void parse(String markdown, int start, int end, float width) {
    // Each parse starts over: text, image list and layout are reset, so layout must run again
    // before drawing or hit tests.
    mWidth = width;
    mText = new SpannableStringBuilder();
    mImages.clear();
    mLayout = null;
    Object family = styleValue("normalText", "fontFamily");
    mFontIndex = family instanceof String ? mDocument.loadFont((String) family) : 0;
    String src = markdown == null ? "" : markdown;
    // The range is clamped to the string. Example: length 10, start -3 and end 50 give 0 to 10;
    // start 12 and end 5 give 10 to 10, an empty range.
    int from = Math.max(0, Math.min(start, src.length()));
    int to = Math.max(from, Math.min(end, src.length()));
    // Limit -1 keeps trailing empty strings, so a final newline gives an empty last line, which
    // the blank check then skips.
    String[] lines = src.substring(from, to).split("\n", -1);
    int i = 0;
    while (i < lines.length) {
      String trimmed = lines[i].trim();
      // Blank lines only separate blocks and add nothing to the text.
      if (trimmed.isEmpty()) {
        i++;
        continue;
      }
      // Blocks are joined by a single newline, and nothing is added before the first block.
      if (mText.length() > 0) {
        mText.append('\n');
      }
      int blockStart = mText.length();
      Matcher heading = HEADING.matcher(trimmed);
      Matcher item = LIST_ITEM.matcher(lines[i]);
      // Lines up to the next one starting with ``` are copied verbatim with no inline parsing, and
      // an unclosed fence runs to the end. Anything after the opening ``` on its own line is
      // dropped.
      if (trimmed.startsWith("```")) {
        StringBuilder code = new StringBuilder();
        for (i++; i < lines.length && !lines[i].trim().startsWith("```"); i++) {
          code.append(code.length() > 0 ? "\n" : "").append(lines[i]);
        }
        // Steps over the closing fence; without one, i passes lines.length and the loop ends.
        i++;
        mText.append(code);
        codeStyle(blockStart, "codeBlock", "code_block");
        continue;
      }
      // The heading and list matchers were built before i moved on, so they still refer to this
      // block's line.
      i++;
      if (heading.matches()) {
        int level = heading.group(1).length();
        parseInline(heading.group(2));
        String block = "h" + level;
        // Example: base 17 and no h1 fontSize give 17 * 2 = 34, so the relative factor is 34 / 17
        // = 2. An h1 fontSize of 24 gives 24 / 17 instead.
        span(new RelativeSizeSpan(styleSize(block, baseSize() * HEADING_SCALE[level - 1]) / baseSize()), blockStart);
        span(new StyleSpan(Typeface.BOLD), blockStart);
        span(new ForegroundColorSpan(styleColor(block, "color", textColor())), blockStart);
        span(new SyntaxSpan("heading"), blockStart);
      } else if (item.matches()) {
        String marker = item.group(1);
        // A numbered item keeps its own marker, for example "3. "; any other marker becomes a
        // bullet and a space. Leading spaces are dropped, so nesting depth is not kept.
        mText.append(Character.isDigit(marker.charAt(0)) ? marker + " " : "\u2022 ");
        parseInline(item.group(2));
        span(new SyntaxSpan("list_item"), blockStart);
      } else if (trimmed.startsWith(">")) {
        // Only the first > is stripped, and a quote covers just this one line; the next line
        // starts a new block.
        parseInline(trimmed.substring(1).trim());
        span(new QuoteSpan(styleColor("quote", "color", Color.LTGRAY)), blockStart);
        span(new SyntaxSpan("quote"), blockStart);
      } else {
        StringBuilder para = new StringBuilder(trimmed);
        // Following lines join the paragraph with single spaces until a blank line or a line that
        // would start another block.
        for (; i < lines.length && continuesParagraph(lines[i]); i++) {
          para.append(' ').append(lines[i].trim());
        }
        parseInline(para.toString());
      }
    }
  }

  private static boolean continuesParagraph(String line) {
    String t = line.trim();
    return !t.isEmpty() && !t.startsWith("```") && !t.startsWith(">")
        && !HEADING.matcher(t).matches() && !LIST_ITEM.matcher(line).matches();
  }

  private void span(Object what, int start) {
    span(what, start, mText.length());
  }

  private void span(Object what, int start, int end) {
    // Empty ranges get no span, so an empty heading or code block carries no styling and no syntax
    // range.
    if (end > start) {
      mText.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  private void codeStyle(int start, String block, String type) {
    span(new TypefaceSpan("monospace"), start);
    span(new ForegroundColorSpan(styleColor(block, "color", textColor())), start);
    span(new BackgroundColorSpan(styleColor(block, "backgroundColor", 0x14000000)), start);
    span(new SyntaxSpan(type), start);
  }

  private void parseInline(String s) {
    int i = 0;
    while (i < s.length()) {
      char c = s.charAt(i);
      int start = mText.length();
      // A backslash copies the next character literally, with no markup meaning. A trailing
      // backslash falls through and is kept as text.
      if (c == '\\' && i + 1 < s.length()) {
        mText.append(s.charAt(i + 1));
        i += 2;
        continue;
      }
      if (c == '`') {
        int close = s.indexOf('`', i + 1);
        // At least one character must sit between the backticks. "``" or an unmatched backtick
        // falls through and is kept as text, and code content is not parsed further.
        if (close > i + 1) {
          mText.append(s, i + 1, close);
          codeStyle(start, "inlineCode", "inline_code");
          i = close + 1;
          continue;
        }
      }
      // For '[' the link starts here; for "![" it starts one character on. link holds the indexes
      // of "](" and of ")".
      int[] link = c == '[' ? linkAt(s, i) : c == '!' && s.startsWith("[", i + 1) ? linkAt(s, i + 1) : null;
      if (link != null && c == '!') {
        // Example: "![a](p.png)" at 0 gives link {3, 10} and src substring(5, 10) = "p.png". The
        // alt text is not kept, and unlike a link URL the source is not trimmed.
        image(s.substring(link[0] + 2, link[1]));
        i = link[1] + 1;
        continue;
      }
      if (link != null) {
        // The label is parsed recursively so it can hold emphasis or code, and the URL is trimmed.
        // Example: "[hi](u)" appends "hi" with a URLSpan of "u" over it.
        parseInline(s.substring(i + 1, link[0]));
        span(new URLSpan(s.substring(link[0] + 2, link[1]).trim()), start);
        span(new ForegroundColorSpan(styleColor("link", "color", 0xFF1B7DF0)), start);
        span(new SyntaxSpan("link"), start);
        i = link[1] + 1;
        continue;
      }
      // Two-character delimiters are tried before single ones, so "**x**" becomes strong rather
      // than nested emphasis. * and _ both give emphasis, and ** and __ both give strong.
      String delim = s.startsWith("**", i) ? "**"
          : s.startsWith("__", i) ? "__"
          : s.startsWith("~~", i) ? "~~"
          : c == '*' || c == '_' ? String.valueOf(c) : null;
      if (delim != null) {
        int close = s.indexOf(delim, i + delim.length());
        // The content must not be empty. "****" or an unmatched marker falls through: its first
        // character is appended as text and scanning moves on by one.
        if (close > i + delim.length()) {
          parseInline(s.substring(i + delim.length(), close));
          if (delim.equals("~~")) {
            span(new StrikethroughSpan(), start);
            span(new SyntaxSpan("delete"), start);
          } else if (delim.length() == 2) {
            span(new StyleSpan(Typeface.BOLD), start);
            span(new SyntaxSpan("strong"), start);
          } else {
            span(new StyleSpan(Typeface.ITALIC), start);
            span(new SyntaxSpan("emphasis"), start);
          }
          // Scanning resumes after the first later occurrence of the same delimiter, which closes
          // the element.
          i = close + delim.length();
          continue;
        }
      }
      mText.append(c);
      i++;
    }
  }

  /** For "[label](url)" at open: the indexes of "](" and of the closing ")", or null. */
  private static int[] linkAt(String s, int open) {
    // Searches forward with no bracket matching. In "[a] b](c)" the "](" found is the one after b,
    // so the whole "a] b" becomes the label.
    int mid = s.indexOf("](", open);
    int close = mid < 0 ? -1 : s.indexOf(')', mid + 2);
    return close < 0 ? null : new int[] {mid, close};
  }

  private void image(String src) {
    int start = mText.length();
    mImages.add(src);
    // The host sizes the image up to the layout width; until it has loaded there is no element
    // and the image takes no room.
    float maxWidth = mWidth > 0 && mWidth < 1e6f ? mWidth : 0;
    // Width and height 0 leave the size to the host, and maxWidth is 0 when the layout width is
    // unbounded. writeRun emits a delegate op only for a non-negative id.
    int id = mDocument.loadImage(src, 0, 0, maxWidth, 0);
    // A single U+FFFC character stands for the image in the text, and isImage recognises image
    // URLSpans by it.
    mText.append('\uFFFC');
    span(new DelegateSpan(id, mDocument.getRunDelegateSize(id)), start);
    span(new URLSpan(src), start);
    span(new SyntaxSpan("image"), start);
  }

  // ---- layout ----

  private TextPaint basePaint() {
    TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(baseSize());
    paint.setColor(textColor());
    // The typeface comes from the document's resource manager at the index parse stored; when that
    // gives null, the paint keeps its default typeface.
    Typeface typeface = mDocument.getResourceManager().getTypeface(mFontIndex);
    if (typeface != null) {
      paint.setTypeface(typeface);
    }
    return paint;
  }

  /** Lays the text out in width x height (dp); returns the size used. maxLine 0 or less: no limit. */
  public float[] layout(float width, float height, int maxLine) {
    TextPaint paint = basePaint();
    // A width at or below 0, or at least 1e6, counts as unbounded. The text's desired width
    // rounded up plus 1 is used, so nothing wraps, and the reported width is the widest visible
    // line.
    boolean bounded = width > 0 && width < 1e6f;
    int w = bounded ? (int) Math.ceil(width) : (int) Math.ceil(Layout.getDesiredWidth(mText, paint)) + 1;
    StaticLayout.Builder builder =
        StaticLayout.Builder.obtain(mText, 0, mText.length(), paint, Math.max(1, w)).setIncludePad(false);
    if (maxLine > 0) {
      builder.setMaxLines(maxLine);
    }
    mLayout = builder.build();
    mVisibleLines = mLayout.getLineCount();
    // Drops lines whose bottom exceeds height but always keeps one. Example: line bottoms 20, 40
    // and 60 with height 45 give 2 visible lines and a reported height of 40.
    while (mVisibleLines > 1 && mLayout.getLineBottom(mVisibleLines - 1) > height) {
      mVisibleLines--;
    }
    float used = 0;
    for (int line = 0; line < mVisibleLines; line++) {
      // getLineRight includes any left offset of the line, so this is the rightmost x any visible
      // line reaches.
      used = Math.max(used, mLayout.getLineRight(line));
    }
    // A bounded width is returned as given even when every line is shorter.
    return new float[] {bounded ? width : used, mLayout.getLineBottom(mVisibleLines - 1)};
  }

  public int getPageCharCount() {
    // The offset just past the last visible line, including a newline that ends it; 0 before
    // layout.
    return mLayout == null ? 0 : mLayout.getLineEnd(mVisibleLines - 1);
  }

  /** One typewriter step shows one more character. */
  public int getMaxTypewriterStep() {
    // Example: visible lines "Hello\n" and "World" give 11 steps.
    return getPageCharCount();
  }

  public int typewriterStepToChar(int step) {
    // Steps are clamped, so -5 gives 0 and a step past the page gives the page's char count.
    return Math.max(0, Math.min(step, getPageCharCount()));
  }

  private int lineEnd(int line) {
    int end = mLayout.getLineEnd(line);
    // Leaves out a line's trailing newline, so x positions and selections stop at the last visible
    // character; an empty line keeps end equal to start.
    return end > mLayout.getLineStart(line) && mText.charAt(end - 1) == '\n' ? end - 1 : end;
  }

  private float horizontal(int line, int offset) {
    // An offset at or past the visible end maps to this line's right edge, even though the layout
    // may place that offset on the next line.
    return offset >= lineEnd(line) ? mLayout.getLineRight(line) : mLayout.getPrimaryHorizontal(offset);
  }

  /** x, line top, 1 once the cursor is at the end of the page (else 0), and the line's bottom. */
  public float[] getCursorPosition(int step, boolean trailing) {
    if (mLayout == null) {
      return new float[4];
    }
    int offset = typewriterStepToChar(step);
    // Clamped to the last visible line, so a step beyond the page puts the cursor at the end of
    // the page's last line.
    int line = Math.min(mLayout.getLineForOffset(offset), mVisibleLines - 1);
    return new float[] {horizontal(line, offset), mLayout.getLineTop(line),
        offset >= getPageCharCount() ? 1 : 0, mLayout.getLineBottom(line)};
  }

  // ---- draw ----

  /** The draw ops of the characters before charLimit, with a caret after them when cursor is set. */
  public byte[] draw(int charLimit, boolean cursor) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Before layout the result is an empty op list.
    if (mLayout == null) {
      return bytes.toByteArray();
    }
    DataOutputWriter out = new DataOutputWriter(bytes);
    try {
      for (int line = 0; line < mVisibleLines; line++) {
        int end = Math.min(lineEnd(line), charLimit);
        for (int s = mLayout.getLineStart(line); s < end; ) {
          // Splits the line wherever a CharacterStyle span starts or ends, so each run has one
          // uniform style and becomes one op.
          int e = mText.nextSpanTransition(s, end, CharacterStyle.class);
          writeRun(out, line, s, e);
          s = e;
        }
      }
      if (cursor) {
        // The caret is 2 wide and reaches from the line top to the line bottom at the charLimit
        // position, in the base text colour.
        float[] pos = getCursorPosition(charLimit, false);
        writeRect(out, pos[0], pos[1], pos[0] + 2, pos[3], textColor());
      }
      out.flush();
    } catch (IOException e) {
      // A byte array stream does not fail.
    }
    return bytes.toByteArray();
  }

  private void writeRun(DataOutputWriter out, int line, int s, int e) throws IOException {
    // x0 uses the run's start offset; x1 uses horizontal, so a run ending at the line end reaches
    // the line's right edge.
    float x0 = mLayout.getPrimaryHorizontal(s);
    float x1 = horizontal(line, e);
    float base = mLayout.getLineBaseline(line);
    float size = baseSize();
    int color = textColor();
    int flags = 0;
    Integer background = null;
    DelegateSpan delegate = null;
    // Sizes multiply across nested RelativeSizeSpans. For foreground and background colours, the
    // last span returned wins.
    for (CharacterStyle style : mText.getSpans(s, e, CharacterStyle.class)) {
      if (style instanceof RelativeSizeSpan) {
        size *= ((RelativeSizeSpan) style).getSizeChange();
      } else if (style instanceof StyleSpan) {
        // Adds the Typeface style bits, so bold and italic together give 3.
        flags |= ((StyleSpan) style).getStyle();
      } else if (style instanceof TypefaceSpan) {
        flags |= FLAG_MONOSPACE;
      } else if (style instanceof ForegroundColorSpan) {
        color = ((ForegroundColorSpan) style).getForegroundColor();
      } else if (style instanceof URLSpan) {
        // Any URLSpan underlines, including the one over an image, although image runs return
        // before any text op is written.
        flags |= FLAG_UNDERLINE;
      } else if (style instanceof StrikethroughSpan) {
        flags |= FLAG_STRIKE;
      } else if (style instanceof BackgroundColorSpan) {
        background = ((BackgroundColorSpan) style).getBackgroundColor();
      } else if (style instanceof DelegateSpan) {
        delegate = (DelegateSpan) style;
      }
    }
    // The background rect is written before the text or element, so it is drawn beneath it and
    // covers the full line height.
    if (background != null) {
      writeRect(out, x0, mLayout.getLineTop(line), x1, mLayout.getLineBottom(line), background);
    }
    // An element run writes only its own box, from x0 to x0 + width and from baseline + ascent to
    // baseline + descent, and never a text op for U+FFFC. A negative id writes nothing at all.
    if (delegate != null) {
      if (delegate.id >= 0) {
        out.writeInt(OP_DELEGATE);
        out.writeInt(delegate.id);
        out.writeFloat(x0);
        out.writeFloat(base + delegate.ascent);
        out.writeFloat(x0 + delegate.width);
        out.writeFloat(base + delegate.descent);
      }
      return;
    }
    // Text op: x, baseline, size in dp after relative spans, colour, flags, font index, then the
    // run as a length-prefixed UTF-8 string.
    out.writeInt(OP_TEXT);
    out.writeFloat(x0);
    out.writeFloat(base);
    out.writeFloat(size);
    out.writeInt(color);
    out.writeInt(flags);
    out.writeInt(mFontIndex);
    out.writeString(mText.subSequence(s, e).toString());
  }

  private static void writeRect(DataOutputWriter out, float l, float t, float r, float b, int color)
      throws IOException {
    out.writeInt(OP_RECT);
    out.writeFloat(l);
    out.writeFloat(t);
    out.writeFloat(r);
    out.writeFloat(b);
    out.writeInt(color);
  }

  // ---- queries ----

  public String getContentByCharRange(int start, int end) {
    // Both ends are clamped and the end never precedes the start. Example: with length 5, (3, 1)
    // gives an empty string and (-2, 9) the whole text.
    int s = Math.max(0, Math.min(start, mText.length()));
    return mText.subSequence(s, Math.max(s, Math.min(end, mText.length()))).toString();
  }

  /** Per line, the rect (l, t, r, b) the characters in [start, end) take. */
  public float[] getSelectionRects(long start, long end) {
    ArrayList<Float> rects = new ArrayList<>();
    for (int line = 0; mLayout != null && line < mVisibleLines; line++) {
      int ls = mLayout.getLineStart(line);
      int le = lineEnd(line);
      // Lines wholly outside [start, end) are skipped, and a line's trailing newline never counts
      // toward a rect.
      if (le <= start || ls >= end) {
        continue;
      }
      int a = (int) Math.max(start, ls);
      int b = (int) Math.min(end, le);
      // Each overlapping line adds four floats, from the x of its first selected char to
      // horizontal at the end, so a range over two lines gives eight.
      rects.addAll(Arrays.asList(mLayout.getPrimaryHorizontal(a), (float) mLayout.getLineTop(line),
          horizontal(line, b), (float) mLayout.getLineBottom(line)));
    }
    float[] result = new float[rects.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = rects.get(i);
    }
    return result;
  }

  /** The character offset at a point in the text, or -1 off the text. */
  private int offsetAt(float x, float y) {
    // Points above the text, below the last visible line, or left or right of a line's edges count
    // as off the text.
    if (mLayout == null || y < 0 || y > mLayout.getLineBottom(mVisibleLines - 1)) {
      return -1;
    }
    int line = mLayout.getLineForVertical((int) y);
    if (x < mLayout.getLineLeft(line) || x > mLayout.getLineRight(line)) {
      return -1;
    }
    // Example: chars span x 0 to 10 and 10 to 20, and x is 16. The nearest offset is 2 at x 20,
    // past 16, so 1, the touched char, is returned.
    int offset = mLayout.getOffsetForHorizontal(line, x);
    // The offset nearest x may be the one after the touched character.
    return offset > mLayout.getLineStart(line) && mLayout.getPrimaryHorizontal(offset) > x ? offset - 1 : offset;
  }

  public int[] getCharRangeByPoint(float x, float y, int granularity) {
    if (mLayout == null) {
      return new int[2];
    }
    // Negative y is clamped to the first line, and x is not checked against the line, so any point
    // maps to some offset.
    int line = mLayout.getLineForVertical((int) Math.max(0, y));
    int offset = Math.min(mLayout.getOffsetForHorizontal(line, x), mText.length());
    String text = mText.toString();
    if (granularity == MarkdownDocument.SELECTION_RANGE_PARAGRAPH) {
      int end = text.indexOf('\n', offset);
      // A paragraph is the run between the newlines around offset. Example: "ab\ncd" with offset 3
      // gives lastIndexOf('\n', 2) = 2, so start 3; there is no later newline, so end 5. Offset 0
      // gives lastIndexOf -1, so start 0.
      return new int[] {text.lastIndexOf('\n', offset - 1) + 1, end < 0 ? text.length() : end};
    }
    if (granularity == MarkdownDocument.SELECTION_RANGE_CHAR || text.isEmpty()) {
      // Gives one char, or at the end of the text an empty range such as [5, 5] for length 5.
      return new int[] {offset, Math.min(offset + 1, text.length())};
    }
    BreakIterator iterator = granularity == MarkdownDocument.SELECTION_RANGE_WORD
        ? BreakIterator.getWordInstance() : BreakIterator.getSentenceInstance();
    iterator.setText(text);
    // Any other granularity uses sentence breaks. The offset is capped at the last index so
    // following has a valid start, and previous then returns the break before end. Example: "hi
    // there", offset 4 by word gives 3 to 8.
    int end = iterator.following(Math.min(offset, text.length() - 1));
    return new int[] {iterator.previous(), end};
  }

  private <T> T spanAt(float x, float y, Class<T> kind) {
    int offset = offsetAt(x, y);
    if (offset < 0 || offset >= mText.length()) {
      return null;
    }
    // Takes the first span over the char, in the order getSpans returns them.
    T[] spans = mText.getSpans(offset, offset + 1, kind);
    return spans.length > 0 ? spans[0] : null;
  }

  private boolean isImage(URLSpan span) {
    // An image link is a URLSpan whose first char is U+FFFC, which image() inserts.
    return mText.charAt(mText.getSpanStart(span)) == '\uFFFC';
  }

  /** url and label of the link at a point, or null. */
  public String[] getLinkByPosition(float x, float y) {
    URLSpan span = spanAt(x, y, URLSpan.class);
    if (span == null || isImage(span)) {
      return null;
    }
    return new String[] {span.getURL(),
        getContentByCharRange(mText.getSpanStart(span), mText.getSpanEnd(span))};
  }

  public String getImageByTouchPosition(float x, float y) {
    URLSpan span = spanAt(x, y, URLSpan.class);
    return span != null && isImage(span) ? span.getURL() : null;
  }

  private ArrayList<URLSpan> links() {
    ArrayList<URLSpan> links = new ArrayList<>();
    for (URLSpan span : mText.getSpans(0, mText.length(), URLSpan.class)) {
      if (!isImage(span)) {
        links.add(span);
      }
    }
    // Sorted by span start so results follow the text.
    links.sort((a, b) -> mText.getSpanStart(a) - mText.getSpanStart(b));
    return links;
  }

  /** url and label of each link, in text order. */
  public String[] getLinks() {
    // A flat array alternating url and label, so two links give four strings.
    ArrayList<String> result = new ArrayList<>();
    for (URLSpan span : links()) {
      result.add(span.getURL());
      result.add(getContentByCharRange(mText.getSpanStart(span), mText.getSpanEnd(span)));
    }
    return result.toArray(new String[0]);
  }

  /** The bounds (l, t, r, b) of each link, in text order. */
  public float[] getLinkRects() {
    ArrayList<URLSpan> links = links();
    float[] result = new float[links.size() * 4];
    for (int i = 0; i < links.size(); i++) {
      float[] rects = getSelectionRects(mText.getSpanStart(links.get(i)), mText.getSpanEnd(links.get(i)));
      // Union of the link's per-line rects; a link on no visible line gives zeros. Example: rects
      // (10, 0, 90, 20) and (0, 20, 30, 40) give (0, 0, 90, 40).
      float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, 0, 0};
      for (int r = 0; r + 3 < rects.length; r += 4) {
        bounds[0] = Math.min(bounds[0], rects[r]);
        bounds[1] = Math.min(bounds[1], rects[r + 1]);
        bounds[2] = Math.max(bounds[2], rects[r + 2]);
        bounds[3] = Math.max(bounds[3], rects[r + 3]);
      }
      System.arraycopy(rects.length == 0 ? new float[4] : bounds, 0, result, i * 4, 4);
    }
    return result;
  }

  public String[] getImages() {
    // Lists every image parsed, in order and with repeats, whether or not its element has loaded.
    return mImages.toArray(new String[0]);
  }

  /** start and end of each element of a syntax type ("heading", "strong", "link", ...), in text order. */
  public int[] getSyntaxRanges(String type) {
    ArrayList<int[]> ranges = new ArrayList<>();
    for (SyntaxSpan span : mText.getSpans(0, mText.length(), SyntaxSpan.class)) {
      if (span.type.equals(type)) {
        ranges.add(new int[] {mText.getSpanStart(span), mText.getSpanEnd(span)});
      }
    }
    // Sorted by start and flattened into start and end pairs, so three headings give six ints; an
    // unknown type gives an empty array.
    ranges.sort((a, b) -> a[0] - b[0]);
    int[] result = new int[ranges.size() * 2];
    for (int i = 0; i < ranges.size(); i++) {
      result[2 * i] = ranges.get(i)[0];
      result[2 * i + 1] = ranges.get(i)[1];
    }
    return result;
  }
}
