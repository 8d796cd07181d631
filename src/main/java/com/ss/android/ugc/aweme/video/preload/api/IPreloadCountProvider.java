package com.ss.android.ugc.aweme.video.preload.api;

/**
 * Provides how many items to preload.
 */
public interface IPreloadCountProvider {
    /**
     * Number of items to preload, read on each call.
     */
    int getPreloadCount();
}
