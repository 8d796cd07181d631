/*
 * Contract for a video preloader: single and list preloads with priorities, request headers, a
 * cache key and an enabled check.
 */
package com.ss.android.ugc.aweme.video.preload;

import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoUrlModel;

import java.util.List;
import java.util.Map;

public interface Preloader {

  void preload(SimVideoUrlModel urlModel);

  void setHeaders(Map<String, String> headers);

  String getCacheKey();

  /**
   * Extra options carried into the prioritized preload call, with priority as a public mutable
   * field.
   */
  class PreloadOptions {
    public int priority;
  }

  /**
   * Returns whether the request was accepted; VideoPreloadManager records the URI only when this
   * is true.
   */
  boolean preload(SimVideoUrlModel url, int priority, PreloadType preloadType, PreloadOptions options);

  boolean preloadList(List<SimVideoUrlModel> mainUrlList, int listPriority, List<SimVideoUrlModel> backupUrlList, int backupPriority);

  boolean isEnabled();
}
