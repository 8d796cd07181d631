/*
 * LinearLayout that can widen its clip bounds after a layout pass so its content draws beyond its
 * own edges. setOverflow only stores the flags. They take effect on the next onLayout, which turns
 * off child clipping on this view and its parent and gives this view and its first child the same
 * bounds.
 */
package com.bytedance.ies.xelement.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.zenlafen.tasm.behavior.LynxContext;

public class OverflowLayout extends LinearLayout {
  // bit flags: 0 clips, 1 overflows horizontally, 2 vertically, 3 both
  private int overflow = 0;

  public OverflowLayout(Context context) {
    super(context);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // With overflow 0 nothing is touched, so the layout keeps whatever clipping it already had.
    if (overflow != 0) {
      applyClipBounds();
    }
  }

  public void setOverflow(int overflow) {
    this.overflow = overflow;
  }

  public int getOverflow() {
    return overflow;
  }

  private void applyClipBounds() {
    if ((overflow != 0)) {
      if (getParent() instanceof ViewGroup) {
        ((ViewGroup) getParent()).setClipChildren(false);
      }

      setClipChildren(false);
    }

    ViewCompat.setClipBounds(this, getBoundRectForOverflow());
    if (getChildAt(0) != null)
      ViewCompat.setClipBounds(getChildAt(0), getBoundRectForOverflow());
  }

  private Rect getBoundRectForOverflow() {
    // When both axes overflow this returns null, which removes the clip bounds altogether. A
    // context that is not a LynxContext also yields null.
    if (overflow == 3) {
      return null;
    }

    if (getContext() instanceof LynxContext) {
      LynxContext context = (LynxContext) getContext();
      int width = getWidth();
      int height = getHeight();

      DisplayMetrics metrics = context.getScreenMetrics();

      int left = 0;
      int top = 0;

      // extend the bounds by a screen size on each side of an overflowing axis
      if ((getOverflow() & 1) != 0) {
        // For example, with overflow 1, a width of 300 pixels and a screen width of 1080 pixels,
        // left becomes -1080 and width becomes 2460. That gives a rect from -1080 to 1380
        // horizontally, and the height stays unchanged.
        left -= metrics.widthPixels;
        width += 2 * metrics.widthPixels;
      }
      if ((getOverflow() & 2) != 0) {
        top -= metrics.heightPixels;
        height += 2 * metrics.heightPixels;
      }
      return new Rect(left, top, left + width, top + height);
    }
    return null;
  }
}
