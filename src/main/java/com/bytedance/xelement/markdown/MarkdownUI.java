/*
 * Binds the x-markdown element's attributes to a MarkdownView. Each LynxProp setter forwards one
 * attribute to the view created by createView and held in mView. updateExtraData passes layout
 * results to the same view.
 */
package com.bytedance.xelement.markdown;

import android.content.Context;

import com.zenlafen.react.bridge.ReadableMap;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.LynxProp;
import com.zenlafen.tasm.behavior.ui.UIGroup;

/** The x-markdown element: a MarkdownView drawing what its layout node (MarkdownShadowNode) laid out. */
public class MarkdownUI extends UIGroup<MarkdownView> {
  public MarkdownUI(LynxContext context) {
    // The one-argument constructor delegates with a null param.
    this(context, null);
  }

  public MarkdownUI(LynxContext context, Object param) {
    super(context, param);
  }

  @Override
  protected MarkdownView createView(Context context) {
    return new MarkdownView(context);
  }

  /** The layout node's RenderContext, handed over after each layout. */
  @Override
  public void updateExtraData(Object data) {
    // The UI passes itself along with the data.
    mView.setExtraBundle(data, this);
  }

  @LynxProp(name = "text-selection")
  public void setEnableTextSelection(boolean enable) {
    // Selection colour and handle setters forward raw int values; the view decides how to apply
    // them.
    mView.setEnableTextSelection(enable);
  }

  @LynxProp(name = "selection-background-color")
  public void setSelectionBackgroundColor(int color) {
    mView.updateSelectionBackgroundColor(color);
  }

  @LynxProp(name = "selection-handle-color")
  public void setSelectionHandleColor(int color) {
    mView.updateSelectionHandleColor(color);
  }

  @LynxProp(name = "selection-handle-size")
  public void setSelectionHandleSize(int size) {
    mView.updateSelectionHandleSize(size);
  }

  @LynxProp(name = "markdown-effect")
  public void setMarkdownEffect(ReadableMap config) {
    // A null map clears the effect; otherwise MarkdownDecoration.create builds it. invalidate asks
    // for a redraw, so the change shows without a new layout.
    mView.setEffect(config == null ? null : MarkdownDecoration.create(config));
    mView.invalidate();
  }
}
