// Stand-in for the Keva SDK's set-up: holds the context the repos are opened with.
package com.bytedance.keva;

import android.content.Context;

public class KevaBuilder {
    private static final KevaBuilder INSTANCE = new KevaBuilder();

    private Context context;
    private KevaMonitor monitor;

    public static KevaBuilder getInstance() {
        return INSTANCE;
    }

    public KevaBuilder setContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return this;
    }

    public KevaBuilder setMonitor(KevaMonitor monitor) {
        this.monitor = monitor;
        return this;
    }

    public Context getContext() {
        if (context == null) throw new IllegalStateException("KevaBuilder has no context");
        return context;
    }

    public KevaMonitor getMonitor() {
        return monitor;
    }
}
