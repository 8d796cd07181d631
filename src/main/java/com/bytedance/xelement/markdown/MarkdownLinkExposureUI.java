/*
 * Represents one laid-out link as a child UI with its own id selector. getData and getOption read
 * url, label and bounds from the TextSegment at call time, so they reflect whatever bounds the
 * segment holds then.
 */
package com.bytedance.xelement.markdown;

import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;

/** A link of the markdown text as a child element of its own, so the page's exposure watch can report it. */
public class MarkdownLinkExposureUI extends LynxBaseUI {
  private final TextSegment mSegment;

  public MarkdownLinkExposureUI(LynxContext context, TextSegment segment, String idSelector) {
    super(context);
    mSegment = segment;
    setIdSelector(idSelector);
  }

  /** What the exposure event carries: the link's url and label. */
  public JavaOnlyMap getData() {
    JavaOnlyMap data = new JavaOnlyMap();
    data.put("url", mSegment.url);
    data.put("label", mSegment.label);
    return data;
  }

  /** The link's bounds in the markdown view. */
  public JavaOnlyMap getOption() {
    JavaOnlyMap option = new JavaOnlyMap();
    // Bounds go out as left, top, width and height, where width and height are right minus left
    // and bottom minus top.
    option.put("left", mSegment.bounds.left);
    option.put("top", mSegment.bounds.top);
    option.put("width", mSegment.bounds.width());
    option.put("height", mSegment.bounds.height());
    return option;
  }
}
