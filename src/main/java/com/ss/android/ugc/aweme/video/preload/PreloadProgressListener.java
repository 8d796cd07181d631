/*
 * Reports cache progress for each key as a total length and a cached length; onPreloadInfo is
 * optional and does nothing unless overridden.
 */
package com.ss.android.ugc.aweme.video.preload;

import org.json.JSONObject;

public interface PreloadProgressListener {
  void onProgress(String cacheKey, long totalLength, long cacheLength);

  default void onPreloadInfo(int type, JSONObject jsonObject) {}
}
