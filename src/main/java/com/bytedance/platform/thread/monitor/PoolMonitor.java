/*
 * Runs delayed pool-monitoring callbacks on one handler thread set up in the static initializer.
 * Callers post a report task or a wait-timeout task with scheduleReport or scheduleTimeout, each
 * delayed 10000 ms by default, and withdraw it with the matching cancel method before it fires.
 * Tasks that fire send JSON through report.
 */
package com.bytedance.platform.thread.monitor;

import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.platform.thread.PlatformHandlerThread;

import org.json.JSONObject;

public class PoolMonitor {

  private static Handler handler;
  private static HandlerThread monitorThread;
  private static boolean enabled;
  private static Reporter reporter;

  /**
   * 监控任务线程回调延时 多长时间之后执行监控的任务回调
   */
  private static int callbackDelayMs = 10000;
  /**
   * 监控线程任务超时延时
   */
  private static int taskDelayMs = 10000;

  public static boolean isEnabled() {
    return enabled;
  }

  static {
    // Runs when the class is first used, so every post below targets this thread's looper.
    monitorThread = PlatformHandlerThread.getNewHandlerThread("pool-monitor");
    handler = new Handler(monitorThread.getLooper());
  }

  public static void scheduleReport(final PoolMonitorTask task) {
    final long delay = callbackDelayMs;
    handler.postDelayed(task, delay);
  }

  /**
   * removeCallbacks matches by object identity, so pass the same instance given to scheduleReport.
   */
  public static void cancelReport(final PoolMonitorTask task) {
    handler.removeCallbacks(task);
  }

  /**
   * 评估线程任务等待时长
   */
  public static void scheduleTimeout(PoolWaitTimeoutTask task) {
    handler.postDelayed(task, taskDelayMs);
  }

  public static void cancelTimeout(PoolWaitTimeoutTask task) {
    handler.removeCallbacks(task);
  }

  public interface Reporter {
    void onReport(String method, JSONObject jsonObject);
  }

  /**
   * Each frame gets a trailing newline, so two frames give "a\nb\n"; null gives an empty string.
   */
  public static String stackTraceToString(final StackTraceElement[] trace) {
    String stack = "";
    if (trace == null) {
      return stack;
    }
    final int size = trace.length;
    for (int i = 0; i < size; ++i) {
      stack += trace[i].toString() + "\n";
    }
    return stack;
  }

  /**
   * 上报线程池信息
   */
  public static void report(String method, JSONObject jsonObject) {
    // With no reporter set, the event is dropped.
    if (reporter != null) {
      reporter.onReport(method, jsonObject);
    }
  }
}
