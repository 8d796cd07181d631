/*
 * Default implementation that always reports an init delay of -1.
 */
package com.ss.android.ugc.aweme.bl;

public final class BenchmarkDelayServiceDefault implements IBenchmarkDelayService {
  @Override
  public long getInitDelayTime() {
    return -1L;
  }
}
