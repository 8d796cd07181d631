/*
 * Shared IPreloadCountProvider that answers 3 on every call.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import com.ss.android.ugc.aweme.video.preload.api.IPreloadCountProvider;

/**
 * Default preload count provider.
 */
public final class DefaultPreloadCount implements IPreloadCountProvider {

    public static final DefaultPreloadCount INSTANCE = new DefaultPreloadCount();

    private DefaultPreloadCount() {
    }

    @Override
    public int getPreloadCount() {
        // A constant, not computed from any state, so every caller sees the same 3.
        return 3;
    }
}
