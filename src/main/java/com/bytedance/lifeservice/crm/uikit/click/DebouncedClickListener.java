/*
 * Turns raw clicks into single- or double-click callbacks. The first click of a window posts a
 * task on a Handler, delayed by delayMillis (200 ms by default). Later clicks in that window only
 * raise the count. When the task runs, it reports a double click for two or more clicks or a
 * single click for one, then resets.
 */
package com.bytedance.lifeservice.crm.uikit.click;

import android.os.Handler;
import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class DebouncedClickListener implements View.OnClickListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  private final ClickCallback callback;
  /**
   * Created with no Looper, so it uses the constructing thread's looper; clickCount and isClicking
   * are read and written by onClick and the posted task without locking.
   */
  private final Handler handler = new Handler();
  private int clickCount;
  private boolean isClicking = false;
  private long delayMillis;

  public DebouncedClickListener(ClickCallback callback, long delayMillis) {
    this.callback = callback;
    this.delayMillis = delayMillis;
  }

  public DebouncedClickListener(ClickCallback callback) {
    this(callback,200);
    this.delayMillis = 200;
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7447).isSupported) {
      return;
    }
    // Every click is counted, but only the first of a window posts the delayed task; isClicking
    // stays true until that task has reported and reset the count.
    clickCount++;
    if (!isClicking) {
      isClicking = true;
      // The task keeps the view from the first click of the window. With a 200 ms delay, clicks at
      // 0, 120 and 180 ms leave a count of 3 when it runs at 200 ms, giving one onDoubleClick; a
      // click at 250 ms opens a new window.
      handler.postDelayed(new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void run() {
          if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7446).isSupported) {
            return;
          }
          if (clickCount >= 2) {
            callback.onDoubleClick(view);
          }
          if (clickCount == 1) {
            callback.onSingleClick(view);
          }
          clickCount = 0;
          isClicking = false;
        }
      }, delayMillis);
    }
  }

}
