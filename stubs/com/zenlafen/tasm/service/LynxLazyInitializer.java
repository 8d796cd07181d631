// Stand-in for the Lynx engine's one-time lazy initializer (the engine is absent): runs
// doInitialize once; a throw counts as a failed initialization.
package com.zenlafen.tasm.service;

import com.zenlafen.tasm.base.LLog;

public abstract class LynxLazyInitializer {
    private boolean tried;
    private boolean initialized;

    protected abstract boolean doInitialize();

    public synchronized boolean initialize() {
        if (!tried) {
            tried = true;
            try {
                initialized = doInitialize();
            } catch (Throwable t) {
                LLog.e("LynxLazyInitializer", "initialize failed: " + t);
                initialized = false;
            }
        }
        return initialized;
    }

    public boolean ensureInitialized() {
        return initialize();
    }
}
