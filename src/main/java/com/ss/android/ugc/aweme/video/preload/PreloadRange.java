/*
 * Plain mutable pair of start and end positions with no logic of its own.
 */
package com.ss.android.ugc.aweme.video.preload;

public class PreloadRange {

  public long start;
  public long end;
}
