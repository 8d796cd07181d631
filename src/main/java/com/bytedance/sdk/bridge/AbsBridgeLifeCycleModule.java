package com.bytedance.sdk.bridge;

import kotlin.i;

@i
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
