/*
 * Exposes a singleton whose isEnabled returns a private static flag, which is false by default.
 */
package com.bytedance.ies.dmt.ui.util;

public final class DebugSwitch {
    public static final DebugSwitch INSTANCE = new DebugSwitch();
    private static boolean enabled;

    private DebugSwitch() {
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
