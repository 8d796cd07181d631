package com.ss.android.ugc.aweme.video.preload.api;

/**
 * Maps a preload index to another index.
 */
public interface IIndexMapper {
    /**
     * Boxed return, so an implementation may return null for an index with no mapping.
     */
    Integer map(int index);
}
