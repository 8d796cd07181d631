/*
 * Abstract base for bridge lifecycle callbacks, all with empty bodies, so a subclass overrides
 * only the events it needs and ignores the rest.
 */
package com.bytedance.sdk.bridge;

import kotlin.Metadata;

@Metadata
public abstract class AbsBridgeLifeCycleModule {
    public void onResume() {
    }

    public void onPause() {
    }

    public void onAny() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActive() {
    }

    public void onUnActive() {
    }

    public void onRegistered() {
    }

    public void onUnRegistered() {
    }
}
