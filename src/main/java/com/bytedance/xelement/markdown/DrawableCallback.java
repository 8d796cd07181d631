/*
 * Routes a drawable's redraw and animation-frame requests to the view and the UI thread, and tells
 * the weakly held shadow node when an image has finished loading.
 */
package com.bytedance.xelement.markdown;

import android.graphics.drawable.Drawable;

import com.zenlafen.tasm.utils.UIThreadUtils;

import java.lang.ref.WeakReference;

public class DrawableCallback implements Drawable.Callback {
  /**
   * Held strongly; while it is null, invalidation requests are dropped.
   */
  private MarkdownView view = null;
  private WeakReference<MarkdownShadowNode> nodeRef = null;

  public void setView(MarkdownView view) {
    this.view = view;
  }

  public void setNode(MarkdownShadowNode node) {
    nodeRef = new WeakReference<>(node);
  }

  /**
   * Does nothing until setNode has been called, or once the node has been collected.
   */
  public void notifyImageLoaded() {
    if (nodeRef != null) {
      var node = nodeRef.get();
      if (node != null) {
        node.imageLoaded();
      }
    }
  }

  @Override
  public void invalidateDrawable(Drawable who) {
    if (view != null) {
      view.postInvalidate();
    }
  }

  @Override
  public void scheduleDrawable(Drawable who, Runnable what, long when) {
    UIThreadUtils.runOnUiThreadAtTime(what, who, when);
  }

  @Override
  public void unscheduleDrawable(Drawable who, Runnable what) {
    UIThreadUtils.removeCallbacks(what, who);
  }
}
