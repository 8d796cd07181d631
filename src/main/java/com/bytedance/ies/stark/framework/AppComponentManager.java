/*
 * Process-wide singleton holding one ForegroundManagerImpl, which the static initializer creates
 * when the class is first used and which a static getter exposes.
 */
package com.bytedance.ies.stark.framework;

import com.bytedance.ies.stark.framework.impl.ForegroundManagerImpl;

import kotlin.Metadata;

@Metadata
public final class AppComponentManager {
    public static final AppComponentManager INSTANCE;
    private static final ForegroundManagerImpl foregroundManager;

    private AppComponentManager() {
    }

    public static ForegroundManagerImpl getForegroundManager() {
        return foregroundManager;
    }

    static {
        AppComponentManager instance = new AppComponentManager();
        INSTANCE = instance;
        // Created once, so every getForegroundManager call returns this same instance.
        foregroundManager = new ForegroundManagerImpl();
    }
}
