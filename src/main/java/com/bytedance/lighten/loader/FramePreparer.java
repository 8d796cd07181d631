/*
 * Prepares upcoming frames of a FrameLoopScheduler's custom sequence before they are drawn.
 * Starting after the scheduler's current position, it reads the next entries of frameOrder and
 * passes each frame number to the frame cache.
 */
package com.bytedance.lighten.loader;

import com.facebook.common.logging.FLog;
import com.facebook.fresco.animation.backend.AnimationBackend;

/**
 * Prepares the next frames ahead of time, following the scheduler's frame order.
 */
class FramePreparer implements com.facebook.fresco.animation.a.b.a_2 {
  private static final Class<?> TAG = com.facebook.fresco.animation.a.b.d.class;
  private final int frameCount;
  private int[] frameOrder;
  private FrameLoopScheduler scheduler;

  public FramePreparer(int[] frameOrder, FrameLoopScheduler scheduler) {
    // Defaults to preparing three frames ahead.
    this(3, frameOrder, scheduler);
  }

  public FramePreparer(int prepareFrameCount, int[] frameOrder, FrameLoopScheduler scheduler) {
    this.frameCount = prepareFrameCount;
    this.frameOrder = frameOrder;
    this.scheduler = scheduler;
  }

  @Override
  public void a(
      com.facebook.fresco.animation.a.b.b_2 frameCache,
      com.facebook.fresco.animation.a.b_2 bitmapFrameRenderer,
      AnimationBackend animationBackend,
      int lastDrawnFrameNumber) {
    for (int i = 1; i <= frameCount; ++i) {
      // Positions wrap around frameOrder: at position 4 of a 5-entry order, i = 1 gives position
      // 0. lastDrawnFrameNumber is used only in log messages.
      int nextFrameNumber = scheduler.getCurrentFrameIndex() + i;

      nextFrameNumber = frameOrder[nextFrameNumber % frameOrder.length];

      // An entry beyond the backend's frame count ends preparation for this call, and so does a
      // false result from the frame cache.
      if (nextFrameNumber >= scheduler.getFrameCount()) {
        FLog.e(
            TAG,
            "Preparing frame %d, last drawn: %d, but preparing frame is out of bounds",
            nextFrameNumber,
            lastDrawnFrameNumber);
        return;
      }
      if (FLog.isLoggable(FLog.VERBOSE)) {
        FLog.v(TAG, "Preparing frame %d, last drawn: %d", nextFrameNumber, lastDrawnFrameNumber);
      }
      if (!frameCache.a(bitmapFrameRenderer, animationBackend, nextFrameNumber)) {
        return;
      }
    }
  }
}
