/*
 * Throttles animation work. Each instance reads the experiment group once at construction and
 * turns it into a minimum gap in milliseconds. isThrottled then reports whether a call comes too
 * soon after the last accepted one.
 */
package com.ss.android.ugc.aweme.anim

import android.os.SystemClock

class AnimFrequencyGate {
  private var lastTimeMillis: Long = 0L
  private var optType = AnimFrequencyOptType.getOptType()
  private var limitMillis: Long = 0L

  init {
    limitMillis = when (optType) {
      1 -> 17L
      2 -> 34L
      3 -> 51L
      else -> 0L
    }
  }

  fun isThrottled(): Boolean {
    if (optType == 0) {
      return false
    }
    if (limitMillis <= 0L) {
      return false
    }
    val newMillis = SystemClock.uptimeMillis()
    // The gap is measured from the last accepted call only. With 34 ms, calls 30 ms or exactly 34
    // ms later are throttled, and one 35 ms later passes.
    if (newMillis - lastTimeMillis <= limitMillis) {
      return true
    }
    lastTimeMillis = newMillis
    return false
  }

  companion object
}
