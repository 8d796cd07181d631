/*
 * Shared ExtendedPlayerCallback that never skips or intercepts a video at any stage and ignores
 * bit rate changes.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import com.ss.android.ugc.aweme.player.sdk.api.ExtendedPlayerCallback;
import com.ss.android.ugc.aweme.player.sdk.model.VideoModel2;

/**
 * Default no-op player callback.
 */
public final class DefaultPlayerListener implements ExtendedPlayerCallback {

    public static final DefaultPlayerListener INSTANCE = new DefaultPlayerListener();

    private DefaultPlayerListener() {
    }

    /**
     * Stage, index and video are not read, so any values, including a null video, yield false.
     */
    @Override
    public boolean shouldSkip(int stage, int index, VideoModel2 video) {
        return false;
    }

    @Override
    public boolean shouldIntercept(int stage, int index, VideoModel2 video) {
        return false;
    }

    /**
     * Both the previous and the new bit rate are ignored.
     */
    @Override
    public void onBitRateChanged(int index, int previousBitRate, VideoModel2.BitRateInfo newBitRate) {
        // No-op
    }
}
