/*
 * Row holding a hashtag name and a nullable boxed time value.
 */
package com.ss.android.ugc.aweme.challenge.data;

public class LocalHashTag {
  private String name;

  private Long time;

  public Long getTime() {
    return time;
  }

  public String getName() {
    return name;
  }
}
