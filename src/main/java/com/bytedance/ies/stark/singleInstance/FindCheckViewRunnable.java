/*
 * Finds debug-target views that contain a stored point and, for each hit, emits a "double_point"
 * event and sends a touch event to the root view. Callers set the coordinates, root view and
 * window before running it. The view and window are held weakly, so if either has been collected
 * the run does nothing.
 */
package com.bytedance.ies.stark.singleInstance;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.bytedance.ies.stark.util.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 查找包含指定坐标的view
 */
public final class FindCheckViewRunnable implements Runnable {
  private int x;
  private int y;

  private WeakReference<View> rootViewRef;

  public final void setX(int value) {
    this.x = value;
  }

  public final void setY(int value) {
    this.y = value;
  }

  public final void setRootView(View view) {
    rootViewRef = new WeakReference<>(view);
  }

  public final View getRootView() {
    return rootViewRef != null ? rootViewRef.get() : null;
  }

  private WeakReference<Window> windowRef;

  public final void setWindow(Window window) {
    windowRef = new WeakReference<>(window);
  }

  @Override
  public void run() {
    traverseViews();
  }

  private final void traverseViews() {

    View rootView = rootViewRef != null ? rootViewRef.get() : null;
    Window window = windowRef != null ? windowRef.get() : null;
    if (rootView != null && window != null) {
      List<View> viewList = ViewUtil.findDebugTargetViews(rootView);

      // Every candidate is tested, so overlapping views that all contain the point each get an
      // event.
      for (View it : viewList) {

        int[] location = new int[2];
        // Bounds are in window coordinates, so x and y must be window coordinates as well.
        it.getLocationInWindow(location);
        int startPointX = location[0];
        int startPointY = location[1];
        int endPointX = startPointX + it.getWidth();
        int endPointY = startPointY + it.getHeight();
        // Both axes exclude the edges: a view at x 10 with width 20 accepts x from 11 to 29.
        if (startPointX + 1 <= x && x < endPointX) {
          if (startPointY < y && y < endPointY) {
            ServiceLoaderViewType.INSTANCE.emit(window, it, null, "double_point");

            // Action 3 is ACTION_CANCEL, sent to the root at the same point once for each matching
            // view.
            rootView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3,
                (float) x, (float) y, 0));
          }
        }
      }
    }
  }

}
