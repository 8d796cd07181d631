/*
 * Mutable per-render state handed to decorations; TextMask reads the node, the document and the
 * typewriter step from it.
 */
package com.bytedance.xelement.markdown;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RenderContext {
  public WeakReference<MarkdownShadowNode> nodeRef;
  public int animationType;
  public MarkdownDocument document;
  public DrawableCallback drawableCallback;
  public int typewriterStep;
  public float measuredWidth;
  public float measuredHeight;
  public boolean contentComplete;
  public HashMap<String, TextSegment> segments;
}
