/*
 * Chooses which animation frame to draw at a given time and when the next frame should be drawn,
 * reading frame count, per-frame durations, loop count and cache state from an AnimationBackend.
 * getFrameNumberToRender either resynchronizes to the frame the elapsed time points at, or, when
 * the caller's sinceStartTimeMs matches the previous elapsed time, steps one frame at a time once
 * the current frame's duration has passed and the next frame is cached.
 * getTargetRenderTimeForNextFrameMs relies on the state that call leaves behind. Loop mode decides
 * whether playback wraps or holds the last frame.
 */
package com.bytedance.lighten.loader;

import com.facebook.fresco.animation.backend.AnimationBackend;

/**
 * Frame scheduler that decides which frame should be rendered in order to achieve the target FPS.
 *
 * <p>This class keeps track of how long the currently rendered frame is displayed; depending on
 * that and targeted playback FPS it will decide whether current frame should still be rendered or
 * target frame number should be incremented.
 */
class AnimationFrameScheduler
    implements com.facebook.fresco.animation.frame.b_2 {
  private final AnimationBackend animationBackend;
  /**
   * Sum of all frame durations, filled lazily by getLoopDurationMs, where -1 means not yet
   * computed.
   */
  private long loopDurationMs = -1;
  /**
   * Counts wraps made by the stepping path, and is reset to 0 whenever getFrameNumberToRender
   * resynchronizes.
   */
  private int completedLoops = 0;
  /**
   * Modes 0 and 3 wrap to the first frame at the end, and any other value holds the last frame.
   */
  private int loopMode;

  /**
   * Stays -1 until getFrameNumberToRender first runs, which must happen before
   * getTargetRenderTimeForNextFrameMs because that method passes this index to getFrameDurationMs.
   */
  private int lastFrameIndex = -1;
  private long lastFrameStartTime = -1;
  /**
   * Elapsed time recorded by the previous getFrameNumberToRender call; a later call whose
   * sinceStartTimeMs equals it takes the stepping path.
   */
  private long lastUpdateTime = -1;
  /**
   * Offset from setStartTime, used only to align next-frame times to the frameIntervalMs grid.
   */
  private long startTime = -1;

  /**
   * Integer division makes this 33 ms.
   */
  private long frameIntervalMs = 1000L / 30L;

  public AnimationFrameScheduler(final AnimationBackend animationBackend, int loopMode) {
    this.animationBackend = animationBackend;
    this.loopMode = loopMode;
  }

  public AnimationFrameScheduler(final AnimationBackend animationBackend, int loopMode, long frameIntervalMs) {
    this.animationBackend = animationBackend;
    this.loopMode = loopMode;
    // A zero or negative interval falls back to 33 ms, which keeps the divisor in
    // getTargetRenderTimeForNextFrameMs nonzero.
    this.frameIntervalMs = frameIntervalMs > 0 ? frameIntervalMs : 1000L / 30L;
  }

  @Override
  public int getFrameNumberToRender(long elapsedFrameStartTimeMs, long sinceStartTimeMs) {
    // A finite animation ends once the number of whole loops elapsed reaches loopCount: with a
    // 1000 ms loop and loopCount 2, an elapsed time of 2500 gives 2 and returns -1. The loop
    // duration must be nonzero here and on the next line, or the division throws
    // ArithmeticException.
    if (!isInfiniteAnimation() &&
        elapsedFrameStartTimeMs / getLoopDurationMs() >= animationBackend.getLoopCount()) {
      return -1;
    }
    // Reducing modulo the loop duration keeps the time inside one loop, which findFrameIndex
    // requires.
    long loopTimeMs = elapsedFrameStartTimeMs % getLoopDurationMs();
    int frameNumber = findFrameIndex(loopTimeMs);
    // Stepping path: a frame was chosen before and sinceStartTimeMs equals the elapsed time
    // recorded on the previous call.
    if (lastFrameIndex != -1 && sinceStartTimeMs == lastUpdateTime) {
      lastUpdateTime = elapsedFrameStartTimeMs;
      long renderingDuration = animationBackend.getFrameDurationMs(lastFrameIndex);
      // With 100 ms frames, if frame 2 started at 200 it is still shown at 250, while at 310 the
      // scheduler tries frame 3.
      if (lastFrameStartTime + renderingDuration > elapsedFrameStartTimeMs) {
        return lastFrameIndex;
      } else {
        lastFrameStartTime = elapsedFrameStartTimeMs;
        int nextFrameIndex = lastFrameIndex + 1;
        if (nextFrameIndex >= animationBackend.getFrameCount()) {
          // loop modes 0 and 3 start over, the others stay on the last frame
          if (loopMode == 0 || loopMode == 3) {
            // getTargetRenderTimeForNextFrameMs compares this count with loopCount.
            completedLoops++;
            nextFrameIndex = 0;
          } else {
            // This lands on frameCount - 1, the frame already shown, so playback holds there.
            nextFrameIndex--;
          }
        }
        // only advance when the next frame is already cached
        if (animationBackend.hasCacheFrame(nextFrameIndex)) {
          lastFrameIndex = nextFrameIndex;
          return lastFrameIndex;
        } else {
          // The current frame is redrawn, but lastFrameStartTime has already moved to now, so the
          // next try comes a full frame duration later.
          return lastFrameIndex;
        }
      }
    } else {
      // Resync path: jump to the frame the loop position points at and reset the stepping state
      // and the loop count.
      lastFrameStartTime = elapsedFrameStartTimeMs;
      lastUpdateTime = elapsedFrameStartTimeMs;
      lastFrameIndex = frameNumber;
      completedLoops = 0;
      return frameNumber;
    }
  }

  int findFrameIndex(long elapsedTimeMs) {
    // Adds up durations until the running sum passes elapsedTimeMs: with 100 ms frames, 250 stops
    // at the sum 300 and returns 2. The input must be below the loop duration, or the walk runs
    // past the last frame.
    long sum = 0;
    int frameIndex = 0;
    do {
      sum += animationBackend.getFrameDurationMs(frameIndex);
      frameIndex++;
    } while (elapsedTimeMs >= sum);
    return frameIndex - 1;
  }

  @Override
  public long getLoopDurationMs() {
    // Computed once, so later changes to frame durations are not seen.
    if (loopDurationMs != -1) {
      return loopDurationMs;
    }
    loopDurationMs = 0;
    for (int i = 0, n = animationBackend.getFrameCount(); i < n; i++) {
      loopDurationMs += animationBackend.getFrameDurationMs(i);
    }
    return loopDurationMs;
  }

  @Override
  public long getTargetRenderTimeMs(int frameNumber) {
    // Gives the start offset of frameNumber within a loop; frame 2 of 100 ms frames starts at 200.
    long time = 0;
    for (int i = 0; i < frameNumber; i++) {
      time += animationBackend.getFrameDurationMs(i);
    }
    return time;
  }

  @Override
  public long getTargetRenderTimeForNextFrameMs(long elapsedFrameStartTimeMs) {
    // -1 means no further frame is scheduled, either because there is nothing to time or because a
    // finite animation's counted loops have reached loopCount.
    if (getLoopDurationMs() == 0) {
      return -1;
    }
    if (!isInfiniteAnimation() && completedLoops >= animationBackend.getLoopCount()) {
      return -1;
    }

    long lastDrawnFrameDurationMs = animationBackend.getFrameDurationMs(lastFrameIndex);
    long nextTimeStamp = lastFrameStartTime + lastDrawnFrameDurationMs;

    // If the last frame's end is already in the past, the next frame is scheduled one full frame
    // duration from now instead.
    long targetTimeStamp =
        nextTimeStamp < elapsedFrameStartTimeMs
            ? elapsedFrameStartTimeMs + lastDrawnFrameDurationMs
            : nextTimeStamp;
    // Rounds up to the next frameIntervalMs tick counted from startTime, always strictly later
    // than the target. With interval 33, startTime 10 and target 250, this gives (260 / 33 + 1) *
    // 33 - 10 = 254, and a target already on a tick moves a full interval on.
    return (((targetTimeStamp + startTime) / frameIntervalMs) + 1) * frameIntervalMs - startTime;
  }

  @Override
  public boolean isInfiniteAnimation() {
    // A loop count of 0 marks an endless animation.
    return animationBackend.getLoopCount() == 0;
  }

  /**
   * Try to resume the state when we previous released. This doesn't make any guarantee to resume
   * correctly, it just restores the playing time.
   */
  @Override
  public com.facebook.fresco.animation.frame.b_2 forNewFrameScheduler(
      com.facebook.fresco.animation.frame.b_2 frameScheduler) {
    // The new scheduler takes its backend and loop mode from the other scheduler but its playback
    // state from this one. frameIntervalMs returns to 33 ms, startTime to -1, and the loop
    // duration is recomputed. Any other scheduler type yields null.
    if (frameScheduler instanceof AnimationFrameScheduler) {
      AnimationFrameScheduler otherScheduler =
          (AnimationFrameScheduler) frameScheduler;
      AnimationFrameScheduler newScheduler =
          new AnimationFrameScheduler(otherScheduler.animationBackend, otherScheduler.loopMode);
      newScheduler.lastFrameIndex = lastFrameIndex;
      newScheduler.lastUpdateTime = lastUpdateTime;
      newScheduler.completedLoops = completedLoops;
      newScheduler.lastFrameStartTime = lastFrameStartTime;
      return newScheduler;
    }
    return null;
  }

  @Override
  public void setStartTime(long startTimeMs) {
    startTime = startTimeMs;
  }
}
