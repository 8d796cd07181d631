/*
 * Singleton observer caching in a static field the latest ForegroundState delivered through
 * onChanged. Values of other types are ignored.
 */
package com.bytedance.timonbase.scene.observer;

import com.bytedance.timonbase.scene.lifecycle.ForegroundMonitor;
import com.bytedance.timonbase.scene.lifecycle.ForegroundState;

import kotlin.Metadata;

@Metadata
public final class ForegroundStateHolder implements ValueObserver<ForegroundState> {
    private static ForegroundState state;
    public static final ForegroundStateHolder instance = new ForegroundStateHolder();

    private ForegroundStateHolder() {
    }

    @Override
    public void onChanged(Object newValue) {
        if (newValue instanceof ForegroundState) {
            state = (ForegroundState) newValue;
        }
    }

    /**
     * Uses the cached state if one has arrived. Otherwise it asks ForegroundMonitor and caches the
     * answer, so later calls skip the monitor until onChanged replaces it.
     */
    public ForegroundState getState() {
        ForegroundState foregroundState = state;
        if (foregroundState == null) {
            foregroundState = ForegroundMonitor.INSTANCE.getForegroundState();
        }
        state = foregroundState;
        return foregroundState;
    }
}
