/*
 * Coalesces bursts of requests into at most one run of a task per interval. schedule marks work as
 * pending and, on its first call, starts a loop on the main looper. Each tick hands the task to a
 * shared pool if work is pending, then posts itself again after intervalMs. Once started, the loop
 * keeps ticking whether or not new work arrives.
 */
package com.ss.android.ugc.aweme.video.preload.a;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThrottledTask implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final int intervalMs;
  private final Runnable task;
  /**
   * Set by schedule and cleared by run after the task is handed off, so several schedule calls
   * between ticks collapse into one run.
   */
  private boolean pending;
  /**
   * Set by the first schedule and never cleared, so the main-looper loop is started only once.
   */
  private boolean scheduled;
  private Handler handler;

  /**
   * Shared by all instances: three fixed threads and a 128-slot queue, and when the queue is full
   * the oldest queued task is dropped to make room for the new one.
   */
  private static final Executor executor = new ThreadPoolExecutor(3, 3,
      0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(128), new ThreadPoolExecutor.DiscardOldestPolicy());

  public ThrottledTask(Runnable task, int intervalMs) {
    this.task = task;
    this.intervalMs = intervalMs;
    handler = new Handler(Looper.getMainLooper());
  }

  public void schedule() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38965).isSupported) {
      return;
    }
    if (scheduled)
      pending = true;
    else {
      // The first call starts the loop and marks the task pending so it runs on the first tick.
      pending = true;
      handler.post(this);
      scheduled = true;
    }
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38964).isSupported) {
      return;
    }
    // Example with intervalMs 500: calls to schedule at 0, 100 and 200 ms run the task at the
    // first tick near 0 and once more at 500, not three times.
    if (pending) {
      executor.execute(task);
      pending = false;
    }
    // This runs on the main thread while the task itself runs on the pool, so a slow task does not
    // delay the next tick.
    handler.postDelayed(this, intervalMs);
  }
}
