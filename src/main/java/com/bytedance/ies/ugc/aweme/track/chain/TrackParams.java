/*
 * Holds tracking parameters as a map from a group key to its own key-value map, kept in insertion
 * order.
 */
package com.bytedance.ies.ugc.aweme.track.chain;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class TrackParams {

  private final Map<String, Map<String, Object>> params = new LinkedHashMap();

  public TrackParams() {
  }

  /**
   * Returns the live map, not a copy, so callers add entries through it.
   */
  public final Map<String, Map<String, Object>> getParams() {
    return this.params;
  }

  @Override
  public String toString() {
    return "{params=" + this.params + '}';
  }
}
