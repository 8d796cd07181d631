/*
 * Keeps a hook on/off flag and a listener list in static fields, so every accessor on INSTANCE
 * shares that state. getListeners returns the live list, and callers change it directly.
 */
package com.bytedance.sdk.bridge.js.hook;

import java.util.ArrayList;
import java.util.List;

public final class JsbHookRegistry {

    public static final JsbHookRegistry INSTANCE = new JsbHookRegistry();

    private static boolean enabled = false;
    private static List<JsbHookListener> listeners = new ArrayList<>();

    private JsbHookRegistry() {
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final List<JsbHookListener> getListeners() {
        return listeners;
    }
}
