/*
 * Attach-state listener whose attach and detach callbacks do nothing.
 */
package com.bytedance.ies.xelement.banner

import android.view.View

internal class EmptyAttachListener : View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(view: View) {}
  override fun onViewDetachedFromWindow(view: View) {}
}
