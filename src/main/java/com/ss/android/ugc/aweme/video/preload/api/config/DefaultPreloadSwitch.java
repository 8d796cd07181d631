/*
 * Shared IPreloadSwitch that turns preloading off everywhere: both the global check and the
 * per-scene check return false.
 */
package com.ss.android.ugc.aweme.video.preload.api.config;

import com.ss.android.ugc.aweme.video.preload.api.IPreloadSwitch;

/**
 * Default preload switch (disabled).
 */
public final class DefaultPreloadSwitch implements IPreloadSwitch {

    public static final DefaultPreloadSwitch INSTANCE = new DefaultPreloadSwitch();

    private DefaultPreloadSwitch() {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isEnabledForScene(String scene) {
        // The scene argument is not read, so any name, including null, yields false.
        return false;
    }
}
