/*
 * Schedules an animation's frames in a custom order. frameDurations holds backend frame numbers
 * walked in sequence, and each entry lasts as long as the backend reports for that frame.
 * getFrameNumberToRender moves through the sequence and records the current position and its start
 * time, which getTargetRenderTimeForNextFrameMs and FramePreparer later read. Finite animations
 * stop once the backend's loop count is reached.
 */
package com.bytedance.lighten.loader;

import com.facebook.fresco.animation.backend.AnimationBackend;

/**
 * 自定义动图的帧调度器
 */
class FrameLoopScheduler implements com.facebook.fresco.animation.frame.b_2 {

  private final AnimationBackend animationBackend;
  /**
   * Minus one until the first getLoopDurationMs call computes and caches the sum.
   */
  private long cachedLoopDurationMs = -1L;
  /**
   * Incremented each time the sequence wraps, and compared with the backend loop count when the
   * next frame is scheduled.
   */
  private int loopsCompleted = 0;
  /**
   * Position in frameDurations of the frame last returned, or -1 before any frame is chosen.
   */
  private int lastFrameIndex = -1;
  private long frameStartTimeMs = -1L;
  private long lastRenderTime = -1L;
  private int[] frameDurations;

  public FrameLoopScheduler(AnimationBackend animationBackend,
                            int[] frameDurations) {
    this.animationBackend = animationBackend;
    this.frameDurations = frameDurations;
  }

  @Override
  public void setStartTime(long startTimeMs) {
    // no-op
  }

  @Override
  public int getFrameNumberToRender(long startTimeMs, long nowMs) {
    // For a finite animation with a 300 ms loop and loop count 2, a startTimeMs of 650 gives 650 /
    // 300 = 2 finished loops, so the result is -1.
    if (!isInfiniteAnimation() &&
        startTimeMs / getLoopDurationMs() >= animationBackend.getLoopCount()) {
      // animation is finished, no more frames to draw
      return -1;
    }
    int frameNumber = getFrameIndexAtTime(startTimeMs % getLoopDurationMs());

    // previous drawn frame not finished yet, just return it again
    if (lastFrameIndex != -1 && nowMs == lastRenderTime) {
      lastRenderTime = startTimeMs;
      long duration = getFrameDuration(frameDurations[lastFrameIndex]);
      if (frameStartTimeMs + duration > startTimeMs) {
        return frameDurations[lastFrameIndex];
      }

      // The current entry's time is up, so a new timing window starts and the position steps
      // forward. At the end of the sequence it wraps to 0 and counts a completed loop.
      frameStartTimeMs = startTimeMs;
      int skipFrameNumber = lastFrameIndex + 1;
      if (skipFrameNumber >= frameDurations.length) {
        loopsCompleted++;
        skipFrameNumber = 0;   // next loop
      }

      if (animationBackend.hasCacheFrame(frameDurations[skipFrameNumber])) {
        lastFrameIndex = skipFrameNumber;
        return frameDurations[lastFrameIndex];
      } else {
        // next frame not ready, keep showing the current one
        return frameDurations[lastFrameIndex];
      }
    }

    // new frame
    frameStartTimeMs = startTimeMs;
    lastRenderTime = startTimeMs;
    lastFrameIndex = frameNumber;

    return frameDurations[frameNumber];
  }

  @Override
  public long getLoopDurationMs() {
    // With entries {0, 1, 1} and backend durations of 50 ms for frame 0 and 100 ms for frame 1,
    // the loop is 50 + 100 + 100 = 250 ms. It is computed once and then reused.
    if (cachedLoopDurationMs != -1) {
      return cachedLoopDurationMs;
    }

    cachedLoopDurationMs = 0L;
    for (int i = 0, len = frameDurations.length; i < len; i++) {
      cachedLoopDurationMs += getFrameDuration(frameDurations[i]);
    }
    return cachedLoopDurationMs;
  }

  @Override
  public long getTargetRenderTimeMs(int frameNumber) {
    long time = 0;
    for (int i = 0; i < frameNumber; i++) {
      time += getFrameDuration(frameNumber);
    }
    return time;
  }

  @Override
  public long getTargetRenderTimeForNextFrameMs(long nowMs) {
    if (getLoopDurationMs() == 0) {
      // loop has no duration, nothing to schedule
      return -1;
    }
    if (!isInfiniteAnimation() && loopsCompleted >= animationBackend.getLoopCount()) {
      // animation is done, nothing to draw.
      return -1;
    }
    // Requires lastFrameIndex to have been set by getFrameNumberToRender. If the current frame
    // ends at or after nowMs, that end is returned; otherwise the result is one full duration from
    // now. For example, a start of 1000 and a duration of 100 give 1100 at now 1050 and 1300 at
    // now 1200.
    long duration = getFrameDuration(frameDurations[lastFrameIndex]);
    long nextFrameTimestampMs = frameStartTimeMs + duration;
    return (nextFrameTimestampMs >= nowMs) ? nextFrameTimestampMs : nowMs + duration;
  }

  @Override
  public boolean isInfiniteAnimation() {
    return animationBackend.getLoopCount() == AnimationBackend.LOOP_COUNT_INFINITE;
  }

  @Override
  public com.facebook.fresco.animation.frame.b_2 forNewFrameScheduler(
      com.facebook.fresco.animation.frame.b_2 frameScheduler) {
    return frameScheduler;
  }

  public int getCurrentFrameIndex() {
    return lastFrameIndex;
  }

  public int getFrameCount() {
    return animationBackend.getFrameCount();
  }

  /**
   * Adds up cumulative durations until the sum exceeds timeMs. With durations 100, 100, 100, a
   * time of 150 stops at 200 and returns position 1. The caller's modulo keeps timeMs below the
   * loop duration.
   */
  int getFrameIndexAtTime(long timeMs) {
    int pos = 0;
    long time = 0L;
    do {
      time += getFrameDuration(frameDurations[pos]);
      pos++;
    } while (timeMs >= time);

    return pos - 1;
  }

  /**
   * Frame numbers at or beyond the backend's frame count fall back to frame 0's duration.
   */
  private int getFrameDuration(int frameIndex) {
    return (frameIndex >= animationBackend.getFrameCount()) ? animationBackend.getFrameDurationMs(0)
                                                            : animationBackend.getFrameDurationMs(
                                                                frameIndex);
  }
}
