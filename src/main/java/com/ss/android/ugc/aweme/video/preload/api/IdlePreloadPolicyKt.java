/*
 * Exposes the shared IdlePreloaderImpl instance as the default idle preload policy through a
 * static getter.
 */
package com.ss.android.ugc.aweme.video.preload.api;

public final class IdlePreloadPolicyKt {
    public static final IdlePreloader.IdlePreloaderImpl getDefaultPolicy() {
        return IdlePreloader.IdlePreloaderImpl.instance;
    }
}
