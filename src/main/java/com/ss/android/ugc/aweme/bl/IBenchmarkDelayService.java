/*
 * Contract supplying an init delay time as a long value.
 */
package com.ss.android.ugc.aweme.bl;

public interface IBenchmarkDelayService {
  long getInitDelayTime();
}
