/*
 * Keeps one lazily created IVideoPreloadManager for the process, using double-checked locking on a
 * private lock object.
 */
package com.ss.android.ugc.aweme.video.preload;

public class VideoPreloadManagerHolder {
  private static final Object lock = new Object();
  private static IVideoPreloadManager preloadManager = null;

  @Deprecated
  public static IVideoPreloadManager getPreloadManager() {
    if (preloadManager != null) return preloadManager;
    synchronized (lock) {
      // Checked again under the lock so that two racing callers do not both call create.
      if (preloadManager != null) return preloadManager;

      preloadManager = IVideoPreloadManager.create();
      return preloadManager;
    }
  }
}
