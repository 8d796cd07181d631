/*
 * Singleton whose isEnabled reads a static boolean, which starts as false.
 */
package com.bytedance.timon.ruler.adapter;

public final class RulerAdapterState {
    public static final RulerAdapterState INSTANCE = new RulerAdapterState();

    private static boolean enabled;

    private RulerAdapterState() {
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
