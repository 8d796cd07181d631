/*
 * Builds a Preloader for a manager type and config; the factory from
 * VideoPreloadManager.createFactory caches one preloader per type.
 */
package com.ss.android.ugc.aweme.video.preload;

public interface PreloaderFactory {

  Preloader createPreloader(IVideoPreloadManager.Type type, IVideoPreloadConfig config);
}
