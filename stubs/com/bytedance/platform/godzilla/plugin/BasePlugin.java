// Stand-in for the crash-protection SDK's plugin type: the manager starts each registered plugin once.
package com.bytedance.platform.godzilla.plugin;

public abstract class BasePlugin {
    private volatile boolean started;

    public final void start() {
        if (started) return;
        started = true;
        onStart();
    }

    public boolean isStarted() {
        return started;
    }

    protected void onStart() {
    }
}
